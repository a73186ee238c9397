// Stand-in for com.google.android.gms.internal.play_billing.zzjs (Play Billing internals, obfuscated; not on Maven
// Central): the enum of failure reasons the billing client logs. Called constants only.
package com.google.android.gms.internal.play_billing;

public enum zzjs {
    EXECUTE_ASYNC_TIMEOUT,
    SERVICE_RESET_TO_NULL,
    LAUNCH_BILLING_FLOW_EXCEPTION,
    BILLING_OVERRIDE_SERVICE_CALL_EXCEPTION
}
