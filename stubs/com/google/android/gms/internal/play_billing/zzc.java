// Stand-in for com.google.android.gms.internal.play_billing.zzc (Play Billing internals, obfuscated; not on
// Maven Central): the billing library's logging helper. Called members only: zzk names a response code,
// zzo logs a warning with its exception.
package com.google.android.gms.internal.play_billing;

import android.util.Log;

public final class zzc {
    private zzc() {
    }

    /** Name of a BillingClient.BillingResponseCode value, for messages. */
    public static String zzk(int responseCode) {
        switch (responseCode) {
            case -3: return "SERVICE_TIMEOUT";
            case -2: return "FEATURE_NOT_SUPPORTED";
            case -1: return "SERVICE_DISCONNECTED";
            case 0: return "OK";
            case 1: return "USER_CANCELED";
            case 2: return "SERVICE_UNAVAILABLE";
            case 3: return "BILLING_UNAVAILABLE";
            case 4: return "ITEM_UNAVAILABLE";
            case 5: return "DEVELOPER_ERROR";
            case 6: return "ERROR";
            case 7: return "ITEM_ALREADY_OWNED";
            case 8: return "ITEM_NOT_OWNED";
            case 12: return "NETWORK_ERROR";
            default: return "RESPONSE_CODE_UNSPECIFIED";
        }
    }

    /** Logs an info message under the given tag (when INFO is loggable for it). */
    public static void zzm(String tag, String message) {
        if (Log.isLoggable(tag, Log.INFO)) {
            Log.i(tag, message);
        }
    }

    /** Logs a warning under the given tag. */
    public static void zzn(String tag, String message) {
        Log.w(tag, message);
    }

    /** Logs a warning under the given tag. */
    public static void zzo(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }
}
