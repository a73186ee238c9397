package unnamed;

/**
 * Adapter that forwards progress callbacks to a {@link TextMetricsHolder}.
 */
public final class DelegatingSink extends ForwardingCallback {
  public final TextMetricsHolder delegate2;

  /**
   * Keeps its own typed reference so onProgress can pass it to the static notifier without a cast.
   */
  public DelegatingSink(TextMetricsHolder delegate) {
    super(delegate);
    this.delegate2 = delegate;
  }

  @Override
  public final void onProgress(int iterativeStep, float complete) {
    TextMetricsHolder.notifyProgress(delegate2, iterativeStep, complete);
  }
}
