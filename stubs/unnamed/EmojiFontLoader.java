// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Collections;
import java.util.concurrent.Executor;

/**
 * Loads the emoji font from a font provider and builds its metadata repository (emoji2
 * FontRequestEmojiCompatConfig's metadata loader): load keeps the callback and runs
 * RunnableDispatcher kind 7 on the executor, which fetches the font, maps it, reads its metadata
 * and reports the repository (or the failure) to the callback, then calls finish.
 */
public final class EmojiFontLoader {
    /**
     * The font provider helper the default emoji config uses; the fetching itself goes through
     * FontFamilyResolver.
     */
    public static final FallbackProviderFactory FONT_PROVIDER_HELPER = new FallbackProviderFactory(31);

    public final Context context;
    public final FontFileEntry request;
    /** The font provider helper the loader was configured with. */
    public final FallbackProviderFactory provider;
    public final Object lock = new Object();
    public UiUtils callback;
    public Executor executor;

    public EmojiFontLoader(Context context, FontFileEntry request, FallbackProviderFactory provider, Executor executor) {
        context.getClass();
        request.getClass();
        this.context = context.getApplicationContext();
        this.request = request;
        this.provider = provider;
        this.executor = executor;
    }

    public final void load(UiUtils loaderCallback) {
        loaderCallback.getClass();
        synchronized (lock) {
            callback = loaderCallback;
        }
        Executor current;
        synchronized (lock) {
            current = executor;
        }
        if (current != null) {
            current.execute(new RunnableDispatcher(this, 7));
        }
    }

    /** The first font file the provider returns for the request. */
    public final FontFileInfo fetchFont() {
        FamilyResult result;
        try {
            result = FontFamilyResolver.resolveFamily(context, Collections.singletonList(request));
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            throw new RuntimeException("provider not found", e);
        }
        if (result.statusCode != 0) {
            throw new RuntimeException("fetchFonts failed (" + result.statusCode + ")");
        }
        FontFileInfo[] fonts = result.fontSets == null || result.fontSets.isEmpty() ? null : (FontFileInfo[]) result.fontSets.get(0);
        if (fonts == null || fonts.length == 0) {
            throw new RuntimeException("fetchFonts failed (empty result)");
        }
        return fonts[0];
    }

    /** Forgets the callback and the executor once loading has ended. */
    public final void finish() {
        synchronized (lock) {
            callback = null;
            executor = null;
        }
    }

    /** Maps the font file behind uri read-only into memory; null when it cannot be opened. */
    public static MappedByteBuffer mapFile(Context context, Uri uri) {
        ContentResolver resolver = context.getContentResolver();
        try (ParcelFileDescriptor pfd = resolver.openFileDescriptor(uri, "r", null)) {
            if (pfd == null) {
                return null;
            }
            try (FileInputStream stream = new FileInputStream(pfd.getFileDescriptor())) {
                FileChannel channel = stream.getChannel();
                return channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
            }
        } catch (IOException e) {
            return null;
        }
    }
}
