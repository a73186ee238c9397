package unnamed;

/**
 * A list head that reports itself as always active, never finished, and as its own list.
 */
public final class ListNodeHead extends LinkedListHead implements Flag {

    @Override
    public final boolean isActive() {
        return true;
    }

    @Override
    public final boolean isFinished() {
        return false;
    }

    @Override
    public final ListNodeHead getList() {
        return this;
    }
}
