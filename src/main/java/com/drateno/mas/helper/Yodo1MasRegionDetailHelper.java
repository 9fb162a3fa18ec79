package com.drateno.mas.helper;

import com.drateno.mas.helper.model.Yodo1MasRegionDetail;

/**
 * Holds the region detail of the device; null until it is set.
 */
public class Yodo1MasRegionDetailHelper {
    private static final Yodo1MasRegionDetailHelper instance = new Yodo1MasRegionDetailHelper();

    private volatile Yodo1MasRegionDetail regionDetail;

    public static Yodo1MasRegionDetailHelper getInstance() {
        return instance;
    }

    public Yodo1MasRegionDetail getRegionDetail() {
        return regionDetail;
    }

    public void setRegionDetail(Yodo1MasRegionDetail regionDetail) {
        this.regionDetail = regionDetail;
    }
}
