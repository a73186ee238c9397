/*
 * Runs a stage-based game as a state machine. Phase 0 shows the menu, 1 a stage intro, 2 live
 * play, and 3 and 5 the end-of-stage screens. Changes requested through nextPhase and nextSubPhase
 * are applied at the start of updateScene. updateScene then runs that phase's actors, collisions
 * and timers, and drawScene paints the same object lists in a fixed layer order, topped by a
 * right-side HUD and popups. Touch and mouse input is turned into world coordinates and passed to
 * subclass hooks or to the top node of eventManager. Settings, clear flags and per-stage record
 * lists go through the inherited settings store.
 */
package unnamed;

import jp.ne.valrevex.android.game.emono_hofuru.R;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Most of the phase logic casts this to StageScene9 and reads its fields, so a concrete scene of
 * any other type would fail with a ClassCastException on the first drawn or updated frame past the
 * menu checks. The ObjectList fields below are separate layers. Each layer is walked from its last
 * element to its first, both when updating and when drawing.
 */
public abstract class GameScene extends BaseGameView {
    /**
     * phase is the current phase. nextPhase holds a requested change, with -9999 meaning none.
     * updateScene applies any other value before that frame's logic runs. drawScene draws nothing
     * while a change is pending, so no frame is painted from a half-switched state.
     */
    public int phase, nextPhase;
    /**
     * Uses the same -9999 "nothing pending" convention as nextPhase. It is applied through
     * setSubPhase right after any pending phase change.
     */
    public int nextSubPhase;
    /**
     * A value of 0 or more indexes the subclass's stageValues array. A negative stage uses
     * customValue instead, and no record list is saved for it at the end of a stage.
     */
    public int stage;
    /**
     * Only stored by setSpecialOpeningDone.
     */
    public boolean specialOpeningDone;
    /** Set once the settings screen has cleared the saved settings ("reset all data" confirmed). */
    public boolean settingsReset;

    /**
     * The phase that updateScene switches to when the menu-phase stack reports its top node done,
     * unless that node is a TutorialScene.
     */
    public int openingNextPhase;

    public int maxStage;
    /** Records kept per stage and difficulty (the record panel's 10 rows, GameWorld's panel.z = 10); 0 saved none. */
    public int maxRecordCount = 10;
    /**
     * HUD unit names, the skip hint and the stage 6 units are looked up here each drawn frame.
     */
    public Strings textTable;
    public Strings fallbackTextTable;

    /**
     * A stack of ViewNodes. In each phase only the last entry is updated, drawn and given drags.
     * setPhase empties it before pushing the next phase's screen.
     */
    public ActionStack eventManager;

    /**
     * Fixed slots of floating texts. Each slot is updated every frame and drawn in slot order, so
     * a later slot paints over an earlier one. clearPopups empties every slot on each phase
     * change, and stage 8 uses slots 0 to 4 for its distance markers.
     */
    public FadingText[] popups;
    /**
     * In play, this layer is drawn right after the map's back layer and before frontParticles.
     * Because lists are walked from the end, an actor added with addTopEffect at index 0 is the
     * last one drawn in this layer.
     */
    public ObjectList overlayEffects;
    /**
     * Despite the name, this layer is drawn after the enemies, members and player, just before
     * particles. It is updated after overlayEffects in each play frame.
     */
    public ObjectList backgroundEffects;
    /**
     * Every play frame, each enemy here is updated, hit-tested against the player's and members'
     * attached actors, and removed once dead.
     */
    public ObjectList enemies;
    /**
     * Actors on the player's side. They take hits that the player cannot collide with, and they
     * are removed when dead during play updates.
     */
    public ObjectList mineMembers;
    public ObjectList particles;
    public ObjectList frontParticles;
    public ObjectList overlayParticles;

    /**
     * The map draws behind and in front of the actors (onDrawBack, onDrawFront). Its items are
     * passed to every updateWith call during play.
     */
    public EventHandler2 map;
    /**
     * The player actor. Its attachedActors are tested against every enemy each play frame.
     */
    public Actor3 mine;

    /**
     * With this set, setPhase shows the pause button only in phase 2, and layoutButtons lays out
     * the pause row.
     */
    public boolean usePauseButton;
    public IconButton pauseButton;
    public Button2 drawSettings;

    /**
     * Created hidden in setAppId. handleTap presses it only when it is enabled and the scene is
     * not in pause mode.
     */
    public DirectionPad directionButton;
    public boolean useResetOnPausingButton;

    /**
     * When set, members are drawn after the player rather than before it. The same choice for
     * enemies is paintEnemiesAfterMine, which setPhase overwrites from stageInfo.enemiesOnTop when
     * play starts.
     */
    public boolean paintMineMembersAfterMine;
    public boolean paintEnemiesAfterMine;
    /**
     * When set and eventManager has entries, drawScene paints only the top stack node and skips
     * the stage, HUD and popups.
     */
    public boolean paintPopupOnTop;
    /**
     * The pause row that layoutButtons places to the right of the pause button. Each element is
     * cast to LabelBox.
     */
    public ObjectList buttons;

    public ProxyHolder resourceLoader;
    /**
     * Shake state, stepped on even frames by updateScene. shakeFrames is both the countdown and
     * the pixel size of the offset. shakeRepeats is -1 when started by startShake, and it counts
     * down only while it is above 0.
     */
    public boolean screenShakeActive;
    public int shakeType;
    public int shakeFrames;
    public int shakeOffsetX;
    public int shakeOffsetY;
    public int shakeRepeats;
    /**
     * Base URL that testConnection prefixes to the connection-test path.
     */
    public String server;
    public boolean seasonalEffectDisabled;
    public String nameSettingCheckKey;
    /**
     * post(task, false) runs tasks on this pool. A cached pool makes threads on demand and reuses
     * idle ones.
     */
    private final java.util.concurrent.ExecutorService backgroundExecutor = java.util.concurrent.Executors.newCachedThreadPool();

    /**
     * addActor and addEntity forward here, so the subclass decides which list a new actor goes to.
     */
    public abstract void onEnemyAdded(Actor2 enemy);

    public abstract void onEnemyRemoved(Actor2 enemy);

    /**
     * When this is true for a stage, ranking a new record compares score first and higher scores
     * rank first. Only on a tie does ranksDescending decide whether the time text breaks it.
     */
    public abstract boolean ranksByTime(int rankIndex);

    /**
     * When this is true, ranking compares the formatted time texts. On countdown stages the larger
     * text ranks first, and on other stages the smaller one does. When false, tied entries are
     * never reordered.
     */
    public abstract boolean ranksDescending(int rankIndex);

    /**
     * Example: (3, 1) and (3, -1) both give "record_3", (3, 0) gives "record_easy_3", (3, 2) gives
     * "record_hard_3", and any other difficulty such as 5 gives "record_normal_3". Normal
     * difficulty and -1 therefore share the unsuffixed key.
     */
    public static String recordKey(int stageNum, int difficulty) {
        if (difficulty == -1 || difficulty == 1) {
            return "record_" + stageNum;
        } else {
            return "record_" + (difficulty == 0 ? "easy" : difficulty == 2 ? "hard" : "normal") + "_" + stageNum;
        }
    }

    public GameScene(Context context) {
        super(context);
    }

    /**
     * Builds minutes'seconds''centiseconds. Example: 83456 ms gives 45 centiseconds (456 / 10), 83
     * whole seconds, 23 seconds and 1 minute, so "1'23''45". Seconds and centiseconds are
     * zero-padded to two digits. Minutes are not padded or capped, so 3600000 ms gives
     * "60'00''00".
     */
    public static String formatTime(long elapsedMs) {
        int centisec = (int) ((elapsedMs % 1000) / 10);
        int totalSeconds = (int) (elapsedMs / 1000);
        String centiStr = String.valueOf(centisec);
        String secStr = String.valueOf(totalSeconds % 60);
        String minStr = String.valueOf(totalSeconds / 60);
        if (centiStr.length() < 2) {
            centiStr = '0' + centiStr;
        }
        if (secStr.length() < 2) {
            secStr = '0' + secStr;
        }
        return minStr + "'" + secStr + "''" + centiStr;
    }

    /**
     * Calendar.MONTH counts from 0, so 11 is December. The device's default time zone and calendar
     * decide the current month.
     */
    public static boolean isDecember() {
        return Calendar.getInstance().get(Calendar.MONTH) == 11;
    }

    /**
     * Starts a touch. The current and previous positions are set to the same point, so the first
     * move has a zero delta. The point is queued in touchPoints and counted, then handed to
     * onPointerDownAt in world coordinates.
     */
    @Override
    public final void onTouchDown(MotionEvent event) {
        int pointerIdx = event.getActionIndex();
        prevTouchX = touchX = event.getX(pointerIdx);
        prevTouchY = touchY = event.getY(pointerIdx);
        if (multiTouchActive) {
            // With a mouse (multiTouchActive comes from DeviceUtil.hasMouse in setPhase),
            // pointerId holds the pressed button constant instead of a pointer id. onPointerDownAt
            // then receives BUTTON_PRIMARY or BUTTON_SECONDARY.
            pointerId = event.getActionButton();
            if (pointerId == MotionEvent.BUTTON_PRIMARY) {
                touchReleased = true;
            } else if (pointerId == MotionEvent.BUTTON_SECONDARY) {
                pinchActive = true;
            }
        } else {
            pointerId = event.getPointerId(pointerIdx);
        }
        // The lock is shared with updateScene, which clears touchPoints outside play. Any
        // exception here is dropped, so the world-space callback below still runs.
        try {
            synchronized (touchPoints) {
                touchPoints.add(new PointF(touchX, touchY));
            }
            touchCount++;
        } catch (Exception unused) {
        }
        double inWorldX = screenToWorldX(touchX, null);
        double inWorldY = screenToWorldY(touchY, null);
        onPointerDownAt(inWorldX, inWorldY, pointerId);
    }

    public abstract boolean onPointerDownAt(double inWorldX, double inWorldY, int pointerId);

