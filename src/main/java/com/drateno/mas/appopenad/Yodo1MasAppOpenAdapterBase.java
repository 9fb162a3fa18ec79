/*
 * An empty abstract base that app-open adapter classes must extend.
 */
package com.drateno.mas.appopenad;

public abstract class Yodo1MasAppOpenAdapterBase {
}
