/*
 * Parcelable.Creator whose fieldCount picks one of eleven types. createFromParcel and newArray use
 * the same numbering: 0 to 9, with the default branch covering every other value. Each branch
 * reads fields in a fixed order, which has to match the order the type was written in.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.versionedparcelable.ParcelImpl;

import java.util.ArrayList;

// Android boilerplate: creates class from parcel, creates array
public final class ParcelableFactory implements Parcelable.Creator {
    /**
     * Acts as a type selector for both methods, not as a count of fields.
     */
    public final int fieldCount;

    public ParcelableFactory(int i) {
        this.fieldCount = i;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (fieldCount) {
            case 0:
                return new ParcelEntry(parcel);
            case 1:
                // The parcel constructor reads the base state first; the checked byte follows, and
                // any non-zero byte means true.
                CheckableSavedState flagState = new CheckableSavedState(parcel);
                flagState.checked = parcel.readByte() != 0;
                return flagState;
            case 2:
                return new androidx.fragment.app.b(parcel);
            case 3:
                return new ShareItemList(parcel);
            case 4:
                // Reads the text and then the count.
                var obj = new TextCount();
                obj.text = parcel.readString();
                obj.count = parcel.readInt();
                return obj;
            case 5:
                // The placeholder values are overwritten by the reads below. The read order is:
                // active names, added names, back stack, back-stack index, primary name, retained
                // names, fragment list, then the TextCount list.
                FragmentManagerState managerState = new FragmentManagerState();
                managerState.primaryWho = null;
                managerState.retainedNames = new ArrayList<>();
                managerState.fragmentList = new ArrayList<>();
                managerState.activeNames = parcel.createStringArrayList();
                managerState.addedNames = parcel.createStringArrayList();
                managerState.backStack = parcel.createTypedArray(androidx.fragment.app.b.CREATOR);
                managerState.backStackIndex = parcel.readInt();
                managerState.primaryWho = parcel.readString();
                managerState.retainedNames = parcel.createStringArrayList();
                managerState.fragmentList = parcel.createTypedArrayList(ShareItemList.CREATOR);
                managerState.typedList = parcel.createTypedArrayList(TextCount.CREATOR);
                return managerState;
            case 6:
                return new androidx.fragment.app.p(parcel);
            case 7:
                // Both getClass calls throw NullPointerException on a null value, so a missing
                // parcel or IntentSender fails here.
                parcel.getClass();
                Parcelable intentSender = parcel.readParcelable(IntentSender.class.getClassLoader());
                intentSender.getClass();
                IntentSender senderObj = (IntentSender) intentSender;
                // The Intent is passed through even when it is null; the two ints that follow are
                // read in order as flags and then extra flags.
                Intent anIntent = (Intent) parcel.readParcelable(Intent.class.getClassLoader());
                int flags = parcel.readInt();
                int extraFlags = parcel.readInt();
                return new SenderRequest(senderObj, anIntent, flags, extraFlags);
            case 8:
                PositionSavedState obj2 = new PositionSavedState(parcel);
                // Position is read after the superclass state.
                obj2.position = parcel.readInt();
                return obj2;
            case 9:
                return new ParcelImpl(parcel);
            default:
                return new PackageInfo2(parcel);
        }
    }

    @Override
    public final Object[] newArray(int length) {
        // Must keep the same mapping as createFromParcel so that each array's element type matches
        // the objects built.
        switch (fieldCount) {
            case 0:
                return new ParcelEntry[length];
            case 1:
                return new CheckableSavedState[length];
            case 2:
                return new androidx.fragment.app.b[length];
            case 3:
                return new ShareItemList[length];
            case 4:
                return new TextCount[length];
            case 5:
                return new FragmentManagerState[length];
            case 6:
                return new androidx.fragment.app.p[length];
            case 7:
                return new SenderRequest[length];
            case 8:
                return new PositionSavedState[length];
            case 9:
                return new ParcelImpl[length];
            default:
                return new PackageInfo2[length];
        }
    }
}
