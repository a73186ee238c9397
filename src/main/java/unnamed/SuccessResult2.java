/*
 * CompatUtils2 subclass whose only own behavior is a toString of SUCCESS.
 */
package unnamed;

public final class SuccessResult2 extends CompatUtils2 {

   @Override
   public final String toString() {
      return "SUCCESS";
   }
}
