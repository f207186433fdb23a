package com.melvilia.miaokanvideo.helper.sec_verify;

import android.app.Activity;
import android.content.Intent;

import com.melvilia.miaokanvideo.ui.user.BindMobileActivity;
import com.melvilia.miaokanvideo.utils.DialogSafeUtils;

/**
 * Verifies the user's mobile number. The operators' one-tap verification SDK is not part of this
 * build, so verification goes through the SMS code screen (BindMobileActivity); its result comes
 * back to the activity's onActivityResult with the given request code.
 */
public class SecVerifyHelper {
    private static SecVerifyHelper instance;

    public static synchronized SecVerifyHelper getInstance() {
        if (instance == null) {
            instance = new SecVerifyHelper();
        }
        return instance;
    }

    public void startVerify(Activity activity, int requestCode) {
        if (!DialogSafeUtils.isActivityAlive(activity)) return;
        activity.startActivityForResult(new Intent(activity, BindMobileActivity.class), requestCode);
    }
}
