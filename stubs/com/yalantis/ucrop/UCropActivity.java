// Stand-in for uCrop (com.yalantis.ucrop): small working replacement, not the library's code.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The crop screen: shows the source image; "完成" cuts the largest centred area of the requested
 * aspect ratio, compresses it as asked into the output (a file uri) and returns RESULT_OK with
 * that uri (RESULT_ERROR with the error when the image can't be read or written); "取消" returns
 * nothing.
 */
public class UCropActivity extends Activity {
    private Bitmap source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try (InputStream stream = getContentResolver().openInputStream(getIntent().getParcelableExtra(UCrop.EXTRA_INPUT_URI))) {
            source = BitmapFactory.decodeStream(stream);
        } catch (Exception e) {
            source = null;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView preview = new ImageView(this);
        preview.setImageBitmap(source);
        root.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(v -> crop());
        root.addView(done);
        Button cancel = new Button(this);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> finish());
        root.addView(cancel);
        setContentView(root);
    }

    private void crop() {
        Intent in = getIntent();
        Uri output = in.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            int w = source.getWidth(), h = source.getHeight();
            float x = in.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0), y = in.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
            float ratio = x > 0 && y > 0 ? x / y : (float) w / h;
            int cw = w, ch = Math.round(w / ratio);
            if (ch > h) {
                ch = h;
                cw = Math.round(h * ratio);
            }
            Bitmap cropped = Bitmap.createBitmap(source, (w - cw) / 2, (h - ch) / 2, cw, ch);
            String format = in.getStringExtra(UCrop.EXTRA_COMPRESSION_FORMAT);
            try (OutputStream stream = new FileOutputStream(output.getPath())) {
                cropped.compress(format == null ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.valueOf(format),
                        in.getIntExtra(UCrop.EXTRA_COMPRESSION_QUALITY, 90), stream);
            }
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (Exception e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }
}
