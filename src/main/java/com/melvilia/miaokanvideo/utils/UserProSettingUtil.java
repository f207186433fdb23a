/*
 * Builds SpannableStrings for agreement notices. Marked substrings are coloured, and most are made
 * tappable so they open the user-agreement or privacy page through WebViewActivity. The text comes
 * from string resources or literals, and span ranges come from where the marker substrings sit in
 * it. When a TextView is given, the result is installed with LinkMovementMethod and a transparent
 * highlight so the links respond to taps. The wallet helper only colours text and adds no click
 * handling.
 */
package com.melvilia.miaokanvideo.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.melvilia.miaokanvideo.R;
import com.melvilia.miaokanvideo.app.NewsPointApp;
import com.melvilia.miaokanvideo.ui.common.WebViewActivity;

/**
 * 添加链接
 */
public class UserProSettingUtil {


    /**
     * Passes false, so the non-dialog resource text is used.
     */
    public static SpannableString setUserProStatus(TextView textView) {
        return setUserProStatus(textView, false);
    }

    /**
     * isRegist picks the dialog or the plain resource text, both read through the application
     * context. A null textView is allowed, and then the styled string is only returned for the
     * caller to place.
     */
    public static SpannableString setUserProStatus(TextView textView, boolean isRegist) {
        final Context context = NewsPointApp.getContext();
        String str = context.getString(isRegist ? R.string.text_user_yinsi_dialog : R.string.text_user_yinsi);
        // The two click spans differ only in the page they open: this one the user agreement, the
        // second the privacy policy.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //我接受用户协议点击事件
                WebViewActivity.launchUserServiceProtocol(context);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                //不显示下划线
                ds.setUnderlineText(false);
            }
        };
        // Each range needs its own span instance, because setting the same span object again moves
        // it rather than adding a second copy.
        ForegroundColorSpan fgcspan = new ForegroundColorSpan(context.getResources().getColor(R.color.white));
        ForegroundColorSpan fgcspan2 = new ForegroundColorSpan(context.getResources().getColor(R.color.white));
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //我接受隐私合同点击事件
                WebViewActivity.launchPrivateProtocol(context);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                //不显示下划线
                ds.setUnderlineText(false);
            }
        };


        // Both markers must appear in the text, since setSpan rejects a negative start. Each
        // marker is 6 characters (two brackets plus four), so a marker at index 10 gets spans over
        // 10 to 16.
        int userStart = str.indexOf("《用户协议》");
        int privateStart = str.indexOf("《隐私政策》");
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(fgcspan, userStart, userStart + 6, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(clickableSpan, userStart, userStart + 6, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(fgcspan2, privateStart, privateStart + 6, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(clickableSpan2, privateStart, privateStart + 6, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // Without LinkMovementMethod the TextView sends no touches to ClickableSpan, so onClick
        // would never fire.
        if (textView != null) {
            textView.setHighlightColor(context.getResources().getColor(android.R.color.transparent)); //设置点击后的颜色为透明，否则会一直出现高亮
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(spannableString);
        }
        return spannableString;
    }


    /**
     * Works like setUserProStatus, but the marker texts also come from resources. Span lengths
     * therefore use their length() instead of a fixed 6, and the colour is a fixed hex value
     * rather than a resource.
     */
    public static SpannableString setUserProStatus2(TextView textView) {
        final Context context = NewsPointApp.getContext();
        String str = context.getString(R.string.text_main_agreement);
        String strUser = context.getString(R.string.text_agreement_text_tip1);
        String strPri = context.getString(R.string.text_agreement_text_tip2);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //我接受用户协议点击事件
                WebViewActivity.launchUserServiceProtocol(context);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                //不显示下划线
                ds.setUnderlineText(false);
            }
        };
        ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.parseColor("#FF6F41"));
        ForegroundColorSpan fgcspan2 = new ForegroundColorSpan(Color.parseColor("#FF6F41"));
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //我接受隐私合同点击事件
                WebViewActivity.launchPrivateProtocol(context);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                //不显示下划线
                ds.setUnderlineText(false);
            }
        };


        // indexOf finds only the first occurrence, so if a marker appears twice, only its first
        // copy is linked.
        int userStart = str.indexOf(strUser);
        int privateStart = str.indexOf(strPri);
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(fgcspan, userStart, userStart + strUser.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(clickableSpan, userStart, userStart + strUser.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(fgcspan2, privateStart, privateStart + strPri.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(clickableSpan2, privateStart, privateStart + strPri.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        if (textView != null) {
            textView.setHighlightColor(context.getResources().getColor(android.R.color.transparent)); //设置点击后的颜色为透明，否则会一直出现高亮
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(spannableString);
        }
        return spannableString;
    }

    /**
     * Uses a fixed literal and needs a non-null contentView, which is used without a check. The
     * click opens the page with the view's own context rather than the application context.
     */
    public static void setVideoUploadProSpannable(TextView contentView) {
        String str = "在您发布视频之前，请仔细阅读并\n同意《喵看短视频用户协议》";
        final String strUser = "《喵看短视频用户协议》";
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FF5A00"));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //我接受用户协议点击事件
                WebViewActivity.launchUserServiceProtocol(contentView.getContext());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                //不显示下划线
                ds.setUnderlineText(false);
            }
        };
        SpannableString spannableString = new SpannableString(str);
        // The 15 characters before the line break, the line break itself and the two following
        // characters give userStart 18. The 11-character marker then spans 18 to 29, which is the
        // end of the string.
        int userStart = str.indexOf(strUser);
        spannableString.setSpan(span, userStart, userStart + strUser.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(clickableSpan, userStart, userStart + strUser.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        contentView.setHighlightColor(contentView.getContext().getResources().getColor(android.R.color.transparent)); //设置点击后的颜色为透明，否则会一直出现高亮
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setText(spannableString);
    }

    /**
     * Colours only the last occurrence of strUser, with no click handling. Both textView and a str
     * containing strUser are required.
     */
    public static SpannableString getMyWalletWithdrawInfoSpan(TextView textView,String str,String strUser){
        int userStart = str.lastIndexOf(strUser);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FFCD43"));
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(span, userStart, userStart + strUser.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(spannableString);
        return spannableString;
    }

}
