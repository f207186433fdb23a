package com.peldevo.scenemodule.weight;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Pill-shaped TextView of the reward dialogs, drawn like RoundTextView.
 */
public class JbRoundTextView extends RoundTextView {

    public JbRoundTextView(Context context) {
        super(context);
    }

    public JbRoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JbRoundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
