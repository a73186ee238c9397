/*
 * Base activity that hosts a StageScene9 game view inside an ad container, handles consent and ad
 * SDK start-up, and drives the game's lifecycle. onCreate inflates the subclass layout, adds an
 * adaptive banner, requests consent, calls the abstract createGameView and attaches the result.
 * The first onResume after creation runs the game's one-time setup, and every onResume reapplies
 * language, audio and fullscreen state. onPause and onResume share updatesPaused and unusedFlag to
 * pause and later resume background music, and onDestroy releases the view's resources, commits
 * settings and waits for the game thread.
 */
package jp.ne.valrevex.util.andr_applet;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.unity3d.mediation.LevelPlay;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.SSLContext;

import unnamed.AdListenerImpl;
import unnamed.ViewCompatHelper;
import unnamed.ViewNode;
import unnamed.Strings;
import unnamed.ResourceCache;
import unnamed.GameTimer;
import unnamed.ActivityViewUpdater;
import unnamed.LayoutItem;
import unnamed.UiUtils;
import unnamed.ProxyHolder;
import unnamed.LabelBox;
import unnamed.MotionScrollListener;
import unnamed.BaseGameView;
import unnamed.CompatViewUtils;
import unnamed.GameScene;
import unnamed.CompatApi;
import unnamed.Log2;
import unnamed.PrefsStore;
import unnamed.Game;
import unnamed.ConsentController;
import unnamed.StageScene9;
import unnamed.AdInitListener;

public abstract class SKMActivity extends Activity {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Layout resource given to setContentView in onCreate; subclasses must set it before calling
     * super.onCreate.
     */
    public int contentViewId;
    /**
     * The view found by this id is assigned to a LinearLayout field, so it must be a LinearLayout;
     * both the banner and the game view are added to it.
     */
    public int containerViewId;
    /**
     * Guards initAdMob so SDK initialization starts at most once per activity instance, however
     * many callers reach it.
     */
    public final AtomicBoolean adSdkInitialized = new AtomicBoolean(false);
    public LinearLayout adContainer;
    public AdView adView;
    public AdManagerInterstitialAd interstitialAd;
    public String bannerAdUnitId;
    public String interstitialAdUnitId;
    public String rewardedAdUnitId;
    public RewardedAd rewardedAd;

    public BaseGameView gameView;
    public boolean gameInitialized;
    /**
     * When true, onCreate wraps the game view in a RelativeLayout before adding it to the
     * container; otherwise the view is added directly.
     */
    public boolean useRelativeLayout;
    public ConsentInformation consentInformation;

    /**
     * The framework calls this before onCreate, so on a new instance gameView is still null and
     * the system default locale is used. The locale is applied process-wide and to the
     * configuration the activity's context is built from.
     */
    @Override
    public final void attachBaseContext(Context newBase) {
        // 現在のリソースを取得します。
        Resources resources = newBase.getResources();

        // BaseGameViewから、その時点でのLocaleを取得します。
        Locale targetLocale;
        if (gameView == null) {
            // BaseGameViewが未初期化の場合は、システムのデフォルトLocaleを使用します。
            targetLocale = Locale.getDefault();
        } else {
            // BaseGameViewが保持するLocaleを使用します。
            targetLocale = gameView.getLocale();
        }

        // 取得したLocaleをデフォルトLocaleとして設定します。
        Locale.setDefault(targetLocale);

        // 最新のConfigurationオブジェクトを取得し、Localeを設定します。
        Configuration configuration = resources.getConfiguration();
        // This changes the Configuration object returned by the incoming resources before it is
        // used to build the new context.
        configuration.setLocale(targetLocale);

        // 修正されたConfigurationでContextを再構築します。
        Context updatedContext = newBase.createConfigurationContext(configuration);

        super.attachBaseContext(updatedContext);
    }


    /**
     * getAndSet returns the previous value, so only the first call sees false and goes on; later
     * calls return at once, even if the first initialization has not finished.
     */
    public final void initAdMob() {
        if (adSdkInitialized.getAndSet(true)) {
            return; // 既に初期化処理が開始されている場合は何もしない
        }

        Log.d("GameApp", "AdMob SDKの初期化と広告ロードを開始します");

        // --- Google Mobile Ads SDKの初期化 ---
        // 初期化完了後、指定されたListener（AdInitListener）が呼び出されます。
        MobileAds.initialize(this, new AdInitListener(this));
    }

