// Stand-in for the Play HSDP client's prewarm entry parcelable (one app to prewarm: its package, the URL to open and
// the window token; the library is not on Maven Central). Written into IHsdpService.prewarm's request list
// (DispatchRunnable2) and read back by ParcelableFactory.
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public class PackageInfo2 implements Parcelable {
    public static final Parcelable.Creator<PackageInfo2> CREATOR = new ParcelableFactory(10);

    public final String packageName;
    public final String url;
    public final IBinder windowToken;

    public PackageInfo2(String packageName, String url, IBinder windowToken) {
        this.packageName = packageName;
        this.url = url;
        this.windowToken = windowToken;
    }

    public PackageInfo2(Parcel in) {
        this.packageName = in.readString();
        this.url = in.readString();
        this.windowToken = in.readStrongBinder();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(packageName);
        out.writeString(url);
        out.writeStrongBinder(windowToken);
    }
}
