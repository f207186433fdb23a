// Stand-in for the TopOn (AnyThink) ad mediation SDK, written from this app's calls: not the vendor's code.
package com.anythink.core.api;

/** Describes one shown ad. */
public class ATAdInfo {
    private final String adsourceId;
    private final String scenarioId;
    private final String segmentId;
    private final String showId;

    public ATAdInfo(String adsourceId, String scenarioId, String segmentId, String showId) {
        this.adsourceId = adsourceId;
        this.scenarioId = scenarioId;
        this.segmentId = segmentId;
        this.showId = showId;
    }

    public String getAdsourceId() {
        return adsourceId;
    }

    public String getScenarioId() {
        return scenarioId;
    }

    public String getSegmentId() {
        return segmentId;
    }

    public String getShowId() {
        return showId;
    }

    @Override
    public String toString() {
        return "ATAdInfo{showId=" + showId + ", adsourceId=" + adsourceId + "}";
    }
}
