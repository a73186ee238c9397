/*
 * Abstract contract whose subclasses register and unregister EdgeInsets targets and create
 * WindowInsetsCompat requests; refresh does nothing.
 */
package unnamed;

public abstract class TaskRegistry {
    public abstract void register(EdgeInsets target);
    public abstract void unregister(EdgeInsets target);

    public final void refresh() {
    }

    public TaskRegistry(WindowInsetsCompat insets2) {
    }
    public TaskRegistry() {
        this(new WindowInsetsCompat());
    }
    public abstract WindowInsetsCompat createRequest();
}
