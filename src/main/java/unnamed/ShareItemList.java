/*
 * Parcelable pair of lists, strings and typed items, read from a Parcel and written back.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ShareItemList implements Parcelable {
  public static final Parcelable.Creator<ShareItemList> CREATOR = new ParcelableFactory(3);

  public final ArrayList stringItems;
  public final ArrayList typedItems;

  public ShareItemList(final Parcel in) {
    // The reads must follow the order of writeToParcel, with the string list first.
    stringItems = in.createStringArrayList();
    typedItems = in.createTypedArrayList(androidx.fragment.app.b.CREATOR);
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final void writeToParcel(final Parcel out, final int flags) {
    out.writeStringList(stringItems);
    out.writeTypedList(typedItems);
  }
}
