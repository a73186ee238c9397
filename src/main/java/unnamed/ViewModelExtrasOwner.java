package unnamed;

/**
 * Exposes the default CreationExtras for view-model creation.
 */
public interface ViewModelExtrasOwner {

   CreationExtras getDefaultViewModelCreationExtras();
}
