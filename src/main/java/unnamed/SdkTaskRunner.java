/*
 * Runnable that passes the stored SDK object to one of seven static methods in the classes l, o2
 * and s8. Action codes 0 to 5 each pick their own method and any other code takes the last one, so
 * the call can run later on another thread.
 */
package unnamed;

public final class SdkTaskRunner implements Runnable {
    public final int action;
    public final com.applovin.impl.sdk.l sdk;

    public SdkTaskRunner(int i, com.applovin.impl.sdk.l lVar) {
        this.action = i;
        this.sdk = lVar;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                com.applovin.impl.sdk.l.k(this.sdk);
                return;
            case 1:
                com.applovin.impl.sdk.l.l(this.sdk);
                return;
            case 2:
                com.applovin.impl.sdk.l.i(this.sdk);
                return;
            case 3:
                com.applovin.impl.sdk.l.j(this.sdk);
                return;
            case 4:
                com.applovin.impl.o2.c(this.sdk);
                return;
            case 5:
                com.applovin.impl.s8.g(this.sdk);
                return;
            // Action 6 and any code outside 0 to 5 run s8.f.
            default:
                com.applovin.impl.s8.f(this.sdk);
                return;
        }
    }
}
