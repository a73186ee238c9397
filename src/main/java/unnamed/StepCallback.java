/*
 * A single-method callback; DelayedAction implements it to post its delete action.
 */
package unnamed;

public interface StepCallback {
   void onComplete2();
}
