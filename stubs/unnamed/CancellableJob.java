// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import java.util.concurrent.CancellationException;

/**
 * A job (the context element under FallbackProviderFactory.TYPE_2, whose isChecked() means "active") that can
 * tell why it is no longer active: dispatched continuations resume with this exception once their job is cancelled.
 */
public interface CancellableJob extends Toggleable {
    CancellationException getCancellationException();
}
