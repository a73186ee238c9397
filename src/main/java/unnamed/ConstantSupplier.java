/*
 * Wraps one object and returns the same reference on every get call.
 */
package unnamed;

public final class ConstantSupplier implements Renderable3 {
    public final Object value;

    public ConstantSupplier(Object obj) {
        this.value = obj;
    }

    @Override
    public Object get() {
        return this.value;
    }
}
