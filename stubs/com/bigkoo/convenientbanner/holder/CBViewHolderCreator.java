// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner): small working replacement, not the library's code.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

/** Makes the banner's pages: the layout of a page, and the holder over an inflated page. */
public interface CBViewHolderCreator {

    Holder createHolder(View itemView);

    int getLayoutId();
}
