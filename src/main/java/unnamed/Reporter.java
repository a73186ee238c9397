/*
 * Contract to check enablement, register constraint states and log named events.
 */
package unnamed;

public interface Reporter {
    boolean isEnabled();

    void register(ConstraintState... constraintStateArr);

    void log(String event);
}
