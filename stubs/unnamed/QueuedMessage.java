// Stand-in for androidx.datastore.core.SingleProcessDataStore.Message (DataStore is not on Maven Central):
// a message queued to the store's actor.
package unnamed;

public abstract class QueuedMessage {
}
