// Stand-in for androidx.versionedparcelable.ParcelImpl (AndroidX VersionedParcelable, an AAR not on Maven
// Central): the Parcelable carrier of a VersionedParcelable. The game defines no versioned parcelables, so the
// stand-in carries the parcel's remaining bytes unchanged (read whole, written back whole).
package androidx.versionedparcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelImpl implements Parcelable {
    public static final Parcelable.Creator<ParcelImpl> CREATOR = new unnamed.ParcelableFactory(9);

    private final byte[] payload;

    public ParcelImpl(Parcel in) {
        payload = in.createByteArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeByteArray(payload);
    }
}
