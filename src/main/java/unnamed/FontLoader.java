/*
 * Loads typefaces synchronously from font request entries and keeps successful results in a shared
 * 16-entry LRU cache. buildFontKey joins request identifiers and a style into a string that a
 * caller can use as the cache id. loadFontSync checks the cache, resolves the family through
 * FontFamilyResolver, turns resolver and per-font statuses into one code, and builds the typeface
 * through TypefaceCompatHolder.impl. The class also holds a single-worker executor, a lock object
 * and an ArrayMapBacking queue as shared static state.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Trace;
import android.util.LruCache;

import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class FontLoader {
    /**
     * Holds up to 16 typefaces keyed by the caller's cacheId. loadFontSync stores a typeface only
     * on success, so a failed load is attempted again on the next call.
     */
    public static final LruCache typefaceCache = new LruCache(16);
    public static final ThreadPoolExecutor fontExecutor;
    public static final Object fontLock;
    public static final ArrayMapBacking fontQueue;

    static {
        NamedThreadFactory threadFactory = new NamedThreadFactory();
        // With core size 0, at most one thread and an unbounded deque, submitted tasks run one
        // after another on a single worker, which ends after 10000 ms idle.
        ThreadPoolExecutor executorService = new ThreadPoolExecutor(0,1,10000L, TimeUnit.MILLISECONDS, new LinkedBlockingDeque<Runnable>(), threadFactory);
        executorService.allowCoreThreadTimeOut(true);
        fontExecutor = executorService;
        fontLock = new Object();
        fontQueue = new ArrayMapBacking(0);
    }

    /**
     * Joins identifier-style for each entry with ";". For ids "a" and "b" with style 400 this gives
     * "a-400;b-400".
     */
    public static String buildFontKey(List requests, int style) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int x=0; x<requests.size(); ++x) {
            stringBuilder.append(((FontFileEntry)requests.get(x)).identifier);
            stringBuilder.append("-");
            stringBuilder.append(style);
            if (x < requests.size() - 1) {
                stringBuilder.append(";");
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Returns a FontLoadResult holding either the typeface or a status code. The code is -1 when
     * the resolver throws NameNotFoundException, -2 for resolver status 1, and -3 for other
     * resolver statuses or a null typeface. It is 1 when the first font set is null or empty, and
     * otherwise the first nonzero per-font code.
     */
    public static FontLoadResult loadFontSync(String cacheId, Context context, List requests, int style) {
        LruCache cache = typefaceCache;
        // Each beginSection here is closed by Trace.endSection in a finally block, so sections
        // stay paired on early returns and exceptions.
        EmojiInputFilter.beginSection("getFontSync");
        try {
            Typeface cached = (Typeface) cache.get(cacheId);
            if (cached != null) return new FontLoadResult(cached);
            FamilyResult family;
            try {
                family = FontFamilyResolver.resolveFamily(context, requests);
            }
            catch (PackageManager.NameNotFoundException nameNotFoundException) {
                return new FontLoadResult(-1);
            }
            List fontSets = family.fontSets;
            int statusCode = family.statusCode;
            int loadStatus;
            if (statusCode == 0) {
                // Only the first font set is checked for per-font codes, and the scan stops at the
                // first nonzero one. For example, codes 0, 3, 2 give 3.
                FontFileInfo[] fonts = (FontFileInfo[]) fontSets.get(0);
                if (fonts != null && fonts.length != 0) {
                    loadStatus = 0;
                    for (FontFileInfo font : fonts) {
                        if (font.resultCode != 0) {
                            // negative codes are reported as a generic load failure
                            loadStatus = font.resultCode < 0 ? -3 : font.resultCode;
                            break;
                        }
                    }
                } else {
                    loadStatus = 1;
                }
            } else if (statusCode == 1) {
                loadStatus = -2;
            } else {
                loadStatus = -3;
            }
            if (loadStatus != 0) return new FontLoadResult(loadStatus);
            Typeface typeface;
            // Several font sets are combined with fallback only on API 29 or later; otherwise only
            // the first set is used.
            if (fontSets.size() > 1 && Build.VERSION.SDK_INT >= 29) {
                TypefaceCompatHolder impl = TypefaceCompatHolder.impl;
                EmojiInputFilter.beginSection("TypefaceCompat.createFromFontInfoWithFallback");
                try {
                    typeface = TypefaceCompatHolder.impl.createFromFontInfoWithFallback(context, fontSets, style);
                }
                finally {
                    Trace.endSection();
                }
            } else {
                FontFileInfo[] fonts = (FontFileInfo[]) fontSets.get(0);
                TypefaceCompatHolder impl = TypefaceCompatHolder.impl;
                EmojiInputFilter.beginSection("TypefaceCompat.createFromFontInfo");
                try {
                    typeface = TypefaceCompatHolder.impl.createFromFontInfo(context, fonts, style);
                }
                finally {
                    Trace.endSection();
                }
            }
            // Only a non-null typeface is cached; a null one is reported as -3.
            if (typeface != null) {
                cache.put(cacheId, typeface);
                return new FontLoadResult(typeface);
            }
            return new FontLoadResult(-3);
        }
        finally {
            Trace.endSection();
        }
    }
}
