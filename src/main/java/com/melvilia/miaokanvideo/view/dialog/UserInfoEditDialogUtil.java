package com.melvilia.miaokanvideo.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melvilia.miaokanvideo.R;
import com.melvilia.miaokanvideo.utils.ToastHelper;

/**
 * 修改昵称、签名等文字资料的输入弹窗。输入限制 maxLength 个字，确定时回调去掉首尾空白的文字和 position。
 */
public class UserInfoEditDialogUtil extends BaseDialogUtil {

    public UserInfoEditDialogUtil() {
    }

    public void editUserInfo(Activity activity, String current, int position, int maxLength, EditCompleteListener listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Dialog dialog = new Dialog(activity, R.style.DuoDialogStyle);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_user_info_edit_layout, null);
        EditText etContent = contentView.findViewById(R.id.et_content);
        TextView tvCount = contentView.findViewById(R.id.tv_count);
        etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                tvCount.setText(s.length() + "/" + maxLength);
            }
        });
        String text = current == null ? "" : current;
        if (text.length() > maxLength) {
            text = text.substring(0, maxLength);
        }
        etContent.setText(text);
        etContent.setSelection(text.length());
        tvCount.setText(text.length() + "/" + maxLength);

        contentView.findViewById(R.id.cancel_tv).setOnClickListener(v -> dialog.dismiss());
        contentView.findViewById(R.id.sure_tv).setOnClickListener(v -> {
            String input = etContent.getText().toString().trim();
            if (input.isEmpty()) {
                ToastHelper.showShort("内容不能为空");
                return;
            }
            dialog.dismiss();
            if (listener != null) {
                listener.editText(input, position);
            }
        });
        dialog.setContentView(contentView);
        setDialog(dialog, 0.85, -1, true);
    }

    public interface EditCompleteListener {
        void editText(String text, int position);
    }
}
