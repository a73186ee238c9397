/*
 * Builds debug text for a SafeFuture: it reads the completer through its owner reference and shows
 * its tag, or a notice when that reference yields null.
 */
package unnamed;

public final class CompleterDescription extends Debug {

  public final SafeFuture completer;

  public CompleterDescription(SafeFuture completer) {
    this.completer = completer;
  }

  @Override
  public String describe() {
    FutureCompleter st = (FutureCompleter) this.completer.owner.get();
    if (st == null) {
      return "Completer object has been garbage collected, future will fail soon";
    }
    return "tag=[" + st.tag + ']';
  }
}
