/*
 * Holds a response code, debug code and debug message; toString formats the code through zzc.zzk
 * and appends the message.
 */
package unnamed;

import com.google.android.gms.internal.play_billing.zzc;

public final class BillingResponse {
  public int responseCode;
  public int debugCode;
  public String debugMessage;

  /**
   * Returns a new FontSpec with style 0 and its typeface preset, not a BillingResponse.
   */
  public static FontSpec newBuilder() {
    FontSpec builder = new FontSpec();
    builder.style = 0;
    builder.typeface = "";
    return builder;
  }

  @Override
  public final String toString() {
    final int code = this.responseCode;
    String message = this.debugMessage;
    return "Response Code: " + zzc.zzk(code) + ", Debug Message: " + message;
  }
}
