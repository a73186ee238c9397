package unnamed;

/** Reading a result value that is either a plain value or a FailureResult. */
public abstract class ResultUtils {

    /** The failure's throwable, or null for a success value. */
    public static Throwable exceptionOrNull(Object result) {
        return result instanceof FailureResult ? ((FailureResult) result).throwable : null;
    }

    public static Throwable exceptionOf(Object result) {
        return exceptionOrNull(result);
    }
}
