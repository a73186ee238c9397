// Stand-in for com.google.android.gms.internal.play_billing.zzjz (Play Billing internals, obfuscated; not on Maven
// Central): the enum of broadcast actions the billing client logs. Called constants only.
package com.google.android.gms.internal.play_billing;

public enum zzjz {
    BROADCAST_ACTION_UNSPECIFIED,
    IN_APP_BILLING_RESULT_UPDATE_ACTION
}
