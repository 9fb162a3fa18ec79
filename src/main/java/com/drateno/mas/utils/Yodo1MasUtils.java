package com.drateno.mas.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class Yodo1MasUtils {

    /**
     * The device is in the Google Play area when the Google Play Store app is installed.
     */
    public static boolean isAreaGP(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
