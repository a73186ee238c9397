/*
 * Singleton that reports the SDK extension version through CompatApi.
 */
package unnamed;

public final class Platform {

    public static final Platform INSTANCE = new Platform();

    public int currentVersion() {
        return CompatApi.getSdkExtensionVersion();
    }

}
