// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A request to start an IntentSender for a result (androidx IntentSenderRequest): the sender, the optional
 * fill-in intent and the flag mask and values passed to startIntentSenderForResult.
 */
public final class SenderRequest implements Parcelable {
    public static final Parcelable.Creator<SenderRequest> CREATOR = new ParcelableFactory(7);

    public final IntentSender intentSender;
    public final Intent fillInIntent;
    public final int flagsMask;
    public final int flagsValues;

    public SenderRequest(IntentSender intentSender, Intent fillInIntent, int flagsMask, int flagsValues) {
        this.intentSender = intentSender;
        this.fillInIntent = fillInIntent;
        this.flagsMask = flagsMask;
        this.flagsValues = flagsValues;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Written in the order ParcelableFactory kind 7 reads back. */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(intentSender, flags);
        out.writeParcelable(fillInIntent, flags);
        out.writeInt(flagsMask);
        out.writeInt(flagsValues);
    }
}
