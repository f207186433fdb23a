/*
 * Sizes a dialog window against the screen, centers it, sets whether an outside touch closes it,
 * and shows it; callers set the content view first, since both helpers end with show().
 */
package com.melvilia.miaokanvideo.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;

public class BaseDialogUtil {


    // 设置对话框的宽/高
    protected static void setDialog(Dialog dialog, double width, double height, boolean isCancelabel){
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Ratios scale the screen size, e.g. 0.8 of a 1080 px width gives 864 px; -1 means match
        // parent for width but wrap content (-2) for height.
        lp.width = width == -1 ? -1 : (int) (ScreenUtils.getScreenWidth() * width);
        lp.height = height == -1 ? -2 : (int) (ScreenUtils.getScreenHeight() * height);
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(isCancelabel);
        dialog.show();
    }

    // 设置全面屏的对话框 全屏对话框
    protected static void setFullScreenDialog(Context context, Dialog dialog,boolean isCancelabel){
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = ScreenUtils.getScreenHeight();
        // The context must be an Activity for this cast; when the navigation bar is visible, its
        // height is subtracted from the screen height.
        if(BarUtils.isNavBarVisible(((Activity) context)))
            lp.height -= BarUtils.getNavBarHeight();
        lp.width = ScreenUtils.getScreenWidth();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(isCancelabel);
        dialog.show();
    }

}
