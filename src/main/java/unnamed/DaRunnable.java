/*
 * Runnable that, when run, calls one of four static Da methods on the stored target, chosen by
 * kind: 0 calls n, 1 calls e, 2 calls k and any other value calls j.
 */
package unnamed;

import com.ironsource.Da;

public final class DaRunnable implements Runnable {

  public final Da target;
  public final int kind;

  public DaRunnable(Da target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public void run() {
    Da target = this.target;
    switch (this.kind) {
      case 0:
        Da.n(target);
        return;
      case 1:
        Da.e(target);
        return;
      case 2:
        Da.k(target);
        return;
      default:
        Da.j(target);
    }
  }
}
