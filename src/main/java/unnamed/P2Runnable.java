/*
 * Runnable that calls one of three static P2 methods on the stored target, chosen by kind: 0 calls
 * f, 1 calls e and any other value calls g.
 */
package unnamed;

import com.ironsource.P2;

public final class P2Runnable implements Runnable {

  public final P2 target;
  public final int kind;

  public P2Runnable(P2 target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public void run() {
    P2 target = this.target;
    switch (this.kind) {
      case 0:
        P2.f(target);
        return;
      case 1:
        P2.e(target);
        return;
      default:
        P2.g(target);
    }
  }
}
