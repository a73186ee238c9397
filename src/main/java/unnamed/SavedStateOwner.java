package unnamed;

/**
 * A StateSource that also exposes the registry holding its saved state.
 */
public interface SavedStateOwner extends StateSource {
    SavedStateRegistry2 getSavedStateRegistry();
}
