// Stand-in for com.unity3d.ironsourceads.banner.BannerAdView, the public banner view class (it never shows an ad here) of the ironSource/LevelPlay SDK, which is not available here.
package com.unity3d.ironsourceads.banner;

import android.content.Context;
import android.widget.FrameLayout;

public class BannerAdView extends FrameLayout {
    public BannerAdView(Context context) {
        super(context);
    }
}
