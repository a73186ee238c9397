// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

/**
 * The network state a NetworkStateTracker reports to the network constraint controllers: whether
 * a network is connected, validated, metered and not roaming.
 */
public final class NetworkState {
    public final boolean isConnected;
    public final boolean isValidated;
    public final boolean isMetered;
    public final boolean isNotRoaming;

    public NetworkState(boolean isConnected, boolean isValidated, boolean isMetered, boolean isNotRoaming) {
        this.isConnected = isConnected;
        this.isValidated = isValidated;
        this.isMetered = isMetered;
        this.isNotRoaming = isNotRoaming;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NetworkState)) {
            return false;
        }
        NetworkState other = (NetworkState) o;
        return isConnected == other.isConnected && isValidated == other.isValidated
                && isMetered == other.isMetered && isNotRoaming == other.isNotRoaming;
    }

    @Override
    public int hashCode() {
        int h = isConnected ? 1 : 0;
        if (isValidated) {
            h += 16;
        }
        if (isMetered) {
            h += 256;
        }
        if (isNotRoaming) {
            h += 4096;
        }
        return h;
    }

    @Override
    public String toString() {
        return "[ Connected=" + isConnected + "  Validated=" + isValidated + "  Metered=" + isMetered
                + "  NotRoaming=" + isNotRoaming + " ]";
    }
}
