/*
 * Forwards the two callbacks it implements to static methods on the controller it was built with:
 * a status object goes to one method, an error to another.
 */
package unnamed;

import com.ironsource.W6;
import com.ironsource.Z6;

public final class ControllerEventForwarder implements com.ironsource.e4.d, com.ironsource.a7 {
    public final com.ironsource.sdk.controller.v controller;

    public ControllerEventForwarder(com.ironsource.sdk.controller.v controller) {
        this.controller = controller;
    }

    @Override
    public void a(W6 status) {
        com.ironsource.sdk.controller.v.a(this.controller, status);
    }

    @Override
    public void a(Z6 error) {
        com.ironsource.sdk.controller.v.f(this.controller, error);
    }
}
