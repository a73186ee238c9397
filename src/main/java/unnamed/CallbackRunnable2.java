/*
 * Runnable that calls one of six static i6 methods on the stored target, chosen by the opcode
 * fixed at construction.
 */
package unnamed;

import com.ironsource.i6;

public final class CallbackRunnable2 implements Runnable {
  public final int opcode;
  public final i6 target;

  public CallbackRunnable2(i6 target, int n) {
    this.opcode = n;
    this.target = target;
  }

  @Override
  public final void run() {
    int opcode = this.opcode;
    i6 target = this.target;
    switch (opcode) {
      // Opcode 5 and any value outside 0 to 5 both call V.
      default: case 5:
        i6.V(target); break;
      case 4:
        i6.L(target); break;
      case 3:
        i6.R(target); break;
      case 2:
        i6.Q(target); break;
      case 1:
        i6.T(target); break;
      case 0:
        i6.M(target);
    }
  }
}
