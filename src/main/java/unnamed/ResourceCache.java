/*
 * The mode chosen at construction selects the behavior of each interface method: profile-install
 * logging, a clock, a scheduling configuration supplier, reflective instance creation and a phase
 * callback for the game view. The static side is a bitmap cache. loadBitmap decodes resources by
 * id. loadTiles cuts a sheet into a grid of tiles wrapped as Image objects, and loadTilesByName
 * resolves a raw resource name first. clearCaches installs new Resources, fresh maps and a new
 * shared instance. Loads dereference the static maps and resources, so these must be set, as
 * clearCaches does, before any load or hasCached call.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ResourceCache implements ValueProvider, StepCallback, DiagnosticsCallback, Renderable3, InstanceFactory, Key {
    /**
     * Examples of modes: 1 silences both logging callbacks, 14 makes currentTime use time since
     * boot, 5 picks the alternate phase branch, and 7 is the shared instance.
     */
    public final int mode;

    @Override
    public void logDiagnostic() {
        switch (mode) {
            case 1:
                break;
            default:
                Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
                break;
        }
    }

    private void noDiagnostic() {
    }

    private void noResult(int code, Object data) {
    }

    @Override
    public void onResult(int code, Object data) {
        switch (mode) {
            case 1:
                break;
            default:
                String tag = "ProfileInstaller";
                String message = "";
                switch (code) {
                    case 1:
                        message = "RESULT_INSTALL_SUCCESS";
                        break;
                    case 2:
                        message = "RESULT_ALREADY_INSTALLED";
                        break;
                    case 3:
                        message = "RESULT_UNSUPPORTED_ART_VERSION";
                        break;
                    case 4:
                        message = "RESULT_NOT_WRITABLE";
                        break;
                    case 5:
                        message = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                        break;
                    case 6:
                        message = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                        break;
                    case 7:
                        message = "RESULT_IO_EXCEPTION";
                        break;
                    case 8:
                        message = "RESULT_PARSE_EXCEPTION";
                        break;
                    case 10:
                        message = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                        break;
                    case 11:
                        message = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                        break;
                }
                if (code != 6 && code != 7 && code != 8) {
                    Log.d(tag, message);
                    break;
                }
                Log.e(tag, message, (Throwable) data);
                break;
        }
    }

    /**
     * Mode 14 returns elapsedRealtime, which is unaffected by wall-clock changes. Every other mode
     * returns wall-clock milliseconds.
     */
    public long currentTime() {
        switch (this.mode) {
            case 14:
                return SystemClock.elapsedRealtime();
            default:
                return System.currentTimeMillis();
        }
    }

    @Override
    public Object get() {
        ResourceCache clock = new ResourceCache(17);
        HashMap values = new HashMap<>();
        Set keys = Collections.EMPTY_SET;
        if (keys != null) {
            ConfigValue defaultValue = new ConfigValue(30000L, 86400000L, keys);
            values.put(Priority.DEFAULT, defaultValue);
            if (keys != null) {
                ConfigValue highestValue = new ConfigValue(1000L, 86400000L, keys);
                values.put(Priority.HIGHEST, highestValue);
                if (keys != null) {
                    ConstraintType[] flags = {ConstraintType.DEVICE_IDLE};
                    Set deviceIdle = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(flags)));
                    if (deviceIdle != null) {
                        ConfigValue veryLowValue = new ConfigValue(86400000L, 86400000L, deviceIdle);
                        values.put(Priority.VERY_LOW, veryLowValue);
                        if (values.keySet().size() >= Priority.values().length) {
                            new HashMap<>();
                            return new SchedulingConfig(clock, values);
                        }
                        ErrorHelper.illegalState("Not all priorities have been configured");
                        return null;
                    }
                    CategoryUnknown.throwNull("Null flags");
                    return null;
                }
                CategoryUnknown.throwNull("Null flags");
                return null;
            }
            CategoryUnknown.throwNull("Null flags");
            return null;
        }
        CategoryUnknown.throwNull("Null flags");
        return null;
    }

    /**
     * Shared mode-7 instance, created lazily by getInstance and replaced by clearCaches.
     */
    public static ResourceCache instance;
    /**
     * Keyed by the resource id as a string. A value may be null when decoding failed.
     */
    public static HashMap bitmapCache;
    /**
     * Keyed by id, "_0_0_", tile width and tile height. Each value is the grid of tile bitmaps cut
     * from one sheet.
     */
    public static HashMap tileCache;
    public static Resources resources;
    public static ResourceCache fallback;
    public static ResourceCache fallbackB;

    public ResourceCache(int mode) {
        this.mode = mode;
    }

    public void onItems(List list) {
    }

    public boolean isMarkup(CharSequence charSequence) {
        return charSequence instanceof MarkupText;
    }

    @Override
    public ResourceBase newInstance2(Class cls) {
        try {
            try {
                return (ResourceBase) cls.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
            } catch (NoSuchMethodException e) {
                CategoryUnknown.reportCreateFailure("Cannot create an instance of ", cls, e);
                return null;
            } catch (InstantiationException e) {
                CategoryUnknown.reportCreateFailure("Cannot create an instance of ", cls, e);
                return null;
            } catch (IllegalAccessException e) {
                CategoryUnknown.reportCreateFailure("Cannot create an instance of ", cls, e);
                return null;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static ResourceCache getInstance() {
        if (instance == null) {
            instance = new ResourceCache(7);
        }
        return instance;
    }

    /**
     * Installs the new Resources that later loads decode from, fresh cache maps, and a new shared
     * instance.
     */
    public static void clearCaches(Resources newResources) {
        HashMap newBitmapCache = new HashMap();
        bitmapCache = newBitmapCache;
        tileCache = new HashMap();
        Iterator it = newBitmapCache.values().iterator();
        while (it.hasNext()) {
            Bitmap bitmap = (Bitmap) it.next();
            if (bitmap != null) {
                try {
                    bitmap.recycle();
                } catch (Exception ignored) {
                }
            }
        }
        bitmapCache.clear();
        Iterator tileIt = tileCache.values().iterator();
        while (tileIt.hasNext()) {
            Bitmap[][] tiles = (Bitmap[][]) tileIt.next();
            if (tiles != null) {
                // Each recycle is caught separately, so one failure does not stop the remaining
                // tiles.
                for (int row = tiles.length - 1; row >= 0; row--) {
                    for (int col = tiles[row].length - 1; col >= 0; col--) {
                        try {
                            tiles[row][col].recycle();
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        }
        tileCache.clear();
        resources = newResources;
        instance = new ResourceCache(7);
    }

    public static boolean hasCached(String key) {
        return bitmapCache.containsKey(key) || tileCache.containsKey(key);
    }

    /**
     * inScaled is false, so the bitmap is decoded at the file's pixel size with no density
     * scaling. If decodeResource returns null, the method retries through the raw stream, and an
     * IOException leaves the result null. With useCache set, even a null result is stored, so
     * later cached calls return null without retrying.
     */
    public static Bitmap loadBitmap(int resId, boolean useCache) {
        if (useCache && bitmapCache.containsKey("" + resId)) {
            return (Bitmap) bitmapCache.get("" + resId);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        Bitmap bitmap = BitmapFactory.decodeResource(resources, resId, options);
        if (bitmap == null) {
            try (InputStream in = resources.openRawResource(resId)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            } catch (IOException ignored) {
            }
        }
        if (useCache) {
            bitmapCache.put("" + resId, bitmap);
        }
        return bitmap;
    }

    /**
     * Cuts the sheet into width/tileWidth columns and height/tileHeight rows and drops leftover
     * edge pixels. Example: a 100x64 sheet with 32x32 tiles gives 3 columns and 2 rows, with tiles
     * starting at x 0, 32 and 64. A tile size of 0 throws on the division.
     */
    public static Image[][] loadTiles(int resId, int tileWidth, int tileHeight) {
        Bitmap[][] tiles;
        String key = resId + "_0_0_" + tileWidth + "_" + tileHeight;
        if (hasCached(key)) {
            tiles = (Bitmap[][]) tileCache.get(key);
        } else {
            // The sheet bypasses bitmapCache, so only the tiles are cached.
            Bitmap sheet = loadBitmap(resId, false);
            int cols = sheet.getWidth() / tileWidth;
            int rows = sheet.getHeight() / tileHeight;
            Bitmap[][] newTiles = (Bitmap[][]) Array.newInstance(Bitmap.class, rows, cols);
            for (int row = 0; row < rows && row < newTiles.length; row++) {
                for (int col = 0; col < cols && col < newTiles[row].length; col++) {
                    newTiles[row][col] = Bitmap.createBitmap(sheet, col * tileWidth, row * tileHeight, tileWidth, tileHeight);
                }
            }
            // With a single tile, createBitmap may return the sheet itself, so the sheet is
            // recycled only when there is more than one tile.
            if (1 < cols || 1 < rows) {
                sheet.recycle();
            }
            tileCache.put(key, newTiles);
            tiles = newTiles;
        }
        // The grid is sized from row 0, so a sheet smaller than one tile, which gives zero rows,
        // fails here. Each Image is named by the cache key plus its row and column.
        Image[][] images = (Image[][]) Array.newInstance(Image.class, tiles.length, tiles[0].length);
        for (int row = 0; row < images.length; row++) {
            for (int col = 0; col < images[row].length; col++) {
                images[row][col] = new Image(key + "_" + row + "_" + col, tiles[row][col]);
            }
        }
        return images;
    }

    /**
     * Strips only the last extension, so "a.b.png" looks up the raw resource "a.b". Returns null
     * when no raw resource has that name, which shows up as id 0.
     */
    public static Image[][] loadTilesByName(String name, int tileWidth, int tileHeight) {
        if (name.contains(".")) {
            name = name.substring(0, name.lastIndexOf("."));
        }
        Context context = Game.gameView.getActivity();
        int resId = context.getResources().getIdentifier(name, "raw", context.getPackageName());
        if (resId == 0) {
            return null;
        }
        return loadTiles(resId, tileWidth, tileHeight);
    }

    @Override
    public void onComplete2() {
        // Both branches cast Game.gameView to StageScene9. They request a phase action only when
        // neither the no_ia nor the no_bia setting is true. Otherwise mode 5 marks a pending
        // restart and the other modes set the next phase to 2.
        switch (mode) {
            case 5: {
                StageScene9 stageScene2_world = (StageScene9) Game.gameView;
                if (!stageScene2_world.getBoolean("no_ia", false) && !stageScene2_world.getBoolean("no_bia", false)) {
                    stageScene2_world.requestPhaseAction(2);
                    return;
                } else {
                    // As action 2 of onFocusChanged (the ad path above): a restart to the title.
                    stageScene2_world.pendingRestart = true;
                    return;
                }
            }
            default: {
                StageScene9 stageScene2_world = (StageScene9) Game.gameView;
                if (!stageScene2_world.getBoolean("no_ia", false) && !stageScene2_world.getBoolean("no_bia", false)) {
                    stageScene2_world.requestPhaseAction(1);
                    return;
                } else {
                    stageScene2_world.setNextPhase(2);
                    return;
                }
            }
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
