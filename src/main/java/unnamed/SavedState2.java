/*
 * Wraps a Bundle so it can travel in a Parcel, reading it back with an optional class loader.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class SavedState2 implements Parcelable {
	public static final Creator<SavedState2> CREATOR = new ParcelCreator(1);
	public final Bundle bundle;

	public SavedState2(Parcel parcel, ClassLoader loader) {
		this.bundle = parcel.readBundle();
		if (loader != null && this.bundle != null) {
			this.bundle.setClassLoader(loader);
		}
	}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel parcel, int flags) {
		parcel.writeBundle(this.bundle);
	}
}
