/*
 * Reports a fixed active flag with no actor; toString gives Empty{Active} or Empty{New}.
 */
package unnamed;

public final class EmptyState implements Flag {
    public final boolean active;

    public EmptyState(boolean active) {
        this.active = active;
    }

    @Override
    public final boolean getActive() {
        return active;
    }

    @Override
    public final StaticFlagActor getActor() {
        // Always null, so callers must not expect an actor here.
        return null;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Empty{");
        String text = active ? "Active" : "New";
        return sb.append(text).append('}').toString();
    }
}
