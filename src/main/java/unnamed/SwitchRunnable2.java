/*
 * Holds a target and up to four arguments so that one SDK call can run later as a Runnable. run()
 * picks the call by switchId. Ids 0 to 4 reach AppLovin internal methods, and the ironSource
 * vb$a.b method handles the rest. Each call takes target first and then argA to argD in order,
 * cast to that call's parameter types.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.applovin.impl.mediation.MediationServiceImpl;
import com.applovin.impl.sdk.EventServiceImpl;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.sdk.AppLovinAd;
import com.ironsource.vb$a;
import com.unity3d.mediation.LevelPlayInitListener;
import com.unity3d.mediation.LevelPlayInitRequest;

import java.util.Map;

// Runs one of several deferred SDK calls, chosen by switchId.
public final class SwitchRunnable2 implements Runnable {

    /**
     * Must match the runtime types of target and the four arguments, because a non-null value of
     * the wrong type makes its cast in run() throw ClassCastException.
     */
    public final int switchId;

    public final Object target;
    public final Object argA;
    public final Object argB;
    public final Object argC;
    public final Object argD;

    public SwitchRunnable2(Object target,
                           Object argA,
                           Object argB,
                           Object argC,
                           Object argD,
                           int switchId
    ) {

        this.switchId = switchId;
        this.target = target;

        this.argA = argA;
        this.argB = argB;
        this.argC = argC;
        this.argD = argD;
    }


    @Override
    public final void run() {
        switch (switchId) {
            case 0 ->
                    EventServiceImpl.b((EventServiceImpl) this.target, (String) this.argA, (Map) this.argB, (Map) this.argC, (Map) this.argD);
            case 1 ->
                    MediationServiceImpl.c((MediationServiceImpl) this.target, (com.applovin.impl.g3) this.argA, (Map) this.argB, (Map) this.argC, (Activity) this.argD);
            case 2 -> com.applovin.impl.f1.a((com.applovin.impl.f1) target, (View) argA, (FrameLayout) argB, (ViewTreeObserver) argC, (AdViewCallback) argD);
            case 3 -> com.applovin.impl.l6.e((com.applovin.impl.l6) target,
                    (String) argA, (com.applovin.impl.c3) argB, (Activity) argC, (MaxAdFormat) argD);
            case 4 -> com.applovin.impl.r2.f((com.applovin.impl.r2) target, (EventCallback) argA, (AppLovinAd) argB, (ViewGroup) argC, (Activity) argD);
            // The default branch handles every id other than 0 to 4.
            default -> vb$a.b((LevelPlayInitRequest) target, (com.ironsource.se) argA, (Context) argB, (com.ironsource.g5) argC, (LevelPlayInitListener) argD);

        }
    }

}
