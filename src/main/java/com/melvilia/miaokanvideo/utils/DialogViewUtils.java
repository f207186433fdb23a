package com.melvilia.miaokanvideo.utils;

import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.SizeUtils;
import com.melvilia.miaokanvideo.R;

/**
 * Common adjustments of the award dialogs' views.
 */
public class DialogViewUtils {
    private static final int CLOSE_SIZE_DP = 28;

    /**
     * Gives the dialog's close button (iv_award_dialog_close) its standard tappable size.
     */
    public static void changeCloseViewSize(View contentView) {
        if (contentView == null) return;
        View close = contentView.findViewById(R.id.iv_award_dialog_close);
        if (close == null) return;
        ViewGroup.LayoutParams lp = close.getLayoutParams();
        int size = SizeUtils.dp2px(CLOSE_SIZE_DP);
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(size, size);
        } else {
            lp.width = size;
            lp.height = size;
        }
        close.setLayoutParams(lp);
    }
}
