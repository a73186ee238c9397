package unnamed;

/**
 * Reports through canHandle whether a given Throwable belongs to this filter.
 */
public interface ErrorFilter extends Releasable {
    boolean canHandle(Throwable t);

    Toggleable getParent();
}
