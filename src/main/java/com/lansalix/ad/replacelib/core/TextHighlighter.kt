package com.lansalix.ad.replacelib.core

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan

object TextHighlighter {
    /** [text] with its first occurrence of [part] in [color]. */
    fun highlight(text: String, part: String, color: Int): CharSequence {
        val start = text.indexOf(part)
        if (start < 0 || part.isEmpty()) return text
        val span = SpannableString(text)
        span.setSpan(ForegroundColorSpan(color), start, start + part.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return span
    }
}
