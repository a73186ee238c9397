/*
 * Runnable that removes its key from owner.client.entries when run; owner, key and kind are all
 * fixed at construction.
 */
package unnamed;

public final class MapKeyRemover
implements Runnable {
    public final int kind;
    public final PrewarmCallbackAdapter owner;
    public final String key;

    @Override
    public final void run() {
        int kind = this.kind;
        String key = this.key;
        PrewarmCallbackAdapter owner = this.owner;
        if (kind != 0) {
            owner.client.entries.remove(key);
        } else {
            owner.client.entries.remove(key);
        }
    }

    public MapKeyRemover(PrewarmCallbackAdapter owner, String key, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.key = key;
    }
}
