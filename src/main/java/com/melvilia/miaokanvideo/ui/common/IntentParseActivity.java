/*
 * Passes incoming URIs through: it turns the intent's data URI into a target intent with
 * JumpUtils, starts it, and finishes itself with no animation. When MainActivity is not yet
 * running, the target is launched on top of a fresh MainActivity so that backing out lands on the
 * main screen. A URI that JumpUtils cannot turn into an intent relaunches the whole app instead.
 */
package com.melvilia.miaokanvideo.ui.common;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.TaskStackBuilder;

import com.blankj.utilcode.util.AppUtils;
import com.melvilia.miaokanvideo.MainActivity;
import com.melvilia.miaokanvideo.base.BaseCompatActivity;
import com.melvilia.miaokanvideo.utils.MiaokanBarUtils;
import com.melvilia.miaokanvideo.utils.intent_parse_utils.JumpUtils;
import com.melvilia.miaokanvideo.utils.intent_parse_utils.ViewUtils;

/**
 * 跳转中间Activity
 */
public class IntentParseActivity extends BaseCompatActivity {

    private static final String TAG = "IntentParseActivity--";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MiaokanBarUtils.transparentStatusBar(getActivity());
        Log.i(TAG, "onCreate: onCreate");
        Intent intent1 = getIntent();
        Uri uri = intent1.getData();
        // With no data URI, nothing is started or finished here.
        if (uri != null) {
            try {
                Log.i(TAG, "url: " + uri.toString());
                Intent intent = JumpUtils.parseIntent(IntentParseActivity.this, uri.toString(), null);
                if (intent == null) {
                    AppUtils.relaunchApp();
                    finish();
                    overridePendingTransition(0, 0);
                    return;
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // 已经启动了MainActivity
                if (ViewUtils.isLaunchedActivity(IntentParseActivity.this, MainActivity.class)) {
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                } else {
                    // TaskStackBuilder starts both intents together, placing MainActivity beneath
                    // the target.
                    TaskStackBuilder.create(IntentParseActivity.this)
                            .addNextIntent(new Intent(IntentParseActivity.this, MainActivity.class))
                            .addNextIntent(intent)
                            .startActivities();
                }
                finish();
                overridePendingTransition(0, 0);
            } catch (Exception e) {
                e.printStackTrace();
                finish();
            }
        }
    }


}
