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
    public void onResult(int i, Object obj) {
        switch (mode) {
            case 1:
                break;
            default:
                String str = "ProfileInstaller";
                String str2 = "";
                switch (i) {
                    case 1:
                        str2 = "RESULT_INSTALL_SUCCESS";
                        break;
                    case 2:
                        str2 = "RESULT_ALREADY_INSTALLED";
                        break;
                    case 3:
                        str2 = "RESULT_UNSUPPORTED_ART_VERSION";
                        break;
                    case 4:
                        str2 = "RESULT_NOT_WRITABLE";
                        break;
                    case 5:
                        str2 = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                        break;
                    case 6:
                        str2 = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                        break;
                    case 7:
                        str2 = "RESULT_IO_EXCEPTION";
                        break;
                    case 8:
                        str2 = "RESULT_PARSE_EXCEPTION";
                        break;
                    case 10:
                        str2 = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                        break;
                    case 11:
                        str2 = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                        break;
                }
                if (i != 6 && i != 7 && i != 8) {
                    Log.d(str, str2);
                    break;
                }
                Log.e(str, str2, (Throwable) obj);
                break;
        }
    }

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

    public static ResourceCache instance;
    public static HashMap bitmapCache;
    public static HashMap tileCache;
    public static Resources resources;
    public static ResourceCache fallback;
    public static ResourceCache fallbackB;

    public ResourceCache(int i) {
        this.mode = i;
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
            } catch (InstantiationException e2) {
                CategoryUnknown.reportCreateFailure("Cannot create an instance of ", cls, e2);
                return null;
            } catch (IllegalAccessException e3) {
                CategoryUnknown.reportCreateFailure("Cannot create an instance of ", cls, e3);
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

    public static void clearCaches(Resources newResources) {
        HashMap hashMap = new HashMap();
        bitmapCache = hashMap;
        tileCache = new HashMap();
        Iterator it = hashMap.values().iterator();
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
        Iterator it2 = tileCache.values().iterator();
        while (it2.hasNext()) {
            Bitmap[][] bitmapArr = (Bitmap[][]) it2.next();
            if (bitmapArr != null) {
                for (int length = bitmapArr.length - 1; length >= 0; length--) {
                    for (int length2 = bitmapArr[length].length - 1; length2 >= 0; length2--) {
                        try {
                            bitmapArr[length][length2].recycle();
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

    public static boolean hasCached(String str) {
        return bitmapCache.containsKey(str) || tileCache.containsKey(str);
    }

    public static Bitmap loadBitmap(int i, boolean z) {
        if (z && bitmapCache.containsKey("" + i)) {
            return (Bitmap) bitmapCache.get("" + i);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        Bitmap decodeResource = BitmapFactory.decodeResource(resources, i, options);
        if (decodeResource == null) {
            try (InputStream in = resources.openRawResource(i)) {
                decodeResource = BitmapFactory.decodeStream(in, null, options);
            } catch (IOException ignored) {
            }
        }
        if (z) {
            bitmapCache.put("" + i, decodeResource);
        }
        return decodeResource;
    }

    public static Image[][] loadTiles(int resId, int tileWidth, int tileHeight) {
        Bitmap[][] bitmapArr;
        String key = resId + "_0_0_" + tileWidth + "_" + tileHeight;
        if (hasCached(key)) {
            bitmapArr = (Bitmap[][]) tileCache.get(key);
        } else {
            Bitmap loadBitmap = loadBitmap(resId, false);
            int cols = loadBitmap.getWidth() / tileWidth;
            int rows = loadBitmap.getHeight() / tileHeight;
            Bitmap[][] bitmapArr2 = (Bitmap[][]) Array.newInstance(Bitmap.class, rows, cols);
            for (int row = 0; row < rows && row < bitmapArr2.length; row++) {
                for (int col = 0; col < cols && col < bitmapArr2[row].length; col++) {
                    bitmapArr2[row][col] = Bitmap.createBitmap(loadBitmap, col * tileWidth, row * tileHeight, tileWidth, tileHeight);
                }
            }
            if (1 < cols || 1 < rows) {
                loadBitmap.recycle();
            }
            tileCache.put(key, bitmapArr2);
            bitmapArr = bitmapArr2;
        }
        Image[][] imageArr = (Image[][]) Array.newInstance(Image.class, bitmapArr.length, bitmapArr[0].length);
        for (int row = 0; row < imageArr.length; row++) {
            for (int col = 0; col < imageArr[row].length; col++) {
                imageArr[row][col] = new Image(key + "_" + row + "_" + col, bitmapArr[row][col]);
            }
        }
        return imageArr;
    }

    public static Image[][] loadTilesByName(String str, int i, int i2) {
        if (str.contains(".")) {
            str = str.substring(0, str.lastIndexOf("."));
        }
        Context context = Game.gameView.getActivity();
        int identifier = context.getResources().getIdentifier(str, "raw", context.getPackageName());
        if (identifier == 0) {
            return null;
        }
        return loadTiles(identifier, i, i2);
    }

    @Override
    public void onComplete2() {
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
