/*
 * Loading dialog that plays an animated GIF in an image view and, when a description was given,
 * shows it under the animation.
 */
package com.melvilia.miaokanvideo.view.dialog;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvilia.miaokanvideo.R;
import com.melvilia.miaokanvideo.base.BaseDialog;
import com.melvilia.miaokanvideo.utils.glide.GlideUtils;

public class LoadingDialog2 extends BaseDialog {


    private ImageView contentLoadingProgressBar;

    private String mDesc;
    private Context mContext;

    public LoadingDialog2(Context mContext) {
        super(mContext);
    }


    /**
     * Only this constructor sets mContext, which onCreate passes to the GIF loader.
     */
    public LoadingDialog2(Context mContext, String mDesc) {
        super(mContext);
        new Toast(mContext);
        this.mDesc = mDesc;
        this.mContext = mContext;
    }

    public Context getmContext() {
        return mContext;
    }

    @Override
    protected void onCreate() {
        setContentView(R.layout.dialog_loading_ad_layout);
        contentLoadingProgressBar = findViewById(R.id.progress_bar);

        // With no description, progress_desc keeps whatever text the layout gives it.
        if (mDesc != null) {
            TextView progressDesc = findViewById(R.id.progress_desc);
            progressDesc.setText(mDesc);
        }
        GlideUtils.loadAsGifImage(mContext, R.drawable.icon_ad_load_gif, contentLoadingProgressBar);

    }

    @Override
    public void dismiss() {
        super.dismiss();

    }
}
