// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

/**
 * Told by the profile installer what happened (ProfileInstaller.DiagnosticsCallback):
 * logDiagnostic for a diagnostic note, onResult with a RESULT_* code and its data (a Throwable for
 * the failure codes 6, 7 and 8).
 */
public interface DiagnosticsCallback {
    void logDiagnostic();

    void onResult(int code, Object data);
}
