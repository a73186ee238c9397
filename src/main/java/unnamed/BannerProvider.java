package unnamed;

/**
 * Told once an ad SDK has finished starting up (SdkReadyListener passes on AppLovin's init
 * callback). BannerLoader then requests its banner; IronSourceInitListener reports success to the
 * mediation callback.
 */
public interface BannerProvider {
    void onSdkReady();
}
