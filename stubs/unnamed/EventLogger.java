// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import com.google.android.gms.internal.play_billing.zzjl;

/**
 * The billing client's usage logger (BillingEventLogger): log(event) records one client event.
 */
public interface EventLogger {
    void log(zzjl event);
}
