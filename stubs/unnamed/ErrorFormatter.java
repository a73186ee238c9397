package unnamed;

/** Text of an exception for a billing result's debug message. */
public abstract class ErrorFormatter {

    /** The exception's class and message, e.g. "android.os.DeadObjectException: null". */
    public static String format(Throwable e) {
        return e.getClass().getName() + ": " + e.getMessage();
    }
}
