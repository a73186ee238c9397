/*
 * Defers one call on a payload and target so it can run later: run picks one of three static
 * handlers by kind and passes both values to it, payload first.
 */
package unnamed;

import com.ironsource.Ge;
import com.ironsource.He;
import com.ironsource.He$a;

public final class DispatchTask implements Runnable {
  public final int kind;
  public final com.ironsource.ye target;
  public final com.ironsource.se payload;

  /**
   * This two-argument form always selects the third handler, kind 2.
   */
  public DispatchTask(com.ironsource.se requestPayload, com.ironsource.ye requestTarget) {
    this.kind = 2;
    this.payload = requestPayload;
    this.target = requestTarget;
  }

  public DispatchTask(com.ironsource.ye target, com.ironsource.se payload, int kind) {
    this.kind = kind;
    this.target = target;
    this.payload = payload;
  }

  @Override
  public final void run() {
    int kind = this.kind;
    com.ironsource.ye target = this.target;
    com.ironsource.se payload = this.payload;
    // Any kind other than 0 or 1 reaches the last handler.
    switch (kind) {
      case 0:
        Ge.m(payload, target);
        return;
      case 1:
        He.f(payload, target);
        return;
      default:
        He$a.c(payload, target);
        return;
    }
  }
}
