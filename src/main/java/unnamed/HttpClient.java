/*
 * Holds one target endpoint (protocol, host, port, path), filled in by parseUrl, and sends a
 * single request to it: sendText posts a UTF-8 plain-text body and sendForm posts a URL-encoded
 * form. Both send methods read the endpoint fields at call time and return only the last line of
 * the reply. They pass that same value to the optional callback, or null when the connection
 * fails. sendFormAsync stores a listener in that callback and hands the client and form to a
 * background task, while the two static lookups turn negative status codes into localized dialog
 * strings.
 */
package unnamed;

import android.content.res.Resources;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import jp.ne.valrevex.android.game.emono_hofuru.R;

public final class HttpClient {
    /**
     * Holds -1 when the parsed URL has no explicit port; the URI built from it then leaves the
     * port unset, so the protocol's default port is used.
     */
    public int port;
    public String protocol;
    public String host;
    public String path;
    /**
     * Shared by both send methods and replaced by sendFormAsync, so one listener receives the
     * results of every later request until it is changed; it is called on the thread that runs the
     * send.
     */
    public ClickListener callback;

    /**
     * Covers codes -99, -98, -83 to -80, -55 to -50 and -10 to 0; any other value, for example a
     * positive HTTP status such as 404, gives an empty string. Game.resourceStrings must already
     * be set, since it is read on each call.
     */
    public static String getErrorTitle(int code) {
        Strings rs = Game.resourceStrings;

        switch (code) {
            case -83:
                return (rs.resources).getString(R.string.http_error_title_m83);
            case -82:
                return (rs.resources).getString(R.string.http_error_title_m82);
            case -81:
                return (rs.resources).getString(R.string.http_error_title_m81);
            case -80:
                return (rs.resources).getString(R.string.http_error_title_m80);
            case -55:
                return (rs.resources).getString(R.string.http_error_title_m55);
            case -54:
                return (rs.resources).getString(R.string.http_error_title_m54);
            case -53:
                return (rs.resources).getString(R.string.http_error_title_m53);
            case -52:
                return (rs.resources).getString(R.string.http_error_title_m52);
            case -51:
                return (rs.resources).getString(R.string.http_error_title_m51);
            case -50:
                return (rs.resources).getString(R.string.http_error_title_m50);
            case -99:
                return (rs.resources).getString(R.string.http_error_title_m99);
            case -98:
                return (rs.resources).getString(R.string.http_error_title_m98);
            case -10:
                return (rs.resources).getString(R.string.http_error_title_m10);
            case -9:
                return (rs.resources).getString(R.string.http_error_title_m9);
            case -8:
                return (rs.resources).getString(R.string.http_error_title_m8);
            case -7:
                return (rs.resources).getString(R.string.http_error_title_m7);
            case -6:
                return (rs.resources).getString(R.string.http_error_title_m6);
            case -5:
                return (rs.resources).getString(R.string.http_error_title_m5);
            case -4:
                return (rs.resources).getString(R.string.http_error_title_m4);
            case -3:
                return (rs.resources).getString(R.string.http_error_title_m3);
            case -2:
                return (rs.resources).getString(R.string.http_error_title_m2);
            case -1:
                return (rs.resources).getString(R.string.http_error_title_m1);
            case 0:
                return (rs.resources).getString(R.string.http_error_title_0);
            default:
                return "";
        }
    }

    /**
     * Covers the same codes as getErrorTitle, with resource names that differ only by prefix (code
     * -83 reads http_error_message_m83), so for one code the title and the message are both
     * present or both empty.
     */
    public static String getErrorMessage(int code) {
        Strings rs = Game.resourceStrings;

        switch (code) {
            case -83:
                return (rs.resources).getString(R.string.http_error_message_m83);
            case -82:
                return (rs.resources).getString(R.string.http_error_message_m82);
            case -81:
                return (rs.resources).getString(R.string.http_error_message_m81);
            case -80:
                return (rs.resources).getString(R.string.http_error_message_m80);
            case -55:
                return (rs.resources).getString(R.string.http_error_message_m55);
            case -54:
                return (rs.resources).getString(R.string.http_error_message_m54);
            case -53:
                return (rs.resources).getString(R.string.http_error_message_m53);
            case -52:
                return (rs.resources).getString(R.string.http_error_message_m52);
            case -51:
                return (rs.resources).getString(R.string.http_error_message_m51);
            case -50:
                return (rs.resources).getString(R.string.http_error_message_m50);
            case -99:
                return (rs.resources).getString(R.string.http_error_message_m99);
            case -98:
                return (rs.resources).getString(R.string.http_error_message_m98);
            case -10:
                return (rs.resources).getString(R.string.http_error_message_m10);
            case -9:
                return (rs.resources).getString(R.string.http_error_message_m9);
            case -8:
                return (rs.resources).getString(R.string.http_error_message_m8);
            case -7:
                return (rs.resources).getString(R.string.http_error_message_m7);
            case -6:
                return (rs.resources).getString(R.string.http_error_message_m6);
            case -5:
                return (rs.resources).getString(R.string.http_error_message_m5);
            case -4:
                return (rs.resources).getString(R.string.http_error_message_m4);
            case -3:
                return (rs.resources).getString(R.string.http_error_message_m3);
            case -2:
                return (rs.resources).getString(R.string.http_error_message_m2);
            case -1:
                return (rs.resources).getString(R.string.http_error_message_m1);
            case 0:
                return (rs.resources).getString(R.string.http_error_message_0);
            default:
                return "";
        }
    }

