/*
 * Does all its work in a static initializer. It builds a stack frame named after Navigator, then
 * resolves canonical names for AbstractContinuation and for this class.
 */
package unnamed;

public abstract class CoroutineDebugNames {
    public static final int value;

    static {
        value = 0;
        final Exception exception3 = new Exception();
        final StackTraceElement stackTraceElement = exception3.getStackTrace()[0];
        // The file name and line come from the top frame of a freshly created exception, which is
        // this initializer.
        new StackTraceElement("_COROUTINE.".concat(Navigator.class.getSimpleName()), "_", stackTraceElement.getFileName(), stackTraceElement.getLineNumber());
        Object failure;
        try {
            failure = AbstractContinuation.class.getCanonicalName();
        } catch (Throwable failure2) {
            failure = new FailureResult(failure2);
        }
        String baseName;
        // If the name could not be read, the failure is wrapped and the fixed Kotlin class name is
        // used instead.
        if (ResultUtils.exceptionOrNull(failure) != null) {
            baseName = "kotlin.coroutines.jvm.internal.BaseContinuationImpl";
        } else {
            baseName = (String) failure;
        }
        try {
            failure = CoroutineDebugNames.class.getCanonicalName();
        } catch (Throwable failure2) {
            failure = new FailureResult(failure2);
        }
        String stackName;
        if (ResultUtils.exceptionOrNull(failure) != null) {
            stackName = "kotlinx.coroutines.internal.StackTraceRecoveryKt";
        } else {
            stackName = (String) failure;
        }
    }
}
