// Stand-in for androidx.fragment.app.b (AndroidX Fragment, obfuscated name of BackStackRecordState: the saved
// form of one back-stack transaction; not on Maven Central). The game adds no fragments. Holds the fields in
// the library's parcel order so a saved FragmentManagerState reads back whole.
package androidx.fragment.app;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Unlike the library's BackStackRecordState, which can be built from a back-stack transaction and
 * turned back into one, this stub can only read and write the parcel, in the same field order.
 */
public final class b implements Parcelable {
    public static final Parcelable.Creator<b> CREATOR = new unnamed.ParcelableFactory(2);

    public final int[] ops;
    public final ArrayList<String> fragmentWhos;
    public final int[] oldMaxLifecycleStates;
    public final int[] currentMaxLifecycleStates;
    public final int transition;
    public final String name;
    public final int index;
    public final int breadCrumbTitleRes;
    public final CharSequence breadCrumbTitleText;
    public final int breadCrumbShortTitleRes;
    public final CharSequence breadCrumbShortTitleText;
    public final ArrayList<String> sharedElementSourceNames;
    public final ArrayList<String> sharedElementTargetNames;
    public final boolean reorderingAllowed;

    public b(Parcel in) {
        ops = in.createIntArray();
        fragmentWhos = in.createStringArrayList();
        oldMaxLifecycleStates = in.createIntArray();
        currentMaxLifecycleStates = in.createIntArray();
        transition = in.readInt();
        name = in.readString();
        index = in.readInt();
        breadCrumbTitleRes = in.readInt();
        breadCrumbTitleText = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        breadCrumbShortTitleRes = in.readInt();
        breadCrumbShortTitleText = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        sharedElementSourceNames = in.createStringArrayList();
        sharedElementTargetNames = in.createStringArrayList();
        reorderingAllowed = in.readInt() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeIntArray(ops);
        out.writeStringList(fragmentWhos);
        out.writeIntArray(oldMaxLifecycleStates);
        out.writeIntArray(currentMaxLifecycleStates);
        out.writeInt(transition);
        out.writeString(name);
        out.writeInt(index);
        out.writeInt(breadCrumbTitleRes);
        TextUtils.writeToParcel(breadCrumbTitleText, out, 0);
        out.writeInt(breadCrumbShortTitleRes);
        TextUtils.writeToParcel(breadCrumbShortTitleText, out, 0);
        out.writeStringList(sharedElementSourceNames);
        out.writeStringList(sharedElementTargetNames);
        out.writeInt(reorderingAllowed ? 1 : 0);
    }
}
