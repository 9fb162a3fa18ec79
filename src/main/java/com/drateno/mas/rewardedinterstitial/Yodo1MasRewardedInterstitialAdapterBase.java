/*
 * Declares an abstract class with no members, so subclasses inherit nothing from it.
 */
package com.drateno.mas.rewardedinterstitial;

public abstract class Yodo1MasRewardedInterstitialAdapterBase {
}
