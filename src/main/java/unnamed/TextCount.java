/*
 * Holds a text and a count and writes them to a Parcel as a string followed by an int. The
 * CREATOR, a ParcelableFactory built with 4, must read them back in that same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable pair of a text and a count.
 */
public final class TextCount implements Parcelable {

    public String text;

    public int count;

    public TextCount(String text, int count) {
        this.text = text;
        this.count = count;
    }

    @Override public final int describeContents() { return 0; }

    @Override
    public final void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(text);
        dest.writeInt(count);
    }

    public TextCount() {}

    public static final Parcelable.Creator<TextCount> CREATOR = new ParcelableFactory(4);
}
