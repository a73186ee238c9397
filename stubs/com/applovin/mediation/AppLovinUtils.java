// Stand-in for com.applovin.mediation.AppLovinUtils (Google Mobile Ads AppLovin mediation adapter, not on
// Maven Central). Called members only: the zone id the AdMob server parameters carry.
package com.applovin.mediation;

import android.os.Bundle;

public final class AppLovinUtils {
    private AppLovinUtils() {
    }

    /** The "zone_id" server parameter, or "" when there is none. */
    public static String retrieveZoneId(Bundle serverParameters) {
        if (serverParameters != null && serverParameters.containsKey("zone_id")) {
            return serverParameters.getString("zone_id");
        }
        return "";
    }
}
