// Stand-in for com.applovin.mediation.MaxAd, a public API interface (an ad served by MAX mediation) of the AppLovin SDK, which is not available here.
package com.applovin.mediation;

public interface MaxAd {
}
