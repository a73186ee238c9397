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
import unnamed.SyncList;
import unnamed.ActionStack;
import unnamed.Navigator;
import unnamed.ProxyHolder;
import unnamed.LabelBox;
import unnamed.FadingText;
import unnamed.TypefaceSpec;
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

    @Override
    public final StageScene9 createGameView() {
        StageScene9 view = new StageScene9(getApplicationContext());
        view.keyCodes = new int[]{73, 75, 74, 76, 90, 88};
        view.frameIntervalMillis = 33.333333333333336;
        view.gameWidth = 800;
        view.viewWidth = 800;
        view.gameHeight = 500;
        view.viewHeight = 500;
        view.prefsName = "game";
        view.activity = this;
        new Handler();
        view.paint = new Paint();
        Context context = getApplicationContext();
        view.getHolder().addCallback(view);

        // BGM
        AudioPlaybackController bgm = new AudioPlaybackController(context);
        MusicPlayer music = new MusicPlayer(context);
        music.loop = true;
        music.tracks = new HashMap<>();
        music.lock = new Object();
        bgm.backend = music;
        view.bgmPlayer = bgm;

        // 効果音
        SoundPlayer sound = new SoundPlayer(context);
        SoundManager soundManager = new SoundManager(context);
        soundManager.soundPool = null;
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build();
        soundManager.soundPool = new SoundPool.Builder().setAudioAttributes(attributes).setMaxStreams(5).build();
        soundManager.soundIds = new HashMap<>();
        soundManager.streamIds = new HashMap<>();
        sound.backend = soundManager;
        view.soundPlayer = sound;

        view.tasks = new ArrayList<>();
        view.gestureDetector = new GestureDetector(context, view);
        new ProxyHolder(7);
        ResourceCache.clearCaches(view.getResources());
        view.entities = new ArrayList<>();
        view.pendingEntities = new ArrayList<>();
        view.backEffects = new ArrayList<>();
        view.frontEffects = new ArrayList<>();
        view.popups = new ArrayList<>();
        view.buttons = new ArrayList<>();
        view.labels = new ArrayList<>();
        view.imageMap = new HashMap<>();
        view.backgroundColor = -16777216;
        view.scaleToFit = true;
        view.clearEachFrame = true;
        view.keepAspectRatio = true;
        view.scaleX = 1.0F;
        view.scaleY = 1.0F;
        view.scale = 1.0;
        Navigator.activity = this;

        Canvas2 overlay = new Canvas2();
        overlay.canvas = new Canvas();
        overlay.paint = new Paint();
        overlay.pendingCommands = new ArrayList<>();
        overlay.drawCommands = new ArrayList<>();
        view.overlayCanvas = overlay;

        view.deferredAddList = new SyncList();
        view.deferredRemoveList = new SyncList();
        view.showCursor = true;
        view.autoPause = true;
        view.retryLimit = 10;
        view.channelKey = "ns_ch";
        ActionStack actionStack = new ActionStack();
        actionStack.actions = Collections.synchronizedList(new ArrayList<>());
        view.actionStack = actionStack;
        view.originActor = new Actor3(0.0, 0.0, 4096);
        view.eventHandler = new EventHandler2();
        view.fadingTexts = new FadingText[20];
        view.spawnQueue = new SyncList();
        view.despawnQueue = new SyncList();
        view.textAddQueue = new SyncList();
        view.textRemoveQueue = new SyncList();
        view.effectAddQueue = new SyncList();
        view.effectRemoveQueue = new SyncList();
        view.messageQueue = new SyncList();
        view.eventQueue = new SyncList();
        view.casDisabled = !CasUpdaterBase.isActive();
        view.startLevel = 1;
        view.siteUrl = "https://www.game-studio.example";
        view.setRunFps(60);
        view.setViewType(1);
        view.touchEnabled = true;
        view.setUsePauseButton(true);
        view.setSupportedLangs(new String[]{"ja", "en", "ko", "pt", "es", "tr", "ru", "fr", "zh", "zh_TW", "id"});
        OverlayInput.defaultSpec = new TypefaceSpec(12);
        LabelBox.drawShadow = true;
        return view;
    }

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
