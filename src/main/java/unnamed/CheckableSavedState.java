/*
 * Saved view state that adds a single checked flag to the parent state, written as one byte after
 * the parent's own data.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class CheckableSavedState extends View.BaseSavedState {
	
	public boolean checked;
    public static final Parcelable.Creator<CheckableSavedState> CREATOR = new ParcelableFactory(1);
    
    @Override
    public final void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
		// The order matters because readers must consume the parent's fields first; the byte is 1
		// for checked and 0 otherwise.
		out.writeByte((byte) (checked ? 1 : 0));
	}
    
    public CheckableSavedState(Parcelable superState) {
		super(superState);
	}

	public CheckableSavedState(Parcel in) {
		super(in);
	}
}
