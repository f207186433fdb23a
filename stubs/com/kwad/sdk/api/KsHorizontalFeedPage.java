// Stand-in for the Kuaishou (kwad) ad and content SDK, written from this app's calls: not the vendor's code.
package com.kwad.sdk.api;

import androidx.fragment.app.Fragment;

/** A news feed page: its fragment shows a placeholder. */
public class KsHorizontalFeedPage {
    private final KsPageFragment fragment = new KsPageFragment();

    KsHorizontalFeedPage(long posId) {
        fragment.setOwner("资讯", null);
    }

    public Fragment getFragment() {
        return fragment;
    }
}
