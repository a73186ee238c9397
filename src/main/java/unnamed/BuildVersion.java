package unnamed;

import android.os.Build;

import java.util.Locale;

/**
 * Static checks of the running platform version, including pre-release codenames.
 */
public abstract class BuildVersion {
	public static final int EXTENSION_VERSION;

	static {
		// Always 0. The getVersion results below are discarded.
		EXTENSION_VERSION = 0;
		int sdk = Build.VERSION.SDK_INT;
		// SDK extension levels can only be queried on Android R and later
		if (sdk >= 30) {
			SdkExtensionLevels.getVersion(30);
		}
		if (sdk >= 30) {
			SdkExtensionLevels.getVersion(31);
		}
		if (sdk >= 30) {
			SdkExtensionLevels.getVersion(33);
		}
		if (sdk >= 30) {
			SdkExtensionLevels.getVersion(1000000);
		}
	}

	/**
	 * True on a pre-release build whose codename sorts at or after the given one.
	 */
	public static final boolean isAtLeastPreReleaseCodename(String codename) {
		String buildCodename = Build.VERSION.CODENAME;
		// Release builds report "REL", so they never count as pre-release.
		if (!"REL".equals(buildCodename)) {
			Locale locale = Locale.ROOT;
			// Locale.ROOT keeps case folding independent of the device locale. The comparison is
			// lexicographic on the upper-cased names.
			String buildUpper = buildCodename.toUpperCase(locale);
			String codenameUpper = codename.toUpperCase(locale);
			if (buildUpper.compareTo(codenameUpper) >= 0) {
				return true;
			}
		}
		return false;
	}

	public static final boolean isAtLeastS() {
		int sdk = Build.VERSION.SDK_INT;
		if (sdk < 31) {
			// a pre-release build of S still reports the R version code
			if (sdk >= 30) {
				if (isAtLeastPreReleaseCodename("S")) {
					return true;
				}
			}
			// Below 30 the answer is always false.
			return false;
		}
		return true;
	}

	public static final boolean isAtLeastVanillaIceCream() {
		int sdk = Build.VERSION.SDK_INT;
		if (sdk < 35) {
			// a pre-release build still reports the previous version code
			if (sdk >= 34) {
				if (isAtLeastPreReleaseCodename("VanillaIceCream")) {
					return true;
				}
			}
			return false;
		}
		return true;
	}
}
