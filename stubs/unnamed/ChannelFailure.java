// Stand-in for kotlinx.coroutines.channels.ChannelResult.Failed (internal): the boxed result of a
// channel operation that did not succeed (nothing to receive, or the channel refused the element).
// DataStore's SimpleActor reads it from MessageChannel.trySend/poll.
package unnamed;

public class ChannelFailure {
    /** The failure of an operation on an open channel (e.g. poll on an empty queue). */
    public static final ChannelFailure INSTANCE = new ChannelFailure();

    @Override
    public String toString() {
        return "Failed";
    }
}
