package jp.ne.valrevex.android.game.emono_hofuru;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import unnamed.StageScene9;

/**
 * The start: launches MainActivity under Robolectric, gives its game view a surface of 800x500 pixels,
 * replays the steps of -Dsteps and writes a PNG of the front window after the start and after each step
 * (folder -Dscreens, default target/screens). Steps are separated by ';':
 * "tap X Y" (game coordinates), "key CODE" (an Android key code, pressed and released), "wait N" (frames),
 * "drag X1 Y1 X2 Y2", "type TEXT" (into the focused or first text field; the focus moves on to the next),
 * "click TEXT" (the view whose text or resource id name is TEXT), "ok" (the dialog's positive button), "back".
 * An activity of the program that a step asks for is started in front and takes the steps until it finishes.
 * Run with no steps, it is the test that the program starts on the title screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayGame.FrameSurface.class, qualifiers = "w800dp-h500dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayGame {

    @Test
    public void startsOnTheTitleScreen() throws Exception {
        ShadowLog.stream = System.out;
        MainActivity activity = open(Robolectric.buildActivity(MainActivity.class));
        StageScene9 view = start(activity);
        FrameHolder holder = (FrameHolder) view.getHolder();
        File dir = new File(System.getProperty("screens", "target/screens"));
        dir.mkdirs();
        holder.save(new File(dir, "step-00.png"));
        System.out.println("start: phase " + view.phase + ", menu page " + page(view));
        assertEquals("the title screen is phase 0", 0, view.phase);

        String steps = System.getProperty("steps", "").trim();
        int n = 0;
        Activity front = activity;
        Toast toast = null;
        for (String step : steps.isEmpty() ? new String[0] : steps.split(";")) {
            step(front, view, step);
            front = front();
            n++;
            File png = new File(dir, String.format("step-%02d.png", n));
            if (front == activity) holder.save(png);
            if (ShadowToast.getLatestToast() != toast) {
                toast = ShadowToast.getLatestToast();
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            System.out.println("step " + n + " (" + step.trim() + "): " + (front == activity
                    ? "phase " + view.phase + ", menu page " + page(view) + ", frame " + view.frameCount
                    : front.getClass().getSimpleName() + " " + show(front, png)) + ", " + png);
        }
    }

    /** Writes a PNG of an activity's window and returns the texts it shows (other than buttons and text fields). */
    static List<String> show(Activity front, File png) throws Exception {
        View d = front.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(d.getWidth(), d.getHeight(), Bitmap.Config.ARGB_8888);
        d.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream(png)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        for (View v : shown(d, new ArrayList<>())) {
            if (v instanceof TextView && !(v instanceof Button) && !(v instanceof EditText)) texts.add(((TextView) v).getText().toString());
        }
        return texts;
    }

    /** The activities the runs started, ended after each test. */
    static final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void endRuns() throws InterruptedException {
        end();
    }

    /** Starts MainActivity as on a later run (the runs before it ended): the opening tutorial marked done in the game's settings, so the title menu comes up. */
    static MainActivity launch() throws InterruptedException {
        end();
        RuntimeEnvironment.getApplication().getSharedPreferences("emono_hofuru_pref", 0).edit()
                .putBoolean("tutorial_opening_done", true).commit();
        return open(Robolectric.buildActivity(MainActivity.class));
    }

    /** Creates, starts and resumes an activity; end() ends it. */
    static <T extends Activity> T open(ActivityController<T> c) {
        started.add(c);
        return c.setup().get();
    }

    /**
     * Ends the activities the runs started, the newest first, as Android does: pause, the window's surface goes
     * (the game view's surfaceDestroyed ends its loop, the host lets the thread finish its frame), stop, destroy.
     */
    static void end() throws InterruptedException {
        while (!started.isEmpty()) {
            ActivityController<?> c = started.remove(started.size() - 1);
            Activity a = c.get();
            if (a.isDestroyed()) continue;
            if (a.isResumed()) c.pause();
            if (a instanceof MainActivity && ((MainActivity) a).gameView != null) {
                ((FrameHolder) ((MainActivity) a).gameView.getHolder()).close();
                Thread thread = ((MainActivity) a).gameView.gameThread;
                if (thread != null) thread.join(5000);
            }
            c.stop().destroy();
        }
    }

    /**
     * After a step, does with the activities asked for what Android does: one of the program's own (declared in its
     * manifest) starts in front with the intent and the one behind pauses; a finished one ends and the one behind
     * resumes. An intent for MainActivity brings the running game back; intents for other apps are printed.
     */
    static Activity front() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            ResolveInfo r = app.getPackageManager().resolveActivity(i, 0);
            if (r == null) {
                System.out.println("intent for another app: " + i.getAction() + " " + (i.getData() != null ? i.getDataString() : i.getStringExtra(Intent.EXTRA_TEXT)));
            } else if (!r.activityInfo.name.equals(MainActivity.class.getName())) {
                started.get(started.size() - 1).pause();
                open(Robolectric.buildActivity(Class.forName(r.activityInfo.name).asSubclass(Activity.class), i));
            }
        }
        if (started.size() > 1 && started.get(started.size() - 1).get().isFinishing()) {
            started.remove(started.size() - 1).pause().stop().destroy();
            started.get(started.size() - 1).resume();
        }
        return started.get(started.size() - 1).get();
    }

    /** Gives the game view of a started MainActivity its surface and lets the opening play until the title menu. */
    static StageScene9 start(MainActivity activity) throws InterruptedException {
        StageScene9 view = (StageScene9) activity.gameView;
        ((FrameHolder) view.getHolder()).open(800, 500);
        // The opening (mosaic, falling pieces, the title fading in) plays before the title menu
        for (int i = 0; i < 120 && page(view) < 2; i++) {
            waitFrames(view, 10);
        }
        return view;
    }

    /** Runs one step on the front activity (tap and drag go to the game view): "tap X Y", "key CODE", "wait N", "drag X1 Y1 X2 Y2", "type TEXT", "click TEXT", "ok" or "back". */
    static void step(Activity activity, StageScene9 view, String step) throws InterruptedException {
        String[] w = step.trim().split("\\s+");
        String text = step.trim().substring(w[0].length()).trim();
        switch (w[0]) {
            case "tap":
                tap(view, Float.parseFloat(w[1]), Float.parseFloat(w[2]));
                waitFrames(view, 5);
                break;
            case "back":
            case "key":
                int code = w[0].equals("back") ? KeyEvent.KEYCODE_BACK : Integer.parseInt(w[1]);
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
                List<EditText> fields = new ArrayList<>();
                for (View v : shown(activity.getWindow().getDecorView(), new ArrayList<>())) if (v instanceof EditText) fields.add((EditText) v);
                EditText field = fields.get(0);
                for (EditText f : fields) if (f.isFocused()) field = f;
                field.setText(text);
                if (fields.indexOf(field) + 1 < fields.size()) fields.get(fields.indexOf(field) + 1).requestFocus();
                waitFrames(view, 2);
                break;
            case "click":
                int id = activity.getResources().getIdentifier(text, "id", activity.getPackageName());
                View pressed = null;
                for (View v : shown(activity.getWindow().getDecorView(), new ArrayList<>())) {
                    if (pressed == null && (v instanceof TextView && ((TextView) v).getText().toString().equals(text) || id != 0 && v.getId() == id)) pressed = v;
                }
                pressed.performClick();
                waitFrames(view, 3);
                break;
            case "ok":
                ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                waitFrames(view, 3);
                break;
            default:
                throw new IllegalArgumentException("unknown step: " + step);
        }
    }

    /** The views shown in a window, in the order of its tree (the game lays its input fields over the game view). */
    static List<View> shown(View v, List<View> out) {
        if (v.isShown()) out.add(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) shown(((ViewGroup) v).getChildAt(i), out);
        return out;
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

    /**
     * Lets n frames of the game loop pass, running what it posts to the main thread meanwhile. A frame is an update
     * (the frame counter moves on, from 0 after the reset on a phase change) or a drawn frame (in the pause mode and
     * while the activity is paused the counter stands).
     */
    static void waitFrames(StageScene9 view, int n) throws InterruptedException {
        FrameHolder holder = (FrameHolder) view.getHolder();
        int updates = 0, last = view.frameCount, drawn = holder.posted;
        long deadline = System.currentTimeMillis() + 20000 + n * 100L;
        while (Math.max(updates, holder.posted - drawn) < n && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(3);
            int c = view.frameCount;
            updates += c >= last ? c - last : c;
            last = c;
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
        volatile int posted;

        void open(int width, int height) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            shown = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            for (Callback c : new ArrayList<>(callbacks)) {
                c.surfaceCreated(this);
                c.surfaceChanged(this, 0, width, height);
            }
        }

        /** The window goes: the surface is destroyed, as Android tells its callbacks. */
        synchronized void close() {
            bitmap = null;
            for (Callback c : new ArrayList<>(callbacks)) c.surfaceDestroyed(this);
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
            posted++;
        }

        @Override public Rect getSurfaceFrame() { return bitmap == null ? new Rect() : new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()); }
        @Override public Surface getSurface() { return surface; }
    }
}
