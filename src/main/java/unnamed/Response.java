package unnamed;

/**
 * An immediate result: the value a ResultContract2 can return from getSynchronousResult, which is then
 * delivered to the registered callback without launching anything.
 */
public final class Response {
    public final Object value;

    public Response(Object value) {
        this.value = value;
    }
}
