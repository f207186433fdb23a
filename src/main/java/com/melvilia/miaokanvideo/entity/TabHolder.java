/*
 * Plain holder of public view references for one tab: two ImageViews, three TextViews and a root
 * View, all null until a caller assigns them.
 */
package com.melvilia.miaokanvideo.entity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class TabHolder {
    public ImageView tabIconIv;
    public ImageView redIcon;
    public TextView tabNameTv;
    public TextView tabSignAwardTv;
    public TextView tabRedTv;
    public View view;
}
