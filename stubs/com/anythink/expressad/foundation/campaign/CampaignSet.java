// Stand-in for the TopOn (AnyThink) ad mediation SDK, written from this app's calls: not the vendor's code.
package com.anythink.expressad.foundation.campaign;

import java.util.ArrayList;
import java.util.List;

/** The offers of one request. */
public class CampaignSet {
    public List<Campaign> campaigns = new ArrayList<>();
}
