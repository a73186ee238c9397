/*
 * Routes a view click to one of two static handlers, chosen by an integer kind fixed at
 * construction. It passes the stored widget, ad, sdk and activity along with the clicked view, so
 * one listener class serves two widget types.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

public final class ClickDispatcher2 implements View.OnClickListener {
    public final com.applovin.impl.sdk.l sdk;
    public final com.applovin.impl.sdk.ad.b ad;
    public final com.applovin.impl.y1 target9;
    public final Activity activity;
    public final int kind;

    public ClickDispatcher2(com.applovin.impl.y1 widget, com.applovin.impl.sdk.ad.b ad, com.applovin.impl.sdk.l sdk, Activity activity, int kind) {
        this.kind = kind;
        this.target9 = widget;
        this.ad = ad;
        this.sdk = sdk;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Activity activity = this.activity;
        com.applovin.impl.sdk.l sdk = this.sdk;
        com.applovin.impl.sdk.ad.b ad = this.ad;
        com.applovin.impl.y1 widget = this.target9;
        // Kind 0 takes the first branch and every other value takes the default. Each branch casts
        // the widget to the type its handler takes, so pairing a kind with the wrong widget type
        // throws ClassCastException only when the click happens.
        switch (this.kind) {
            case 0:
                com.applovin.impl.b2.U((com.applovin.impl.b2) widget, ad, sdk, activity, view);
                break;
            default:
                com.applovin.impl.c2.W((com.applovin.impl.c2) widget, ad, sdk, activity, view);
                break;
        }
    }
}
