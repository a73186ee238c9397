// Stand-in for kotlinx.coroutines.channels.ChannelResult.Closed (internal): the failed result of an
// operation on a closed channel, with the cause it was closed with (null when closed normally).
package unnamed;

public final class ClosedResult extends ChannelFailure {
    public final Throwable cause;

    public ClosedResult(Throwable cause) {
        this.cause = cause;
    }

    @Override
    public String toString() {
        return "Closed(" + cause + ")";
    }
}
