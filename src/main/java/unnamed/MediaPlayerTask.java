package unnamed;

import android.net.Uri;
import android.os.AsyncTask;

/**
 * Background task of the network helpers; kind picks the job. Kind 0 posts the form held in lock
 * with the HttpClient held in payload (HttpClient.sendFormAsync); the client's callback gets the
 * answer line, or null when the connection fails.
 */
public final class MediaPlayerTask extends AsyncTask<Uri.Builder, Void, String> {
    public final int kind;
    public Object payload;
    public Object lock;

    public MediaPlayerTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final String doInBackground(Uri.Builder... builders) {
        switch (kind) {
            case 0:
                return ((HttpClient) payload).sendForm((ProxyHolder) lock);
            default:
                return null;
        }
    }
}
