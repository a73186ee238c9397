/*
 * Zero-argument action over an owner, chosen by kind, that always returns UnitValue.INSTANCE. Kind
 * 0 and any value other than 1 call owner.b(). Kind 1 walks owner.b from its end for the last
 * attached FragmentHost, then sets owner.c to null.
 */
package unnamed;

import java.util.ListIterator;

public final class OwnerAction extends LambdaBase implements ValueProducer {

  public final androidx.activity.a owner;
  public final int kind;

  public OwnerAction(androidx.activity.a owner, int kind) {
    super(0);
    this.kind = kind;
    this.owner = owner;
  }

  @Override
  public Object invoke() {
    UnitValue retVal = UnitValue.INSTANCE;
    androidx.activity.a owner = this.owner;
    switch (this.kind) {
      case 0:
        owner.b();
        return retVal;
      case 1:
        {
          // the last attached entry is looked up but not used further
          FragmentHost res = null;
          DequeList content = owner.b;
          // Starts past the last element, so previous() visits the entries from the end backward.
          ListIterator it = content.listIterator(content.getSize());
          while (it.hasPrevious()) {
            Object ph = it.previous();
            if (((FragmentHost) ph).attached) {
              res = (FragmentHost) ph;
              break;
            }
          }

          owner.c = null;
          return retVal;
        }
      default:
        owner.b();
    }

    return retVal;
  }
}
