// Stand-in for com.google.android.datatransport.cct.internal.QosTier (Google datatransport's CCT backend model; not on Maven
// Central). The delivery tier of a log request; LogRequest always uses DEFAULT.
package unnamed;

public enum QosTier {
    DEFAULT
}
