// Stand-in for androidx.datastore.core.SingleProcessDataStore.Message.Update: an updateData request; its
// caller waits on completion (the CompletableDeferred "ack"), which is failed if the store stops first.
package unnamed;

public final class UpdateMessage extends QueuedMessage {
    /** Completed with the new data, or with the failure that stopped the update. */
    public final ChildLink completion;

    public UpdateMessage(ChildLink completion) {
        this.completion = completion;
    }
}
