/*
 * Declares the ad type names, Interstitial and Reward, that tracking records use.
 */
package com.drateno.mas;

public class Yodo1Mas {

    public enum AdType {
        Interstitial, Reward
    }
}
