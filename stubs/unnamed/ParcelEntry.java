// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * An activity result (androidx ActivityResult): the result code and the optional data intent, parcelled as an
 * int followed by a presence marker and the intent.
 */
public final class ParcelEntry implements Parcelable {
    public static final Parcelable.Creator<ParcelEntry> CREATOR = new ParcelableFactory(0);

    public final int resultCode;
    public final Intent data;

    public ParcelEntry(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    public ParcelEntry(Parcel in) {
        this.resultCode = in.readInt();
        this.data = in.readInt() == 0 ? null : Intent.CREATOR.createFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(resultCode);
        out.writeInt(data == null ? 0 : 1);
        if (data != null) {
            data.writeToParcel(out, flags);
        }
    }

    @Override
    public String toString() {
        return "ActivityResult{resultCode=" + resultCode + ", data=" + data + '}';
    }
}
