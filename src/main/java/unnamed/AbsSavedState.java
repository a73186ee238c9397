/*
 * Base saved-state Parcelable that wraps a parent state and writes only that parent to the parcel.
 * EMPTY_STATE is a marker: passing it to the wrapping constructor stores null, while reading a
 * parcel with no parent stores EMPTY_STATE in its place.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class AbsSavedState implements Parcelable {
    public static final AbsSavedState EMPTY_STATE = new AbsSavedState() { };
    public static final Parcelable.Creator<AbsSavedState> CREATOR = new ParcelCreator(0);
    public final Parcelable superState;

    public AbsSavedState(Parcelable parcelable) {
        if (parcelable == null) {
            ExceptionThrower.throwIllegalArgumentMessage("superState must not be null");
            // If the helper returns instead of throwing, throw null still ends construction with a
            // NullPointerException.
            throw null;
        }
        this.superState = parcelable == EMPTY_STATE ? null : parcelable;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(this.superState, i);
    }

    public AbsSavedState() {
        this.superState = null;
    }

    public AbsSavedState(Parcel parcel, ClassLoader classLoader) {
        Parcelable parcelable = parcel.readParcelable(classLoader);
        this.superState = parcelable == null ? EMPTY_STATE : parcelable;
    }
}
