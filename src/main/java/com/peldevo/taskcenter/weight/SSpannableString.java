package com.peldevo.taskcenter.weight;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * 分段设置颜色的文字：append 新起一段，setForegroundColor 作用于最后一段
 */
public class SSpannableString {

    public static Builder getBuilder(String text, Context context) {
        return new Builder(text, context);
    }

    public static class Builder {
        private final Context context;
        private final SpannableStringBuilder builder = new SpannableStringBuilder();
        private int start;

        private Builder(String text, Context context) {
            this.context = context;
            append(text);
        }

        public Builder append(String text) {
            start = builder.length();
            builder.append(text == null ? "" : text);
            return this;
        }

        public Builder setForegroundColor(int color) {
            if (builder.length() > start) {
                builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return this;
        }

        public SpannableStringBuilder create() {
            return builder;
        }
    }
}
