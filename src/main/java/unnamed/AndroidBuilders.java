/*
 * Static helpers that each make one call on a newer Android platform API: track-change metrics
 * builders, content payload builders, display rounded corners, expedited jobs and package checksum
 * requests. Each method acts only on the object it is given and returns the platform result where
 * there is one, so callers reach these API levels through a single class.
 */
package unnamed;

import android.app.job.JobInfo;
import android.content.ClipData;
import android.content.pm.PackageManager;
import android.media.metrics.TrackChangeEvent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;
import android.view.Display;
import android.view.RoundedCorner;

import com.google.android.gms.internal.ads.zzazy;

import java.security.cert.CertificateEncodingException;
import java.util.ArrayList;
import java.util.List;

public abstract class AndroidBuilders {
    public static void setSampleMimeType(TrackChangeEvent.Builder builder, String sampleMimeType) {
        builder.setSampleMimeType(sampleMimeType);
    }

    /**
     * Creates a payload builder for the clip; source is passed to the platform constructor
     * unchanged.
     */
    public static ContentInfo.Builder newContentInfoBuilder(ClipData clipData, int source) {
        return new ContentInfo.Builder(clipData, source);
    }

    public static RoundedCorner getRoundedCorner(int position, Display display) {
        return display.getRoundedCorner(position);
    }

    /**
     * Only ever sets the job as expedited; this helper cannot clear the flag.
     */
    public static void setExpedited(JobInfo.Builder builder) {
        builder.setExpedited(true);
    }

    /**
     * Asks for checksums of the named package without split APKs (the false argument), with a
     * fixed required-types value of 8 and the given trusted installers. Results arrive later on
     * the listener, and both checked exceptions come from the platform call.
     */
    public static void requestChecksumsWithListener(PackageManager packageManager, String packageName, ArrayList trustedInstallers, PackageManager.OnChecksumsReadyListener onChecksumsReadyListener) throws PackageManager.NameNotFoundException, CertificateEncodingException {
        packageManager.requestChecksums(packageName, false, 8, trustedInstallers, onChecksumsReadyListener);
    }

    /**
     * Same request, but the listener is an ads-library type passed where the platform listener is
     * expected, so that type must implement it.
     */
    public static void requestChecksumsForAds(PackageManager packageManager, String packageName, ArrayList trustedInstallers, zzazy listener) throws PackageManager.NameNotFoundException, CertificateEncodingException {
        packageManager.requestChecksums(packageName, false, 8, trustedInstallers, listener);
    }

    /**
     * Same as requestChecksumsWithListener, but accepts any List of trusted installers rather than
     * only an ArrayList.
     */
    public static void requestChecksumsWithList(PackageManager packageManager, String packageName, List trustedInstallers, PackageManager.OnChecksumsReadyListener onChecksumsReadyListener) throws PackageManager.NameNotFoundException, CertificateEncodingException {
        packageManager.requestChecksums(packageName, false, 8, trustedInstallers, onChecksumsReadyListener);
    }

    public static void setTrackChangeReason(TrackChangeEvent.Builder builder, int trackChangeReason) {
        builder.setTrackChangeReason(trackChangeReason);
    }

    public static void setContainerMimeType(TrackChangeEvent.Builder builder, String containerMimeType) {
        builder.setContainerMimeType(containerMimeType);
    }

    public static void setFlags(ContentInfo.Builder payload, int flags) {
        payload.setFlags(flags);
    }

    public static void setLinkUri(ContentInfo.Builder payload, Uri linkUri) {
        payload.setLinkUri(linkUri);
    }

    public static void setExtras(ContentInfo.Builder payload, Bundle extras) {
        payload.setExtras(extras);
    }
}
