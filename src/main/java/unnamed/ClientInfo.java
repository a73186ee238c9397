/*
 * A value holder for an AndroidClientInfo whose client type is fixed at ANDROID_FIREBASE, so
 * equality, hashing and text all derive from that constant and the wrapped info.
 */
package unnamed;

public final class ClientInfo extends ClientInfoBase {

    /**
     * Must be non-null, because equals and hashCode call methods on it directly.
     */
    public final AndroidClientInfo androidClientInfo;

    public ClientInfo(AndroidClientInfo androidClientInfo) {
        this.androidClientInfo = androidClientInfo;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != this) {
            if (obj instanceof ClientInfoBase) {
                ClientInfoBase that = (ClientInfoBase) obj;
                // The client type is always ANDROID_FIREBASE.
                if (ClientType.ANDROID_FIREBASE.equals(ClientType.ANDROID_FIREBASE)) {
                    ClientInfo clientInfo = (ClientInfo) that;
                    if (this.androidClientInfo.equals(clientInfo.androidClientInfo)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Mixes the constant type's hash with the info's hash using the 1000003 multiplier. ANDing
        // with -1 keeps every bit, so the value is unchanged.
        return (((ClientType.ANDROID_FIREBASE.hashCode() ^ 1000003) * 1000003) ^ this.androidClientInfo.hashCode()) & (-1);
    }

    @Override
    public final String toString() {
        return "ClientInfo{clientType=" + ClientType.ANDROID_FIREBASE + ", androidClientInfo=" + this.androidClientInfo + "}";
    }
}
