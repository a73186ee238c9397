// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

/**
 * A client of a remote Play service bound through a ServiceConnection2 (HpoaServiceLauncher is the HPOA one).
 */
public interface RemoteClient {
}
