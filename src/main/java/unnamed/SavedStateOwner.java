package unnamed;

/**
 * A LifecycleOwner that also exposes the registry holding its saved state.
 */
public interface SavedStateOwner extends LifecycleOwner {
    SavedStateRegistry2 getSavedStateRegistry();
}