    @Override
    public final void onTouchUp(MotionEvent event) {
        ArrayList buttonList = entities;
        try {
            for (int i = buttonList.size() - 1; i >= 0; i--) {
                ((LabelBox) buttonList.get(i)).setSelected(false);
            }
        } catch (Exception unused) {
        }
        int pointerIdx = event.getActionIndex();
        // The release point is kept in pinchCenterX and pinchCenterY. It is also the point
        // converted to world coordinates for onPointerUpAt.
        pinchCenterX = event.getX(pointerIdx);
        pinchCenterY = event.getY(pointerIdx);
        if (multiTouchActive) {
            pointerId = event.getActionButton();
            if (pointerId == MotionEvent.BUTTON_PRIMARY) {
                touchReleased = false;
            } else if (pointerId == MotionEvent.BUTTON_SECONDARY) {
                pinchActive = false;
            }
        } else {
            pointerId = event.getPointerId(pointerIdx);
        }
        twoFingerMode = false;
        // needsTouchReset stays true only until the end of the next updateScene, which clears it
        // every frame.
        needsTouchReset = true;
        // Clamped at 0, so an up event without a counted down never leaves a negative count.
        touchCount--;
        if (touchCount < 0) {
            touchCount = 0;
        }
        onPointerUpAt(screenToWorldX(pinchCenterX, null), screenToWorldY(pinchCenterY, null), pointerId);
    }

    public abstract void onPointerUpAt(double inWorldX, double inWorldY, int pointerId);

    public final void addParticle(Sprite2 sprite) {
        particles.add(sprite);
    }

    public final void addMineMember(Actor2 actor) {
        mineMembers.add(actor);
    }

    public final void addBackgroundEffect(Actor2 actor) {
        backgroundEffects.add(actor);
    }

    public final void addOverlayEffect(Actor2 actor) {
        overlayEffects.add(actor);
    }

    public final void addTopEffect(Actor2 actor) {
        // Inserting at index 0 makes this actor the last one visited in the back-to-front walks.
        // It is drawn on top of the rest of overlayEffects and updated after them.
        overlayEffects.insert(0, actor);
    }

    public final void addHudParticle(Sprite2 sprite) {
        overlayParticles.add(sprite);
    }

    /**
     * Adds an actor to the game's actor list, the one that is updated, drawn and tested against
     * the player every play frame.
     */
    public final void addActor(Actor2 actor) {
        onEnemyAdded(actor);
    }

    /**
     * Game objects given to addEntity go to the actor list; widgets go to BaseGameView's entities.
     */
    public final void addEntity(Actor2 actor) {
        addActor(actor);
    }

    /**
     * Queues a sound effect for the next frame; see BaseGameView.addSound.
     */
    public final void queueSound(String name) {
        addSound(name);
    }

    /**
     * Set once a start-up step failed, so the player is told only once even when several steps
     * fail in a row.
     */
    public boolean fatalErrorShown;

