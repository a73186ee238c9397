/*
 * A Job that, once at construction, records whether a job reached by repeatedly following
 * findHandler to a JobCancellationHandler and then getJob reports isTerminal. attach(null) runs
 * before that search. The result is stored in a final field, so later changes to the parent chain
 * do not affect it. isScoped is always true.
 */
package unnamed;

public class TerminalStage extends Job {
    public final boolean terminal;

    public TerminalStage() {
        super(true);
        attach(null);
        boolean z = false;
        ErrorFilter el = this.findHandler();
        // A handler that is not a JobCancellationHandler ends the search with terminal left false.
        if (el instanceof JobCancellationHandler) {
        } else {
            el = null;
        }

        // Walk up the parent chain until a terminal job is found or the chain ends.
        JobCancellationHandler parent = (JobCancellationHandler)el;
        if (parent != null) {
            Job root = parent.getJob();

            while (true) {
                // The search starts at the first ancestor, so this job's own isTerminal is never
                // consulted, and it stops at the first terminal ancestor.
                if (root.isTerminal()) {
                    z = true;
                    break;
                }

                el = root.findHandler();
                if (el instanceof JobCancellationHandler) {
                } else {
                    el = null;
                }

                parent = (JobCancellationHandler)el;
                if (parent == null) {
                    break;
                }
                root = parent.getJob();
            }
        }

        this.terminal = z;
    }

    @Override
    public final boolean isTerminal() {
        return this.terminal;
    }

    @Override
    public final boolean isScoped() {
        return true;
    }
}
