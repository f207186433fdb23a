package com.melvilia.miaokanvideo.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvilia.miaokanvideo.R;

import java.util.List;

/**
 * 底部选项弹窗：每个选项一行，点击回调选项下标（由调用方关闭弹窗）
 */
public class TaskDetailDialogUtils {

    private static volatile TaskDetailDialogUtils instance;

    private TaskDetailDialogUtils() {
    }

    public static TaskDetailDialogUtils getInstance() {
        if (instance == null) {
            synchronized (TaskDetailDialogUtils.class) {
                if (instance == null) {
                    instance = new TaskDetailDialogUtils();
                }
            }
        }
        return instance;
    }

    /**
     * @param showCancel 是否显示“取消”一行（点击取消只关闭弹窗）
     */
    public void showOptionDialog(Activity activity, List<String> options, boolean showCancel, ItemCliclListener listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Dialog dialog = new Dialog(activity, R.style.DuoDialogStyle);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_option_layout, null);
        LinearLayout optionContain = contentView.findViewById(R.id.ll_option_contain);
        for (int i = 0; i < options.size(); i++) {
            TextView item = (TextView) LayoutInflater.from(activity).inflate(R.layout.item_dialog_option, optionContain, false);
            item.setText(options.get(i));
            final int position = i;
            item.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClickPosition(dialog, position);
                }
            });
            optionContain.addView(item);
        }
        View cancel = contentView.findViewById(R.id.tv_cancel);
        cancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        cancel.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
        }
        dialog.show();
    }

    public interface ItemCliclListener {
        void onClickPosition(Dialog dialog, int position);
    }
}
