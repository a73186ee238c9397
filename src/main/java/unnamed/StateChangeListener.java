/*
 * Observer callback receiving a lifecycle event together with its source owner.
 */
package unnamed;

public interface StateChangeListener extends LifecycleObserver {
   public void onStateChanged(LifecycleOwner source, LifecycleEvent event);
}
