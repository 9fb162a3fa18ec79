// Stand-in for the TopOn Hyperbid ad service (MCSDK), not the real SDK: only the members that the adapters call.
package com.mcsdk.core.api;

/**
 * The ad that the stand-in serves for a placement: named after it, paid at a flat eCPM of 1.
 */
public class MCAdInfo {
    private final String placementId;

    MCAdInfo(String placementId) {
        this.placementId = placementId;
    }

    public String getMediationName() {
        return "standin";
    }

    public String getNetworkFirmName() {
        return "standin-network";
    }

    public String getMediationPlacementId() {
        return placementId;
    }

    public String getNetworkPlacementId() {
        return "network-" + placementId;
    }

    public double getEcpm() {
        return 1.0;
    }

    public double getRevenue() {
        return getEcpm() / 1000;
    }

    public String getRevenuePrecision() {
        return "estimated";
    }
}