   /**
    * gameView is cast to StageScene9 here, so a view of another type fails with
    * ClassCastException. Only key-down events in phase 2 can be consumed, through stageInfo.onTap.
    * Key-up events in phase 2 call stageInfo.onEnd but still fall through to the default dispatch,
    * and other action types skip the stage entirely.
    */
   @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        if(gameView != null){
            GameScene gv = (GameScene)gameView;
            boolean isConsumed = false;
            if(event.getAction() == KeyEvent.ACTION_UP){

                int code = event.getKeyCode();
                event.isShiftPressed();
                event.isCtrlPressed();
                event.isAltPressed();
                StageScene9 stage = (StageScene9) gv;
                if (code != KeyEvent.KEYCODE_DPAD_UP) {
                    int[] keys = stage.keyCodes;
                    if (code != keys[0] && code != KeyEvent.KEYCODE_DPAD_DOWN && code != keys[1]
                            && code != KeyEvent.KEYCODE_DPAD_LEFT && code != keys[2]
                            && code != KeyEvent.KEYCODE_DPAD_RIGHT) {
                        int rightKey = keys[3];
                    }
                }
                if (stage.phase == 2) {
                    stage.stageInfo.onEnd();
                }

            }else if(event.getAction() == KeyEvent.ACTION_DOWN){
                int code = event.getKeyCode();
                event.isShiftPressed();
                event.isCtrlPressed();
                event.isAltPressed();
                StageScene9 stage = (StageScene9) gv;
                if (code != KeyEvent.KEYCODE_DPAD_UP) {
                    int[] keys = stage.keyCodes;
                    if (code != keys[0] && code != KeyEvent.KEYCODE_DPAD_DOWN && code != keys[1]
                            && code != KeyEvent.KEYCODE_DPAD_LEFT && code != keys[2]
                            && code != KeyEvent.KEYCODE_DPAD_RIGHT) {
                        int rightKey = keys[3];
                    }
                }
                if (stage.phase == 2) {
                    isConsumed = stage.stageInfo.onTap(code);
                }
            }
            // When onTap returns false, or the phase is not 2, the event goes on to the default
            // Activity handling.
            if(isConsumed){
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Activity 初期化時に呼び出されます。
     * オーディオの再生先をメディアに設定し、画面のレイアウトを設定して広告を表示します。
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must precede findViewById; otherwise the container lookup returns null
        // and the later addView calls throw.
        super.onCreate(savedInstanceState);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);            //音の出力をメディア用とする
        setContentView(contentViewId);//レイアウトファイルこの中で広告スペース確保

        // レイアウトファイルに広告コンテナのIDを割り当て
        adContainer = findViewById(containerViewId);


        // --- 共通設定 ---
        Log2.tag = "GameApp";
        Strings.packageName = getPackageName();


        // --- UIの共通設定 ---
        UiUtils.setImmersiveMode(getWindow());

        //applovin
        LevelPlay.setMetaData("do_not_sell", "true");// LevelPlay SDKに「この州ではユーザーの個人情報を売却しない」という情報を渡すための設定
        AppLovinPrivacySettings.setHasUserConsent(true);//AppLovin SDKに「あなたはこのユーザーの広告プロファイリング同意を取得しました」と伝える設定

        // An empty list registers no test devices for ad requests.
        List<String> testDeviceIds = Collections.emptyList();
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);

        // --- AdViewの生成と設定 ---
        adView = new AdView(this);

        // 画面の幅に応じたサイズで広告サイズを設定（重要）
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        // Dividing widthPixels by density converts pixels to density-independent units, which the
        // adaptive size expects: 1080 pixels at density 3.0 give 360. The int cast truncates, so
        // 1079 pixels at density 3.0 give 359.
        float density = outMetrics.density;
        int adWidthPixels = outMetrics.widthPixels;
        adWidthPixels = (int) (adWidthPixels/density);
        AdSize adSize = AdSize.getLargeAnchoredAdaptiveBannerAdSize(this, adWidthPixels);
        adView.setAdSize(adSize);


