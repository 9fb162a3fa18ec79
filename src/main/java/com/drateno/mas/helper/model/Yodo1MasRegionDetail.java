/*
 * A mutable holder for one field, the device's country code.
 */
package com.drateno.mas.helper.model;

public class Yodo1MasRegionDetail {
    public String countryCode;
}
