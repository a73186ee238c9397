/*
 * One creator class for three saved-state types, chosen by type. 0 selects AbsSavedState, 1
 * selects SavedState2, and any other value selects SavedState. Both createFromParcel overloads
 * follow the same branches; the one without a loader passes null to the constructors and to
 * readParcelable.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCreator implements android.os.Parcelable.ClassLoaderCreator
{
    public final int type;

    public ParcelCreator(int type)
    {
        this.type = type;
    }

    @Override
    public final Object createFromParcel(Parcel source, ClassLoader loader)
    {
        switch (this.type)
        {
            case 0:
            {
                // Type 0 requires the parcel to hold a null parcelable, and in that case returns
                // the shared EMPTY_STATE instead of a new object. A non-null value goes to
                // throwIllegalStateMessage, and null is returned only if that call returns.
                Parcelable superState = source.readParcelable(loader);
                Object result;
                if (superState == null)
                {
                    result = AbsSavedState.EMPTY_STATE;
                }
                else
                {
                    ExceptionThrower.throwIllegalStateMessage("superState must be null");
                    result = null;
                }
                return result;
            }
            case 1:
                return new SavedState2(source, loader);
            default:
                return new SavedState(source, loader);
        }
    }

    @Override
    public final Object[] newArray(int size)
    {
        switch (this.type)
        {
            case 0:
                // The array element type follows type, so the arrays match the objects
                // createFromParcel builds.
                return new AbsSavedState[size];
            case 1:
                return new SavedState2[size];
            default:
                return new SavedState[size];
        }
    }

    @Override
    public final Object createFromParcel(Parcel source)
    {
        switch (this.type)
        {
            case 0:
            {
                // Same type-0 rule as the loader overload, reading with a null class loader.
                Parcelable superState = source.readParcelable(null);
                Object result;
                if (superState == null)
                {
                    result = AbsSavedState.EMPTY_STATE;
                }
                else
                {
                    ExceptionThrower.throwIllegalStateMessage("superState must be null");
                    result = null;
                }
                return result;
            }
            case 1:
                return new SavedState2(source, null);
            default:
                return new SavedState(source, null);
        }
    }

}
