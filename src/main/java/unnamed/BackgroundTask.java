/*
 * Runs one of two background jobs chosen by mode. Mode 0 sends an HTTP request through target, and
 * any other mode stops and frees a MediaPlayer while holding a lock on extra. Both target and
 * extra are plain fields, so they must be set before execute.
 */
package unnamed;

import android.media.MediaPlayer;
import android.os.AsyncTask;

public final class BackgroundTask extends AsyncTask {

    public BackgroundTask(int id) {
        super();
        this.mode = id;
    }

    public final int mode;
    public Object target;
    public Object extra;

    @Override
    public final Object doInBackground(Object[] params) {
        switch (mode) {
            default:
                // extra is the lock object here, so it must be non-null. A failing stop is
                // swallowed on its own, so reset and release still run.
                synchronized (extra) {
                    try {
                        try {
                            ((MediaPlayer) target).stop();
                        } catch (Exception ignored) {
                        }
                        ((MediaPlayer) target).reset();
                        ((MediaPlayer) target).release();
                    } catch (Exception ignored) {
                    }
                    return null;
                }
            case 0:
                final ProxyHolder d = (ProxyHolder) extra;
                final HttpClient h2 = (HttpClient) target;
                // A non-null extra is sent as a form, and a null one falls back to sendText with
                // null.
                return (d != null) ? h2.sendForm(d) : h2.sendText(null);

        }
    }


}
