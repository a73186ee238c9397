package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Static holder of the objects the whole game shares, for code that has no reference to them.
 *
 * The renamed callers reach the same few objects under many names: the running game view
 * (scene, world, instance, currentScene, ...), the text table (strings, texts, messages, ...),
 * the random source (random, rng, proxy), the BGM player and the sound player. Each group is
 * set in one place (setScene, setStrings, setBgmPlayer, setGraphics) so that all its names always
 * hold the same object.
 */
public final class Game {

    // The running game view, published by GameScene.initGlobals().
    public static StageScene9 scene;
    public static StageScene9 world;
    public static StageScene9 instance;
    public static StageScene9 currentScene;
    public static StageScene9 view;
    public static StageScene9 game;
    public static StageScene9 screen;
    public static StageScene9 stage;
    public static StageScene9 gameView;
    public static StageScene9 current;
    public static StageScene9 arena;
    public static StageScene9 currentStage;
    public static StageScene9 gameScene;
    public static StageScene9 main;
    public static StageScene9 activeWorld;
    public static StageScene9 currentView;
    public static StageScene9 d;
    public static StageScene9 e;
    public static StageScene9 platform;
    public static StageScene9 host;
    public static StageScene9 applet;
    public static StageScene9 app;
    public static StageScene9 stageManager;
    public static StageScene9 renderer;
    public static StageScene9 camera;
    public static StageScene9 mineManager;
    public static StageScene9 soundPlayer;
    // The view also keeps the saved settings (saveBoolean, putString, ...).
    public static StageScene9 settings;
    public static StageScene9 saveData;
    public static StageScene9 progress;
    public static StageScene9 records;
    public static StageScene9 prefs;
    public static StageScene9 profile;
    public static StageScene9 store;

    /** True once a game view has been published. */
    public static boolean initialized;

    // The text table of the current locale, set by BaseGameView.applyLocale().
    public static Strings strings;
    public static Strings fallbackStrings;
    public static Strings texts;
    public static Strings messages;
    public static Strings commonStrings;
    public static Strings commonTexts;
    public static Strings commonLabels;
    public static Strings textTable;
    public static Strings fallbackTextTable;
    public static Strings gameStrings;
    public static Strings altStrings;
    public static Strings menuStrings;
    public static Strings errorStrings;
    public static Strings resourceStrings;
    public static Strings tweetMessages;
    public static Strings labels;
    public static Strings names;
    public static Strings text;
    public static Strings config;
    public static Strings billingParams;
    public static Strings g;
    public static Strings h;

    // The one random source of the game.
    public static ProxyHolder random = new ProxyHolder(7);
    public static ProxyHolder rng = random;
    public static ProxyHolder proxy = random;

    // The BGM player of the running view.
    public static AudioPlaybackController bgmPlayer;
    public static AudioPlaybackController bgm;
    public static AudioPlaybackController music;

    // The sound-effect player of the running view.
    public static SoundPlayer sound;
    public static SoundPlayer audio;

    /** The shared drawing surface, also used to measure text. */
    public static Canvas2 graphics;
    public static Canvas2 canvas;

    /** Runs follow-up work on the UI thread, after the current callback. */
    public static Handler handler = new Handler(Looper.getMainLooper());

    public static ProxyHolder resourceLoader;
    public static ActionStack eventManager;

    /** The billing connection, kept across shop screens once PurchaseScreen made it. */
    public static BillingHelper billing;

    public static RewardAdLoader rewardAds;

    /** Set from the consent status: whether the menu must offer the privacy options button. */
    public static boolean privacyOptionsRequired;

    /** Height of the system bar above the game, in dp; set by ConsentController from the insets. */
    public static int topInset;

    private Game() {
    }

    /** Publishes the running view under all its names. */
    public static void setScene(GameScene gameScene) {
        StageScene9 s = (StageScene9) gameScene;
        scene = s;
        world = s;
        instance = s;
        currentScene = s;
        view = s;
        game = s;
        screen = s;
        stage = s;
        Game.gameView = s;
        current = s;
        arena = s;
        currentStage = s;
        Game.gameScene = s;
        main = s;
        activeWorld = s;
        currentView = s;
        d = s;
        e = s;
        platform = s;
        host = s;
        applet = s;
        app = s;
        stageManager = s;
        renderer = s;
        camera = s;
        mineManager = s;
        soundPlayer = s;
        settings = s;
        saveData = s;
        progress = s;
        records = s;
        prefs = s;
        profile = s;
        store = s;
        if (s != null) {
            handler = new Handler(Looper.getMainLooper());
            sound = s.soundPlayer;
            audio = s.soundPlayer;
        }
        initialized = s != null;
    }

    /** Publishes the text table under all its names. */
    public static void setStrings(Strings table) {
        strings = table;
        fallbackStrings = table;
        texts = table;
        messages = table;
        commonStrings = table;
        commonTexts = table;
        commonLabels = table;
        textTable = table;
        fallbackTextTable = table;
        gameStrings = table;
        altStrings = table;
        menuStrings = table;
        errorStrings = table;
        resourceStrings = table;
        tweetMessages = table;
        labels = table;
        names = table;
        text = table;
        config = table;
        billingParams = table;
        g = table;
        h = table;
    }

    public static void setBgmPlayer(AudioPlaybackController player) {
        bgmPlayer = player;
        bgm = player;
        music = player;
    }

    public static void setGraphics(Canvas2 canvas2) {
        graphics = canvas2;
        canvas = canvas2;
    }

    public static ProxyHolder getRandom() {
        return random;
    }

    /** The top inset in dp: game content is placed below it. */
    public static int topInset() {
        return topInset;
    }

    public static int statusBarHeight() {
        return topInset();
    }

    public static int topMargin() {
        return topInset();
    }

    public static int getTopOffset() {
        return topInset();
    }

    public static int getBaseHeight() {
        return topInset();
    }

    public static int getHeight() {
        return topInset();
    }
}
