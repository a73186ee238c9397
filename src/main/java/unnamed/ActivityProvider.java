package unnamed;

/**
 * LifecycleOwner that also hands out its OnBackPressedDispatcher (OnBackPressedDispatcherOwner).
 */
public interface ActivityProvider extends LifecycleOwner {
    androidx.activity.OnBackPressedDispatcher getOnBackPressedDispatcher();
}
