package unnamed;

import com.google.android.gms.internal.play_billing.zzjl;

/**
 * The billing client's usage logger (BillingEventLogger): log(event) records one client event.
 */
public interface EventLogger {
    void log(zzjl event);
}
