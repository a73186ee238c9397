package jp.ne.valrevex.android.game.emono_hofuru;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSurfaceView;

import unnamed.StageScene9;

/**
 * The start: launches MainActivity under Robolectric, gives its game view a surface of 800x500 pixels,
 * replays the steps of -Dsteps and writes a PNG of the game screen after the start and after each step
 * (folder -Dscreens, default target/screens). Steps are separated by ';':
 * "tap X Y" (game coordinates), "key CODE" (an Android key code, pressed and released), "wait N" (frames),
 * "drag X1 Y1 X2 Y2", "type TEXT" (into the text field on screen), "ok" (the dialog's positive button).
 * Run with no steps, it is the test that the program starts on the title screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayGame.FrameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayGame {

    @Test
    public void startsOnTheTitleScreen() throws Exception {
        ShadowLog.stream = System.out;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        StageScene9 view = start(activity);
        FrameHolder holder = (FrameHolder) view.getHolder();
        File dir = new File(System.getProperty("screens", "target/screens"));
        dir.mkdirs();
        holder.save(new File(dir, "step-00.png"));
        System.out.println("start: phase " + view.phase + ", menu page " + page(view));
        assertEquals("the title screen is phase 0", 0, view.phase);

        String steps = System.getProperty("steps", "").trim();
        int n = 0;
        for (String step : steps.isEmpty() ? new String[0] : steps.split(";")) {
            step(activity, view, step);
            n++;
            File png = new File(dir, String.format("step-%02d.png", n));
            holder.save(png);
            System.out.println("step " + n + " (" + step.trim() + "): phase " + view.phase + ", menu page " + page(view) + ", " + png);
        }
    }

    /** Starts MainActivity as on a later run: the opening tutorial marked done in the game's settings, so the title menu comes up. */
    static MainActivity launch() throws InterruptedException {
        endShown();
        RuntimeEnvironment.getApplication().getSharedPreferences("emono_hofuru_pref", 0).edit()
                .putBoolean("tutorial_opening_done", true).commit();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The game view whose surface start() opened last, and the game thread that opening started. */
    private static StageScene9 shown;
    private static Thread shownThread;

    /**
     * A device shows one game surface at a time: the one opened before goes (surfaceDestroyed ends its game thread)
     * before another game starts, else that thread goes on ticking and drawing through Game.scene, the new view.
     */
    static void endShown() throws InterruptedException {
        if (shown != null) {
            shown.surfaceDestroyed(shown.getHolder());
            shownThread.join(5000);
            shown = null;
        }
    }

    /** Gives the game view of a started MainActivity its surface and lets the opening play until the title menu. */
    static StageScene9 start(MainActivity activity) throws InterruptedException {
        endShown();
        StageScene9 view = (StageScene9) activity.gameView;
        shown = view;
        ((FrameHolder) view.getHolder()).open(800, 500);
        shownThread = view.gameThread;
        // The opening (mosaic, falling pieces, the title fading in) plays before the title menu
        for (int i = 0; i < 120 && page(view) < 2; i++) {
            waitFrames(view, 10);
        }
        return view;
    }

    /** Runs one step: "tap X Y", "key CODE", "wait N", "drag X1 Y1 X2 Y2", "type TEXT" or "ok". */
    static void step(MainActivity activity, StageScene9 view, String step) throws InterruptedException {
        String[] w = step.trim().split("\\s+");
        switch (w[0]) {
            case "tap":
                tap(view, Float.parseFloat(w[1]), Float.parseFloat(w[2]));
                waitFrames(view, 5);
                break;
            case "key":
                int code = Integer.parseInt(w[1]);
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
                waitFrames(view, 2);
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
                waitFrames(view, 2);
                break;
            case "wait":
                waitFrames(view, Integer.parseInt(w[1]));
                break;
            case "drag":
                drag(view, Float.parseFloat(w[1]), Float.parseFloat(w[2]), Float.parseFloat(w[3]), Float.parseFloat(w[4]));
                break;
            case "type":
                EditText field = textField(activity.getWindow().getDecorView());
                activity.runOnUiThread(() -> field.setText(step.trim().substring(4).trim()));
                waitFrames(view, 2);
                break;
            case "ok":
                ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                waitFrames(view, 3);
                break;
            default:
                throw new IllegalArgumentException("unknown step: " + step);
        }
    }

    /** The text field shown on screen (the game lays its input fields over the game view). */
    static EditText textField(View v) {
        if (v instanceof EditText && v.isShown()) return (EditText) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = textField(((ViewGroup) v).getChildAt(i));
            if (e != null) return e;
        }
        return null;
    }

    /** The page of the title menu, or -1 when no menu is open. */
    static int page(StageScene9 view) {
        return view.phase == 0 && view.menuScreen != null ? view.menuScreen.activeIndex : -1;
    }

    static void tap(StageScene9 view, float x, float y) throws InterruptedException {
        float sx = x * view.viewScale + view.viewMarginX;
        float sy = y * view.viewScale + view.viewMarginY;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, sx, sy, 0));
        waitFrames(view, 2);
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, sx, sy, 0));
    }

    /** A finger pressed at (x1, y1), moved in four steps and lifted at (x2, y2), in game coordinates. */
    static void drag(StageScene9 v, float x1, float y1, float x2, float y2) throws InterruptedException {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(event(v, t, MotionEvent.ACTION_DOWN, x1, y1));
        waitFrames(v, 2);
        for (int i = 1; i <= 4; i++) {
            v.dispatchTouchEvent(event(v, t + 10 * i, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 4, y1 + (y2 - y1) * i / 4));
            waitFrames(v, 1);
        }
        v.dispatchTouchEvent(event(v, t + 60, MotionEvent.ACTION_UP, x2, y2));
        waitFrames(v, 3);
    }

    static MotionEvent event(StageScene9 v, long t, int action, float x, float y) {
        return MotionEvent.obtain(t, t, action, x * v.viewScale + v.viewMarginX, y * v.viewScale + v.viewMarginY, 0);
    }

    /** Lets the game thread run n frames, running what it posts to the main thread meanwhile. */
    static void waitFrames(StageScene9 view, int n) throws InterruptedException {
        int target = view.frameCount + n;
        long deadline = System.currentTimeMillis() + 20000 + n * 100L;
        while (view.frameCount < target && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The host's side of SurfaceView: a surface that is valid and draws into a bitmap. */
    @Implements(SurfaceView.class)
    public static class FrameSurface extends ShadowSurfaceView {
        private final FrameHolder holder = new FrameHolder();

        @Override
        @Implementation
        protected SurfaceHolder getHolder() {
            return holder;
        }
    }

    public static class FrameHolder implements SurfaceHolder {
        private final List<Callback> callbacks = new ArrayList<>();
        private final Surface surface = new Surface() {
            @Override
            public boolean isValid() {
                return bitmap != null;
            }
        };
        private Bitmap bitmap;
        private Bitmap shown;

        void open(int width, int height) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            shown = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            for (Callback c : new ArrayList<>(callbacks)) {
                c.surfaceCreated(this);
                c.surfaceChanged(this, 0, width, height);
            }
        }

        synchronized void save(File file) throws Exception {
            try (FileOutputStream out = new FileOutputStream(file)) {
                shown.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }

        @Override public void addCallback(Callback callback) { callbacks.add(callback); }
        @Override public void removeCallback(Callback callback) { callbacks.remove(callback); }
        @Override public boolean isCreating() { return false; }
        @Override public void setType(int type) { }
        @Override public void setFixedSize(int width, int height) { }
        @Override public void setSizeFromLayout() { }
        @Override public void setFormat(int format) { }
        @Override public void setKeepScreenOn(boolean screenOn) { }
        @Override public Canvas lockCanvas() { return bitmap == null ? null : new Canvas(bitmap); }
        @Override public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
        @Override public Canvas lockHardwareCanvas() { return lockCanvas(); }

        @Override
        public synchronized void unlockCanvasAndPost(Canvas canvas) {
            new Canvas(shown).drawBitmap(bitmap, 0, 0, null);
        }

        @Override public Rect getSurfaceFrame() { return bitmap == null ? new Rect() : new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()); }
        @Override public Surface getSurface() { return surface; }
    }
}
