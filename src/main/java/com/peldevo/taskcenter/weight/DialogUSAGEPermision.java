/*
 * Asks the user to allow usage access. showView inflates the command layout with a message and two
 * buttons: the cancel button only dismisses, while the confirm button dismisses and then calls
 * PermissUtil.openUSAGE_Setting with the stored context.
 */
package com.peldevo.taskcenter.weight;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.peldevo.scenemodule.R;
import com.peldevo.taskcenter.util.PermissUtil;

public class DialogUSAGEPermision {
    DialogWeight myMainDialog;
    private Context mContext;
    private Activity mActivity;

    public DialogUSAGEPermision(Context mContext) {
        this.mContext = mContext;
        // The constructor casts mContext to Activity, so callers must pass an Activity or
        // construction throws ClassCastException.
        this.mActivity = (Activity) mContext;
    }

    public void showView() {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_command, null);
        TextView tvMsg = (TextView) view.findViewById(R.id.tvMsg);
        tvMsg.setText("开启查看系统进程权限，快去开启吧！");
        TextView btnCancel = (TextView) view.findViewById(R.id.btnCancel);
        TextView btnCommand = (TextView) view.findViewById(R.id.btnCommand);
        btnCancel.setVisibility(View.VISIBLE);
        btnCancel.setText("取消");
        btnCommand.setVisibility(View.VISIBLE);
        btnCommand.setText("开启");
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myMainDialog != null) {
                    myMainDialog.dismiss();
                    myMainDialog = null;
                }
            }
        });
        btnCommand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the settings screen opens, and nulling
                // myMainDialog makes repeat taps skip the dismiss.
                if (myMainDialog != null) {
                    myMainDialog.dismiss();
                    myMainDialog = null;
                }

                PermissUtil.openUSAGE_Setting(mContext);
            }
        });
        // Each call builds a new DialogWeight and overwrites myMainDialog, so the buttons dismiss
        // the most recent dialog.
        myMainDialog = new DialogWeight(mContext, view, true);
        myMainDialog.show();
    }
}
