/*
 * Builds and configures the StageScene9 view that SKMActivity places on screen, and supplies the
 * layout and ad identifiers that SKMActivity.onCreate reads. createGameView fills the view's
 * collections, audio players, scaling flags and several static settings before returning it.
 * SKMActivity.onCreate calls it only after the layout and ad container exist, so the view is fully
 * populated when it joins the hierarchy. onCreate must assign its fields before calling
 * super.onCreate, because the superclass reads contentViewId, containerViewId and
 * useRelativeLayout during that call.
 */
package jp.ne.valrevex.android.game.emono_hofuru;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import jp.ne.valrevex.util.andr_applet.SKMActivity;

import unnamed.ResourceCache;
import unnamed.OverlayInput;
import unnamed.ObjectList;
import unnamed.ActionStack;
import unnamed.Navigator;
import unnamed.ProxyHolder;
import unnamed.LabelBox;
import unnamed.FadingText;
import unnamed.FontStyle;
import unnamed.EventHandler2;
import unnamed.AudioPlaybackController;
import unnamed.Canvas2;
import unnamed.Actor3;
import unnamed.SoundPlayer;
import unnamed.MusicPlayer;
import unnamed.SoundManager;
import unnamed.StageScene9;
import unnamed.CasUpdaterBase;

public class MainActivity extends SKMActivity {

    /**
     * Called from SKMActivity.onCreate after setContentView; the returned view is added to the ad
     * container, either directly or inside a RelativeLayout.
     */
    @Override
    public final StageScene9 createGameView() {
        StageScene9 view = new StageScene9(getApplicationContext());
        // SKMActivity.dispatchKeyEvent reads entries 0 to 3 of this array, so it must keep at
        // least four entries.
        view.keyCodes = new int[]{73, 75, 74, 76, 90, 88};
        // 33.333… equals 1000 divided by 30.
        view.mMspf = 33.333333333333336;
        view.touchLimit = 800;
        view.viewWidth = 800;
        view.defaultBaseHeight = 500;
        view.viewHeight = 500;
        view.appGroup = "game";
        view.mActivity = this;
        new Handler();
        view.paint = new Paint();
        Context context = getApplicationContext();
        // Registering the view as its own SurfaceHolder callback lets it receive the surface
        // created, changed and destroyed events.
        view.getHolder().addCallback(view);

        // BGM
        AudioPlaybackController bgm = new AudioPlaybackController(context);
        MusicPlayer music = new MusicPlayer(context);
        // The track map starts empty, so no music is loaded at this point; loop makes the current
        // track repeat once one is played.
        music.loop = true;
        music.tracks = new HashMap<>();
        music.lock = new Object();
        bgm.current = music;
        view.bgmPlayer = bgm;

        // 効果音
        SoundPlayer sound = new SoundPlayer(context);
        SoundManager soundManager = new SoundManager(context);
        soundManager.soundPool = null;
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build();
        // At most five sounds play at once from this pool; when a sixth starts, SoundPool stops
        // the lowest-priority stream.
        soundManager.soundPool = new SoundPool.Builder().setAudioAttributes(attributes).setMaxStreams(5).build();
        soundManager.loadedSounds = new HashMap<>();
        soundManager.playingStreams = new HashMap<>();
        sound.soundManager = soundManager;
        view.soundPlayer = sound;

        view.pendingRemovals = new ArrayList<>();
        // The view is passed as the gesture listener, so it must implement
        // GestureDetector.OnGestureListener.
        view.gestureDetector = new GestureDetector(context, view);
        new ProxyHolder(7);
        ResourceCache.clearCaches(view.getResources());
        view.entities = new ArrayList<>();
        view.pendingEntities = new ArrayList<>();
        view.pendingStopLoops = new ArrayList<>();
        view.pendingLoopSounds = new ArrayList<>();
        view.pendingStopSounds = new ArrayList<>();
        view.pendingSounds = new ArrayList<>();
        view.touchPoints = new ArrayList<>();
        view.soundNameMap = new HashMap<>();
        // -16777216 is 0xFF000000, opaque black as an Android ARGB color int.
        view.marginColor = -16777216;
        view.scaleToFit = true;
        view.clearEachFrame = true;
        view.keepAspectRatio = true;
        view.viewScale = 1.0F;
        view.inverseScale = 1.0F;
        view.drawScale = 1.0;
        // Static reference to this activity, replaced each time a new MainActivity builds its
        // view.
        Navigator.activity = this;

        Canvas2 overlay = new Canvas2();
        overlay.canvas = new Canvas();
        overlay.paint = new Paint();
        overlay.pendingCommands = new ArrayList<>();
        overlay.drawCommands = new ArrayList<>();
        view.graphics = overlay;

        view.deferredAddList = new ObjectList();
        view.deferredRemoveList = new ObjectList();
        view.showCursor = true;
        view.autoPause = true;
        view.retryLimit = 10;
        view.channelKey = "ns_ch";
        ActionStack actionStack = new ActionStack();
        // The synchronized wrapper locks the list on each single add, remove or get; iterating
        // over it still needs an explicit synchronized block on the list.
        actionStack.entries = Collections.synchronizedList(new ArrayList<>());
        view.eventManager = actionStack;
        view.mine = new Actor3(0.0, 0.0, 4096);
        view.map = new EventHandler2();
        // A fixed array of 20 slots, all null at first; nothing in this method grows it.
        view.popups = new FadingText[20];
        view.overlayEffects = new ObjectList();
        view.backgroundEffects = new ObjectList();
        view.enemies = new ObjectList();
        view.mineMembers = new ObjectList();
        view.particles = new ObjectList();
        view.frontParticles = new ObjectList();
        view.overlayParticles = new ObjectList();
        view.buttons = new ObjectList();
        // Computed once from CasUpdaterBase.isActive when the view is built and not refreshed in
        // this method.
        view.casDisabled = !CasUpdaterBase.isActive();
        view.startLevel = 1;
        view.server = "https://www.game-studio.example";
        view.setRunFps(60);
        view.setViewType(1);
        view.collectAllTouches = true;
        // Menus and dialogs on the action stack are drawn by drawScene only with this flag set
        view.paintPopupOnTop = true;
        view.setUsePauseButton(true);
        // SKMActivity.onResume searches this array for the system language code and uses en when
        // the code is absent.
        view.setSupportedLangs(new String[]{"ja", "en", "ko", "pt", "es", "tr", "ru", "fr", "zh", "zh_TW", "id"});
        // Both of these are static fields, so they affect every OverlayInput and LabelBox in the
        // process, not only this view.
        OverlayInput.defaultSpec = new FontStyle(12);
        LabelBox.drawShadow = true;
        return view;
    }

    /**
     * Every assignment must come before super.onCreate, which calls setContentView with
     * contentViewId, finds the container by containerViewId and checks useRelativeLayout before it
     * returns.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        contentViewId = R.layout.activity_main;
        containerViewId = R.id.ad_bottom_id;
        useRelativeLayout = true;
        bannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID";
        interstitialAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
        rewardedAdUnitId = "YOUR_REWARDED_AD_UNIT_ID";
        super.onCreate(savedInstanceState);
    }
}
