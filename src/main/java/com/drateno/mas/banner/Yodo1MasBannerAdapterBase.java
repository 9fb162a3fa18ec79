/*
 * An empty abstract base that banner adapter classes must extend.
 */
package com.drateno.mas.banner;

public abstract class Yodo1MasBannerAdapterBase {
}
