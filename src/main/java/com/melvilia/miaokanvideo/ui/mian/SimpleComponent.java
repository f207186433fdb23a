/*
 * Supplies the guide library with the welfare guide layout, inflated with no parent, together with
 * fixed anchor and fit-position values and zero x and y offsets that place it.
 */
package com.melvilia.miaokanvideo.ui.mian;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;

import com.binioter.guideview.Component;
import com.melvilia.miaokanvideo.R;

public class SimpleComponent implements Component {
    @Override
    public View getView(LayoutInflater inflator) {
        @SuppressLint("InflateParams") View view = inflator.inflate(R.layout.layout_welfare_guide_view, null);
        return view;
    }

    @Override
    public int getAnchor() {
        return 4;
    }

    @Override
    public int getFitPosition() {
        return 32;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 0;
    }
}
