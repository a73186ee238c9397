package unnamed;

/**
 * Starts an asynchronous operation for CompatUtils2.getFuture and attaches the completer that will finish the
 * returned future. The value returned is a tag for debugging (null keeps the attacher's class); a thrown exception
 * fails the future.
 */
public interface CompleterAttacher {
    Object attachCompleter(Object completer) throws Exception;
}
