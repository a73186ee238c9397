// Stand-in for androidx.fragment.app.p (AndroidX Fragment, obfuscated name of FragmentState: the saved form of
// one fragment; not on Maven Central). The game adds no fragments. Holds the fields in the library's parcel order.
package androidx.fragment.app;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Saves one fragment's state to a Parcel and reads it back: the constructor reads the fields in
 * exactly the order writeToParcel writes them, with booleans as 0/1 ints, so reordering either
 * side corrupts every later field.
 */
public final class p implements Parcelable {
    public static final Parcelable.Creator<p> CREATOR = new unnamed.ParcelableFactory(6);

    public final String className;
    public final String who;
    public final boolean fromLayout;
    public final int fragmentId;
    public final int containerId;
    public final String tag;
    public final boolean retainInstance;
    public final boolean removing;
    public final boolean detached;
    public final Bundle arguments;
    public final boolean hidden;
    public Bundle savedFragmentState;
    public final int maxLifecycleState;

    public p(Parcel in) {
        className = in.readString();
        who = in.readString();
        fromLayout = in.readInt() != 0;
        fragmentId = in.readInt();
        containerId = in.readInt();
        tag = in.readString();
        retainInstance = in.readInt() != 0;
        removing = in.readInt() != 0;
        detached = in.readInt() != 0;
        arguments = in.readBundle(getClass().getClassLoader());
        hidden = in.readInt() != 0;
        savedFragmentState = in.readBundle(getClass().getClassLoader());
        maxLifecycleState = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(className);
        out.writeString(who);
        out.writeInt(fromLayout ? 1 : 0);
        out.writeInt(fragmentId);
        out.writeInt(containerId);
        out.writeString(tag);
        out.writeInt(retainInstance ? 1 : 0);
        out.writeInt(removing ? 1 : 0);
        out.writeInt(detached ? 1 : 0);
        out.writeBundle(arguments);
        out.writeInt(hidden ? 1 : 0);
        out.writeBundle(savedFragmentState);
        out.writeInt(maxLifecycleState);
    }
}