    /**
     * Called by the host activity when one of the start-up steps (initGlobals, onInit, onReset,
     * loadSettings, onRestart) threw; the exception has already been written to the error log by
     * logError. The game may not work after such a failure, so the player is told once, in an
     * alert on the UI thread, that an error happened and how to send the error report (the help
     * page's error report button sends that log). The texts come from the string table when it is
     * loaded, otherwise straight from the resources, since the failed step may be the one that
     * loads the table.
     */
    public final void onFatalError() {
        // The flag is set before the activity check. If no activity is attached yet, the message
        // is dropped for good and later failures stay silent too.
        if (fatalErrorShown) {
            return;
        }
        fatalErrorShown = true;
        final android.app.Activity activity = mActivity;
        if (activity == null) {
            return;
        }
        String title;
        String message;
        Strings strings = Game.strings;
        // If the string table throws while looking either text up, both texts are taken from the
        // resources. The dialog never mixes sources.
        try {
            title = strings != null ? strings.get("error_report") : activity.getString(R.string.error_report);
            message = strings != null ? strings.get("error_report_exp") : activity.getString(R.string.error_report_exp);
        } catch (Exception e) {
            title = activity.getString(R.string.error_report);
            message = activity.getString(R.string.error_report_exp);
        }
        final String dialogTitle = title;
        final String dialogMessage = message;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs later on the UI thread. A dialog is not shown on an activity that is
                // already finishing.
                if (activity.isFinishing()) {
                    return;
                }
                new android.app.AlertDialog.Builder(activity).setTitle(dialogTitle).setMessage(dialogMessage)
                        .setPositiveButton(android.R.string.ok, null).show();
            }
        });
    }

    /**
     * Runs a task on the UI thread (onUiThread true, needed for ads, dialogs and the browser) or on
     * a background thread.
     */
    public final void post(Runnable task, boolean onUiThread) {
        // The UI-thread path needs mActivity to be set. On the background path, whatever the task
        // throws is held in the Future that submit returns, and that Future is not kept here.
        if (onUiThread) {
            mActivity.runOnUiThread(task);
        } else {
            backgroundExecutor.submit(task);
        }
    }

    /**
     * The sound flag is copied into both the player and its sound manager so they stay in step.
     * Both sound settings default to on. The language defaults to the device language, and
     * seasonal effects default to enabled.
     */
    public final void loadSettings() {
        SoundPlayer player = soundPlayer;
        boolean soundEnabled = player.enabled = getBoolean("isSoundEnabled", true);
        player.soundManager.enabled = soundEnabled;
        bgmPlayer.setBgmEnabled(getBoolean("isBgmEnabled", true));

        String language = getString2("lang", Locale.getDefault().getLanguage());
        setLanguage(language);

        seasonalEffectDisabled = getBoolean("disable_seasonal_effect", false);
    }

    /**
     * Exports the settings as one JSON object of string values. Keys are filtered on their name
     * with the "appId_" prefix removed, but they are written under the full stored key. Booleans
     * and numbers become their toString text. The result is "" when there is no settings store,
     * and "{}" when every key is filtered out.
     */
    public String getAllSettingDataString() {
        StringBuilder buf = new StringBuilder();
        String prefix = buf.append(appId).append("_").toString();
        PrefsStore storage = getSettings();
        if (storage == null)
            return "";

        SharedPreferences sp = storage.prefs;
        String[] keys = storage.getAllKeys();
        JSONObject raw = new JSONObject();

        for (int i = 0; i < keys.length; i++) {
            String jsonKey = keys[i];
            // Example: with appId "game", the stored key "game_password" is tested as "password"
            // and left out. A key without the prefix is tested as it is.
            String filterKey = jsonKey.startsWith(prefix) ? jsonKey.substring(prefix.length()) : jsonKey;
            // Credentials and internal counters are never exported
            if (!filterKey.equals("user_id") && !filterKey.equals("p_ck")
                    && !filterKey.startsWith("twitter_access_")
                    && !filterKey.equals("jkc") && !filterKey.equals("password")
                    && !filterKey.equals("run_count") && !isReservedSetting(filterKey)) {
                // JSONObject.put with a null value removes the key, so settings with no value are
                // absent from the output. A key whose lookup throws is logged with its name and
                // value, and the export goes on without it.
                String jsonValue = null;
                try {
                    Object data = sp.getAll().get(jsonKey);
                    raw.put(jsonKey, data == null ? null : data.toString());
                } catch (Exception e) {
                    logError(e);
                    try {
                        logError(new Exception("key = " + jsonKey));
                    } catch (Exception ignored) {
                    }
                    try {
                        Object data = sp.getAll().get(jsonKey);
                        if (data != null) {
                            jsonValue = data.toString();
                        }
                        logError(new Exception("value = " + jsonValue));
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        return raw.toString();
    }

    public abstract boolean isReservedSetting(String key);

    /**
     * Each clear method calls updateAttachments on every non-null element from last to first
     * before emptying the list. This matches what updateScene does to an actor that dies during
     * play.
     */
    public final void clearEnemies() {
        ObjectList list = enemies;
        for (int i = list.items.size() - 1; i >= 0; i--) {
            Object element = list.get(i);
            if (element != null) {
                Actor2 enemy = (Actor2) element;
                enemy.updateAttachments();
            }
        }
        list.clear();
    }

    /**
     * The slots are set to null rather than the array being replaced. Code holding the array, like
     * the stage 8 marker logic, still sees the same slots.
     */
    public final void clearPopups() {
        for (int i = 0; i < popups.length; i++)
            popups[i] = null;
    }

    public final void clearMineMembers() {
        ObjectList members = mineMembers;
        for (int i = members.items.size() - 1; i >= 0; i--) {
            Object element = members.get(i);
            if (element != null) {
                Actor2 member = (Actor2) element;
                member.updateAttachments();
            }
        }
        members.clear();
    }

    public final void clearBackgroundEffects() {
        ObjectList list = backgroundEffects;
        for (int i = list.items.size() - 1; i >= 0; i--) {
            Object element = list.get(i);
            if (element != null) {
                Actor2 effect = (Actor2) element;
                effect.updateAttachments();
            }
        }
        list.clear();
    }

    public final void clearOverlayEffects() {
        ObjectList items = overlayEffects;
        for (int i = items.items.size() - 1; i >= 0; i--) {
            Object element = items.get(i);
            if (element != null) {
                Actor2 effect = (Actor2) element;
                effect.updateAttachments();
            }
        }
        items.clear();
    }

    public String getServer() {
        return server;
    }

    /**
     * The request is sent asynchronously, so this returns at once. ConnectionCallback receives the
     * outcome together with fallbackToSecondTable and the caller's callback.
     */
    public final void testConnection(ClickListener callback, boolean fallbackToSecondTable) {
        HttpClient client = new HttpClient();
        client.parseUrl(getServer() + "/soft/game/common/connection_test.json");
        client.sendFormAsync(null, new ConnectionCallback(fallbackToSecondTable, this, callback));
    }

    /**
     * Parses the comma-separated list stored under recordKey. An empty setting splits into a
     * single "" and yields an empty list. An entry with a part count other than two or three is
     * still added, with null timeText and score -1. A non-numeric score or timestamp throws
     * NumberFormatException to the caller.
     */
    public final ObjectList loadRecords(int stageNum, int difficulty) {
        String[] lines = getString2(recordKey(stageNum, difficulty), "").split(",");
        ObjectList records = new ObjectList();
        for (int i = 0; i < lines.length; i++) {
            if (!lines[i].equals("")) {
                String line = lines[i];
                TaggedValue record = new TaggedValue();
                record.score = -1;
                if (line != null && !line.equals("")) {
                    // "time+timestamp" or "score+time+timestamp"
                    String[] parts = line.split("\\+");
                    // Example: "12+1'02''30+5" yields score 12, time "1'02''30" and timestamp 5.
                    // "1'02''30+5" yields the same time and timestamp with score left at -1.
                    if (parts.length == 2) {
                        record.timeText = parts[0];
                        record.timestamp = Long.parseLong(parts[1]);
                    } else if (parts.length == 3) {
                        record.score = Integer.parseInt(parts[0]);
                        record.timeText = parts[1];
                        record.timestamp = Long.parseLong(parts[2]);
                    }
                }
                records.add(record);
            }
        }
        return records;
    }

    /**
     * Publishes this scene's BGM player, resource loader, event stack and graphics to the static
     * Game fields. Game.scene is set before the event stack and graphics, so code reached from
     * those setters can already find the scene.
     */
    public final void initGlobals() {
        getSoundPlayer();
        boolean initialized = Game.initialized;
        Game.setBgmPlayer(bgmPlayer);
        Game.resourceLoader = resourceLoader;
        new ProxyHolder(7);
        Game.setScene(this);
        Game.eventManager = eventManager;
        Game.setGraphics(getSKMGraphics());
        getSettings();
    }

    /**
     * Reads the value that setSeries stores under "series".
     */
    public int getSeries() {
        return getInt(1, "series");
    }

    /**
     * Paints one frame. In menu and intro phases it draws only the stack's top node, popups and,
     * when open, the record panel. In play and on the result screens it draws the world layers,
     * the result overlay, the HUD and popups. The whole frame is offset by the current shake.
     */
    @Override
    public final void drawScene(Canvas2 cv) {
        ActionStack actionStack = eventManager;
        // A pending phase change means nothing is painted this frame. updateScene applies the
        // change before the next one.
        if (nextPhase != -9999) {
            return;
        }

        // This save is matched by the single restore at the end, so the shake offset applies to
        // everything, the HUD and popups included.
        cv.save();
        cv.translate(shakeOffsetX, shakeOffsetY);
        if (paintPopupOnTop && actionStack.hasEntries()) {
            List items = actionStack.entries;
            if (items.size() != 0) {
                // A failing top node skips drawing only itself, and the frame's save and restore
                // stay balanced.
                try {
                    ((ViewNode) items.get(items.size() - 1)).draw(cv);
                } catch (Exception e) {
                }
            }
        } else {
            // This scene is always a StageScene9; the stage drawing lives there
            if (phase != 0) {
                StageScene9 game = (StageScene9) this;
                ObjectList members = game.mineMembers;
                // The world is drawn in every phase except 0 and 1. The map's back layer gets its
                // own camera save and restore, and the camera is then applied again for all
                // remaining layers. That pairing only happens when a camera exists, as in the
                // stages setPhase gives one.
                if (game.phase != 1) {
                    Vec2 camera = game.getViewCamera();
                    if (camera != null) {
                        cv.save();
                        game.applyCamera(cv, camera);
                    }
                    game.map.onDrawBack(cv, game.frameCount);
                    if (camera != null) {
                        cv.restore();
                    }
                    if (camera != null) {
                        cv.save();
                        game.applyCamera(cv, camera);
                    }
                    // Layer order in play: map back, overlayEffects, frontParticles, enemies and
                    // members around the player, backgroundEffects, particles, the stage HUD, then
                    // the map's front layer. Everything from here to the map's front layer is in
                    // world coordinates.
                    ObjectList overlays = game.overlayEffects;
                    for (int i = overlays.items.size() - 1; i >= 0; i--) {
                        Actor2 actor = (Actor2) overlays.get(i);
                        if (actor != null) {
                            actor.render(cv);
                        }
                    }
                    ObjectList front = game.frontParticles;
                    for (int i = front.items.size() - 1; i >= 0; i--) {
                        Sprite2 sprite = (Sprite2) front.get(i);
                        if (sprite != null) {
                            sprite.draw(cv);
                        }
                    }
                    // With both order flags false, the order is enemies, members, then the player.
                    // With both true, it is the player, enemies, then members, so the later group
                    // is painted over the player.
                    if (!game.paintEnemiesAfterMine) {
                        game.drawEnemies(cv);
                    }
                    if (!game.paintMineMembersAfterMine) {
                        for (int i = members.items.size() - 1; i >= 0; i--) {
                            Actor2 member = (Actor2) members.get(i);
                            if (member != null) {
                                member.render(cv);
                            }
                        }
                    }
                    game.mine.render(cv);
                    if (game.paintEnemiesAfterMine) {
                        game.drawEnemies(cv);
                    }
                    if (game.paintMineMembersAfterMine) {
                        for (int i = members.items.size() - 1; i >= 0; i--) {
                            Actor2 member = (Actor2) members.get(i);
                            if (member != null) {
                                member.render(cv);
                            }
                        }
                    }
                    ObjectList backgrounds = game.backgroundEffects;
                    for (int i = backgrounds.items.size() - 1; i >= 0; i--) {
                        Actor2 actor = (Actor2) backgrounds.get(i);
                        if (actor != null) {
                            actor.render(cv);
                        }
                    }
                    ObjectList particleList = game.particles;
                    for (int i = particleList.items.size() - 1; i >= 0; i--) {
                        Sprite2 sprite = (Sprite2) particleList.get(i);
                        if (sprite != null) {
                            sprite.draw(cv);
                        }
                    }
                    // The stage's own HUD is drawn inside the camera transform, so it is
                    // positioned in world space. The right-side HUD below is drawn in screen
                    // space.
                    game.stageInfo.drawHud(cv);
                    game.map.onDrawFront(cv, game.frameCount);
                    if (camera != null) {
                        cv.restore();
                    }
                }
            }
            int curPhase = phase;
            int popupIdx = 0;
            // Phase 3 draws the result text over the world, and phase 5 hands its screen to the
            // subclass's drawMessage. Other phases add nothing here.
            if (curPhase != 3) {
                if (curPhase == 5) {
                    drawMessage(cv);
                }
            } else {
                StageScene9 game = (StageScene9) this;
                int drawWidth = game.getBaseDrawWidth();
                int drawHeight = game.getBaseDrawHeight();
                int resultStage = game.stage;
                // Stage-specific result backdrops. Stage 3 hides the world under a white fill.
                // Stages 23 and 40 repaint the enemies over everything, and stage 23 repaints the
                // player too. Other stages with labels repaint the player under the camera.
                if (resultStage == 3) {
                    cv.setColor(Color2.WHITE);
                    cv.fillRect(0, 0, drawWidth, drawHeight);
                } else if (resultStage == 23) {
                    game.drawEnemies(cv);
                    game.mine.render(cv);
                } else if (resultStage == 40) {
                    game.drawEnemies(cv);
                } else if (game.stageInfo.hasLabels) {
                    cv.save();
                    game.applyCamera(cv, game.getViewCamera());
                    game.mine.render(cv);
                    cv.restore();
                }
                Helpers.setTextStyle(cv.paint, 24.0f, Typeface.SERIF, Typeface.BOLD);
                int textStage = game.stage;
                // The shared text is split into lines drawn 50 px apart. Example with a draw
                // height of 800: lines start at y 160 (800 / 5), at y 100 on stage 6 (800 / 8),
                // and at y 350 on stage 23 (800 / 2 - 50).
                String[] messages = game.getTweetText(textStage, textStage >= 0 ? game.stageValues[textStage] : game.customValue).split("\n");
                int messageY = drawHeight / 5;
                int layoutStage = game.stage;
                if (layoutStage == 6) {
                    messageY = drawHeight / 8;
                } else if (layoutStage == 23) {
                    messageY = (drawHeight / 2) - 50;
                }
                for (int i = 0; i < messages.length; i++) {
                    cv.drawShadowedText(messages[i], drawWidth / 2, (i * 50) + messageY, Color2.GRAY, Color2.WHITE, 2);
                }
            }
            // The personal record panel is drawn in any phase once it is open. setPhase destroys
            // it on the next phase change.
            StageScene9 game = (StageScene9) this;
            PersonalRecordView recordView = game.personalRecordView;
            if (recordView != null) {
                recordView.draw(cv);
            }
            ObjectList enemyItems = game.enemies;
            ObjectList effectList = game.overlayParticles;
            int hudPhase = game.phase;
            // The right-side HUD appears from phase 2 on. On stage 15 it appears only during play,
            // not on the result screens.
            if (hudPhase != 0 && hudPhase != 1 && (game.stage != 15 || hudPhase == 2)) {
                int[] modeIndexes = game.stageInfo.modeIndexes;
                int modeCount = modeIndexes.length;
                int drawWidth2 = game.getBaseDrawWidth();
                int drawHeight2 = game.getBaseDrawHeight();
                FontStyle typeSpec = new FontStyle(24);
                // currY runs down the right edge. Each mode below returns or adds the height it
                // used, and 2 px are added after every mode.
                int startY = game.uiStartY;
                int currY = startY + 2;
                if (game.phase == 2) {
                    if (game.stageInfo.showMineIcon) {
                        // During play, the overlays of chasing, unfrozen, on-screen enemies that
                        // still have health are stacked downward from modeBottomY. modeBottomY was
                        // saved from the previous frame's drawInfo. Each overlay takes getPoints()
                        // + 2 px.
                        int offsetY = startY + game.modeBottomY;
                        for (int i = enemyItems.items.size() - 1; i >= 0; i--) {
                            Actor2 element = (Actor2) enemyItems.get(i);
                            if (element instanceof Enemy2) {
                                Enemy2 enemy = (Enemy2) element;
                                if (enemy.health != 0 && enemy.isChasing && !enemy.isFrozen && !enemy.isOffScreen()) {
                                    cv.save();
                                    cv.translate(0.0, offsetY);
                                    enemy.renderOverlay(cv);
                                    cv.restore();
                                    offsetY = enemy.getPoints() + 2 + offsetY;
                                }
                            }
                        }
                    }
                    cv.save();
                    cv.translate(0.0, game.uiStartY);
                    game.stageInfo.drawBackground(cv);
                    cv.restore();
                }
                // modeIndexes lists which HUD rows the stage shows, in order. Unknown indexes draw
                // nothing but still add the 2 px spacing.
                for (int idx = 0; idx < modeCount; idx++) {
                    switch (modeIndexes[idx]) {
                        case 0:
                            currY = game.drawGasGauge(cv, drawWidth2, currY);
                            break;
                        case 1: {
                            BattleStage2 info = game.stageInfo;
                            long time;
                            // A killCount of 1 makes this a countdown row. Example: startTime
                            // 60000 with 52000 ms elapsed leaves 8000, drawn red as "0'08''00"
                            // because it is 10 s or less. The remainder never drops below 0. The
                            // row's height is added even when skippable hides the text.
                            if (info.killCount == 1) {
                                time = info.startTime - game.getTimer().elapsed;
                                if (time < 0L) {
                                    time = 0L;
                                }
                                cv.setColor(time <= 10000L ? Color2.RED : Color2.WHITE);
                            } else {
                                time = game.getTimer().elapsed;
                                cv.setColor(Color2.WHITE);
                            }
                            String timeText = formatTime(time);
                            FontSpec font = typeSpec.font;
                            currY = currY + font.size + 3;
                            if (!game.skippable) {
                                font.applyTo(cv.paint);
                                cv.drawString(timeText, drawWidth2 - 100, currY);
                            }
                            break;
                        }
                        case 2: {
                            currY = currY + typeSpec.font.size + 5;
                            BattleStage2 info = game.stageInfo;
                            String scoreStr;
                            // Stages that can dash show the gas icon and a blank padded suffix.
                            // Otherwise the suffix is "/ N" plus the unit, where N is comboCount,
                            // or killCount while comboCount is 0.
                            if (info.canDash) {
                                cv.drawImage(game.gasIcon, (drawWidth2 - cv.measureText("      ") - 10), currY - game.gasIcon.getHeight());
                                scoreStr = "/       ";
                            } else {
                                int killValue = info.comboCount;
                                if (killValue == 0) {
                                    killValue = game.killCount;
                                }
                                scoreStr = "/ " + killValue + game.textTable.get(game.stageInfo.unitTag);
                            }
                            Color2 white = Color2.WHITE;
                            cv.setColor(white);
                            typeSpec.font.applyTo(cv.paint);
                            cv.drawString(scoreStr, drawWidth2 - cv.measureText(scoreStr) - 10, currY);
                            // The ScoreLabel is made once and reused across frames, so the
                            // progress counter in updateScene keeps running. Each frame it is
                            // placed just left of the suffix: x = width - width(score + suffix) -
                            // 20.
                            if (game.scoreLabel == null) {
                                ScoreLabel newLabel = new ScoreLabel(typeSpec);
                                game.scoreLabel = newLabel;
                                newLabel.activeColor = white;
                                newLabel.outlined = true;
                            }
                            ScoreLabel label = game.scoreLabel;
                            label.offsetX = drawWidth2 - cv.measureText(game.scoreLabel.score + scoreStr) - 20;
                            label.offsetY = currY;
                            // Below stage 114 the label is drawn inside its row. From stage 114
                            // on, it is drawn only after every mode row, so it paints over them.
                            if (game.stage < 114) {
                                game.scoreLabel.draw(cv);
                            }
                            break;
                        }
                        case 3: {
                            String scoreStr = " " + game.textTable.get(game.stageInfo.unitTag);
                            currY = currY + typeSpec.font.size + 5;
                            Color2 white = Color2.WHITE;
                            cv.setColor(white);
                            typeSpec.font.applyTo(cv.paint);
                            cv.drawString(scoreStr, drawWidth2 - cv.measureText(scoreStr) - 5, currY);
                            if (game.scoreLabel == null) {
                                ScoreLabel newLabel = new ScoreLabel(typeSpec);
                                game.scoreLabel = newLabel;
                                newLabel.activeColor = white;
                                newLabel.outlined = true;
                            }
                            ScoreLabel label = game.scoreLabel;
                            label.offsetX = drawWidth2 - cv.measureText(game.scoreLabel.score + scoreStr) - 5;
                            label.offsetY = currY;
                            game.scoreLabel.draw(cv);
                            break;
                        }
                        case 4:
                            currY = game.drawTweetArea(cv, currY);
                            break;
                        case 5: {
                            // createPlayer is called on every drawn frame. The row is getPoints()
                            // + 16 px tall when it returns an actor and 16 px when it returns
                            // null. A non-null result is cast to Enemy2.
                            Actor2 playerSprite = game.stageInfo.createPlayer();
                            if (playerSprite != null && playerSprite.health != 0 && game.phase == 2) {
                                cv.save();
                                cv.translate(0.0, currY + 14);
                                playerSprite.renderOverlay(cv);
                                cv.restore();
                            }
                            currY = (playerSprite == null ? 0 : ((Enemy2) playerSprite).getPoints()) + 2 + currY + 14;
                            break;
                        }
                        case 6: {
                            if (game.phase == 2) {
                                currY = game.stageInfo.adjustHud(cv, currY);
                            }
                            int hudStage = game.stage;
                            if (hudStage != 1 && hudStage != 22) {
                                // Stage 6 shows height and speed near the top of the screen. currY
                                // is set from the text size rather than added to, so rows already
                                // drawn above do not move it down. The speed is truncated to one
                                // decimal: 3.47 becomes 34.7, then 34, then 3.4.
                                if (hudStage == 6) {
                                    FontSpec font = typeSpec.font;
                                    int textSize = font.size;
                                    font.applyTo(cv.paint);
                                    int textY = textSize + 10;
                                    String altText = game.stageInfo.adjustValue(0) / 10.0d + " " + game.textTable.get("unit_height");
                                    int altX = (drawWidth2 - cv.measureText(altText) - 5);
                                    Color2 white = Color2.WHITE;
                                    Color2 black = Color2.BLACK;
                                    cv.drawBorderedText(altText, altX, textY, white, black, 1);
                                    Actor2 player = game.mine;
                                    double velocity = player.vx;
                                    if (velocity == 0.0d || ((Player) player).climbing) {
                                        velocity = ((AltitudeStage) game.stageInfo).lastPlayerY;
                                    }
                                    String velStr = (((int) (velocity * 10.0d)) / 10.0d) + " " + game.textTable.get("unit_velocity");
                                    currY = textY + textSize + 5;
                                    cv.drawBorderedText(velStr, (drawWidth2 - cv.measureText(velStr) - 5), currY, white, black, 1);
                                    break;
                                }
                                // Stages other than 1, 6 and 22 set currY to iconSpacing itself; it
                                // is not added to the current height.
                                currY = game.stageInfo.iconSpacing;
                                // Skips the count row below, which only stages 1 and 22 draw.
                                break;
                            }
                            // Stages 1 and 22 draw a row reading "N x" followed by an icon. The
                            // icon sprite is made once at scale 0.4. overlayParticles are moved
                            // onto the icon every frame, so on stage 1 they are drawn here and not
                            // in the general pass further down.
                            String countText = "" + (hudStage == 1 ? ((SpawnLimitedStage) game.mine).spawnLimit :
                                    hudStage == 22 ? ((DifficultySprite) game.mine).disabled : 0);
                            currY = currY + typeSpec.font.size + 5;
                            cv.setColor(Color2.WHITE);
                            typeSpec.font.applyTo(cv.paint);
                            cv.drawString(countText, drawWidth2 - cv.measureText(countText) - 5, currY);
                            int xMd = cv.measureText(" x ");
                            int xPos = drawWidth2 - (cv.measureText(countText) + xMd);
                            cv.drawString(" x ", xPos - 5, currY);
                            if (game.fillSprite == null) {
                                (game.fillSprite = new Sprite(xPos - 20, currY)).setScale(0.4d);
                            }
                            xPos -= 20;
                            Actor2 icon = game.fillSprite;
                            double iconX = xPos;
                            double iconY = currY;
                            icon.setPosition(iconX, iconY);
                            Sprite fillSprite = game.fillSprite;
                            fillSprite.render(cv);
                            fillSprite.drawFilled(cv, true);
                            for (int i = 0; i < effectList.items.size(); i++) {
                                Sprite2 particle = (Sprite2) effectList.get(i);
                                particle.setPosition(iconX, iconY);
                                particle.draw(cv);
                            }
                            break;
                        }
                        default:
                            break;
                    }
                    currY += 2;
                }
                // Kept for the next frame, where it is the top of the chasing-enemy overlay stack.
                game.modeBottomY = game.stageInfo.drawInfo(cv, currY) + 18;
                if (114 <= game.stage) {
                    ScoreLabel label = game.scoreLabel;
                    if (label != null) {
                        label.draw(cv);
                    }
                }
                // Stage 1 already drew overlayParticles at its counter icon, so it skips this
                // pass.
                if (game.stage != 1) {
                    for (int i = effectList.items.size() - 1; i >= 0; i--) {
                        Object element = effectList.get(i);
                        if (element != null) {
                            Sprite2 effect = (Sprite2) element;
                            effect.draw(cv);
                        }
                    }
                }
                // The skip hint is drawn in small black serif text at the bottom right, except on
                // stage 32.
                if (game.skippable && game.stage != 32) {
                    cv.setColor(Color2.BLACK);
                    Paint paint = cv.paint;
                    popupIdx = 0;
                    Helpers.setTextStyle(paint, 14.0f, Typeface.SERIF, Typeface.NORMAL);
                    String hint = game.textTable.get("click_to_skip");
                    cv.drawString(hint, (drawWidth2 - cv.measureText(hint) - 5), drawHeight2 - 20);
                } else {
                    popupIdx = 0;
                }
            }
            // Drawn last, so popups sit above every layer and the HUD.
            FadingText[] fadeTexts = popups;
            int popupCount = fadeTexts.length;
            for (; popupIdx < popupCount; popupIdx++) {
                FadingText fadingText = fadeTexts[popupIdx];
                if (fadingText != null) {
                    fadingText.draw(cv);
                }
            }
        }
        cv.restore();
    }

    public abstract void drawMessage(Canvas2 canvas);

    /**
     * Enters or leaves the pause mode (inGameMode); the pause button's host calls it.
     */
    public abstract void togglePause();

    public String getNameSettingCheckKey() {
        return nameSettingCheckKey;
    }

    /**
     * With viewVersion above 2, drags only move the top node's touch point. Otherwise, outside
     * pause mode, the direction pad is pressed and the drag is offered to the top node. The method
     * returns true when that node takes the drag or when the scene is in pause mode.
     */
    public boolean handleTap(double targetX, double targetY) {
        ActionStack eventStack = eventManager;
        if (2 < viewVersion) return updateTouchPoint(targetX, targetY);
        if (!inGameMode) {
            DirectionPad dpad = directionButton;
            if (dpad.enabled) {
                dpad.press(targetX, targetY);
            }
            if (eventStack.hasEntries()) {
                List items = eventStack.entries;
                if (items.size() != 0) {
                    try {
                        if (((ViewNode) items.get(items.size() - 1)).onDrag(targetX, targetY)) {
                            return true;
                        }
                    } catch (Exception e) {
                    }
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Shifts the top node's current touch into its previous one before storing the new point, so
     * the node can work out the drag delta. Exceptions from the node are ignored. The method
     * returns true only in pause mode, where nothing is updated.
     */
    public final boolean updateTouchPoint(double worldX, double worldY) {
        ActionStack actionStack = eventManager;
        if (inGameMode) return true;
        if (actionStack.hasEntries()) {
            List items = actionStack.entries;
            if (items.size() != 0) {
                try {
                    ViewNode curNode = (ViewNode) items.get(items.size() - 1);
                    curNode.prevX = curNode.touchX;
                    curNode.prevY = curNode.touchY;
                    curNode.touchX = worldX;
                    curNode.touchY = worldY;
                } catch (Exception ignored) {
                }
            }
        }
        return false;
    }

    /**
     * Advances one frame. Pending phase changes come first, then the current phase's logic.
     * Particle layers, the score label, camera, record panel, touch state, shake and popups then
     * run in every phase, even when the phase block ends early.
     */
    @Override
    public final void updateScene() {
        if (nextPhase != -9999) {
            setPhase(nextPhase);
            nextPhase = -9999;
        }
        if (nextSubPhase != -9999) {
            setSubPhase(nextSubPhase);
            nextSubPhase = -9999;
        }
        phaseUpdate:
        {
            // Phase 1 updates the intro node. Once the stack reports an active state, finished
            // entries are removed and play starts.
            if (phase != 0) {
                if (phase == 1) {
                    ActionStack actionStack = eventManager;
                    if (actionStack.hasEntries()) {
                        List list = actionStack.entries;
                        if (list.size() != 0) {
                            try {
                                ((ViewNode) list.get(list.size() - 1)).update();
                            } catch (Exception e) {
                            }
                        }
                        if (actionStack.hasActive()) {
                            actionStack.removeFinished();
                            setPhase(2);
                        }
                    }
                } else if (phase == 2) {
                    StageScene9 game = (StageScene9) this;
                    FadingText[] markerPopups = game.popups;
                    // moveStopped freezes every actor but keeps the stage timer ticking.
                    // onlyMineMove updates only the player. Otherwise the full play update runs.
                    if (game.moveStopped) {
                        game.stageInfo.tickTimer(game.frameCount, game.skippable);
                    } else if (game.onlyMineMove) {
                        game.mine.updateWith(game.map.items);
                    } else {
                        ObjectList backgrounds = game.backgroundEffects;
                        ObjectList overlays = game.overlayEffects;
                        ObjectList enemiesList = game.enemies;
                        game.map.onHover(game.stage);
                        ObjectList mapObjs = game.map.items;
                        game.mine.updateWith(mapObjs);
                        ObjectList mineMembersList = game.mineMembers;
                        List memberItems = mineMembersList.items;
                        // Dead members are detached with updateAttachments and removed. Walking
                        // backward keeps removeAt from skipping the member that follows.
                        for (int memberIdx = memberItems.size() - 1; memberIdx >= 0; memberIdx--) {
                            Actor2 member = (Actor2) mineMembersList.get(memberIdx);
                            member.updateWith(mapObjs);
                            if (member.isDead()) {
                                member.updateAttachments();
                                mineMembersList.removeAt(memberIdx);
                            }
                        }
                        List enemyListArr = enemiesList.items;
                        int enemyCount = enemyListArr.size();
                        // For each enemy: update it, let its attached actors hit the player or
                        // else members, let the player's and members' attached actors hit it, and
                        // then either remove it when dead or let its body touch the player or else
                        // members.
                        for (int enemyIdx = enemyCount - 1; enemyIdx >= 0; enemyIdx--) {
                            Actor2 enemy = (Actor2) enemiesList.get(enemyIdx);
                            if (enemy != null) {
                                enemy.updateWith(mapObjs);
                                if (enemy instanceof Actor3) {
                                    ObjectList attached = ((Actor3) enemy).attachedActors;
                                    for (int shotIdx = attached.items.size() - 1; shotIdx >= 0; shotIdx--) {
                                        Actor2 shot = (Actor2) attached.get(shotIdx);
                                        if (shot != null) {
                                            if (game.mine.canCollide(shot)) {
                                                game.mine.interact(shot);
                                            } else {
                                                for (int memberIdx = memberItems.size() - 1; memberIdx >= 0; memberIdx--) {
                                                    Actor2 member = (Actor2) mineMembersList.get(memberIdx);
                                                    if (member != null && member.canCollide(shot)) {
                                                        member.interact(shot);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                Actor3 player = game.mine;
                                if (player != null) {
                                    for (int shotIdx = player.attachedActors.items.size() - 1; shotIdx >= 0; shotIdx--) {
                                        Actor2 shot = (Actor2) game.mine.attachedActors.get(shotIdx);
                                        if (shot != null && enemy.canCollide(shot)) {
                                            enemy.interact(shot);
                                        }
                                    }
                                }
                                for (int memberIdx = memberItems.size() - 1; memberIdx >= 0; memberIdx--) {
                                    Actor2 member = (Actor2) mineMembersList.get(memberIdx);
                                    if (member instanceof Actor3) {
                                        ObjectList attached = ((Actor3) member).attachedActors;
                                        for (int shotIdx = attached.items.size() - 1; shotIdx >= 0; shotIdx--) {
                                            Actor2 shot = (Actor2) attached.get(shotIdx);
                                            if (shot != null && enemy.canCollide(shot)) {
                                                enemy.interact(shot);
                                            }
                                        }
                                    }
                                }
                                if (enemy.isDead()) {
                                    enemy.updateAttachments();
                                    // The index is taken again before removal so the decrement
                                    // continues with the previous enemy, even if the list shifted
                                    // during this enemy's update.
                                    enemyIdx = enemyListArr.indexOf(enemy);
                                    enemiesList.remove(enemy);
                                } else {
                                    if (enemy.canCollide(game.mine)) {
                                        enemy.interact(game.mine);
                                    } else {
                                        for (int memberIdx = memberItems.size() - 1; memberIdx >= 0; memberIdx--) {
                                            Actor2 member = (Actor2) mineMembersList.get(memberIdx);
                                            if (enemy.canCollide(member)) {
                                                enemy.interact(member);
                                            }
                                        }
                                    }
                                    int enemyCountNow = enemyListArr.size();
                                    // Interactions can add or remove enemies. Example: if the
                                    // enemy at index 4 causes the one at index 2 to be removed, it
                                    // now sits at 3. The index is reset to 3, so the walk goes on
                                    // to 2 instead of revisiting this enemy.
                                    if (enemyCount != enemyCountNow) {
                                        enemyIdx = enemyListArr.indexOf(enemy);
                                        enemyCount = enemyCountNow;
                                    }
                                }
                            }
                        }

                        List overlayList = overlays.items;
                        int overlayCount = overlayList.size();
                        // Same walk as the enemies, without collisions: update each overlay
                        // effect, drop it when dead, and resync the index when the list size
                        // changed.
                        for (int overlayIdx = overlayCount - 1; overlayIdx >= 0; overlayIdx--) {
                            Actor2 overlay = (Actor2) overlays.get(overlayIdx);
                            if (overlay != null) {
                                overlay.updateWith(mapObjs);
                                if (overlay.isDead()) {
                                    overlayIdx = overlayList.indexOf(overlay);
                                    overlays.remove(overlay);
                                } else {
                                    int overlayCountNow = overlayList.size();
                                    if (overlayCount != overlayCountNow) {
                                        overlayIdx = overlayList.indexOf(overlay);
                                        overlayCount = overlayCountNow;
                                    }
                                }
                            }
                        }

                        List backList = backgrounds.items;
                        int backCount = backList.size();
                        for (int backIdx = backCount - 1; backIdx >= 0; backIdx--) {
                            Actor2 bgActor = (Actor2) backgrounds.get(backIdx);
                            if (bgActor != null) {
                                bgActor.updateWith(mapObjs);
                                if (bgActor.isDead()) {
                                    backIdx = backList.indexOf(bgActor);
                                    backgrounds.remove(bgActor);
                                } else {
                                    int backCountNow = backList.size();
                                    if (backCount != backCountNow) {
                                        backIdx = backList.indexOf(bgActor);
                                        backCount = backCountNow;
                                    }
                                }
                            }
                        }
                        // The stage timer ticks after every actor has moved, so a stage's end
                        // conditions see this frame's positions.
                        game.stageInfo.tickTimer(game.frameCount, game.skippable);
                        // slowFpsCounter counts down once per play update, and slow mode is turned
                        // off on the update that reaches 0. A value of 0 or below leaves slow mode
                        // untouched.
                        int fpsSlowCounter = game.slowFpsCounter;
                        // slowFpsCounter counts down once per play update, and slow mode is turned
                        // off on the update that reaches 0. A value of 0 or below leaves slow mode
                        // untouched.
                        if (fpsSlowCounter > 0) {
                            fpsSlowCounter--;
                            game.slowFpsCounter = fpsSlowCounter;
                            if (fpsSlowCounter == 0) {
                                game.setFpsSlow(false);
                            }
                        }
                        // Stage 8 markers. The first index whose threshold (index + 1) * 1000 -
                        // 80000 is at least the camera x is chosen. Example: camera x -77500 fails
                        // index 1 (-78000) and passes index 2 (-77000), so slot 1 shows "<<
                        // 200m!". Each slot is filled once per phase.
                        if (game.stage == 8) {
                            Vec2 camera = game.getViewCamera();
                            if (camera != null) {
                                double camX = camera.posX;
                                int stageIdx = 1;
                                // Show a distance marker once the camera passes each 100m line
                                while (stageIdx <= 5) {
                                    int nextIdx = stageIdx + 1;
                                    if (!(camX <= nextIdx * 1000 - 80000)) {
                                        stageIdx = nextIdx;
                                        continue;
                                    }
                                    int slot = stageIdx - 1;
                                    if (markerPopups[slot] == null) {
                                        FontStyle spec = new FontStyle(70, 0);
                                        String text = "<< " + stageIdx * 100 + "m!";
                                        int popupX = game.getBaseDrawWidth() / 2;
                                        int popupY = game.getBaseDrawHeight() / 4;
                                        FadingText popup = new FadingText(popupX, popupY, spec, text, true);
                                        markerPopups[slot] = popup;
                                        popup.red = 255;
                                        popup.green = 0;
                                        popup.blue = 0;
                                        popup.dirty = false;
                                    }
                                    break;
                                }
                                // A marker's fade is started on its 50th frame, with cycleLimit -1
                                // and speed -20, and the popup is marked dirty again.
                                for (int i = 0; i < 5; i++) {
                                    FadingText popup = markerPopups[i];
                                    if (popup != null && popup.frameCount == 50) {
                                        popup.cycleLimit = -1;
                                        popup.speed = -20.0d;
                                        popup.startFade(0, 0, 255, 0, 0, 0, 0, 0, 0);
                                        markerPopups[i].dirty = true;
                                    }
                                }
                            }
                        }
                        int curStage = game.stage;
                        int stageValue;
                        if (curStage >= 0) {
                            stageValue = game.stageValues[curStage];
                        } else {
                            stageValue = game.customValue;
                        }
                        // isHeidanStage stages end in one of two ways. Once the player is
                        // launchable, a score of 1 or more goes to phase 3 and anything lower to
                        // phase 5. Once canSpawn holds, timer and BGM stop and the stage value is
                        // finalised. Without a shield, this waits until the player is at rest.
                        if (game.isHeidanStage()) {
                            if (game.mine.isLaunchable()) {
                                if (1 <= game.stageInfo.computeScore(stageValue, game.killCount)) {
                                    game.setPhase(3);
                                } else {
                                    game.setPhase(5);
                                }
                            } else if (game.stageInfo.canSpawn(game.frameCount, stageValue)) {
                                game.getTimer().enabled = false;
                                game.getBgmPlayer().stop(true);
                                if (!game.stageInfo.hasShield) {
                                    Actor2 player = game.mine;
                                    // Breaking out skips only the rest of the phase block. The
                                    // timer is already disabled and this check repeats next frame
                                    // until the player stops.
                                    if (player.vx != 0.0d || player.getVy() != 0.0d) {
                                        // Wait until the player has come to rest
                                        break phaseUpdate;
                                    }
                                }
                                int valueStage = game.stage;
                                if (valueStage >= 0) {
                                    game.stageValues[valueStage] = game.stageInfo.adjustValue(stageValue);
                                } else {
                                    game.customValue = game.stageInfo.adjustValue(stageValue);
                                }
                                game.setPhase(3);
                            }
                        } else if (game.isKyojinStage()) {
                            if (game.mine.isLaunchable()) {
                                if (1 <= game.stageInfo.computeScore(stageValue, game.killCount)) {
                                    game.setPhase(3);
                                } else {
                                    game.setPhase(5);
                                }
                            } else if (game.stageInfo.canSpawn(game.frameCount, stageValue)) {
                                int valueStage = game.stage;
                                if (valueStage >= 0) {
                                    game.stageValues[valueStage] = game.stageInfo.adjustValue(stageValue);
                                } else {
                                    game.customValue = game.stageInfo.adjustValue(stageValue);
                                }
                                BattleStage2 info = game.stageInfo;
                                if (info.canDash) {
                                    game.getTimer().enabled = false;
                                    game.getBgmPlayer().stop(true);
                                    game.setPhase(3);
                                } else {
                                    // Frame 0 of the finish: the timer stops, 50 frames of slow
                                    // motion begin and the BGM stops. Horizontal speed above 20 is
                                    // cut to a quarter, so 36 becomes 9. Later frames go to phase
                                    // 3 once more than finishDelay frames have passed, or when
                                    // frameCount has been reset below the start frame.
                                    int clearFrame = game.clearStartFrame;
                                    if (clearFrame == 0) {
                                        game.getTimer().enabled = false;
                                        game.clearStartFrame = game.frameCount;
                                        game.slowDown(50, true);
                                        if (20.0 < Math.abs(game.mine.vx)) {
                                            Actor2 player = game.mine;
                                            player.setVx(player.vx / 4.0);
                                        }
                                        game.getBgmPlayer().stop(true);
                                    } else {
                                        int delay = info.finishDelay;
                                        int frame = game.frameCount;
                                        if (delay < frame - clearFrame || frame < clearFrame) {
                                            game.setPhase(3);
                                        }
                                    }
                                }
                            }
                        } else if (game.stageInfo.canSpawn(game.frameCount, stageValue)) {
                            int valueStage = game.stage;
                            if (valueStage >= 0) {
                                game.stageValues[valueStage] = game.stageInfo.adjustValue(stageValue);
                            } else {
                                game.customValue = game.stageInfo.adjustValue(stageValue);
                            }
                            game.setPhase(3);
                        }
                    }
                } else if (phase == 3) {
                    StageScene9 game = (StageScene9) this;
                    // A pending stage load takes the whole frame, and the result steps wait until
                    // the next one. Frame counts start at 0 in setPhase.
                    if (game.pendingLoad) {
                        game.pendingLoad = false;
                        game.loadStage();
                    } else {
                        game.map.onHover(game.stage);
                        int frame = game.frameCount;
                        // The record panel opens on frame 1, or on frame 50 when supplyTimer is
                        // set. On frame 2 the sound is "gaan" for a score below 10 and "clap" from
                        // 10 up.
                        if (frame == 1 && !game.stageInfo.supplyTimer) {
                            game.showPersonalRecord();
                        } else if (frame == 2) {
                            int curStage = game.stage;
                            int stageValue = curStage >= 0 ? game.stageValues[curStage] : game.customValue;
                            if (game.stageInfo.computeScore(stageValue, game.killCount) < 10) {
                                game.queueSound("gaan");
                            } else {
                                game.queueSound("clap");
                            }
                        } else if (frame == 50 && game.stageInfo.supplyTimer) {
                            game.showPersonalRecord();
                        }
                    }
                } else if (phase == 5) {
                    StageScene9 game = (StageScene9) this;
                    if (game.pendingLoad) {
                        game.pendingLoad = false;
                        game.loadStage();
                    } else {
                        // Same timing as phase 3, except that frame 2 always queues "gaan".
                        int frame = game.frameCount;
                        if (frame == 1 && !game.stageInfo.supplyTimer) {
                            game.showPersonalRecord();
                        } else if (frame == 2) {
                            game.queueSound("gaan");
                        } else if (frame == 50 && game.stageInfo.supplyTimer) {
                            game.showPersonalRecord();
                        }
                    }
                }
            } else {
                // Phase 0, the menu. The top node is updated every frame, and once the stack
                // reports an active state, finished entries are removed.
                StageScene9 game = (StageScene9) this;
                ActionStack actionStack = game.eventManager;
                boolean hasEntries = actionStack.hasEntries();
                List items = actionStack.entries;
                if (hasEntries) {
                    if (items.size() != 0) {
                        try {
                            ((ViewNode) items.get(items.size() - 1)).update();
                        } catch (Exception e) {
                        }
                    }
                    if (actionStack.hasActive()) {
                        // The node is taken before removeFinished so its type can still be
                        // checked.
                        ViewNode target = items.size() == 0 ? null : (ViewNode) items.get(items.size() - 1);
                        actionStack.removeFinished();
                        // The node is taken before removeFinished so its type can still be
                        // checked. The map editor's tutorial returns to menu page 11 (the editor), and
                        // anything else (the menu after a stage tap) moves on to openingNextPhase.
                        if (target instanceof TutorialScene) {
                            game.menuScreen.setPage(11);
                        } else {
                            game.setPhase(game.openingNextPhase);
                        }
                    }
                }
            }
        }
        // Each particle layer is updated in every phase. A finished sprite is removed by identity,
        // and walking backward keeps the removal from skipping the next element.
        ObjectList particleList = particles;
        for (int i = particleList.items.size() - 1; i >= 0; i--) {
            Sprite2 particle = (Sprite2) particleList.get(i);
            particle.update();
            if (particle.finished) {
                particleList.remove(particle);
            }
        }
        ObjectList frontParticleList = frontParticles;
        for (int i = frontParticleList.items.size() - 1; i >= 0; i--) {
            Sprite2 particle2 = (Sprite2) frontParticleList.get(i);
            particle2.update();
            if (particle2.finished) {
                frontParticleList.remove(particle2);
            }
        }
        ObjectList overlayParticleList = overlayParticles;
        for (int i = overlayParticleList.items.size() - 1; i >= 0; i--) {
            Sprite2 particle3 = (Sprite2) overlayParticleList.get(i);
            particle3.update();
            if (particle3.finished) {
                overlayParticleList.remove(particle3);
            }
        }
        StageScene9 game = (StageScene9) this;
        try {
            ScoreLabel scoreLabel = game.scoreLabel;
            if (scoreLabel != null) {
                // The score label's progress counts up once per frame and holds at 50.
                int frames = scoreLabel.progress;
                if (frames < 50) {
                    frames++;
                    scoreLabel.progress = frames;
                }
            }
            // While a camera exists, it is moved every frame, in every phase.
            if (game.getViewCamera() != null) {
                game.setCameraPosition(false);
            }
            ViewNode overlay = game.personalRecordView;
            if (overlay != null) {
                overlay.update();
            }
        } catch (Exception e) {
        }

        // Outside play, touch points are dropped so menu taps are not carried into the next stage.
        if (game.phase != 2) {
            synchronized (game.touchPoints) {
                game.touchPoints.clear();
            }
        }
        game.needsTouchReset = false;
        // Shake steps run on even frames only. Types 0 to 2 count shakeFrames down, and the shake
        // stops at 0. Types 3 to 5 keep their size and stop only through setScreenShake(false) or
        // shakeRepeats.
        if (screenShakeActive && frameCount % 2 == 0) {
            switch (shakeType) {
                case 0:
                case 1:
                case 2:
                    shakeFrames--;
                    break;
            }
            int shakeFrameLeft = shakeFrames;
            if (shakeFrameLeft == 0) {
                setScreenShake(false);
            } else {
                switch (shakeType) {
                    case 0:
                    case 3:
                        // Flips the side each step while shrinking. Example after shake(0): 15
                        // becomes 14 with offset -14, then +13, -12 and so on. At 0,
                        // setScreenShake(false) puts both offsets back to 0.
                        shakeOffsetX = (shakeOffsetX < 0 ? 1 : -1) * shakeFrameLeft;
                        break;

                    case 1:
                    case 4:
                        shakeOffsetY = (shakeOffsetY < 0 ? 1 : -1) * shakeFrameLeft;
                        break;

                    case 2:
                    case 5:
                        double[][] directions = new double[][]{
                                new double[]{0.7d, -0.7d},
                                new double[]{1.0d, 0.0d},
                                new double[]{-0.7d, 0.7d},
                                new double[]{0.0d, -1.0d},
                                new double[]{0.7d, 0.7d},
                                new double[]{-1.0d, 0.0d},
                                new double[]{0.0d, 1.0d},
                                new double[]{-0.7d, -0.7d}
                        };
                        // Only even frames reach here, so frameCount % 8 picks entries 0, 2, 4 and
                        // 6. Example: with 10 frames left and entry 0, the offset is (7, -7).
                        double[] dir = directions[frameCount % directions.length];
                        shakeOffsetX = (int) (dir[0] * shakeFrameLeft);
                        shakeOffsetY = (int) (dir[1] * shakeFrameLeft);
                        break;
                }
            }
            if (shakeRepeats > 0) {
                shakeRepeats--;
                if (shakeRepeats == 0) {
                    setScreenShake(false);
                }
            }
        }
        // Popups are updated in every phase, even while the play update is skipped.
        for (FadingText fadeText : popups) {
            if (fadeText != null) {
                fadeText.update();
            }
        }
    }

    /**
     * Drawn from last to first, so the earliest-added enemy is painted on top.
     */
    public final void drawEnemies(Canvas2 canvas) {
        ObjectList enemyList = enemies;
        for (int i = enemyList.items.size() - 1; i >= 0; i--) {
            Object element = enemyList.get(i);
            if (element != null) {
                Actor2 enemy = (Actor2) element;
                enemy.render(canvas);
            }
        }
    }

    public void setStage(int stageNum) {
        stage = stageNum;
    }

    /**
     * Unlike a death during the play update, removal here does not call updateAttachments.
     */
    public final void removeEnemy(Actor2 actor) {
        enemies.remove(actor);
    }

    /**
     * With a mouse, pointerId is the button constant and the event goes to the base view,
     * returning true. With viewVersion above 2, every pointer updates the top node and false is
     * returned. Otherwise only the event's action-index pointer is passed to handleTap. For a move
     * event that index is 0, the first pointer.
     */
    @Override
    public boolean onTouchMove(MotionEvent event) {
        if (multiTouchActive) {
            pointerId = event.getActionButton();
            super.onTouchMove(event);
            return true;
        }
        if (2 < viewVersion) {
            int i = 0;
            while (i < event.getPointerCount()) {
                int pointerIdx = event.findPointerIndex(event.getPointerId(i));
                if (pointerIdx != -1) {
                    double worldX = screenToWorldX(event.getX(pointerIdx), null);
                    double worldY = screenToWorldY(event.getY(pointerIdx), null);
                    updateTouchPoint(worldX, worldY);
                }
                i++;
            }
            return false;
        }
        super.onTouchMove(event);
        int pointerIdx = event.getActionIndex();
        pointerId = event.getPointerId(pointerIdx);
        double worldX = screenToWorldX(event.getX(pointerIdx), null);
        double worldY = screenToWorldY(event.getY(pointerIdx), null);
        return handleTap(worldX, worldY);
    }

    /**
     * A shake of the given type with a size and countdown of 15.
     */
    public final void shake(int shakeType) {
        startShake(shakeType, 15, true);
    }

    /**
     * Starting keeps the current offsets and sets shakeRepeats to -1, so only shakeFrames or a
     * later stop ends it. Stopping zeroes the offsets, the frame count and the repeats.
     */
    public final void startShake(int shakeType, int shakeFrames, boolean shouldShake) {
        if (!shouldShake) {
            shakeOffsetY = 0;
            shakeOffsetX = 0;
            shakeRepeats = 0;
            this.shakeFrames = 0;
        } else {
            shakeRepeats = -1;
            this.shakeFrames = shakeFrames;
        }
        screenShakeActive = shouldShake;
        this.shakeType = shakeType;
    }

    /**
     * Set as the pause button's host. In pause mode every row button is hidden. Otherwise they are
     * laid out left to right from 20 px right of the pause button, with 20 px gaps. Example: a 60
     * px pause button and buttons 100 and 120 px wide give centres at 130 and 260.
     */
    public final void layoutButtons() {
        ObjectList buttonList = buttons;
        if (usePauseButton) {
            if (inGameMode) {
                for (int i = buttonList.items.size() - 1; i >= 0; i--) {
                    LabelBox labelBox = (LabelBox) buttonList.get(i);
                    labelBox.setVisible(false);
                }
            } else {
                int x = 0;
                if (buttonList.items.size() != 0) {
                    LabelBox firstBtn = (LabelBox) buttonList.get(0);
                    int startX = pauseButton.getWidth() + 20;
                    int startY = (firstBtn.getHeight() / 2) + 10 + Game.getHeight();
                    while (x < buttonList.items.size()) {
                        LabelBox btn = (LabelBox) buttonList.get(x);
                        int btnWidth = btn.getWidth();
                        btn.setPosition((btnWidth / 2) + startX, startY);
                        startX += btnWidth + 20;
                        x++;
                    }
                    for (int i = buttonList.items.size() - 1; i >= 0; i--) {
                        LabelBox btn = (LabelBox) buttonList.get(i);
                        btn.setVisible(true);
                    }
                }
            }
        }
        // Set on every tap, whether or not the pause row is in use.
        paused = true;
    }

    @Override
    public void setAppId(String id) {
        super.setAppId(id);
        getSettings();

        boolean initialized = Game.initialized;

        // The pad is 150 by 150 px, 10 px from the left and 160 px above the bottom. It is
        // translucent grey, turns white when pressed, and starts hidden.
        DirectionPad dpad = new DirectionPad(10, getDrawHeight() - 160, null, "", false);
        dpad.width = 150;
        dpad.height = 150;
        dpad.normalColor = new Color2(150, 150, 150, 100);
        dpad.pressedColor = new Color2(255, 255, 255, 100);
        directionButton = dpad;
        dpad.setVisible(false);
        // On a Japanese-language device "jkc" is stored as true. getAllSettingDataString leaves
        // that key out of exports.
        if (Locale.getDefault().getLanguage().equals("ja")) {
            saveBoolean("jkc", true);
            commitSettings();
        }
    }

    public void setDirectionButtonVisible(boolean visible) {
        directionButton.setVisible(visible);
    }

    public void setMaxStage(int max) {
        maxStage = max;
    }

    public void setNameSettingCheckKey(String checkKey) {
        nameSettingCheckKey = checkKey;
    }

    public void setPaintEnemiesAfterMine(boolean afterMine) {
        paintEnemiesAfterMine = afterMine;
    }

    /**
     * Switches to a phase and builds its screen. The shared reset happens first: mouse check,
     * frame counter, event stack, popups, pause button, record panel, retry and back buttons, and
     * slow mode. The phase-specific setup follows. this.phase is assigned last, so every step in
     * between still sees the outgoing phase.
     */
    public void setPhase(int phase) {
        multiTouchActive = DeviceUtil.hasMouse();
        // Every phase counts its frames from 0, as the result-screen steps on frames 1, 2 and 50
        // rely on.
        frameCount = 0;
        eventManager.clearAll();
        clearPopups();
        LabelBox pause = pauseButton;
        if (pause != null) {
            // The pause button sits at the top left, 5 px in and just below Game.getHeight(). It
            // is visible only during play with usePauseButton set, and its icon is reset to the
            // normal image.
            pause.setPosition(pause.getWidth() / 2 + 5, Game.getHeight() + (pauseButton.getHeight() / 2 + 5));
            pauseButton.setVisible(usePauseButton && phase == 2);
            IconButton pause2 = pauseButton;
            pause2.icon = pause2.normalImage;
        }
        if (phase == 0) {
            Strings.ready = false;
        }
        StageScene9 game = (StageScene9) this;
        ActionStack actionStack = game.eventManager;
        // The personal record panel, opened on the result screens, is closed on every phase
        // change.
        ViewNode dialog = game.personalRecordView;
        if (dialog != null) {
            dialog.destroy();
            game.personalRecordView = null;
        }
        game.retryButton.setVisible(false);
        game.backButton.setVisible(false);
        game.setFpsSlow(false);
        if (phase == 0) {
            // game.phase is still the outgoing phase here. Coming back from phase 1, or with
            // skipOpeningDemo set (the map editor's finish), opens the menu on page 2 instead of page 0.
            int page = game.phase != 1 && !game.skipOpeningDemo ? 0 : 1;
            // trialMode opens the menu on page 11, ahead of the page choice. Both one-shot flags
            // are cleared afterwards, so only the next menu entry is affected.
            boolean special = game.trialMode;
            MenuScreen menu = new MenuScreen();
            menu.titleSpec = new FontStyle(24, 0);
            menu.game = Game.scene;
            menu.init();
            if (special) {
                menu.layoutDirty = true;
                menu.setPage(11);
            } else if (page != 0) {
                menu.setPage(2);
            }
            game.menuScreen = menu;
            actionStack.push(menu);
            game.trialMode = false;
            game.skipOpeningDemo = false;
        } else if (phase == 1) {
            // Each intro resets the stage, sets game speed to 1 and difficulty to 1. With
            // difficulty 1, results go to the unsuffixed record and clear keys.
            game.resetStage();
            game.gameSpeed = 1.0;
            game.difficulty = 1;
            int introStage = game.stage;
            StageIntroScreen screen = new StageIntroScreen();
            screen.stageIndex = introStage;
            screen.init();
            actionStack.push(screen);
        } else if (phase == 2) {
            // Play starts from zero kills, misses and stage value. Camera stages and stage 6 get a
            // fresh camera. The timer is reset and started unless the stage starts paused or is
            // stage 8.
            game.resetInput();
            game.killCount = 0;
            game.resetStage();
            int playStage = game.stage;
            if (playStage >= 0) {
                game.stageValues[playStage] = 0;
            } else {
                game.customValue = 0;
            }
            game.missCount = 0;
            game.map.onSelect(playStage);
            BattleStage2 info = game.stageInfo;
            game.skippable = info.isPaused;
            game.paintEnemiesAfterMine = info.enemiesOnTop;
            if (game.usesCamera() || game.stageInfo.isBossPhase || game.stageInfo.useCamera || game.stage == 6) {
                game.setViewCamera(new Vec2());
                game.setCameraPosition(true);
            }
            if (game.stageInfo.lastDamage != 0) {
                game.setSubPhase(100);
            }
            game.getTimer().enabled = false;
            game.getTimer().elapsed = 0L;
            if (!game.stageInfo.isPaused && game.stage != 8) {
                game.getTimer().start();
            }
            if (game.isHeidanStage()) {
                if (game.difficulty == 0) {
                    ((Player) game.mine).setAirborne(true);
                }
                ((Player) game.mine).resetCounters();
            }
            int bgmStage;
            // BGM plays at play start unless the stage starts paused. Stages 8, 16 and 27 get
            // their BGM either way.
            if (!game.stageInfo.isPaused || (bgmStage = game.stage) == 8 || bgmStage == 16 || bgmStage == 27) {
                game.getBgmPlayer().play(game.stageInfo.title, true);
            }
            if (game.trialMode) {
                game.backButton.setVisible(true);
            }
        } else if (phase == 3 || phase == 5) {
            game.getTimer().enabled = false;
            game.getBgmPlayer().stop(true);
            game.setCameraPosition(true);
            int difficulty = game.difficulty;
            String suffix;
            // Example: stage 4 on hard with score 11 and tag "PerfectCleared" saves
            // "stage5PerfectCleared_hard". On normal difficulty the suffix is empty.
            if (difficulty != 2 && difficulty != 0) {
                suffix = "";
            } else {
                suffix = "_".concat(difficulty == 0 ? "easy" : difficulty == 2 ? "hard" : "normal");
            }
            int resultStage = game.stage;
            int stageValue;
            if (resultStage == -1) {
                stageValue = game.customValue;
            } else {
                stageValue = game.stageValues[resultStage];
            }
            int score = game.stageInfo.computeScore(stageValue, game.killCount);
            if (game.stageInfo.clearTag.equals("PerfectCleared") && score == 11) {
                game.saveBoolean("stage" + (game.stage + 1) + "PerfectCleared" + suffix, true);
                game.commitSettings();
            } else if (game.stageInfo.clearTag.equals("Cleared") && score == 10) {
                game.saveBoolean("stage" + (game.stage + 1) + "Cleared" + suffix, true);
                game.commitSettings();
            }
            long now = game.resultTime = Calendar.getInstance().getTimeInMillis();
            // Records are saved only for phase 3, with a non-zero value and a stage of 0 or more.
            // Countdown stages store the time left instead of the time used.
            if (phase == 3 && stageValue != 0 && game.stage >= 0) {
                long time = game.getTimer().elapsed;
                if (StageScene9.isCountdownStage(game.stage)) {
                    long remaining = game.stageInfo.startTime - time;
                    time = remaining < 0L ? 0L : remaining;
                }
                int recordStage = game.stage;
                int recordDifficulty = game.difficulty;
                String timeText = formatTime(time);
                int maxRecords = game.maxRecordCount;
                ObjectList records = game.loadRecords(recordStage, recordDifficulty);
                TaggedValue entry = new TaggedValue();
                entry.score = stageValue;
                entry.timeText = timeText;
                entry.timestamp = now;
                List recordItems = records.items;
                int insertAt;
                if (recordItems.size() != 0) {
                    insertAt = 0;
                    // Find the rank of the new record among the stored ones
                    while (true) {
                        // The new entry goes before the first stored one it beats, before one with
                        // no time text, or at the end when fewer than maxRecords rows are stored.
                        // It gets -1 when the first maxRecords rows all beat or tie it. Ties keep
                        // the older record ahead.
                        if (insertAt >= maxRecords) {
                            insertAt = -1;
                            break;
                        }
                        if (insertAt >= recordItems.size()) {
                            records.insert(insertAt, entry);
                            break;
                        }
                        TaggedValue other = (TaggedValue) records.get(insertAt);
                        if (other.timeText == null) {
                            records.insert(insertAt, entry);
                            break;
                        }
                        int cmp;
                        if (game.ranksByTime(recordStage)) {
                            int newScore = entry.score;
                            int otherScore = other.score;
                            if (otherScore < newScore) {
                                cmp = 1;
                            } else if (newScore < otherScore) {
                                cmp = -1;
                            } else {
                                cmp = game.ranksDescending(recordStage) ? (StageScene9.isCountdownStage(recordStage) ? 1 : -1) * entry.timeText.compareTo(other.timeText) : 0;
                            }
                        } else {
                            // Example on a non-countdown stage: new "0'45''10" against stored
                            // "0'50''00" compares negative. Multiplied by -1 that gives a positive
                            // result, so the new time is inserted ahead.
                            cmp = game.ranksDescending(recordStage) ? (StageScene9.isCountdownStage(recordStage) ? 1 : -1) * entry.timeText.compareTo(other.timeText) : 0;
                        }
                        if (cmp > 0) {
                            records.insert(insertAt, entry);
                            break;
                        }
                        insertAt++;
                    }
                } else {
                    records.add(entry);
                    insertAt = 0;
                }
                if (insertAt != -1) {
                    StringBuilder builder = new StringBuilder();
                    // At most maxRecords entries are written. An entry pushed to position
                    // maxRecords is dropped from the saved list.
                    for (int i = 0; i < recordItems.size() && i < maxRecords; i++) {
                        if (i != 0) {
                            builder.append(",");
                        }
                        builder.append(((TaggedValue) records.get(i)).toString());
                    }
                    game.saveString(recordKey(recordStage, recordDifficulty), builder.toString());
                    game.commitSettings();
                }
            }
            // Stage 0 with a value of 5 or more on phase 3 sets "tutorial0_guide_done".
            if (phase == 3 && game.stage == 0 && 5 <= stageValue) {
                game.saveBoolean("tutorial0_guide_done", true);
                game.commitSettings();
            }
        }
        game.invalidateView();
        // Leaving play clears the stage's entities. game.phase still holds the outgoing phase
        // here, since the assignment comes after.
        if (game.phase == 2 && phase != 2) {
            game.stageInfo.clearEntities();
        }
        this.phase = phase;
    }

    public void setPhaseAfterOpening(int phase) {
        openingNextPhase = phase;
    }

    /**
     * Turning on gives a type 0 shake of 15. Turning off stops any shake and zeroes the offsets.
     */
    public final void setScreenShake(boolean shakeOn) {
        startShake(0, 15, shakeOn);
    }

    /**
     * Saved and committed at once, so the choice survives a restart. loadSettings reads it back.
     */
    public void setSeasonalEffectDisabled(boolean disabled) {
        seasonalEffectDisabled = disabled;
        saveBoolean("disable_seasonal_effect", disabled);
        commitSettings();
    }

    public void setSeries(int series) {
        saveInt(series, "series");
        commitSettings();
    }

    public void setServer(String serverName) {
        server = serverName;
    }

    /**
     * Only the frame counter is reset. The kyojin finish treats a frameCount below clearStartFrame
     * as finished.
     */
    public void setSubPhase(int subPhase) {
        frameCount = 0;
    }

    public void setUseResetOnPausingButton(boolean useReset) {
        useResetOnPausingButton = useReset;
    }

    public void setUsePauseButton(boolean usePause) {
        usePauseButton = usePause;
    }

    public void setSpecialOpeningDone(boolean done) {
        specialOpeningDone = done;
    }

    public DirectionPad getDirectionButton() {
        return directionButton;
    }

    public ObjectList getEnemies() {
        return enemies;
    }

    public EventHandler2 getMap() {
        return map;
    }

    public Actor2 getMine() {
        return mine;
    }

    public ObjectList getMineMembers() {
        return mineMembers;
    }

    /**
     * Same effect as setNextPhase.
     */
    @Deprecated
    public void setTriggerToNextPhase(int triggerToNextPhase) {
        nextPhase = triggerToNextPhase;
    }

    public void setNextPhase(int nextPhase) {
        this.nextPhase = nextPhase;
    }

    public void setNextSubPhase(int nextSubPhase) {
        this.nextSubPhase = nextSubPhase;
    }

    /**
     * Builds the pause button from the empty and pressed images. Its disabled icon is the normal
     * image dimmed to 70 % on each channel.
     */
    public IconButton getNewPauseButton() {
        Image curImage = new Image(R.drawable.pause_empty);
        Image backgroundImage = new Image(R.drawable.pause_press);

        IconButton pauseButton2 = new IconButton(curImage, 0, 0, true);
        pauseButton2.paddingX = 0;
        pauseButton2.paddingY = 0;
        pauseButton2.style = Button2.defaultStyle;
        pauseButton2.normalColor = new Color2(255, 240, 240);
        pauseButton2.dimColor = new Color2(180, 180, 180);
        pauseButton2.disabledIcon = ColorFilter.applyFilter(curImage, new ColorFilter(0.7d, 0.7d, 0.7d));

        pauseButton2.paddingX = 5;
        pauseButton2.paddingY = 5;
        pauseButton2.normalImage = curImage;
        pauseButton2.pressedImage = backgroundImage;
        // A tap on the pause button, in play or in pause mode, shows or hides the pause row and
        // requests the pause toggle, which the game loop carries out (updateLogic).
        pauseButton2.host = this::layoutButtons;

        return pauseButton2;
    }

    /**
     * The camera position is the centre of the view. Example: camera (500, 300) with an 800 by 480
     * drawing area gives left 100, top 60, right 900 and bottom 540. Without a camera the view
     * spans 0 to the draw size.
     */
    public double getScreenTopY() {
        Vec2 camera = viewCamera;
        if (camera == null) {
            return 0.0d;
        }
        return camera.posY - (getDrawHeight() / 2);
    }

    public double getScreenLeftX() {
        Vec2 camera = viewCamera;
        if (camera == null) {
            return 0.0d;
        }
        return camera.posX - (getDrawWidth() / 2);
    }

    public double getScreenBottomY() {
        Vec2 camera = viewCamera;
        if (camera == null) {
            return getDrawHeight();
        }
        return camera.posY + (getDrawHeight() / 2);
    }

    public double getScreenRightX() {
        Vec2 camera = viewCamera;
        if (camera == null) {
            return getDrawWidth();
        }
        return camera.posX + (getDrawWidth() / 2);
    }

    public void setPaintMineMembersAfterMine(boolean afterMine) {
        paintMineMembersAfterMine = afterMine;
    }

    public ActionStack getEventManager() {
        return eventManager;
    }

    public int getStage() {
        return stage;
    }

    public int getMaxStage() {
        return maxStage;
    }
}
