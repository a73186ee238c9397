/*
 * Abstract context element built with null, holding a shared ResourceCache constant.
 */
package unnamed;

public abstract class ResourceCacheHolder extends AbstractContextElement {

    protected ResourceCacheHolder() {
        super(null);
    }

    public static final ResourceCache DEFAULT_CONSTANT = new ResourceCache(18);
}
