package unnamed;

/**
 * Callbacks of the profile installer: a diagnostic that the profile is compressed, and the result code of an install
 * with its data (a Throwable for the error codes, otherwise usually null).
 */
public interface InstallDiagnostics {
    void onProfileCompressed();

    void onResultCode(int code, Object data);
}
