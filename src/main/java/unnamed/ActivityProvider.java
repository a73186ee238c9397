package unnamed;

/**
 * LifecycleOwner that also hands out its androidx.activity.a delegate.
 */
public interface ActivityProvider extends LifecycleOwner {
    androidx.activity.a getActivityDelegate();
}
