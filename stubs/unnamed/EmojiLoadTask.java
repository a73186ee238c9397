// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The background part of the emoji initializer (EmojiCompatInitializer's BackgroundDefaultLoader
 * .doLoad): finds the system emoji font provider (DefaultEmojiCompatConfig), loads the emoji font
 * and its metadata with an EmojiFontLoader on the same executor, and hands the repository or the
 * failure to the callback; the executor is shut down when loading has ended.
 */
public final class EmojiLoadTask implements Runnable {
    public static final String LOAD_EMOJI_FONT = "androidx.content.action.LOAD_EMOJI_FONT";
    public static final String EMOJI_FONT_QUERY = "emojicompat-emoji-font";

    public final Context context;
    public final UiUtils callback;
    public final ThreadPoolExecutor executor;

    public EmojiLoadTask(Context context, UiUtils callback, ThreadPoolExecutor executor) {
        this.context = context;
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public void run() {
        try {
            FontFileEntry request = defaultFontRequest(context);
            if (request == null) {
                throw new RuntimeException("EmojiCompat font provider not available on this device.");
            }
            new EmojiFontLoader(context, request, EmojiFontLoader.FONT_PROVIDER_HELPER, executor).load(new UiUtils() {
                @Override
                public void onFailure(Throwable error) {
                    try {
                        callback.onFailure(error);
                    } finally {
                        executor.shutdown();
                    }
                }

                @Override
                public void onResult(HsdpShimHandler result) {
                    try {
                        callback.onResult(result);
                    } finally {
                        executor.shutdown();
                    }
                }
            });
        } catch (Throwable t) {
            callback.onFailure(t);
            executor.shutdown();
        }
    }

    /**
     * The font request for the system app's provider that answers LOAD_EMOJI_FONT, signed with
     * that app's certificates; null when the device has none.
     */
    public static FontFileEntry defaultFontRequest(Context context) throws PackageManager.NameNotFoundException {
        PackageManager pm = context.getPackageManager();
        ProviderInfo found = null;
        for (ResolveInfo info : pm.queryIntentContentProviders(new Intent(LOAD_EMOJI_FONT), 0)) {
            ProviderInfo provider = info.providerInfo;
            if (provider != null && provider.applicationInfo != null
                    && (provider.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
                found = provider;
                break;
            }
        }
        if (found == null) {
            return null;
        }
        Signature[] signatures = pm.getPackageInfo(found.packageName, PackageManager.GET_SIGNATURES).signatures;
        List<byte[]> certificates = new ArrayList<>();
        if (signatures != null) {
            for (Signature signature : signatures) {
                certificates.add(signature.toByteArray());
            }
        }
        return new FontFileEntry(found.authority, found.packageName, EMOJI_FONT_QUERY, Collections.singletonList(certificates));
    }
}
