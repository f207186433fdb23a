// Stand-in for the TopOn (AnyThink) ad mediation SDK, written from this app's calls: not the vendor's code.
package com.anythink.nativead.unitgroup.api;

/** The material of one native ad. */
public class CustomNativeAd {
    private final String title;
    private final String descriptionText;

    public CustomNativeAd(String title, String descriptionText) {
        this.title = title;
        this.descriptionText = descriptionText;
    }

    public String getTitle() {
        return title;
    }
}
