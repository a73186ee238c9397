// Stand-in for the Play HSDP client's session-start callback stub (the binder object IHpoaService answers
// startSession through; the library is not on Maven Central). Being a local binder (AbstractPlayCoreTask) it can be
// written into a request parcel; the answers' wire format is the library's, so this stand-in does not decode incoming
// transactions. Called members only.
package unnamed;

public class ClientCallback extends AbstractPlayCoreTask {
    public final HpoaServiceLauncher launcher;

    public ClientCallback(HpoaServiceLauncher launcher) {
        this.launcher = launcher;
    }
}
