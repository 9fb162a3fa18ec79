/*
 * Builds the JSON tracking record for one ad request of a mediation network, which adapters hand
 * to the load callbacks.
 */
package com.drateno.mas.utils;

import com.drateno.mas.Yodo1Mas;
import com.drateno.mas.Yodo1MasLog;

import org.json.JSONException;
import org.json.JSONObject;

public class Yodo1MasAdRequestTrackUtil {
    private static final String TAG = "[Yodo1MasAdRequestTrackUtil]";

    /**
     * The "ad_request" tracking record of one mediation load. Null values are left out.
     */
    public static JSONObject getMediationAdRequestResult(Yodo1Mas.AdType adType, String advertCode, String adSource,
                                                         String adUnitId, boolean success, long duration,
                                                         String errorCode, String errorMessage) {
        JSONObject result = new JSONObject();
        try {
            result.put("event", "ad_request");
            // adType must be non-null; its enum name, such as Interstitial, becomes ad_type.
            result.put("ad_type", adType.name());
            result.put("advert_code", advertCode);
            result.put("ad_source", adSource);
            result.put("ad_unit_id", adUnitId);
            result.put("success", success);
            result.put("duration", duration);
            // A successful request passed null error fields yields a record with neither error
            // key, while the TopOn failure test reads error_code 2001.
            result.put("error_code", errorCode);
            result.put("error_message", errorMessage);
        } catch (JSONException e) {
            // On failure, the record is returned with the keys put so far.
            Yodo1MasLog.w(TAG, "getMediationAdRequestResult: " + e.getMessage());
        }
        return result;
    }
}
