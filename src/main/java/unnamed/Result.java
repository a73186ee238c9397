package unnamed;

/**
 * What a background worker reports when its work ends (androidx.work ListenableWorker.Result):
 * SuccessResult with its output data, FailureResult2, or RetryMarker to have the work run again.
 * The three kinds are told apart by class.
 */
public abstract class Result {

    public Result() {
    }
}
