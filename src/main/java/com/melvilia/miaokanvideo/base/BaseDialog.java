package com.melvilia.miaokanvideo.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

/**
 * Dialog whose subclasses build their content in the no-argument onCreate().
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate();
    }

    protected abstract void onCreate();
}
