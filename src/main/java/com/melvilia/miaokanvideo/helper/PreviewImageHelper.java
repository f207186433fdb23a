/*
 * Opens the Matisse media picker for a single image or a single video, and starts the full-screen
 * image preview page. Both picker methods share one request code, so the caller's onActivityResult
 * gets the chosen item under that code whichever picker was opened. The two preview overloads put
 * the list of URLs and a start index into an Intent. They then pass it to transition, which adds a
 * shared-element animation when the platform supports it.
 */
package com.melvilia.miaokanvideo.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;

import com.melvilia.miaokanvideo.R;
import com.melvilia.miaokanvideo.ui.common.PreviewImageActivity;
import com.melvilia.miaokanvideo.utils.ToastHelper;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * 图片视频选择插件
 */
public class PreviewImageHelper {

    /**
     * Returned with the picker result. It cannot tell the image picker from the video picker,
     * because both use it.
     */
    public static final int REQUEST_CODE_CHOOSE = 1001;

    /**
     * 打开图片选择弹框
     */
    public static void openMatisse(Activity activity) {
        // countable numbers the selection, and maxSelectable caps it at one item. With capture
        // off, the picker shows no camera entry. The cell size is a quarter of the screen width,
        // for example 1080 / 4 = 270 px.
        Matisse.from(activity).choose(MimeType.ofImage())
                .countable(true)
                .maxSelectable(1)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .spanCount(3)
                .capture(false)
                .imageEngine(new MyImageEngine())
                .gridExpectedSize(activity.getWindowManager().getDefaultDisplay().getWidth()/4)
                .forResult(REQUEST_CODE_CHOOSE);
    }

    /**
     * 打开视频选择弹框
     */
    public static void openMatisseOfVideo(Activity activity) {
        // Shows only videos, in its own theme, with three columns. Cells are a third of the screen
        // width, for example 1080 / 3 = 360 px.
        Matisse.from(activity).choose(MimeType.ofVideo())
                .showSingleMediaType(true)
                .countable(true)
                .maxSelectable(1)
                .addFilter(new Filter() {
                    // Lists the MIME types that this filter applies to.
                    @Override
                    protected Set<MimeType> constraintTypes() {
                        // The anonymous subclass fills the set in its instance initializer.
                        return new HashSet<MimeType>(){{
                            add(MimeType.MPEG);
                            add(MimeType.MP4);
                            add(MimeType.THREEGPP);
                            add(MimeType.THREEGPP2);
                            add(MimeType.MKV);
                            add(MimeType.WEBM);
                            add(MimeType.TS);
                            add(MimeType.AVI);
                            add(MimeType.QUICKTIME);
                        }};
                    }

                    @Nullable
                    @Override
                    public IncapableCause filter(Context context, Item item) {
                        // Returning null rejects no item, so every video that reaches this filter
                        // stays selectable.
                        return null;
                    }
                })
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .theme(R.style.Matisse_selectorVideo)
                .spanCount(3)
                .capture(false)
                .imageEngine(new MyImageEngine())
                .gridExpectedSize(activity.getWindowManager().getDefaultDisplay().getWidth()/3)
                .forResult(REQUEST_CODE_CHOOSE);
    }

    /**
     *  预览相册里的单个图片
     *
     * @param activity 当前页面
     * @param imageView 缩放图片  可为空，低版本系统不用传递
     * @param url  要预览的图片地址
     */
    public static void previewScreen(Activity activity, ImageView imageView,String url) {
        // A null or empty URL shows a toast, and no page opens.
        if (url == null || url.length() == 0) {
            ToastHelper.showShort("图片地址错误");
            return;
        }
        // Wraps the single URL in a one-item list, so the preview page reads the same "urls" and
        // "currentPage" extras as the list overload.
        ArrayList<String> urls = new ArrayList<>();
        urls.add(url);
        Intent intent = new Intent(activity, PreviewImageActivity.class);
        intent.putStringArrayListExtra("urls", urls);
        intent.putExtra("currentPage", 0);
        transition(activity,imageView,intent);
    }

    /**
     *  预览相册里的图片组
     *
     * @param activity 当前页面
     * @param imageView 缩放图片  可为空，低版本系统不用传递
     * @param currentPage  当前滑动到的下标
     * @param urls  要预览的图片地址列队
     */
    public static void previewScreen(Activity activity, ImageView imageView,int currentPage,ArrayList<String> urls) {
        // The start index is passed on unchecked. The preview page receives whatever value the
        // caller gives.
        if (urls == null || urls.size() == 0) {
            ToastHelper.showShort("图片地址错误");
            return;
        }
        Intent intent = new Intent(activity, PreviewImageActivity.class);
        intent.putStringArrayListExtra("urls", urls);
        intent.putExtra("currentPage", currentPage);
        transition(activity,imageView,intent);
    }

    /**
     * Below API 21 the page opens with no options. From API 21 on, the view is shared under the
     * name "transition" to animate into the preview.
     */
    private static void transition(Activity activity, View view, Intent intent) {
        if (Build.VERSION.SDK_INT < 21) {
            PreviewImageActivity.startPreviewActivity(activity, intent,null);
        } else {
            PreviewImageActivity.startPreviewActivity(activity, intent,ActivityOptionsCompat.makeSceneTransitionAnimation(activity, view, "transition"));
        }
    }



}
