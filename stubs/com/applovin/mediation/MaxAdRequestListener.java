// Stand-in for com.applovin.mediation.MaxAdRequestListener (the AppLovin SDK, which is not available here).
package com.applovin.mediation;

public interface MaxAdRequestListener {
    void onAdRequestStarted(String adUnitId);
}
