// Stand-in for com.google.android.gms.internal.play_billing.zzld (Play Billing internals, obfuscated; not on Maven Central): part of the
// billing client's usage-log records (protobuf-lite messages and their builders). Called members only; zzq() gives a
// builder holding the message's values, zzi() builds the message.
package com.google.android.gms.internal.play_billing;

/** The record of one purchase-broadcast delivery attempt (built by the library's broadcast receiver). */
public final class zzld {
}
