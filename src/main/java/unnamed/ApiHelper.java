/*
 * Static one-line wrappers, each forwarding its arguments to a single Android or java.nio call.
 * They cover job constraints, a notification channel with a fixed id, a configuration's color
 * mode, a WebView render-process callback and symbolic-link creation. None of them keeps state, so
 * they can be called in any order.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.content.res.Configuration;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileAttribute;

public abstract class ApiHelper {
    public static void setRequiresStorageNotLow(JobInfo.Builder builder, boolean z) {
        builder.setRequiresStorageNotLow(z);
    }

    /**
     * Returns null while no channel with this id exists; createAvailabilityChannel builds one with
     * the same id.
     */
    public static NotificationChannel getAvailabilityChannel(NotificationManager manager) {
        return manager.getNotificationChannel("com.google.android.gms.availability");
    }

    public static NotificationChannel createAvailabilityChannel(String name) {
        // Importance 4 is NotificationManager.IMPORTANCE_HIGH.
        return new NotificationChannel("com.google.android.gms.availability", name, 4);
    }

    public static void setRequiresBatteryNotLow(JobInfo.Builder builder, boolean z) {
        builder.setRequiresBatteryNotLow(z);
    }

    public static void setColorMode(Configuration configuration, int colorMode) {
        configuration.colorMode = colorMode;
    }

    public static void onRenderProcessGone(WebViewClient client, WebView view, RenderProcessGoneDetail detail) {
        client.onRenderProcessGone(view, detail);
    }

    /**
     * Creates link pointing at target and throws IOException if the file system refuses, for
     * example when link already exists.
     */
    public static void createSymbolicLink(Path link, Path target, FileAttribute[] attributes) throws IOException {
        Files.createSymbolicLink(link, target, attributes);
    }
}
