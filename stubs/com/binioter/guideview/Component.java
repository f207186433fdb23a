// Stand-in for GuideView (com.binioter.guideview): small working replacement, not the library's code.
package com.binioter.guideview;

import android.view.LayoutInflater;
import android.view.View;

/**
 * A view shown beside the highlighted target. getAnchor: which side of the target
 * (1 left, 2 top, 3 right, 4 bottom, 5 over it); getFitPosition: how it lines up along that side
 * (16 start edges, 32 end edges, 48 centred); offsets in pixels.
 */
public interface Component {

    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    int getXOffset();

    int getYOffset();
}
