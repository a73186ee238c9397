package unnamed;

public final class DeferredSend implements ResultTask {
  public final EventStore event;

  public final TransportContext asset;

  public final int args;

  public DeferredSend(EventStore event, TransportContext asset, int args) {
    this.event = event;
    this.asset = asset;
    this.args = args;
  }

  /**
   * Asks the work scheduler to schedule this context again with the attempt count raised by one.
   */
  @Override
  public Object execute() {
    EventStore persistence = this.event;
    TransportContext template = this.asset;
    int attempt = this.args;
    ClassMap scheduler = persistence.scheduler;
    scheduler.schedule(template, attempt + 1, false);
    return null;
  }
}
