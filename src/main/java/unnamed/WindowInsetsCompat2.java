/*
 * Static pass-throughs to platform calls: building WindowInsets with system or stable insets,
 * turning on TLS session tickets for an SSLSocket, and binding a service whose callbacks run on a
 * given executor. None of them checks the API level, so callers must run where each platform
 * method exists.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Insets;
import android.net.ssl.SSLSockets;
import android.view.WindowInsets;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import javax.net.ssl.SSLSocket;

public abstract class WindowInsetsCompat2 {

    public static void setSystemInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemWindowInsets(insets);
    }

    public static WindowInsets.Builder newBuilder() {
        return new WindowInsets.Builder();
    }

    public static WindowInsets.Builder newBuilder(WindowInsets in) {
        return new WindowInsets.Builder(in);
    }

    public static void setStableInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setStableInsets(insets);
    }

    public static void enableSessionTickets(SSLSocket socket) {
        SSLSockets.setUseSessionTickets(socket, true);
    }

    public static boolean bindServiceWithExecutor(Context context, Intent intent, ServiceConnection conn, int flags, Executor executor) {
        // The platform method takes flags before the executor and connection, in a different order
        // from this method's parameters.
        return context.bindService(intent, flags, executor, conn);
    }

    public static boolean bindServiceOnExecutor(Context context, Intent intent, ExecutorService executor, ServiceConnection conn) {
        // The fixed BIND_AUTO_CREATE flag creates the service if needed while the binding exists.
        return context.bindService(intent, Context.BIND_AUTO_CREATE, executor, conn);
    }
}