    /**
     * Returns the last line of the reply, or null on failure; the endpoint fields are copied to
     * locals once, so the whole request uses the same values.
     */
    public final String sendText(String text) {
        String vHost  = host;
        String vProto = protocol;
        int    vPort  = port;
        String vPath  = path;
        PrintWriter writer = null;
        BufferedReader reader = null;
        String result = null;
        try {
            // The multi-part URI constructor quotes characters that are illegal in a path, and a
            // port of -1 means no port.
            URI uri = new URI(vProto, null, vHost, vPort, vPath, null, null);
            URL url = uri.toURL();
            url.openConnection();

            HttpURLConnection conn;
            if (vProto.startsWith("https")) {
                conn = (HttpURLConnection)(HttpsURLConnection)url.openConnection();
            } else {
                conn = (HttpURLConnection)url.openConnection();
            }

            // Enabling output makes HttpURLConnection send a POST once getOutputStream is called.
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestProperty("Content-type", "text/plain");

            // The writer is closed and nulled before the reply is read, so the body is fully sent
            // and the finally block does not close it again.
            writer = new PrintWriter(new OutputStreamWriter(conn.getOutputStream(), "UTF-8"));
            writer.print(text);
            writer.flush();
            writer.close();
            writer = null;

            // For an HTTP error status getInputStream throws, which reaches the outer catch and
            // reports null.
            reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            // Only the last line of the response is kept.
            String line = null;
            // A read failure here is logged but not rethrown: the callback still gets the last
            // line read before the failure, or null if none was.
            try {
                String tmp;
                while ((tmp = reader.readLine()) != null) line = tmp;
                reader.close();
                reader = null;
            } catch (Exception e) {
                Log2.log("Error occurred while connecting URL and read lines.");
            }

            if (callback != null) callback.onResult(line);
            result = line;
        } catch (Exception e) {
            Log2.log("Error occurred while connecting URL.");
            if (callback != null) callback.onResult(null);
        } finally {
            // Only streams that the success path left open are closed here.
            if (reader != null) {
                try { reader.close(); } catch (IOException ignore) {}
            }
            if (writer != null) {
                writer.close();
            }
        }
        return result;
    }

    /**
     * Posts the form's entries as key=value pairs joined by '&', with only the values URL-encoded
     * in UTF-8; for entries a="x y" and b="1" the body is a=x+y&b=1, in the order getMapKeys
     * returns. The result and callback follow the same contract as sendText.
     */
    public final String sendForm(ProxyHolder form) {
        String vHost = host;
        String vProto = protocol;
        int vPort = port;
        String vPath = path;
        OutputStream out = null;
        BufferedReader in = null;
        String result = null;
        try {
            StringBuffer query = new StringBuffer();
            // The connection test posts no form (null): an empty body.
            Object[] keys = form == null ? new Object[0] : form.getMapKeys();

            for (int i = 0; i < keys.length; i++) {
                if (i != 0) query.append("&");
                query.append(keys[i]);
                query.append("=");
                String key   = keys[i].toString();
                // form.target is read as a Map with String values; a value that is not a String
                // throws and is reported like a connection failure.
                String value = (String) ((Map) form.target).get(key);
                query.append(URLEncoder.encode(value, "UTF-8"));
            }

            URI uri  = new URI(vProto, null, vHost, vPort, vPath, null, null);
            URL url  = uri.toURL();
            URLConnection conn = vProto.startsWith("https")
                    ? (HttpsURLConnection)url.openConnection()
                    : (HttpURLConnection)url.openConnection();

            ((HttpURLConnection)conn).setRequestMethod("POST");
            // Output must be enabled before getOutputStream, otherwise the connection throws
            // instead of giving a stream.
            conn.setDoOutput(true);
            // This stream stays open while the reply is read and is closed in the finally block.
            out = conn.getOutputStream();
            out.write(query.toString().getBytes());

            in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            // Only the last line of the response is kept.
            String line = null, resp;
            try {
                while ((resp = in.readLine()) != null) {
                    line = resp;
                }
                in.close();
                in = null;
            } catch (Exception e) {
                Log2.log("Error occurred while connecting URL (post) and read lines.");
            }
            if (callback != null) callback.onResult(line);
            result = line;
        } catch (Exception e) {
            Log2.log("Error occurred while connecting URL (post).");
            if (callback != null) callback.onResult(null);
        } finally {
            if (in  != null) try { in.close();  } catch (IOException ignore) {}
            if (out != null) try { out.close(); } catch (IOException ignore) {}
        }
        return result;
    }

    /**
     * Keeps listener in callback, then passes this client as the task's payload and the form as
     * its lock, and starts the task with an empty argument array; this method itself sends
     * nothing.
     */
    public final void sendFormAsync(ProxyHolder form, ClickListener listener) {
        callback = listener;
        MediaPlayerTask task = new MediaPlayerTask(0);
        task.payload = this;
        task.lock    = form;
        task.execute(new Uri.Builder[0]);
    }

    /**
     * On a malformed string URI.create throws, the stack trace is printed, and the endpoint fields
     * keep their earlier values.
     */
    public final void parseUrl(String string) {
        try {
            URI uri   = URI.create(string);
            // The setting game.servers points the code's server addresses at the local stand-in.
            URL url   = GameServers.redirect(uri.toURL());
            host      = url.getHost();
            protocol  = url.getProtocol();
            port      = url.getPort();
            path      = url.getPath();
            if (!path.startsWith("/")) path = "/" + path;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
