// Stand-in for com.google.android.datatransport.cct.internal.ClientInfo.ClientType (Google datatransport's CCT backend model; not on Maven
// Central). The kind of client; ClientInfo always uses ANDROID_FIREBASE.
package unnamed;

public enum ClientType {
    UNKNOWN,
    ANDROID_FIREBASE
}
