/*
 * A Dialog that acts as its own lifecycle owner, saved-state owner and back-press dispatcher
 * holder. Every content setter first tags the window's decor view with this dialog, so the tags
 * exist before views are added. The lifecycle registry is created lazily and receives events from
 * onCreate, onStart and onStop. Back presses go through the dispatcher, and
 * invokeDefaultBackPressed gives outside code a route to Dialog's own default behavior.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.window.OnBackInvokedDispatcher;

public class LifecycleDialog extends Dialog implements LifecycleOwner, ActivityProvider, SavedStateOwner {

    public LifecycleDialog(Context context, int i) {
        super(context, i);
        savedStateController = new SavedStateController(this);
        // The dispatcher is built in the constructor, so it already exists when onCreate connects
        // it to the platform back dispatcher.
        onBackPressedDispatcher = new androidx.activity.OnBackPressedDispatcher(new RunnableDispatcher(this, 6));
    }

    public final androidx.activity.OnBackPressedDispatcher onBackPressedDispatcher;
    public final SavedStateController savedStateController;
    /**
     * Created on demand and set to null in onStop, so the next getLifecycle, onCreate or onStart
     * call builds a fresh registry.
     */
    public androidx.lifecycle.a lifecycleRegistry;

    /**
     * Static entry to the private superOnBackPressed, letting other classes reach
     * Dialog.onBackPressed after this class overrides it.
     */
    public static void invokeDefaultBackPressed(LifecycleDialog dialog) {
        dialog.superOnBackPressed();
    }

    @Override
    public final androidx.activity.OnBackPressedDispatcher getOnBackPressedDispatcher() {
        return onBackPressedDispatcher;
    }

    @Override
    public void addContentView(final View view, final ViewGroup.LayoutParams layoutParams) {
        this.initViewTreeOwners();
        super.addContentView(view, layoutParams);
    }

    /** Tags the window's decor view with this dialog. */
    public final void initViewTreeOwners() {
        // Sets the same dialog under three fixed tag keys; each setContentView and addContentView
        // calls this before attaching content.
        this.getWindow().getDecorView().setTag(2131230969, this);
        this.getWindow().getDecorView().setTag(2131230970, this);
        this.getWindow().getDecorView().setTag(2131230971, this);
    }

    @Override
    public final EventCallback getLifecycle() {
        // Each lifecycle method repeats this null check, because any of them may run before
        // getLifecycle.
        if (lifecycleRegistry == null) {
            lifecycleRegistry = new androidx.lifecycle.a(this);
        }
        return lifecycleRegistry;
    }

    @Override
    public final SavedStateRegistry2 getSavedStateRegistry() {
        return savedStateController.registry;
    }

    @Override
    public final void onBackPressed() {
        // Bypasses Dialog's default handling; the dispatcher decides what a back press does.
        onBackPressedDispatcher.b();
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // getOnBackInvokedDispatcher exists only on API 33 and later, so older devices skip wiring
        // the dispatcher to the platform.
        if (Build.VERSION.SDK_INT >= 33) {
            final OnBackInvokedDispatcher onBackInvokedDispatcher = this.getOnBackInvokedDispatcher();
            final androidx.activity.OnBackPressedDispatcher onBackPressedDispatcher = this.onBackPressedDispatcher;
            onBackPressedDispatcher.e = onBackInvokedDispatcher;
            onBackPressedDispatcher.c(onBackPressedDispatcher.g);
        }
        // Saved state is restored before the ON_CREATE event is sent.
        savedStateController.restore(bundle);
        if (lifecycleRegistry == null) {
            lifecycleRegistry = new androidx.lifecycle.a(this);
        }
        lifecycleRegistry.e(LifecycleEvent.ON_CREATE);
    }

    @Override
    public final Bundle onSaveInstanceState() {
        final Bundle onSaveInstanceState = super.onSaveInstanceState();
        // The controller writes into the Bundle returned by the superclass, so both the dialog's
        // and the registry's state are saved together.
        savedStateController.save(onSaveInstanceState);
        return onSaveInstanceState;
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (lifecycleRegistry == null) {
            lifecycleRegistry = new androidx.lifecycle.a(this);
        }
        // onStart sends ON_RESUME straight to the registry.
        lifecycleRegistry.e(LifecycleEvent.ON_RESUME);
    }

    @Override
    public void onStop() {
        if (lifecycleRegistry == null) {
            lifecycleRegistry = new androidx.lifecycle.a(this);
        }
        // ON_DESTROY is sent before the registry is dropped, and the next lifecycle call starts
        // over with a new one.
        lifecycleRegistry.e(LifecycleEvent.ON_DESTROY);
        lifecycleRegistry = null;
        super.onStop();
    }

    @Override
    public void setContentView(final View view) {
        this.initViewTreeOwners();
        super.setContentView(view);
    }

    @Override
    public void setContentView(final int n) {
        this.initViewTreeOwners();
        super.setContentView(n);
    }

    @Override
    public void setContentView(final View view, final ViewGroup.LayoutParams layoutParams) {
        this.initViewTreeOwners();
        super.setContentView(view, layoutParams);
    }

    private void superOnBackPressed() {
        super.onBackPressed();
    }
}
