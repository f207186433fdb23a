// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): small working replacement, not the library's code.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/** Header that names the pull state in text; the layout sets the text as the state changes. */
public class ClassicsHeader extends TextView {

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.DKGRAY);
        setTextSize(14);
        setText("下拉可以刷新");
        int h = (int) (60 * context.getResources().getDisplayMetrics().density);
        setMinHeight(h);
    }
}
