// Stand-in for com.google.android.datatransport.cct.internal.NetworkConnectionInfo.MobileSubtype (Google datatransport's CCT backend model; not on Maven
// Central). The mobile subtype of a connection, as NetworkConnectionInfo stores it; no constant is named by the callers here.
package unnamed;

public enum MobileSubtype {
}
