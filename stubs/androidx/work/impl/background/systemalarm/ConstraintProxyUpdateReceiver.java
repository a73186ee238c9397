// Stand-in for androidx.work.impl.background.systemalarm.ConstraintProxyUpdateReceiver (AndroidX WorkManager,
// obfuscated field; not on Maven Central). Called members only: a is its log tag.
package androidx.work.impl.background.systemalarm;

public abstract class ConstraintProxyUpdateReceiver {
    public static final String a = "ConstrntProxyUpdtRecvr";
}
