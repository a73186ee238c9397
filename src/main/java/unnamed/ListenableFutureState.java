package unnamed;

/**
 * A future that anyone holding it may resolve (the plain resolvable form of Debug). A
 * FutureCompleter keeps one as its cancellation signal.
 */
public final class ListenableFutureState extends Debug {
}
