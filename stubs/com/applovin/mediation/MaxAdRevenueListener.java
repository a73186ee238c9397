// Stand-in for com.applovin.mediation.MaxAdRevenueListener (the AppLovin SDK, which is not available here).
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
