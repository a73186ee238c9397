/*
 * Forwards each controller command to one of two static Wb handlers, chosen by the kind fixed at
 * construction. Kind 0 passes the target as an Activity, and any other kind passes it as a C8,
 * with the owner going along on every call.
 */
package unnamed;

import android.app.Activity;

import com.ironsource.C8;
import com.ironsource.Wb;

public final class ControllerCallbackAdapter implements com.ironsource.sdk.controller.l.a {

    public final Wb owner;

    public final Object target;

    public final int kind;

    public ControllerCallbackAdapter(Wb activity, Object controller, int i) {
        kind = i;
        owner = activity;
        target = controller;
    }

    @Override
    public void a(com.ironsource.sdk.controller.f.a cmd) {
        int i = kind;
        Object target = this.target;
        Wb owner = this.owner;
        switch (i) {
            case 0:
                // A target whose type does not match kind throws ClassCastException here.
                Wb.g(owner, (Activity) target, cmd);
                return;
            default:
                Wb.e(owner, (C8) target, cmd);
        }
    }
}