        adView.setAdListener(new AdListenerImpl());        // 広告読み込みリスナーの設定
        adContainer.addView(adView);                        // 生成したAdViewをコンテナに追加

        //GDPR関連
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)//false sets all users as adults, true sets users to a child (under the age of consent).
                .build();
        // The consent update is asynchronous; the two ConsentController instances receive the
        // success and failure callbacks later.
        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        consentInformation.requestConsentInfoUpdate(
                this, //Activity
                params,//ConsentRequestParameters
                new ConsentController(this),//success listener
                new ConsentController(this) // failure listener
        );

        // AdMobの初期化と広告の読み込みを開始
        if (consentInformation.canRequestAds()) {
            initAdMob();
        }

        // gameViewを生成
        gameInitialized = false;
        // gameInitialized is reset before the view is built, so the next onResume runs the
        // one-time setup on this new view.
        gameView =  createGameView();

        if(useRelativeLayout ){
            ViewGroup layout = new RelativeLayout(getApplicationContext());
            layout.addView(gameView);
            gameView.setLayout(layout);
            adContainer.addView(layout);
        }else{
            adContainer.addView(((StageScene9)gameView));
        }

        ConsentController insetsListener = new ConsentController(this);
        WeakHashMap viewMap = CompatViewUtils.viewMap;
        // Window insets for the container are delivered to a ConsentController built for this
        // activity.
        ViewCompatHelper.setWindowInsetsListener(adContainer, insetsListener);

