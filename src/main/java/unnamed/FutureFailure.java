package unnamed;

/**
 * A container for a failure that occurred while completing a future.
 */
public final class FutureFailure {

    /**
     * The wrapped exception.
     */
    public final Throwable failure;

    /** Stored when even building the real failure throws (SettableFuture.setFuture). */
    public static final FutureFailure FALLBACK =
        new FutureFailure(new CodedException("Failure occurred while trying to finish a future.", 1));

    public FutureFailure(Throwable failure) {
        boolean enabled = Debug.enabled;
        // getClass throws NullPointerException here, so a null failure is rejected.
        failure.getClass();
        this.failure = failure;
    }

}
