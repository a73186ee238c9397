/*
 * Holds fragment-manager state as an Android Parcelable; CREATOR comes from ParcelableFactory(5),
 * and writeToParcel flattens the eight fields.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class FragmentManagerState implements Parcelable {

    public static final Parcelable.Creator<FragmentManagerState> CREATOR = new ParcelableFactory(5);
    public ArrayList activeNames;
    public ArrayList addedNames;
    public androidx.fragment.app.b[] backStack;
    public int backStackIndex;
    public String primaryWho;
    public ArrayList retainedNames;
    public ArrayList fragmentList;
    public ArrayList typedList;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A Parcel stores no field names, so any reader must take these values back in exactly this
     * order, using the matching read calls.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeStringList(this.activeNames);
        out.writeStringList(this.addedNames);
        out.writeTypedArray(this.backStack, flags);
        out.writeInt(this.backStackIndex);
        out.writeString(this.primaryWho);
        out.writeStringList(this.retainedNames);
        out.writeTypedList(this.fragmentList);
        out.writeTypedList(this.typedList);
    }
}
