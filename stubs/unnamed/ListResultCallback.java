// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import java.util.List;

/**
 * Receives the list a billing query answered with (RunnableTask kind 21 hands it an empty list when the query timed
 * out).
 */
public interface ListResultCallback {
    void onResult(List list);
}
