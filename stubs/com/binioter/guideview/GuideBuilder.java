// Stand-in for GuideView (com.binioter.guideview): small working replacement, not the library's code.
package com.binioter.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Collects the target view, the dimming and the components of a guide. */
public class GuideBuilder {

    View targetView;
    int alpha = 150;
    int highTargetCorner;
    final List<Component> components = new ArrayList<>();

    public GuideBuilder setTargetView(View targetView) {
        this.targetView = targetView;
        return this;
    }

    /** Alpha 0-255 of the dark layer over the screen. */
    public GuideBuilder setAlpha(int alpha) {
        this.alpha = Math.max(0, Math.min(255, alpha));
        return this;
    }

    /** Corner radius in pixels of the clear hole around the target. */
    public GuideBuilder setHighTargetCorner(int corner) {
        this.highTargetCorner = corner;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        components.add(component);
        return this;
    }

    public Guide createGuide() {
        return new Guide(this);
    }
}
