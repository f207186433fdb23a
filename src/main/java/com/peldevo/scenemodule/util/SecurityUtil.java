package com.peldevo.scenemodule.util;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Guards buttons against synthetic taps.
 */
public class SecurityUtil {
    /**
     * Swallows touch events that come from no real pointer tool (tool type unknown), as injected
     * clicks do; touches from a finger, stylus or mouse pass through.
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void setNoSimulateClick(View view) {
        if (view == null) {
            return;
        }
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return event.getPointerCount() > 0 && event.getToolType(0) == MotionEvent.TOOL_TYPE_UNKNOWN;
            }
        });
    }
}
