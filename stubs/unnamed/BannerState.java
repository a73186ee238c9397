// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

/**
 * Outcome of one AppLovin banner request made for AdMob mediation: whether an ad loaded, and the
 * AppLovin error code of a failed load (0 while none).
 */
public final class BannerState {
    public boolean loaded;
    public int errorCode;

    public final void onLoaded() {
        loaded = true;
        errorCode = 0;
    }

    public final void onFailed(int code) {
        loaded = false;
        errorCode = code;
    }
}
