/*
 * Shows a list of image URLs in a ViewPager. initView reads the "urls" list and the "currentPage"
 * index from the launching Intent and opens the pager at that index. initData then adds a listener
 * that writes a "position/total" indicator, but only when there are two or more images.
 * startPreviewActivity launches it with transition options.
 */
package com.melvilia.miaokanvideo.ui.common;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.viewpager.widget.ViewPager;

import com.melvilia.miaokanvideo.R;
import com.melvilia.miaokanvideo.base.BaseCompatActivity;
import com.melvilia.miaokanvideo.ui.common.adapter.SamplePreviewPagerAdapter;

import java.util.ArrayList;

public class PreviewImageActivity extends BaseCompatActivity {

  private ViewPager viewPager;
  private TextView tvIndicator;
  private boolean isSinglePic;
  private ArrayList<String> urls;

  @Override
  public int getLayoutId() {
    return R.layout.activity_image_preview;
  }

  @Override
  public void initView() {
    super.initView();
    viewPager = (ViewPager) findViewById(R.id.viewPager);
    tvIndicator = (TextView) findViewById(R.id.tv_vp_indicator);

    // The Intent must carry a non-null "urls" list, because size() is called on it right away.
    urls = getIntent().getStringArrayListExtra("urls");
    // One or zero URLs counts as single, so the indicator is never updated. For example, two URLs
    // enable it.
    isSinglePic = urls.size() < 2;
    // Defaults to the first page when no index is supplied.
    int currentPage = getIntent().getIntExtra("currentPage", 0);
    viewPager.setAdapter(new SamplePreviewPagerAdapter(urls));
    viewPager.setCurrentItem(currentPage);
  }

  @Override
  public void initData() {
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        if (!isSinglePic) {
          // The position is zero-based, so the first of three pages shows "1/3".
          tvIndicator.setText((position + 1) + "/" + urls.size());
        }
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });

  }

  @Override
  public void initListener() {

  }

  /**
   * startPreviewActivity(this, new Intent(this, PreviewImageActivity.class), animation);
   */
  public static void startPreviewActivity(Context context, Intent intent,
      ActivityOptionsCompat options) {
    // options must be non-null, because toBundle is called on it.
    context.startActivity(intent, options.toBundle());
  }
}