//SSL通信エラー対策
        try {
            // ProviderInstaller updates the security provider through Google Play services and
            // throws the two Play services exceptions caught below when it cannot.
            ProviderInstaller.installIfNeeded(getApplicationContext());

            SSLContext sslContext;
            sslContext = SSLContext.getInstance("TLSv1.3"); // バージョンは利用したいTLSバージョンに応じて変更可能です
            // Passing null for all three arguments selects the default key managers, trust
            // managers and random source.
            sslContext.init(null, null, null);
            sslContext.createSSLEngine();

        } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException | NoSuchAlgorithmException | KeyManagementException e) {
            // Each of these failures only logs a warning, so onCreate finishes without the updated
            // provider.
            Log.w(Log2.tag,"****** "+ "SSL handshake error");
        }

    }

    /**
     * Activity 破棄時に呼び出されます。
     * メモリリークを防ぐため、AdView などのリソースを解放し、ループを終了させます。
     */
    @Override
    public final void onDestroy() {
        // Everything inside depends on gameView being a StageScene9. adView is destroyed outside
        // this check because onCreate creates it before the game view.
        if (gameView != null) {
            ((StageScene9) gameView).scoreRegistration =  null;
            ViewNode popup = ((StageScene9) gameView).personalRecordView;
            if (popup != null) {
                popup.destroy();
                ((StageScene9) gameView).personalRecordView = null;
            }
            ((StageScene9) gameView).releaseBgm();
            ((StageScene9) gameView).releaseSounds();
            ((StageScene9) gameView).releaseImageCache();
            ((StageScene9) gameView).releaseMenuImages();
            ((StageScene9) gameView).releaseMenuImages();
            ((StageScene9) gameView).releaseAll();
            // サウンド設定を保存
            ((StageScene9) gameView).saveBoolean("isSoundEnabled", ((StageScene9) gameView).soundPlayer.enabled);
            ((StageScene9) gameView).saveBoolean("isBgmEnabled", ((StageScene9) gameView).bgmPlayer.enabled);
            // Pending preference edits are written with commit, which blocks until they are
            // stored; the editor and settings references are then cleared.
            PrefsStore settings = ((StageScene9) gameView).settings;
            if (settings != null) {
                SharedPreferences.Editor editor = settings.editor;
                if (editor != null) {
                    editor.commit();
                    settings.editor = null;
                }
                ((StageScene9) gameView).settings = null;
            }
            // ゲームループを停止
            gameView.running = false;
            // The loop spins on the main thread without sleeping or yielding. onDestroy therefore
            // returns only after the game thread has seen running set to false and ended, which
            // depends on the game loop checking that flag.
            if(gameView.gameThread!= null)while(gameView.gameThread.isAlive()){}// GameThreadが終了するまで待つ
            gameView.gameThread = null;
        }
        adView.destroy();
        super.onDestroy();
    }

    /**
     * Activity 一時停止時に呼び出されます。
     * フレーム描画の一時停止とオーディオの一時停止を行います。
     */
    @Override
    public final void onPause() {
        if(gameView != null){
            // updatesPaused stays true until onResume clears it.
            gameView.updatesPaused = true;
            // The assignment inside the condition records in unusedFlag whether background music
            // was enabled, and pauses it only in that case. onResume resumes music only when this
            // flag is true and inGameMode is false. With music disabled, the flag becomes false
            // and music stays silent after resume.
            if (((StageScene9) gameView).unusedFlag = gameView.bgmPlayer.enabled)gameView.bgmPlayer.pause();
            gameView.clearQueues();
        }
        adView.pause();                 // 広告のローテーションなどを一時停止
        super.onPause();

    }

    @Override
    public final void onResume() {
        if(gameView!= null){
            // onCreate resets gameInitialized, so only the first resume after creation performs
            // this setup.
            if(!gameInitialized) {
                gameInitialized = true;
                GameScene v = (GameScene)gameView;
                v.frameTimer = new GameTimer();//ここでタイマーリセット
                // Each step has its own try block, so a failure is logged and reported through
                // onFatalError while the later steps still run in their fixed order.
                try {
                    v. resourceLoader = new ProxyHolder(7);
                    v. initGlobals();
                } catch (Exception e) {
                    e.printStackTrace();
                    v.logError(e);
                    v.onFatalError();
                }
                try {
                    v. onInit();
                } catch (Exception e) {
                    e.printStackTrace();
                    v.logError(e);
                    v.onFatalError();
                }
                try {
                    v. onReset();
                    v.setOnGenericMotionListener(new MotionScrollListener(v));
                } catch (Exception e) {
                    e.printStackTrace();
                    v.logError(e);
                    v.onFatalError();
                }

                try {
                    v.loadSettings();
                } catch (Exception e) {
                    e.printStackTrace();
                    v.logError(e);
                    v.onFatalError();
                }

                try {
                    v.onRestart();
                } catch (Exception e) {
                    e.printStackTrace();
                    v.logError(e);
                    v.onFatalError();
                }

                // 画面揺れの状態を初期化
                v. shakeOffsetY = 0;
                v. shakeOffsetX = 0;
                v. shakeFrames = 0;
                v. shakeRepeats = 0;
                v. screenShakeActive = false;

                v. pauseButton = v.getNewPauseButton();
                v. pauseButton.setVisible(false);
                v. addEntity( v. pauseButton);

                // getInt passes 0 as the default, so the first launch stores 1 and each new
                // activity instance adds one.
                v. saveInt(v. getInt(0,"run_count") + 1,"run_count");
                v. commitSettings();


                // 最後にチェックした日時
                PrefsStore settings = v.settings;
                long dl_ck;
                if (settings != null) {
                    SharedPreferences prefs = settings.prefs;
                    try {
                        // getLong throws ClassCastException when the key holds another type, so a
                        // value stored as a float is read in the fallback. If both reads fail, the
                        // first exception is rethrown and escapes onResume.
                        dl_ck = prefs.getLong("p_ck", 0L);
                    } catch (Exception e) {
                        // 古い形式(float)で保存されている場合
                        try {
                            dl_ck = (long) prefs.getFloat("p_ck", 0.0F);
                        } catch (Exception e1) {
                            throw e;
                        }
                    }
                } else {
                    dl_ck = 0L;
                }
                // A stored value of 0 means no check time exists and skips the test. Otherwise the
                // threshold is a day count from nextRandomInRange(2, 4) times 86,400,000 ms; with
                // 3 it is 259,200,000 ms. Even 4 days gives 345,600,000, which fits in an int, so
                // the product does not overflow before it is compared with the elapsed
                // milliseconds.
                if ((dl_ck != 0) && (Game.random.nextRandomInRange(2, 4) * 24 * 60 * 60 * 1000 < Calendar.getInstance().getTimeInMillis() - dl_ck)) {
                    v. setPhase(-10000);
                }

                // 広告を表示にする処理を呼び出し
                boolean no_ba_ = (!gameView.getBoolean("no_ba", false))//広告を除くで無い
                        && (!gameView.getBoolean("no_bia", false));//広告を除くで無い
                runOnUiThread(new ActivityViewUpdater(this, no_ba_, 0));
            }
            // Entities are removed from the end, so each removal leaves the indexes still to be
            // visited unchanged. Every entity except the pause button is dropped, and each must be
            // a LabelBox or the cast throws. Pending entities are then added to deferredAddList in
            // reverse order and also stay in pendingEntities.
            if (gameView. removeAllUisInInitI18N) {
                GameScene v = (GameScene)gameView;
                ArrayList loaded = v.pendingEntities;
                ArrayList actors = v.entities;
                for (int i = actors.size() - 1; i >= 0; i--) {
                    LabelBox obj = (LabelBox) actors.get(i);
                    if (obj != v.pauseButton)actors.remove(i);
                }
                for (int i = loaded.size() - 1; i >= 0; i--) {
                    v.deferredAddList.add((LayoutItem) loaded.get(i));
                }
            }

            // The loop searches from the end, and l reaches -1 only when no entry equals the
            // system language; en is then used. With system language de and the list set by
            // MainActivity, the result is en. If supportedLangs is null, the system language is
            // passed on unchecked.
            String supported = Locale.getDefault().getLanguage();
            String[] supportedLangs = gameView.supportedLangs;
            if (supportedLangs != null) {
                int l = supportedLangs.length;
                l--;
                for (; l >= 0; l--) {
                    if (gameView.supportedLangs[l].equals(supported)) {
                        break;
                    }
                }
                if (l == -1) {// not found
                    supported = "en";
                }
            }
            gameView.onSoundFinished(gameView. getString2("lang", supported));

            StageScene9 v =  (StageScene9) gameView;

            v. onFocusChanged(false);
            if (v. menuScreen != null) {
                if (v. menuScreen.activeTask != null) {
                    v. menuScreen.activeTask.finish();//終了
                }
            }

            // initGlobals also runs in the first-resume block, so on the first resume after
            // creation it is called twice.
            v. initGlobals();
            // updatesPaused is cleared whenever it was set. Music resumes only when onPause
            // recorded it as enabled and the stage is not in inGameMode.
            if (v. updatesPaused) {
                v. updatesPaused = false;
                if ((v. unusedFlag) && (!v. inGameMode)) {
                    v. bgmPlayer.resume();
                }
            }
            v. applyLocale();
            ResourceCache.clearCaches( gameView.getResources());

        }

        super.onResume();
        adView.resume();                // 一時停止していた広告を再開
        // On API 30 and later the insets controller hides the status bars; getInsetsController can
        // return null, hence the check. Earlier versions use the fullscreen flag and hide the
        // ActionBar instead.
        if (Build.VERSION_CODES.R <= Build.VERSION.SDK_INT) {
            // WindowInsetsControllerの取得
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                // すべてのステータスバー表示を隠す
                controller.hide(WindowInsets.Type.statusBars());
                // ユーザーがスワイプした時の動作を設定
                CompatApi.setTransientBarsBySwipe(controller);
            }
        } else {
            // 古いバージョンではステータスバーを隠す
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            // ActionBarも隠す
            ActionBar ab = getActionBar();
            if(null!=ab){
                ab.hide();
            }
        }
    }

    /**
     * Subclasses build and configure the game view here. onCreate calls it once after the ad
     * container exists, and the other lifecycle methods cast the result to StageScene9.
     */
    public abstract StageScene9 createGameView();

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE//フルスクリーン＋エッジ・トゥ・エッジ (edge-to-edge system UI)
                            |View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            |View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            |View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            |View.SYSTEM_UI_FLAG_FULLSCREEN
                            |View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
}
