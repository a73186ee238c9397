/*
 * Immutable value pairing a network type with a mobile subtype. Equality, hashing and text are all
 * built from those two fields.
 */
package unnamed;

public final class NetworkConnectionInfo extends ConnectionInfo {
    public final NetworkType networkType;
    public final MobileSubtype mobileSubtype;

    public NetworkConnectionInfo(NetworkType networkTypeValue, MobileSubtype mobileSubtypeValue) {
        this.networkType = networkTypeValue;
        this.mobileSubtype = mobileSubtypeValue;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ConnectionInfo) {
            ConnectionInfo other = (ConnectionInfo) obj;
            NetworkType networkTypeValue = this.networkType;
            // Each field compares null-safely: two nulls match, and otherwise the field's own
            // equals decides.
            if (networkTypeValue == null ? ((NetworkConnectionInfo) other).networkType == null : networkTypeValue.equals(((NetworkConnectionInfo) other).networkType)) {
                MobileSubtype mobileSubtypeValue = this.mobileSubtype;
                if (mobileSubtypeValue == null ? ((NetworkConnectionInfo) other).mobileSubtype == null : mobileSubtypeValue.equals(((NetworkConnectionInfo) other).mobileSubtype)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        NetworkType networkTypeValue = this.networkType;
        // Equal objects give equal hashes because both fields feed the hash and a null field
        // counts as 0.
        int hashCode = networkTypeValue == null ? 0 : networkTypeValue.hashCode();
        MobileSubtype mobileSubtypeValue = this.mobileSubtype;
        // Computes (h1 ^ 1000003) * 1000003, then XORs h2. With both fields null this is 1000003 *
        // 1000003, which overflows and wraps in int arithmetic.
        return ((hashCode ^ 1000003) * 1000003) ^ (mobileSubtypeValue != null ? mobileSubtypeValue.hashCode(): 0);
    }

    @Override
    public final String toString() {
        return "NetworkConnectionInfo{networkType=" + this.networkType + ", mobileSubtype=" + this.mobileSubtype + "}";
    }
}
