/*
 * Abstract SurfaceView base for the game. It runs its own thread, and each pass of that thread
 * consumes queued touch points, advances the scene, hands deferred UI add/remove lists to the UI
 * thread, flushes queued sound requests, draws into a locked canvas and paces itself to a target
 * frame time. Touch callbacks run on the UI thread and share state with that loop through the
 * touchX/touchY fields and the touchPoints list, which is locked on every access here. Much of the
 * behaviour casts this to StageScene9, so the concrete view must be one. The surface callbacks
 * start and stop the thread, and they set the letterbox scale and margins that screenToWorldX/Y
 * use. The class also wraps a per-app SharedPreferences store whose editor is created on the first
 * write and released by commitSettings.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.os.Build;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.ne.valrevex.android.game.emono_hofuru.MainActivity;

public abstract class BaseGameView extends SurfaceView implements SurfaceHolder.Callback, Runnable,
		GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {
	public Paint paint;

	/**
	 * Uniform scale from the base drawing size to view pixels. updateViewScale sets it to the
	 * smaller of the width and height ratios, and inverseScale holds its reciprocal.
	 */
	public float viewScale;
	/**
	 * Extra zoom on top of viewScale. getDrawWidth/Height divide the base size by it, and
	 * screenToWorldX/Y divide by it only when a camera is given.
	 */
	public double drawScale;
	/**
	 * setRunFps sets this to 1000/fps, so 60 fps gives about 16.67. run compares each frame's
	 * elapsed time against it.
	 */
	public double mMspf;//msec per frame
	/**
	 * One-off extra sleep after a frame, reset to zero once it has been slept. setTimeRag keeps
	 * the largest pending request.
	 */
	public int mFrameDelayMs;//msec

	/**
	 * Offsets in view pixels that centre the scaled base area. drawFrame translates by them,
	 * drawMargins fills them, and screen-to-world mapping subtracts them.
	 */
	public float viewMarginX;
	public float viewMarginY;

	public AudioPlaybackController bgmPlayer;
	public SoundPlayer soundPlayer;
	/**
	 * Latest touch position in screen pixels. The UI thread writes it and the game thread reads
	 * it.
	 */
	public float touchX, touchY;
	/**
	 * Position before the last single-finger move. The stage 6 drag in run uses the difference
	 * from touchX/touchY.
	 */
	public float prevTouchX, prevTouchY;
	/**
	 * Screen position of the pointer most recently lifted while viewVersion is above 2.
	 */
	public float releaseX, releaseY;
	public int pointerId;
	public Canvas2 graphics;
	/**
	 * Thread running run(). surfaceCreated replaces it after joining the previous one.
	 */
	public Thread gameThread;
	public int frameCount;
	/**
	 * Loop condition of run. surfaceCreated sets it and surfaceDestroyed clears it.
	 */
	public boolean running;
	/**
	 * When true, run skips input handling, the scene update and the sound flush, but it still
	 * paces and draws.
	 */
	public boolean updatesPaused;
	public int viewWidth, viewHeight;
	public MainActivity mActivity;
	/**
	 * LabelBox widgets that drawFrame draws and run attaches on each frame. addEntity keeps each
	 * one in the list at most once.
	 */
	public ArrayList entities;
	public ArrayList pendingEntities;
	public int touchCount;
	public HashMap soundNameMap;
	/**
	 * Sound names queued during a frame. run plays or stops them near the end of the next normal
	 * frame and then clears each list.
	 */
	public ArrayList pendingRemovals;
	public ArrayList pendingStopLoops;
	public ArrayList pendingLoopSounds;
	public ArrayList pendingStopSounds;
	public ArrayList pendingSounds;
	public float pinchAngle;
	public boolean soundEnabled;
	public int viewType;
	public boolean useHardwareAcceleration;
	public String appId;
	public String appGroup;
	public PrefsStore settings;
	public float inverseScale;
	/**
	 * Selects how getTouchPoints reads touchPoints: it either takes the points out, or copies
	 * distinct points and leaves the list as it is.
	 */
	public boolean collectAllTouches;
	public boolean needsTouchReset;
	public boolean removeAllUisInInitI18N;
	/**
	 * When true, run only hit-tests taps against the pause button and the buttons list and holds
	 * the timer. drawFrame also calls drawPauseMenu.
	 */
	public boolean inGameMode;
	public Vec2 viewCamera;
	/**
	 * Adds up elapsed milliseconds while enabled. While inGameMode is true only lastTime is
	 * refreshed, so that span is not counted.
	 */
	public GameTimer frameTimer;
	/**
	 * Items queued for adding to or removing from the UI. After updateScene, run drains both lists
	 * and hands them to the UI thread.
	 */
	public ObjectList deferredAddList;
	public ObjectList deferredRemoveList;
	/**
	 * Set when a further pointer goes down. onTouchMove then reads two pointers instead of one.
	 */
	public boolean twoFingerMode;
	/**
	 * When true, dispatchTouchEvent acts only on moves, and run uses touchX/touchY as the tap
	 * point instead of queued points.
	 */
	public boolean multiTouchActive;
	public boolean showFocusLost;
	public boolean paused;
	/**
	 * run picks this up at the start of its next pass, calls onRestart, and skips the rest of that
	 * pass.
	 */
	public boolean pendingRestart;
	public boolean touchReleased;
	public boolean clickPending;
	public ViewGroup layout;
	/**
	 * Chooses between behaviours. Above 2, extra pointers go to onMultiTouchDown/onMultiTouchUp;
	 * lower values keep a finger count in touchCount.
	 */
	public int viewVersion;
	public int marginColor;
	/**
	 * If false, the margins are painted before the scene and lie under it; if true, they are
	 * painted after it and cover anything drawn outside the base area.
	 */
	public boolean drawMarginAfter;
	/**
	 * Logical drawing size before viewScale. For viewType 1, surfaceChanged may widen it to fill
	 * the view.
	 */
	public int baseDrawWidth;
	public int baseDrawHeight;
	/**
	 * Copied into baseDrawWidth by surfaceChanged for viewType 1 before the scale is computed.
	 */
	public int touchLimit;
	public int defaultBaseHeight;
	public String[] supportedLangs;
	public String localeTag;
	public Locale locale;
	public int[] keyCodes;

	/**
	 * Screen-space PointF list shared by the UI thread and the game thread. Every access in this
	 * class holds its lock.
	 */
	public ArrayList touchPoints;
	public boolean pinchActive;
	public float pinchCenterX, pinchCenterY;
	/**
	 * Midpoints of the two fingers on the latest and the previous two-finger move. Both are reset
	 * to null when a pointer goes down, so the first move after that has no previous midpoint.
	 */
	public PointF pinchCenter, prevPinchCenter;
	public GestureDetector gestureDetector;

	public BaseGameView(Context context) {
		super(context);
	}

	/**
	 * Shows a message dialog with one OK button on the UI thread; touches outside it do not close
	 * it. Nothing is shown before a game view is running.
	 */
	public static void showMessage(final String title, final String message) {
		final StageScene9 scene = Game.scene;
		final Activity activity = scene == null ? null : scene.getActivity();
		if (activity == null) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
					.setPositiveButton(android.R.string.ok, null).show().setCanceledOnTouchOutside(false);
			}
		});
	}

	/**
	 * Sleeps for the whole milliseconds left after truncation, so 16.67 sleeps 16. Zero skips the
	 * call, and an interruption is swallowed so the loop carries on.
	 */
	public static void sleepMillis(double millis) {
		if (millis != 0) {
			try {
				Thread.sleep((int) millis);
			} catch (InterruptedException e) {

			}
		}
	}

	/**
	 * Each URL builder fills $l with the "lang" entry of the current Game.strings and $a with the
	 * app id.
	 */
	public String getRegisterUserUrl() {
		return "https://exampledev.example/cgi-bin/tool/admin_user.html?lang=$l"
			.replace("$l", Game.strings.get("lang"));
	}
	public String getRegisterScoreUrl() {
		return "https://exampledev.example/soft/game/$a/register_score.cgi"
			.replace("$a", getAppId());
	}
	public String getGameListUrl() {
		return "https://play.google.com/store/apps/developer?id=example_dev&hl=$l"
			.replace("$l", Game.strings.get("lang"));
	}
	public String getFaqUrl() {
		return "https://exampledev.example/soft/game/faq_app.html?lang=$l"
			.replace("$l", Game.strings.get("lang"));
	}
	/**
	 * $group comes from appGroup, which must already be set, because String.replace on a null
	 * replacement throws.
	 */
	public String getMaterialListUrl() {
		final String a = getAppId();
		return "https://exampledev.example/soft/$group/$a/material.html?lang=$l"
			.replace("$group", appGroup)
			.replace("$a", a)
			.replace("$l", Game.strings.get("lang"));
	}

	public String getPrivacyPolicyUrl() {
		final String a = getAppId();
		return "https://exampledev.example/soft/$group/$a/privacy_policy.html?lang=$l"
			.replace("$group", appGroup)
			.replace("$a", a)
			.replace("$l", Game.strings.get("lang"));
	}

	/**
	 * Reads versionName from the package manager for this app's package; if the lookup fails the
	 * result is an empty string.
	 */
	public String getVersionName() {
		String r = "";
		PackageManager packageMgr = mActivity.getApplicationContext().getPackageManager();
		PackageInfo packageInfo;
		try {
			packageInfo = packageMgr.getPackageInfo(
				mActivity.getApplicationContext().getPackageName(), 0);
			r = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {

		}
		return r;
	}

	public String getRankingUrl() {
		return "https://exampledev.example/soft/game/$a/print_score.cgi?lang=$l"
			.replace("$a", getAppId())
			.replace("$l", Game.strings.get("lang"));
	}
	public String getDownloadUrl() {
		return "https://play.google.com/store/apps/details?id=jp.ne.example_dev.android.game.$a&lang=$l"
			.replace("$a", getAppId())
			.replace("$l", Game.strings.get("lang"));
	}

	public String getSupportMeUrl() {
		return "https://www.patreon.com/example_dev";
	}

	public String getTranslationUrl() {
		return buildTranslationUrl(getAppId());
	}

	/**
	 * The page for Japanese is the "en" page; every other language uses its own code.
	 */
	public static String buildTranslationUrl(String appId) {
		final String lang = Game.strings.get("lang");
		return "https://exampledev.example/soft/translation/$a/translation_$l.html"
			.replace("$a", appId)
			.replace("$l", lang.equals("ja") ? "en" : lang);
	}

	public Activity getActivity() {
		return mActivity;
	}

	/**
	 * Overrides the view's whole dispatch and returns true for every event, so the view keeps
	 * getting the rest of each gesture. The gesture detector sees each event first, but its
	 * listener methods here do nothing.
	 */
	@Override
	public final boolean dispatchTouchEvent(MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		// In multi-touch mode only moves are handled; downs, ups and pointer events are consumed
		// without any effect.
		if (multiTouchActive) {
			final int action = event.getActionMasked();
			if (action == MotionEvent.ACTION_MOVE) {
				onTouchMove(event);
				return true;
			}
			return true;
		} else {
			final int action = event.getActionMasked();
			if (action == MotionEvent.ACTION_DOWN) {
				onTouchDown(event);
				return true;
			} else if (action == MotionEvent.ACTION_UP) {
				onTouchUp(event);
				return true;
			} else if (action == MotionEvent.ACTION_MOVE) {
				onTouchMove(event);
				return true;
			} else if (action == MotionEvent.ACTION_POINTER_DOWN) {
				// These casts, and the ones in drawFrame and run, require the concrete view to be
				// a StageScene9.
				final StageScene9 world = (StageScene9) this;
				world.holding = false;
				// From viewVersion 3 on, the new pointer's screen position is recorded, two-finger
				// mode starts, and its camera-less world position goes to onMultiTouchDown.
				if (2 < viewVersion) {
					final int actionIndex = event.getActionIndex();
					touchX = event.getX(actionIndex);
					touchY = event.getY(actionIndex);
					pointerId = event.getPointerId(actionIndex);
					pinchCenter = null;
					prevPinchCenter = null;
					twoFingerMode = true;
					world.onMultiTouchDown(screenToWorldX(touchX, null), screenToWorldY(touchY, null), pointerId);
				} else {
					// Older versions append the position of every current pointer to touchPoints
					// and store the pointer count, which ACTION_POINTER_UP later counts down.
					int id;
					for (int i = event.getPointerCount() - 1; 0 <= i; i--) {
						id = event.getPointerId(i);
						final int j = event.findPointerIndex(id);
						if (j != -1) {
							synchronized (touchPoints) {
								touchPoints.add(new PointF(event.getX(j), event.getY(j)));
							}
						}
					}
					final int actionIndex = event.getActionIndex();
					touchX = event.getX(actionIndex);
					touchY = event.getY(actionIndex);
					pointerId = event.getPointerId(actionIndex);
					pinchCenter = null;
					prevPinchCenter = null;
					twoFingerMode = true;
					touchCount = event.getPointerCount();
				}
				final int pointerCount = event.getPointerCount();
				final double[] xs = new double[pointerCount];
				final double[] ys = new double[pointerCount];
				for (int i = pointerCount - 1; 0 <= i; i--) {
					final int j = event.findPointerIndex(event.getPointerId(i));
					if (j != -1) {
						xs[i] = screenToWorldX(event.getX(j), null);
						ys[i] = screenToWorldY(event.getY(j), null);
					}
				}
				final int actionIndex = event.getActionIndex();
				touchX = event.getX(actionIndex);
				touchY = event.getY(actionIndex);
				pointerId = event.getPointerId(actionIndex);
				return true;
			} else if (action == MotionEvent.ACTION_POINTER_UP) {
				// From viewVersion 3 on, the lifted pointer's position goes to onMultiTouchUp in
				// camera-less world coordinates, and touchCount is left unchanged.
				if (2 < viewVersion) {
					final StageScene9 arena = (StageScene9) this;
					final int actionIndex = event.getActionIndex();
					arena.releaseX = event.getX(actionIndex);
					arena.releaseY = event.getY(actionIndex);
					arena.pointerId = event.getPointerId(actionIndex);
					arena.onMultiTouchUp(arena.screenToWorldX(arena.releaseX, null),
						arena.screenToWorldY(arena.releaseY, null), arena.pointerId);
					return true;
				}
				// Example: with three fingers down, touchCount is 3. The first lift leaves 2 and
				// stays in two-finger mode; the next lift leaves 1 and ends two-finger mode.
				// onTouchUp runs here only once the count reaches zero or below.
				--touchCount;
				if (touchCount <= 0) {
					onTouchUp(event);
				}
				if (touchCount < 2) {
					twoFingerMode = false;
				}
				return true;
			}
			return true;
		}
	}
	/**
	 * Acts only while inGameMode is false. A single finger shifts touchX/Y into prevTouchX/Y and
	 * queues the new point. Two fingers queue both pointers and update pinchAngle and the pinch
	 * midpoints. Always returns true.
	 */
	public boolean onTouchMove(MotionEvent event) {
		final ArrayList pointList = this.touchPoints;
		if (!this.inGameMode) {
			final int[] xy = new int[2];
			getLocationInWindow(xy);
			if (!this.twoFingerMode) {
				final float prevX;
				final float prevY;
				this.prevTouchX = prevX = this.touchX;
				this.prevTouchY = prevY = this.touchY;
				if (this.multiTouchActive) {
					this.touchX = event.getX();
					this.touchY = event.getY();
					// In multi-touch mode the primary pointer's coordinates are used, and
					// pointerId takes the event's action button.
					this.pointerId = event.getActionButton();
				} else {
					final int actionIndex = event.getActionIndex();
					this.touchX = event.getX(actionIndex);
					this.touchY = event.getY(actionIndex);
					this.pointerId = event.getPointerId(actionIndex);
				}
				synchronized (pointList) {
					pointList.add(new PointF(this.touchX, this.touchY));
				}
				return true;
			}
			// The two-finger points have the view's top offset in the window subtracted from y; x
			// is left as reported.
			PointF p2 = new PointF(event.getX(0), event.getY(0) - xy[1]);
			final PointF p ;
			p = new PointF(event.getX(1), event.getY(1) - xy[1]);

			synchronized (pointList) {
				pointList.add(p2);
				pointList.add(p);
			}

			float dif  = p2.x - p.x;
			float dif2 = p2.y - p.y;
			double diff = Math.sqrt(dif * dif + dif2 * dif2);
			double diff2;

			final float angle = this.pinchAngle;
			// Angle in radians of the line from pointer 1 to pointer 0, as given by atan2.
			this.pinchAngle = (float)Math.atan2(p2.y - p.y, p2.x - p.x);

			// The old midpoint is kept so the next move can compare against it.
			this.prevPinchCenter = this.pinchCenter;
			this.pinchCenter = new PointF((p2.x + p.x) / 2.f, (p2.y + p.y) / 2.f);
			final int actionIndex = event.getActionIndex();
			this.pointerId = event.getPointerId(actionIndex);

			if (this.prevPinchCenter != null) {
				dif  = this.pinchCenter.x - this.prevPinchCenter.x;
				dif2 = this.pinchCenter.y - this.prevPinchCenter.y;
				diff = Math.sqrt(dif * dif + dif2 * dif2);
				p2 = new PointF(this.pinchCenter.x - this.prevPinchCenter.x,
							   this.pinchCenter.y - this.prevPinchCenter.y);
				diff2 = Math.abs(this.pinchAngle - angle);
			}
		}
		return true;
	}

	/**
	 * All gesture callbacks consume the event and do nothing. They are final, so subclasses cannot
	 * hook them.
	 */
	@Override
	public final boolean onDown(MotionEvent e) {
		return true;
	}
	@Override
	public final boolean onDoubleTap(MotionEvent e) {
		return true;
	}
	@Override
	public final boolean onDoubleTapEvent(MotionEvent e) {
		return true;
	}
	@Override
	public final boolean onSingleTapConfirmed(MotionEvent e) {
		return true;
	}

	@Override
	public final boolean onSingleTapUp(MotionEvent e) {
		return true;
	}

	@Override
	public final void onLongPress(MotionEvent e) {
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
						   float velocityY) {
		return true;
	}
	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
							float distanceY) {
		return true;
	}
	@Override
	public final void onShowPress(MotionEvent e) {
	}

	/**
	 * Locks a canvas, a hardware one on API 26+ when enabled, and draws one frame. The order is:
	 * background map in raw view pixels, margin and scale transform, scene, pause label, entities,
	 * direction button, top-scene actor preview. An invalid surface or a null canvas returns
	 * without drawing; any other exception is printed, and a locked canvas is still posted in
	 * finally.
	 */
	public final void drawFrame() {
		SurfaceHolder holder = null;
		Canvas canvas = null;
		try {
			holder = getHolder();
			if (!holder.getSurface().isValid()) {
				//Canvasが無効やったらそもそもできへんし。
				return;
			}
			if (26 <= Build.VERSION.SDK_INT && this.useHardwareAcceleration) {
				canvas = holder.lockHardwareCanvas();
			} else {
				canvas = holder.lockCanvas();
			}
			if (canvas == null) {
				return;
			}
			synchronized (holder) {
				this.graphics.canvas = canvas;
				this.graphics.paint = this.paint;
				final int viewMarginX1 = (int)this.viewMarginX;
				final int viewMarginY1 = (int)this.viewMarginY;
				final int viewWidth1 = this.viewWidth;
				final int viewHeight1 = this.viewHeight;
				final StageScene9 arena = (StageScene9) this;
				final int phase = arena.phase;
				// In phases 2, 3 and 5 the map receives the margins and the view size and draws
				// before the transform, so it works in raw view pixels.
				if (phase == 2 || phase == 3 || phase == 5) {
					arena.map.onRect(viewMarginX1, viewMarginY1, viewWidth1, viewHeight1, this.graphics);
				}
				// From here on, coordinates are base units: base point (x,y) lands at margin +
				// x*viewScale in view pixels.
				canvas.translate(this.viewMarginX, this.viewMarginY);
				final float viewScale = this.viewScale;
				canvas.scale(viewScale, viewScale);
				if (!this.drawMarginAfter) {
					this.drawMargins(canvas);
				}
				this.drawScene(this.graphics);
				if (this.inGameMode) {
					this.drawPauseMenu(this.graphics);
				}
				final Canvas2 graphics = this.graphics;
				final ArrayList list = arena.entities;
				try {
					// Entities are drawn from last to first, so the first entity in the list ends
					// up on top. Any exception ends this pass and the frame goes on.
					for (int i = list.size() - 1; i >= 0; i--) {
						final LabelBox widget = (LabelBox) list.get(i);
						if (widget != null) {
							widget.draw(arena.graphics);
						}
					}
				} catch (final Exception e) {
				}
				arena.directionButton.draw(graphics);
				final Canvas2 overlayGraphics = this.graphics;
				// The top scene is the last entry of the event manager's list; it is null when the
				// list is empty.
				Object topScene = null;
				final List scenes = arena.eventManager.entries;
				if (scenes.size() != 0) {
					topScene = scenes.get(scenes.size() - 1);
				}
				// The topmost scene may show an actor preview above everything else
				if (topScene instanceof PreviewScene) {
					final PreviewPanel panel = ((PreviewScene) topScene).panel;
					if (panel.visible) {
						final PreviewView preview = panel.preview;
						if (preview.visible) {
							final Actor2 actor = preview.actor;
							if (actor != null) {
								actor.renderPreview(overlayGraphics);
							}
						}
					}
				}
				if (this.drawMarginAfter) {
					this.drawMargins(canvas);
				}
			}
		} catch (final Exception e) {
			e.printStackTrace();
		} finally {
			// The canvas is posted only if it was locked; a failure while posting is ignored.
			if (canvas != null) {
				try {
					holder.unlockCanvasAndPost(canvas);
				} catch (final Exception ex) {

				}
			}
		}
	}
	/**
	 *  スレッドはrunメソッドの中で処理
	 */
	@Override
	public final void run() {
		// The deferred lists are read once. Each pass of the loop does, in order: a pending
		// restart, updateLogic while paused, input and scene update unless updatesPaused, touch
		// cleanup, then pacing and drawing.
		ObjectList toRemoveList = this.deferredRemoveList, toAddList = this.deferredAddList;
		long mills = 0;
		while (this.running) {
			long startTime = System.currentTimeMillis();
			// A restart takes a whole pass on its own, with no drawing or pacing; an exception
			// from it is logged.
			if (this.pendingRestart) {
				this.pendingRestart = false;

				try {
					onRestart();
				} catch (final Exception e) {
					logError(e);
				}
				continue;
			}
			// updateLogic runs only while paused is true.
			if (this.paused) {
				updateLogic();
			}
			if (!this.updatesPaused) {
				// The touch queue is copied and emptied under its lock, so the UI thread can keep
				// appending while the copy is handled.
				if (this.inGameMode) {
					final StageScene9 arena = (StageScene9) this;
					final ObjectList buttonList = arena.buttons;
					final ArrayList points;
					synchronized (arena.touchPoints) {
						points = new ArrayList(arena.touchPoints);
						arena.touchPoints.clear();
					}

					if (points.size() != 0) {
						try {
							boolean handled = false;
							// Points are tested newest first in camera-less world coordinates. A
							// hit on the pause button refreshes it and stops. A hit on any
							// LabelBox in buttons refreshes it and lays the buttons out again,
							// which ends the scan.
							for (int i = points.size() - 1; i >= 0 && !handled; i--) {
								final PointF p = (PointF) points.get(i);
								final double wx = arena.screenToWorldX(p.x, null);
								final double wy = arena.screenToWorldY(p.y, null);
								if (arena.pauseButton.hitTest(wx, wy, true, false)) {
									arena.pauseButton.refreshHost();
									break;
								}
								for (int j = buttonList.items.size() - 1; j >= 0; j--) {
									if (buttonList.get(j) instanceof LabelBox) {
										final LabelBox button = (LabelBox)buttonList.get(j);
										if (button.hitTest(wx, wy, false, false)) {
											button.refreshHost();
											arena.layoutButtons();
											handled = true;
											break;
										}
									}
								}
							}
						} catch (final Exception e) {

						}
						points.clear();
					}
					// Only lastTime moves, so time spent in this mode is not added to elapsed when
					// normal frames resume.
					final GameTimer timer = this.frameTimer;
					if (timer.enabled) {
						timer.lastTime = System.currentTimeMillis();
					}
				} else {
					// frameCount advances only on normal frames, not while inGameMode is true.
					this.frameCount += 1;
					final StageScene9 world = (StageScene9) this;
					final ObjectList enemies = world.enemies;
					final ArrayList points = world.touchPoints;
					// Any break out of this block skips the rest of touch handling, but the entity
					// attach, scene update, timer and sound flush below still run.
					touchHandling:
					{
						// Stage 6 drag: while mine.drawX is under 24000, speed grows by the last
						// move's distance divided by 5, then by 5, 20 or 10 for difficulty 0, 2 or
						// other. Example: a move of 30,40 px gives 6,8, length 10, so +2 at
						// difficulty 0 and +1 at difficulty 1.
						if (world.phase == 2 && world.holding) {
							if (world.stage == 6) {
								if (world.mine.drawX < 24000) {
									double dx = (world.prevTouchX - world.touchX) / 5f, dy = (world.prevTouchY - world.touchY) / 5f;
									final double acc = Math.sqrt(dy * dy + dx * dx) / (world.difficulty == 0 ? 5.0 : world.difficulty == 2 ? 20.0 : 10.0);
									final Actor2 mine = world.mine;
									mine.setVx(mine.vx + acc);
								}
								// Queued points are dropped so the drag is not also handled as
								// taps.
								synchronized (points) {
									points.clear();
								}
								break touchHandling;
							}
							// Other stages pass the drag position to stageInfo.onDrag and then go
							// on to handle taps.
							world.stageInfo.onDrag(world.touchX, world.touchY);
						}
						// Whether these points are removed from touchPoints depends on
						// collectAllTouches.
						final List<PointF> queuedPoints = world.getTouchPoints();
						final boolean multiTouch = world.multiTouchActive;
						if (queuedPoints.size() != 0 || multiTouch) {
							// While multi-touch is active and no release has been noted, only a
							// pending click is handled, once. It goes to tryCycleMode, except in
							// phase 2 stage 10 or when mine.health is zero.
							if (multiTouch && !world.touchReleased) {
								if (world.clickPending) {
									world.clickPending = false;
									if ((world.phase != 2 || world.stage != 10) && world.mine.health != 0) {
										final Vec2 viewCamera = world.getViewCamera();
										final int worldX = (int) world.screenToWorldX(world.touchX, viewCamera);
										final int worldY = (int) world.screenToWorldY(world.touchY, viewCamera);
										world.stageInfo.tryCycleMode((int) world.touchX, (int) world.touchY, worldX, worldY, false, true);
									}
								}
							} else {
								world.touchReleased = false;
								final int phase = world.phase;
								if (phase == 2) {
									// In multi-touch mode the loop makes one pass with
									// touchX/touchY. Otherwise it takes the oldest queued point on
									// each pass until the queue is empty or handling breaks out.
									do {
										if (queuedPoints.size() == 0 && !multiTouch) {
											break;
										}
										float touchX;
										float touchY;
										if (multiTouch) {
											touchX = world.touchX;
											touchY = world.touchY;
										} else {
											try {
												final PointF point = queuedPoints.remove(0);
												touchX = point.x;
												touchY = point.y;
											} catch (final Exception ex) {
												break;
											}
										}
										// worldX/worldY include the camera and are used for hits
										// in the game world; the other positions are camera-less.
										final Vec2 camera = world.getViewCamera();
										final double screenX = touchX;
										final double worldX = world.screenToWorldX(screenX, camera);
										final double screenY = touchY;
										final double worldY = world.screenToWorldY(screenY, camera);
										// The back button is tested at the latest touchX/touchY. A
										// hit requests a restart for the next pass and ends touch
										// handling.
										if (world.backButton.hitTest(
											(int) world.screenToWorldX(world.touchX, null),
											(int) world.screenToWorldY(world.touchY, null), true, false)) {
											world.touchReleased = false;
											world.pendingRestart = true;
											break touchHandling;
										}
										boolean tapConsumed;
										final BattleStage2 stageInfo2 = world.stageInfo;
										// When subPhase is not 999 and the stage is paused, with a
										// mine or a Kyojin stage, the tap is consumed. It also
										// moves subPhase to 999, except on stage 32.
										if (world.subPhase != 999 && stageInfo2.isPaused && (stageInfo2.hasMine || world.isKyojinStage())) {
											if (world.stage != 32) {
												world.setSubPhase(999);
											}
											tapConsumed = true;
										} else {
											tapConsumed = false;
										}
										if (!tapConsumed) {
											// If the tap was not consumed, tryCycleMode gets it
											// while the stage is not paused or subPhase is 999. A
											// true result ends touch handling.
											final BattleStage2 stageInfo3 = world.stageInfo;
											if ((!stageInfo3.isPaused || world.subPhase == 999) && stageInfo3.tryCycleMode((int) world.screenToWorldX(screenX, null),
												(int) world.screenToWorldY(screenY, null), (int) worldX, (int) worldY, true, false)) {
												break touchHandling;
											}
										}
										if (tapConsumed) {
											break touchHandling;
										}
										if (world.isHeidanStage()) {
											if (world.mine.health != 0 && !world.moveStopped) {
												final int stage = world.stage;
												// Off stage 5, the point may be skipped for the next
												// one. With canDash false, that happens on stage 31
												// or when getKyojinNum and getHeidanEnemyNum are
												// both zero or less. With canDash true, it happens
												// when canSpawn returns true.
												if (stage != 5) {
													final BattleStage2 stageInfo4 = world.stageInfo;
													if ((!stageInfo4.canDash || stageInfo4.canSpawn(world.frameCount, world.stageValues[stage]))
														&& (world.stageInfo.canDash || world.stage == 31
														|| world.getKyojinNum() <= 0 && world.getHeidanEnemyNum() <= 0)) {
														continue;
													}
												}
												// The hook aims at the nearest Kyojin, else at the
												// nearest enemy. The target may stay null.
												Actor2 target = world.findNearestKyojin(worldX, worldY);
												if (target == null) {
													target = world.findNearestEnemy(worldX, worldY);
												}
												final Player mine = (Player) world.mine;
												// After a successful fireHook, weapon 1 with a
												// target plays "pikin", weapon 2 with a target plays
												// nothing, and any other case plays bashTag with no
												// target or nerauTag with one. Each of these ends
												// touch handling. A failed hook moves on to the next
												// point.
												if (mine.fireHook((int) worldX, (int) worldY, target, world.map.items)) {
													final int weaponType = mine.weaponType;
													if (target != null && weaponType == 1) {
														world.addSound("pikin");
														break touchHandling;
													}
													if (target != null && weaponType == 2) {
														break touchHandling;
													}
													final BattleStage2 stageInfo5 = world.stageInfo;
													world.addSound((target == null) ? stageInfo5.bashTag : stageInfo5.nerauTag);
													break touchHandling;
												}
											}
										} else {
											final int stage = world.stage;
											// On stage 3, each enemy with health 1 under the point
											// dies, adds 1 to the stage value and plays "hit". At
											// difficulties other than 0 only the first such enemy
											// per tap is taken; at 0 every overlapping one is.
											if (stage == 3) {
												final int k = enemies.items.size();
												for (int n = 0; n < k; ++n) {
													final Actor2 enemy = (Actor2) enemies.get(n);
													if (enemy.health == 1 && enemy.containsPoint(worldX, worldY)) {
														enemy.die();
														world.addStageValue(1);
														world.addSound("hit");
														if (world.difficulty != 0) {
															break touchHandling;
														}
													}
												}
											} else if (stage == 6 || stage == 45) {
												world.holding = true;
											}
										}
									} while (!multiTouch);
								} else if (phase == 5 || phase == 3) {
									final int tapX = (int) world.screenToWorldX(world.touchX, null);
									final int tapY = (int) world.screenToWorldY(world.touchY, null);
									final LabelBox restartBtn = world.backButton;
									final double x = tapX;
									final double y = tapY;
									if (restartBtn.hitTest(x, y, true, false)) {
										if (world.personalRecordView != null) {
											world.setShowPersonalRecord(false);
										}
									} else if (world.personalRecordView != null) {
										world.personalRecordView.onPointerDown(x, y, 1);
									} else {
										final ResultScene view = world.resultPanel;
										if (view != null) {
											view.onPointerDown(x, y, 1);
										}
									}
								}
							}
						}
						// onEnd runs once per request; the flag is also cleared after every pass
						// below.
						if (world.needsTouchReset) {
							world.stageInfo.onEnd();
							world.needsTouchReset = false;
						}
					}
					// Each entity gets onAttached on every frame, last first; an exception ends
					// this pass quietly.
					final ArrayList widgets = this.entities;
					try {
						for (int l = widgets.size() - 1; l >= 0; --l) {
							final LabelBox widget = (LabelBox) widgets.get(l);
							if (widget != null) {
								widget.onAttached();
							}
						}
					} catch (final Exception ex2) {
					}
					try {
						// After updateScene, both deferred lists are drained in order into fresh
						// lists for the UI thread. An item both added and removed in the same
						// frame is dropped from the removals, so only its add goes through.
						this.updateScene();
						if (toAddList.items.size() != 0 || toRemoveList.items.size() != 0) {
							final ObjectList toAdd = new ObjectList();
							while (toAddList.items.size() != 0) {
								toAdd.add((LayoutItem) toAddList.items.remove(0));
							}
							final ObjectList toRemove = new ObjectList();
							while (toRemoveList.items.size() != 0) {
								toRemove.add((LayoutItem) toRemoveList.items.remove(0));
							}
							for (int i = toAdd.items.size() - 1; i >= 0; --i) {
								toRemove.remove((LayoutItem) toAdd.get(i));
							}
							this.getActivity().runOnUiThread(new DispatchRunnable2(3, this, toRemove, toAdd, false));
						}
					} catch (final Exception ex3) {
						this.logError(ex3);
					}
					// Only a positive gap since lastTime is added, so a clock that steps back adds
					// nothing, though lastTime still moves to now.
					final GameTimer timer = this.frameTimer;
					if (timer.enabled) {
						final long now = System.currentTimeMillis();
						final long gap = now - timer.lastTime;
						if (0L < gap) {
							timer.elapsed += gap;
						}
						timer.lastTime = now;
					}
					// Each queue is played newest first and then cleared; a failing entry is
					// skipped. pendingSounds and pendingStopSounds are played without looping,
					// pendingLoopSounds and pendingStopLoops with looping.
					final ArrayList toRemoveNames = this.pendingRemovals;
					final ArrayList stopLoops = this.pendingStopLoops;
					final ArrayList loopSounds = this.pendingLoopSounds;
					final ArrayList stopSounds = this.pendingStopSounds;
					final SoundPlayer fixSoundPlayer = this.soundPlayer;
					final ArrayList sounds = this.pendingSounds;
					for (int i = sounds.size() - 1; i >= 0; --i) {
						try {
							fixSoundPlayer.play((String) sounds.get(i), false);
						} catch (final Exception ex4) {
						}
					}
					sounds.clear();
					for (int i = stopSounds.size() - 1; i >= 0; --i) {
						try {
							fixSoundPlayer.play((String) stopSounds.get(i), false);
						} catch (final Exception ex5) {
						}
					}
					stopSounds.clear();
					for (int i = loopSounds.size() - 1; i >= 0; --i) {
						try {
							final String name = (String) loopSounds.get(i);
							fixSoundPlayer.play(name, true);
						} catch (final Exception ex6) {
						}
					}
					loopSounds.clear();
					for (int i = stopLoops.size() - 1; i >= 0; --i) {
						try {
							final String name = (String) stopLoops.get(i);
							fixSoundPlayer.play(name, true);
						} catch (final Exception ex7) {
						}
					}
					stopLoops.clear();
					// For each queued name that soundManager has loaded, every stream listed as
					// playing under that name is stopped.
					for (int i = toRemoveNames.size() - 1; i >= 0; --i) {
						try {
							final String name = (String) toRemoveNames.get(i);
							final SoundManager mgr = fixSoundPlayer.soundManager;
							if (mgr.loadedSounds.containsKey(name)) {
								final ArrayList streams = (ArrayList)mgr.playingStreams.get(name);
								if (streams != null) {
									mgr.stopStreams(streams);
								}
							}
						} catch (final Exception ex8) {
						}
					}
					toRemoveNames.clear();
				}
			}
			// Outside phase 2, leftover touch points are thrown away on each pass, so taps made on
			// other screens do not pile up.
			StageScene9 thisGame = (StageScene9)this;
			if (thisGame.phase != 2) {
				synchronized (thisGame.touchPoints) {
					thisGame.touchPoints.clear();
				}
			}
			thisGame.needsTouchReset = false;
			// mills is how far the previous pass ran over budget. While some is left after this
			// pass's work, the pass sleeps one budget without drawing. Example at 16.67 ms: with a
			// debt of 33 and 3 ms of work, 30 is left, so mills becomes 13; on the next pass 10 is
			// left, so mills is cleared. Both passes skip the draw.
			final long now = System.currentTimeMillis();
			if (0L < mills) {
				final long overrun = mills - (now - startTime);
				if (overrun > 0L) {
					if (this.mMspf <= overrun) {
						mills = (long) (overrun - this.mMspf);
						sleepMillis(this.mMspf);
						continue;
					}
					sleepMillis(this.mMspf - 0);
					mills = 0L;
					continue;
				} else {
					mills = 0L;
				}
			}
			// The frame is drawn only if the update finished within budget. Then the pass sleeps
			// the rest of the budget, or stores the excess in mills: at 16.67 ms, 10 ms of work
			// sleeps 6 ms, and 25 ms stores 8.
			if (now - startTime < this.mMspf) {
				try {
					this.drawFrame();
				} catch (final Exception e) {
					logError(e);
				}
				final double elapsed = System.currentTimeMillis() - startTime;
				if (elapsed <= this.mMspf) {
					sleepMillis(this.mMspf - elapsed);
					mills = 0L;
				} else {
					mills = (long) (elapsed - this.mMspf);
				}
			}
			// The extra delay is applied once, then cleared.
			if (this.mFrameDelayMs != 0) {
				sleepMillis(this.mFrameDelayMs);
				this.mFrameDelayMs = 0;
			}
		}
	}

	/**
	 * Called by run only while paused is true.
	 */
	public abstract void updateLogic();

	/**
	 * Called for single-pointer down events. onTouchUp is also called when the finger count in
	 * older view versions drops to zero.
	 */
	public abstract void onTouchDown(MotionEvent event);

	public abstract void onTouchUp(MotionEvent event);

	/**
	 * Called after viewScale and the margins are recomputed, before the event-stack views are
	 * resized.
	 */
	public abstract void onSurfaceResized();

	public abstract void onInit();

	public abstract void onButtonTapped(String name);

	public abstract void onFocusChanged(boolean hasFocus);

	public abstract void onReset();

	/**
	 * Drawn after the margin and scale transform, so the scene works in base units.
	 */
	public abstract void drawScene(Canvas2 canvas);

	/**
	 * Runs once per normal frame, after touches and the entity attach and before the deferred
	 * lists are handed over.
	 */
	public abstract void updateScene();

	/**
	 * Called from run when pendingRestart is set; its exceptions are logged and the loop goes on.
	 */
	public abstract void onRestart();

	/**
	 * Applies a language code: saves it, reloads the strings and rebuilds the localized buttons.
	 */
	public abstract void setLanguage(String language);

	/**
	 * Passes its argument straight to setLanguage as a language code.
	 */
	public final void onSoundFinished(String language) {
		setLanguage(language);
	}

	public void setButtonMouseOverEnabled(boolean b) {
	}

	public final void setPauseKey(int key) {
	}

	public final void setResetKey(int key) {
	}

	public final void setViewScalingKey(int key) {
	}

	/**
	 * Removing first keeps one copy and moves it to the end of the list. Since drawing goes in
	 * reverse, it is then drawn first. A null entity is ignored.
	 */
	public final void addEntity(LabelBox e) {
		if (e == null) { return; }
		removeEntity(e);
		this.entities.add(e);
	}

	public final void removeEntity(final LabelBox e) {
		entities.remove(e);
	}

	public void getReward() {
	}

	public void setAppGroup(String s) {
		appGroup = s;
	}

	public String getAppGroup() {
		return appGroup;
	}

	public String getAppId() {
		return appId;
	}

	/**
	 * Preferences are kept per app id in a file named id plus "_pref". The new PrefsStore starts
	 * without an editor, so edits not yet committed under the old one are not carried over.
	 */
	public void setAppId(String s) {
		// The store is replaced on each call, so settings are null until this has run once and the
		// save and get helpers do nothing or fall back to defaults.
		appId = s;
		final Context c = this.getContext();
		final PrefsStore setting = new PrefsStore();
		setting.prefs = c.getSharedPreferences(s + "_pref", Context.MODE_PRIVATE);
		this.settings = setting;
	}

	/**
	 * Example: 30 fps gives 33.33 ms per frame.
	 */
	public void setRunFps(final int fps) {
		mMspf = 1000. / fps;
	}

	public double getRunMspf() {
		return mMspf;
	}

	/**
	 * A nonzero request keeps the larger of the pending and requested delays: with 50 pending, 30
	 * keeps 50 and 80 raises it to 80. Zero cancels the pending delay.
	 */
	public void setTimeRag(final int delayMs) {
		if (delayMs != 0) {
			final int currentDelay = this.mFrameDelayMs;
			if (currentDelay < delayMs) {
				this.mFrameDelayMs = delayMs;
			}
		} else {
			this.mFrameDelayMs = delayMs;
		}
	}

	public void setShowFocusLost(final boolean b) {
	}

	public SoundPlayer getSoundPlayer() {
		return this.soundPlayer;
	}

	public AudioPlaybackController getBgmPlayer() {
		return this.bgmPlayer;
	}

	public PrefsStore getSettings() {
		return this.settings;
	}

	public Canvas2 getSKMGraphics() {
		return this.graphics;
	}

	public GameTimer getTimer() {
		return this.frameTimer;
	}

	/**
	 * Writes go to an editor created on first use and are not saved until commitSettings. Until
	 * then the getters read only the committed values.
	 */
	public final void saveInt(final int value, final String key) {
		final PrefsStore settings = this.settings;
		if (settings != null) {
			if (settings.editor == null) {
				settings.editor = settings.prefs.edit();
			}
			settings.editor.putInt(key, value);
		}
	}

	/**
	 * Returns defValue when no store exists yet or the key is absent.
	 */
	public final int getInt(final int defValue, final String key) {
		final PrefsStore settings = this.settings;
		if (settings != null) {
			return settings.prefs.getInt(key, defValue);
		}
		return defValue;
	}

	/**
	 * A value stored as int is returned as its number, a float is truncated (2.9 gives "2"), and
	 * other types give "0". The text is then saved back as a string and committed at once, which
	 * also commits any edits pending in the shared editor and releases it.
	 */
	public final String getString2(final String key, final String defValue) {
		final PrefsStore settings = this.settings;
		if (settings != null) {
			final SharedPreferences prefs = settings.prefs;
			int value = 0;
			try {
				return prefs.getString(key, defValue);
			} catch (final ClassCastException e) {
				// The value was stored with another type: read it as a number and store it again as a string
				try {
					value = prefs.getInt(key, 0);
				} catch (final ClassCastException e1) {
					try {
						value = (int) (double) prefs.getFloat(key, 0.0F);
					} catch (final Exception e2) {
					}
				}
				if (settings.editor == null) {
					settings.editor = prefs.edit();
				}
				settings.editor.remove(key);
				settings.editor.putString(key, "" + value);
				settings.editor.commit();
				settings.editor = null;
				return String.valueOf(value);
			}
		}
		return defValue;
	}

	public final void saveString(String key, String value) {
		final PrefsStore settings = this.settings;
		if (settings != null) {
			if (settings.editor == null) {
				settings.editor = settings.prefs.edit();
			}
			settings.editor.putString(key, value);
		}
	}

	public final void saveBoolean(String s, boolean value) {
		final PrefsStore settings = this.settings;
		if (settings != null) {
			if (settings.editor == null) {
				settings.editor = settings.prefs.edit();
			}
			settings.editor.putBoolean(s, value);
		}
	}

	/**
	 * Returns defaultValue when no store exists or the key is absent.
	 */
	public final boolean getBoolean(String s, boolean defaultValue) {
		if (this.settings != null) {
			defaultValue = this.settings.prefs.getBoolean(s, defaultValue);
		}
		return defaultValue;
	}

	/**
	 * Commits synchronously and drops the editor, so the next save starts a new one. Nothing
	 * happens if no edits are pending.
	 */
	public final void commitSettings() {
		final PrefsStore settings = this.settings;
		if (settings != null) {
			final SharedPreferences.Editor editor = settings.editor;
			if (editor != null) {
				editor.commit();
				settings.editor = null;
			}
		}
	}

	/**
	 * Fills the base area when a background is given and draws the "connecting2" text at the
	 * centre. Dots cycle every 120 ticks: 0-29 none, 30-59 ".", 60-89 "..", 90-119 "...". For
	 * example, tick 250 gives 10, so no dots.
	 */
	public final void drawConnecting(final Canvas2 canvas, final int tick, final Color2 color, final Color2 background) {
		final int baseDrawWidth = getBaseDrawWidth();
		final int baseDrawHeight = getBaseDrawHeight();

		if (background != null) {
			canvas.setColor(background);
			canvas.fillRect(0, 0, baseDrawWidth, baseDrawHeight);
		}
		if (color != null) {
			canvas.setColor(color);
		}

		final Typeface serif = Typeface.SERIF;
		Helpers.setTextStyle(canvas.paint, 20, serif, 0);
		final String text = Game.strings.get("connecting2");
		final int measureText = canvas.measureText(text);
		final int divisor = 2;
		final int halfTextWidth = measureText / divisor;

		final int centerX = baseDrawWidth / divisor;
		final int centerY = baseDrawHeight / divisor;
		canvas.drawText(text, centerX, centerY);

		final int dotPhase = tick % 120;
		if (dotPhase < 30) { return; }
		String s = ".";
		if (dotPhase < 60) { } else if (dotPhase < 90) { s = ".."; } else { s = "..."; }
		canvas.drawLabel(s, centerX + halfTextWidth, canvas.getHeight() / divisor + centerY - (int) canvas.paint.getFontMetrics().descent);
	}

	/**
	 * Nothing is queued while sound is disabled, and a name already waiting for this frame is not
	 * queued twice.
	 */
	public final void addSound(final String s) {
		final ArrayList pendingSounds = this.pendingSounds;
		if (soundEnabled && !pendingSounds.contains(s)) {
			pendingSounds.add(s);
		}
	}

	/**
	 * A queued name has its playing streams stopped at the next sound flush; duplicates collapse.
	 */
	public final void enqueueUniqueRemoval(final String s) {
		final ArrayList pendingRemovals = this.pendingRemovals;
		if (!pendingRemovals.contains(s)) {
			pendingRemovals.add(s);
		}
	}

	/**
	 * Undoes the base transform, scaling by the inverse and then translating back, so the bars are
	 * drawn in view pixels. A bar is drawn only when its margin is at least one pixel. The canvas
	 * state is restored afterwards.
	 */
	public final void drawMargins(final Canvas canvas) {
		final Paint paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(this.marginColor);
		final int save = canvas.save();
		canvas.scale(this.inverseScale, this.inverseScale);
		canvas.translate(-this.viewMarginX, -this.viewMarginY);
		if (1.0f <= this.viewMarginX) {
			canvas.drawRect(0.0f, this.viewMarginY,this.viewMarginX, this.viewHeight - this.viewMarginY, paint);
			canvas.drawRect((float)this.viewWidth - this.viewMarginX, this.viewMarginY, (float)this.viewWidth,this.viewHeight - this.viewMarginY, paint);
		}
		if (1.0f <= this.viewMarginY) {
			canvas.drawRect(this.viewMarginX, 0.0f,(float)this.viewWidth - this.viewMarginX, this.viewMarginY, paint);
			canvas.drawRect(this.viewMarginX, (float)this.viewHeight - this.viewMarginY,(float)this.viewWidth - this.viewMarginX, (float)this.viewHeight, paint);
		}
		canvas.restoreToCount(save);
	}

	/**
	 * Prints the trace and writes a report (date, package, version, language, trace) to the app's
	 * files directory. The file is opened without append, so it holds only the latest report.
	 * Errors while writing are ignored.
	 */
	public final void logError(final Exception ex) {
		final Context context = mActivity;
		final StringWriter out = new StringWriter();
		ex.printStackTrace();
		ex.printStackTrace(new PrintWriter(out));
		final String s = out.toString();
		if (s == null || s.length() == 0) {
			return;
		}
		PrintWriter writer = null;
		try {
			String version = getVersionName();
			File file = new File(context.getFilesDir(), "valrevex_error_log.txt");
			writer = new PrintWriter(new BufferedWriter(new FileWriter(file)), true);
			writer.println(new Date());
			String pkg = context.getApplicationContext().getPackageName();
			writer.println(pkg);
			writer.println("app version: " + version);
			String lang = Game.strings.get("lang");
			writer.println("lang: " + lang);
			writer.println(s);
			writer.println("----");
			writer.close();
		} catch(Exception exx) {
			if (writer != null) {
				writer.close();
			}
		}
	}

	/**
	 * The one-thread executor runs a single task; shutdown lets that task finish and then the
	 * thread ends.
	 */
	public final void startBackgroundTask() {
		final ExecutorService executor = Executors.newSingleThreadExecutor();
		executor.submit(new DispatchRunnable2(this));
		executor.shutdown();
	}

	/**
	 * Example: base 800x480 on a 1200x600 usable area gives a scale of min(1.5, 1.25) = 1.25 and
	 * marginX 100. viewType 0 keeps 100 px bars. viewType 1 widens the base to (int)(1200/1.25)+2
	 * = 962 and zeroes the margin.
	 */
	@Override
	public final void surfaceChanged(final SurfaceHolder holder, final int format, final int width, final int height) {
		this.setPadding(0, Game.statusBarHeight(), 0, 0);
		final int usableHeight = height - Game.statusBarHeight();
		final int viewType = this.viewType;
		if (viewType == 0) {
			this.updateViewScale(width, usableHeight);
		} else if (viewType == 1) {
			this.baseDrawWidth = this.touchLimit;
			this.baseDrawHeight = this.defaultBaseHeight;
			this.updateViewScale(width, usableHeight);
			if (this.viewMarginX != 0.0f) {
				this.baseDrawWidth = (int)(width / this.viewScale) + 2;
				this.viewMarginX = 0.0f;
			}
			if (this.viewMarginY != 0.0f) {
				this.baseDrawHeight = (int)(usableHeight / this.viewScale) + 2;
				this.viewMarginY = 0.0f;
			}
		}
		this.onSurfaceResized();
		// Every view on the event stack (published as Game.eventManager) is laid out again.
		final List list = Game.eventManager.entries;
		try {
			for (int l = list.size() - 1; l >= 0; --l) {
				((ViewNode) list.get(l)).resize(width, usableHeight);
			}
		} catch (final Exception ex) {

		}
	}

	/**
	 * Each surface creation starts a new game thread, after the previous one has ended.
	 * surfaceDestroyed only clears running and does not wait for the thread.
	 */
	@Override
	public final void surfaceCreated(final SurfaceHolder surfaceHolder) {
		// join blocks the calling thread until the old loop finishes its current pass, including
		// any sleep in that pass.
		final Thread thread = this.gameThread;
		if (thread != null) {
			try {
				thread.join();
			} catch (InterruptedException e) {
			}
		}
		this.running = true;
		this.gameThread = new Thread(this);
		this.gameThread.start();
	}

	@Override
	public final void surfaceDestroyed(final SurfaceHolder surfaceHolder) {
		this.running = false;
	}

	/**
	 * The caller's array is changed in place: "zh_TW" becomes "zh-TW".
	 */
	public void setSupportedLangs(final String[] supportedLangs) {
		for (int i = supportedLangs.length - 1; i >= 0; --i) {
			if (supportedLangs[i].contains("_")) {
				supportedLangs[i] = supportedLangs[i].replace("_", "-");
			}
		}
		this.supportedLangs = supportedLangs;
	}

	public String[] getSupportedLangs() {
		return this.supportedLangs;
	}

	/**
	 * A tag with hyphens keeps only its first two parts, so "pt-BR-x" becomes "pt-BR". The locale
	 * becomes the JVM default, and Game gets a new Strings with an empty map built from resources
	 * for that locale.
	 */
	public final void applyLocale() {
		final String localeTag = this.localeTag;
		final String[] split = localeTag.split("-");
		Locale locale;
		if (localeTag.contains("-")) {
			locale = Locale.forLanguageTag(split[0] + "-" + split[1]);
		} else {
			locale = new Locale.Builder().setLanguage(localeTag).build();
		}
		this.locale = locale;
		Locale.setDefault(locale);
		final Context baseContext = this.mActivity.getBaseContext();
		final Configuration configuration = baseContext.getResources().getConfiguration();
		configuration.setLocale(locale);
		final Resources resources = baseContext.createConfigurationContext(configuration).getResources();
		final Strings strings = new Strings(resources);
		strings.resources = resources;
		strings.stringMap = new HashMap();
		Game.setStrings(strings);
	}

	/**
	 * Drops every queued sound request before the next flush and resets the player.
	 */
	public final void clearQueues() {
		this.pendingSounds.clear();
		this.pendingStopSounds.clear();
		this.pendingLoopSounds.clear();
		this.pendingStopLoops.clear();
		this.pendingRemovals.clear();
		this.soundPlayer.reset();
	}

	public void setPurchase(String s) {

	}

	/**
	 * Example: a base of 800 at drawScale 2 shows 400 world units across.
	 */
	public int getDrawWidth() {
		return (int)(this.baseDrawWidth / this.drawScale);
	}

	public int getDrawHeight() {
		return (int)(this.baseDrawHeight / this.drawScale);
	}

	public double getDrawScale() {
		return this.drawScale;
	}

	public Vec2 getViewCamera() {
		return this.viewCamera;
	}

	public void setViewCamera(Vec2 camera) {
		this.viewCamera = camera;
	}

	public int getViewWidth() {
		return this.viewWidth;
	}

	public int getViewHeight() {
		return this.viewHeight;
	}

	public float getViewMarginX() {
		return this.viewMarginX;
	}

	public float getViewMarginY() {
		return this.viewMarginY;
	}

	public float getViewScale() {
		return this.viewScale;
	}

	/**
	 * Example: marginX 100, scale 1.25 and x 600 give 400 base units. With a camera at posX 1000,
	 * drawScale 1 and draw width 800, the result is 400 + 1000 - 400 = 1000, so the screen centre
	 * maps to the camera position. The camera result is rounded to float precision.
	 */
	public final double screenToWorldX(final double x, final Vec2 camera) {
		final double baseOffset = (x - this.viewMarginX) / this.viewScale;
		if (camera != null) {
			return (float)(baseOffset / this.drawScale + (camera.posX - getDrawWidth() / 2));
		}
		return baseOffset;
	}

	public final double screenToWorldY(final double y, final Vec2 camera) {
		final double baseOffset = (y - this.viewMarginY) / this.viewScale;
		if (camera != null) {
			return (float)(baseOffset / this.drawScale + (camera.posY - this.getDrawHeight() / 2));
		}
		return baseOffset;
	}

	/**
	 * True only for "ja", "zh" or "zh_TW" as the lang entry; false when no strings are loaded.
	 */
	public static boolean isCjkLanguage() {
		final Strings strings = Game.strings;
		if (strings != null) {
			final String string = strings.get("lang");
			if (string.equals("ja") || string.equals("zh") || string.equals("zh_TW")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * With collectAllTouches (MainActivity sets it) the points are taken out of touchPoints, oldest
	 * first (the index steps on after each removal, so every other one is left for the next call),
	 * and none is handed on twice. Without it, returns each distinct position once, newest first, and
	 * leaves touchPoints as it is. A point equal to an earlier one is dropped: [(1,1),(2,2),(1,1)]
	 * gives [(2,2),(1,1)].
	 */
	public List<PointF> getTouchPoints() {
		List points = this.touchPoints;
		List<PointF> result = new ArrayList<>();
		int i;
		synchronized (points) {
		if (this.collectAllTouches) {
			i = 0;
			while (i < points.size()) {
				try {
					final PointF p = (PointF)points.remove(i);
					result.add(p);
				} catch (Exception ex) {
				}
				i++;
			}
		} else {
			for (i = points.size() - 1;i >= 0; --i) {
				try {
					PointF p = (PointF)points.get(i);
					// Each point is compared with every earlier point by exact float equality,
					// which is quadratic in the queue length.
					for (int j = 0; j < i; ++j) {
						PointF p2 = (PointF)points.get(j);
						try {
							if (p.x == p2.x) {
								if (p.y == p2.y) {
									p = null;
									break;
								}
							}
						} catch (Exception ex2) {
						}
					}
					if (p != null) {
						result.add(p);
					}
				} catch (Exception ex3) {
				}
			}
		}
		}
		return result;
	}

	/**
	 * Draws only when paused is false, as three passes of the label at size 32: a shadow 2 px
	 * right and down, a highlight 1 px left and up, and orange on top. All three are shifted down
	 * by the status bar height.
	 */
	public final void drawPauseMenu(final Canvas2 canvas) {
		if (this.paused) {
			return;
		}
		final int topOffset = Game.statusBarHeight();
		final Typeface serif = Typeface.SERIF;
		Helpers.setTextStyle(canvas.paint, 32, serif, 1);
		canvas.setColor(Color2.SHADOW);
		canvas.drawLabel("Pause", 7, 82 + topOffset);
		canvas.setColor(Color2.HIGHLIGHT);
		canvas.drawLabel("Pause", 4, 79 + topOffset);
		Helpers.setColorRgb(255, 140, 0, canvas);
		canvas.drawLabel("Pause", 5, 80 + topOffset);
	}

	/**
	 * The smaller ratio keeps the whole base area visible, and the leftover space on the other
	 * axis is split evenly into the two margins. viewWidth and viewHeight record the size that was
	 * passed in.
	 */
	public final void updateViewScale(final int width, final int height) {
		final float scaleX = width / (float) this.baseDrawWidth;
		final float scaleY = height / (float) this.baseDrawHeight;
		if (scaleX < scaleY) {
			this.viewScale = scaleX;
		} else {
			this.viewScale = scaleY;
		}
		this.inverseScale = 1.0f / this.viewScale;
		this.viewMarginX = (width - this.baseDrawWidth * this.viewScale) / 2.0f;
		this.viewMarginY = (height - this.baseDrawHeight * this.viewScale) / 2.0f;
		this.viewWidth = width;
		this.viewHeight = height;
	}

	public void setRemoveAllUisInInitI18N(final boolean flag) {
		this.removeAllUisInInitI18N = flag;
	}

	public void setMarginColor(final int color) {
		this.marginColor = color;
	}

	public void setDrawMarginAfter(final boolean flag) {
		this.drawMarginAfter = flag;
	}

	public void setViewType(final int viewType) {
		this.viewType = viewType;
	}

	public int getViewVersion() {
		return this.viewVersion;
	}

	/**
	 * A value of 2 turns the UI-removal flag and the three static flags on. Values above 2 also
	 * switch the UI-removal flag back off. The static flags are not reset by a lower value.
	 */
	public void setViewVersion(final int vv) {
		this.viewVersion = vv;
		if (1 < vv) {
			setRemoveAllUisInInitI18N(true);
			LabelBox.drawShadow = true;
			ViewNode.updateOnChange = true;
			ViewNode.useBaseDimensions = true;
		}
		if (2 < vv) {
			setRemoveAllUisInInitI18N(false);
		}
	}

	public void setUseHardwareAcceleration(final boolean useHardwareAcceleration) {
		this.useHardwareAcceleration = useHardwareAcceleration;

	}

	public int getBaseDrawWidth() {
		return this.baseDrawWidth;
	}

	public int getBaseDrawHeight() {
		return this.baseDrawHeight;
	}

	public void setLayout(ViewGroup layout) {
		this.layout = layout;
	}

	public ViewGroup getLayout() {
		return this.layout;
	}

	/**
	 * Before applyLocale has run, this falls back to the JVM default locale.
	 */
	public Locale getLocale() {
		return this.locale != null ? this.locale : Locale.getDefault();
	}
}
