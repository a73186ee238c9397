package unnamed;

/**
 * A client of a remote Play service bound through a ServiceConnection2 (HpoaServiceLauncher is the HPOA one).
 */
public interface RemoteClient {
}
