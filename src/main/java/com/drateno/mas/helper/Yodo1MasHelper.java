package com.drateno.mas.helper;

/**
 * Holds the privacy choices and the user age that the app sets for the ad networks.
 */
public class Yodo1MasHelper {
    private static final Yodo1MasHelper instance = new Yodo1MasHelper();

    private boolean ccpaDoNotSell;
    private int userAge;

    public static Yodo1MasHelper getInstance() {
        return instance;
    }

    public boolean isCCPADoNotSell() {
        return ccpaDoNotSell;
    }

    public void setCCPADoNotSell(boolean doNotSell) {
        this.ccpaDoNotSell = doNotSell;
    }

    public int getUserAge() {
        return userAge;
    }

    public void setUserAge(int userAge) {
        this.userAge = userAge;
    }
}
