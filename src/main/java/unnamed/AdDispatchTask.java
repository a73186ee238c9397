/*
 * Wraps one deferred call into the ad mediation libraries as a Runnable, so the call and its
 * arguments can be posted and run later. A constructor stores up to six untyped arguments plus a
 * taskType code, and run() casts the fields back and passes them to the static method picked by
 * that code. Each case reads the fields in its own roles, so a task works only if it was built
 * with the layout its case expects.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.impl.mediation.MaxAdapterParametersImpl;
import com.applovin.impl.mediation.MediationServiceImpl;
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.MaxSignalProvider;
import com.applovin.mediation.adapter.parameters.MaxAdapterSignalCollectionParameters;
import com.ironsource.mediationsdk.ISBannerSize;

public final class AdDispatchTask implements Runnable {

    /**
     * Selects the branch in run(): 0 to 3 each pick one call, and any other value takes the
     * default branch.
     */
    public final int taskType;
    public final Object target;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;
    public final Object context;

    /**
     * Always builds a case 1 task; the six arguments land in the fields in the same order the case
     * 1 call reads them back.
     */
    public AdDispatchTask(MediationServiceImpl instance, com.applovin.impl.x4 request, com.applovin.impl.mediation.h adapter, MaxAdapterParametersImpl parameters, com.applovin.impl.i5 listener, Activity activity) {
        this.taskType = 1;
        this.target = instance;
        this.arg1 = request;
        this.arg2 = adapter;
        this.arg3 = parameters;
        this.arg4 = listener;
        this.context = activity;

    }

    @Override
    public final void run() {
        int taskType = this.taskType;
        final Object arg4 = this.arg4;
        final Object arg3 = this.arg3;
        final Object context = this.context;
        final Object arg2 = this.arg2;
        final Object arg1 = this.arg1;
        final Object target = this.target;

        switch (taskType) {
            case 0:
                // The casts here and in every other case throw ClassCastException when run()
                // executes if the task was built with another argument layout.
                MaxFullscreenAdImpl.q((MaxFullscreenAdImpl) target, (String) arg1, (String) arg2, (Activity) context, (ViewGroup) arg3, (EventCallback) arg4);
                return;
            case 1:
                MediationServiceImpl.f((MediationServiceImpl) target, (com.applovin.impl.x4) arg1, (com.applovin.impl.mediation.h) arg2, (MaxAdapterParametersImpl) arg3, (com.applovin.impl.i5) arg4, (Activity) context);
                return;
            case 2:
                // Here target holds the ad format and context holds a String, so this case needs
                // the String constructor or a null context.
                com.applovin.impl.mediation.ads.a.b((String) arg1, (String) arg2, (MaxAdFormat) target, (String) context, (com.applovin.impl.sdk.l) arg3, (String) arg4);
                return;
            case 3:
                com.applovin.impl.mediation.h.s((com.applovin.impl.mediation.h) target, (MaxSignalProvider) arg1, (MaxAdapterSignalCollectionParameters) arg2, (Activity) context, (com.applovin.impl.i5) arg3, (com.applovin.impl.x4) arg4);
                return;
            default:
                com.ironsource.mediationsdk.j.b((com.ironsource.mediationsdk.o) target, (View) arg1, (ISBannerSize) arg2, (Context) context, (FrameLayout.LayoutParams) arg3, (com.ironsource.u3) arg4);
                return;
        }
    }

    /**
     * General layout whose parameter order matches the calls in case 0, case 3 and the default
     * branch, so arguments pass straight through in order; taskType comes last.
     */
    public AdDispatchTask(Object target, Object arg1, Object arg2, Context context, Object arg3, Object arg4, int taskType) {
        this.taskType = taskType;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.context = context;
        this.arg3 = arg3;
        this.arg4 = arg4;
    }



    /**
     * Always builds a case 2 task, storing the ad format in target and the third string in context
     * to match the case 2 call.
     */
    public AdDispatchTask(String str1, String str2, MaxAdFormat adFormat, String str3, com.applovin.impl.sdk.l sdk, String str4) {
        this.taskType = 2;
        this.arg1 = str1;
        this.arg2 = str2;
        this.target = adFormat;
        this.context = str3;
        this.arg3 = sdk;
        this.arg4 = str4;
    }
}
