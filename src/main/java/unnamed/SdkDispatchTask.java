/*
 * Runnable that passes its stored sdk object to one of two static methods: mode 0 uses one, and
 * every other mode uses the other.
 */
package unnamed;

public final class SdkDispatchTask implements Runnable {
  public final int mode;
  public final com.applovin.impl.sdk.e sdk;

  public SdkDispatchTask(com.applovin.impl.sdk.e sdk, int mode) {
    this.mode = mode;
    this.sdk = sdk;
  }

  @Override
  public final void run() {
    switch (this.mode) {
      default:
        com.applovin.impl.sdk.e.c(this.sdk);
        break;
      case 0:
        com.applovin.impl.sdk.e.b(this.sdk);
        break;
    }
  }
}
