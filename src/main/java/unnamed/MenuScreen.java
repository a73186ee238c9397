/*
 * Runs the game's front menu as one ViewNode whose activeIndex selects a page. The pages are an
 * intro where picture tiles and coloured blocks fly into place, a fading title, the paged stage
 * picker, a six-page settings screen, and pages that host help, shop, record, tutorial, result,
 * map editor, language-change and purchase-restore screens. initialize builds every widget once
 * and ends by opening page 0. From then on, onIndexSet hides what the new page does not use,
 * onLayout places the controls and sorts stage buttons into pages of nine, and onUpdate, draw and
 * the pointer handlers all switch on the same index. Pages change either at once through setIndex
 * or by storing the next page in pendingIndex. selectedStage and settingsPage are static, so the
 * open stage page and settings page carry over to a new MenuScreen.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.ne.valrevex.android.game.emono_hofuru.R;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MenuScreen extends ViewNode {
  /**
   * Index of the stage page shown on page 2. The chevron buttons wrap it between 0 and stageCount
   * - 1, and refreshStageButtons resets it to 0 when it lies at or past the last page.
   */
  public static int selectedStage;
  
  /**
   * Static like selectedStage. Pages: 0 toggles and languages, 1 colour editor, 2 save/load
   * (SaveLoadScreen), 3 stage order (StageOrderMenu), 4 name check, name fields and bonus buttons,
   * 5 stage story (StageStoryScreen).
   */
  public static int settingsPage;
  
  /**
   * Number of stage pages, recomputed by onLayout. In category mode it is the category pages plus
   * ceil(extraStageCount / 9) pages of own stages; in ordered mode it follows the count of placed
   * stages.
   */
  public int stageCount;
  
  /**
   * Setting keys and string keys of the fourteen editable colours. Entries 0 and 1 are saved under
   * their own names, the rest under "character_color_" plus the key. Index i also selects
   * colorValues[i], defaultColors[i] and pose i in updateColorPreview.
   */
  public String[] colorKeys;
  
  /**
   * Number of settings pages the chevrons cycle through; initialize sets it to 6, so pages 0 to 5
   * exist.
   */
  public int settingsPageCount;
  
  /**
   * Colour each of the fourteen entries falls back to when nothing is saved; it is also the colour
   * that preset swatch 0 offers for the selected entry.
   */
  public Color2[] defaultColors;
  
  /**
   * Number of pages in the first category, fixed by the first onLayout run that finds it zero.
   * Later layouts add it to the page rows of the other categories.
   */
  public int normalStageCount;
  
  public FontStyle titleSpec;
  
  public int ifStageCount;
  
  public ChevronButton colorChangeNext;
  
  /**
   * First page past the first category; drawTitle titles pages below it with "category_parody".
   */
  public int parodyPageEnd;
  
  public ChevronButton colorChangePrev;
  
  /**
   * First page of the category holding stages from index 115 on.
   */
  public int ifPageStart;
  
  public ChevronButton incRed;
  
  /**
   * Number of own stages counted from the "my_stages" setting. They take the last entries of
   * stageButton and stageRows.
   */
  public int extraStageCount;
  
  public ChevronButton decRed;
  
  /**
   * First page that holds own stages; drawTitle titles it and later pages "category_own_stages".
   */
  public int ownStagePageStart;
  
  public ChevronButton incGreen;
  
  /**
   * Grey level of the page 1 background. It starts at 255 and drops by 8 on each update while it
   * is above 0.
   */
  public int fadeAlpha;
  
  public ChevronButton decGreen;
  
  /**
   * Page each stage button belongs to, parallel to stageButton. In ordered mode a value of -1
   * keeps a button off every page, because selectedStage is never negative.
   */
  public int[] stageRows;
  
  public ChevronButton incBlue;
  
  /**
   * Language picked on settings page 0. It is compared with currentLanguage() when the settings
   * are left, to decide whether page 7 must switch the language.
   */
  public String selectedLang;
  
  public ChevronButton decBlue;
  
  /**
   * Text that page 12 shows in place of its loading animation once it is set. It is cleared before
   * each restore task is posted.
   */
  public String mPendingMessage;
  /**
   * The purchase restore the menu is waiting for on page 12 (SceneAction kind 4), or null. The host
   * activity ends it with finish() when it resumes, so the wait screen does not stay up for an
   * answer that the pause cut off.
   */
  public SceneAction activeTask;
  
  public ColorSwatch[] colorPreset;
  
  /**
   * Parsed "my_stages" setting: an object with a "stage_data" array and a "required_version"
   * string.
   */
  public JSONObject myStages;
  
  public BladeFigure bladeFigure;
  
  public ImageSprite[] stageButton;
  
  public BladePreview bladePreview;
  
  public HudButton settingsButton;
  
  /**
   * Set by the bonus button on settings page 4. The next page 3 update consumes it, posting one
   * RewardRequest and clearing the flag.
   */
  public boolean transferRecord;
  
  public HudButton recordButton;
  
  public ToggleButton nameCheck;
  
  public HudButton rankingButton;
  
  public ObjectList nameFields;
  
  public HudButton mapEditorButton;
  
  public HudButton bonusTabButton;
  
  public HudButton helpButton;
  
  public HudButton iapRestoreButton;
  
  public HudButton bonusButton;
  
  public HudButton shopButton;
  
  public HudButton supportButton;
  
  public HudButton backButton;
  
  public ToggleButton soundToggle;
  
  public ToggleButton bgmToggle;
  
  public ToggleButton bloodToggle;
  
  public ToggleButton seasonalToggle;
  
  public ToggleButton hitBoxToggle;
  
  public Button2[] langButtons;
  
  public ChevronButton prevPageButton;
  
  public ChevronButton nextPageButton;
  
  public MenuPage helpScreen;
  
  public PurchaseScreen shopScreen;
  
  public ViewNode recordScreen;
  
  /**
   * Tutorial overlay of page 8; a new instance replaces it each time page 8 opens.
   */
  public TutorialScreen stageDetailScreen;
  
  /**
   * Result screen of page 9. Any touch destroys it, and the next update then returns to page 2.
   */
  public ResultScreen resultScreen;
  
  /**
   * Save/load panel shown on settings page 2.
   */
  public SaveLoadScreen optionScreen;
  
  /**
   * Panel of page 10. It is made by createPersonalRecordPanel each time that page opens and
   * destroyed on every page change.
   */
  public PersonalRecordView purchaseScreen;
  
  /**
   * Stage-order editor of settings page 3, created on the first refreshSettings call.
   */
  public StageOrderMenu rgbEditor;
  
  /**
   * Stage-story editor of settings page 5, created the same way as rgbEditor.
   */
  public StageStoryScreen nameEditor;
  
  public MapEditorScene mapEditorScreen;
  
  public StageScene9 game;
  
  /**
   * Each hold flag records which colour plus or minus button is being pressed, so onUpdate can
   * keep stepping that channel. onPointerUp clears all six.
   */
  public boolean holdRedUp;
  
  public boolean holdRedDown;
  
  public boolean holdGreenUp;
  
  public boolean holdGreenDown;
  
  public boolean holdBlueUp;
  
  public boolean holdBlueDown;
  
  /**
   * When set, opening page 11 first reloads the map editor's stage from its save object, and the
   * flag is cleared.
   */
  public boolean layoutDirty;
  
  /**
   * Time of the last colour button press in milliseconds, or 0 when no button is held.
   */
  public long holdStartTime;
  
  /**
   * Tile grid of the intro picture. It is loaded when page 0 opens, drawn still until frame 180
   * and then turned into moving pieces.
   */
  public Image[][] mStageImages;
  
  /**
   * Index into colorKeys of the colour being edited on settings page 1.
   */
  public int selectedColor;
  
  public ButtonGroup defaultGroup;
  
  /**
   * Width of the widest colour label, measured in initialize. draw uses it to set the two colour
   * chevrons apart from the label.
   */
  public int maxLabelWidth;
  
  /**
   * Intro pieces created at frame 180 of page 0 and moved each update until they arrive.
   */
  public ObjectList mParticleList;
  
  /**
   * Editable red, green and blue values, each 0 to 255, with one row per colorKeys entry.
   */
  public int[][] colorValues;
  
  /**
   * Opens a menu page at once; the name GameScene uses for setIndex.
   */
  public final void setPage(int page) { setIndex(page); }
  
  /**
   * Stored language codes use an underscore. Replacing it with a hyphen lets the result be
   * compared with the getSupportedLangs entries and langButtons tags, so "zh_TW" becomes "zh-TW".
   */
  public static String currentLanguage() {
    return Game.commonStrings.get("lang").replace("_", "-");
  }
  
  /**
   * Shows only the stage buttons whose stageRows entry equals selectedStage, then lays the menu
   * out again. Before that, selectedStage is clamped to 0 when it is at or past stageCount, for
   * example after the page count shrinks.
   */
  public final void refreshStageButtons() {
    if (this.stageCount <= selectedStage)
      selectedStage = 0; 
    for (int i = 0; i < this.stageButton.length; i++)
      this.stageButton[i].setVisible(this.stageRows[i] == selectedStage); 
    layout();
  }
  
  /**
   * Draws the stage-picker backdrop: a black fill, the title at y 80, a subtitle at y 125 naming
   * the current page's category, and two optional notes. Pages 2, 8 and 9 all draw it.
   */
  public final void drawTitle(Canvas2 canvas) {
    StageScene9 world = this.game;
    int drawWidth = world.getDrawWidth();
    int drawHeight = world.getDrawHeight();
    Strings gameStrings = Game.gameStrings;
    canvas.setColor(Color2.BLACK);
    canvas.fillRect(0, 0, drawWidth, drawHeight);
    Typeface typeface = Typeface.SERIF;
    Helpers.setFont(canvas.paint, 48, typeface, 1);
    String title = gameStrings.get("app_name");
    canvas.setColor(GameConstants.TITLE_COLOR);
    canvas.drawString(title, (drawWidth - canvas.stringWidth(title)) / 2, 80);
    Paint paint = canvas.paint;
    paint.setTextSize(18);
    paint.setTypeface(Typeface.create(typeface, 0));
    int stageOrderMode = world.getStageOrderMode();
    // In category mode the page number is compared with the boundaries from onLayout. With 1
    // first-category page, 12 other pages and 3 pages from stage 115 on, page 0 is parody, pages 1
    // to 12 are others, 13 to 15 are if, and 16 on are own stages.
    if (stageOrderMode == 0) {
      int page = selectedStage;
      canvas.drawCenteredString(gameStrings.get((page < this.parodyPageEnd) ? "category_parody"
            : ((this.ifPageStart <= page && page < this.ownStagePageStart) ? "category_if"
              : ((this.ownStagePageStart <= page) ? "category_own_stages" : "category_others"))),
          drawWidth / 2, 125);
    } else {
      canvas.drawCenteredString("- " + gameStrings.get("stage_order_original") + " -", drawWidth / 2, 125);
    } 
    // The no-BGM warning appears only on the first page in category mode.
    if (stageOrderMode == 0 && selectedStage == 0) {
      Helpers.setFont(canvas.paint, 14, typeface, 0);
      canvas.setColor(Color2.WHITE);
      canvas.drawCenteredString(gameStrings.get("no_bgm_warning"), drawWidth / 2, drawHeight - 20);
    } 
    // A missing "vote_new" value reads as the empty string, which does not end with "-". The
    // orange badge therefore shows until a value ending in "-" is stored; it sits right-aligned,
    // 10 pixels above the bonus button.
    if (!world.getString2("vote_new", "").endsWith("-")) {
      canvas.setColor(Color2.ORANGE);
      Helpers.setFont(canvas.paint, 12, typeface, 1);
      int labelWidth = canvas.stringWidth("New!");
      int x = this.bonusButton.getX();
      canvas.drawString("New!", this.bonusButton.getWidth() + x - labelWidth, this.bonusButton.getY() - 10);
    } 
  }
  
  /**
   * Chooses the page after the intro, always through pendingIndex. Page 8 runs the tutorial while
   * "tutorial_opening_done" is unset; otherwise page 2 opens, except that page 9 opens instead on
   * the 40th or 80th run when a help button exists.
   */
  public final void startOpenSenarioIfCan() {
    StageScene9 world = this.game;
    if (world.getBoolean("tutorial_opening_done", false)) {
      // specialOpeningDone guards both the page 9 detour and the review request, so setting it
      // stops either one from firing again while it stays true.
      if (!world.specialOpeningDone) {
        int runCount = world.getInt(0, "run_count");
        if (this.helpButton != null && (runCount == 40 || runCount == 80)) {
          this.pendingIndex = 9;
          world.setSpecialOpeningDone(true);
          return;
        } 
        // The review request fires on run 20, then on run 60 and every 40 runs after; for run 100,
        // (100 - 60) % 40 is 0. It is skipped once "request_review_done" is stored as true.
        if (!world.getBoolean("request_review_done", false) && (runCount == 20 || (60 <= runCount && (runCount - 60) % 40 == 0))) {
          Activity activity = Game.host.getActivity();
          // Starts the review dialog activity by explicit class name inside this app's package,
          // and passes the package's MainActivity class name as the "activityClass" extra.
          Intent intent = new Intent("jp.ne.valrevex.RequestReviewDialog");
          intent.setClassName(activity.getApplicationContext().getPackageName(), "jp.ne.valrevex.util.andr_applet.game.RequestReviewDialogActivity");
          Game.host.getClass().toString().replace("class ", "").lastIndexOf('.');
          intent.putExtra("activityClass", activity.getApplicationContext().getPackageName() + ".MainActivity");
          activity.startActivity(intent);
          world.setSpecialOpeningDone(true);
        } 
      } 
      // This line is reached after a review request as well, so the stage picker is still the next
      // page.
      this.pendingIndex = 2;
      return;
    } 
    this.pendingIndex = 8;
  }
  
  /**
   * Shows the controls of the current settingsPage and hides those of the other pages: page 0
   * toggles and languages, page 1 colour chevrons and swatches, page 4 name controls, and the
   * sub-screens of pages 2, 3 and 5.
   */
  public final void refreshSettings() {
    this.soundToggle.setVisible(settingsPage == 0);
    this.bgmToggle.setVisible(settingsPage == 0);
    this.bloodToggle.setVisible(settingsPage == 0);
    this.seasonalToggle.setVisible(settingsPage == 0);
    this.hitBoxToggle.setVisible(settingsPage == 0);
    for (int i = 0; i < this.langButtons.length; i++)
      this.langButtons[i].setVisible(settingsPage == 0); 
    this.colorChangeNext.setVisible(settingsPage == 1);
    this.colorChangePrev.setVisible(settingsPage == 1);
    this.incRed.setVisible(settingsPage == 1);
    this.decRed.setVisible(settingsPage == 1);
    this.incGreen.setVisible(settingsPage == 1);
    this.decGreen.setVisible(settingsPage == 1);
    this.incBlue.setVisible(settingsPage == 1);
    this.decBlue.setVisible(settingsPage == 1);
    updateColorPreview();
    if (this.colorPreset != null)
      for (int i = 0; i < this.colorPreset.length; i++)
        this.colorPreset[i].setVisible(settingsPage == 1);  
    // Name controls stay visible on page 4 but take focus only when isNameAvailable is true. For
    // the locked check box, onPointerDown shows the "see_bonus" message instead.
    boolean unlocked = this.game.isNameAvailable();
    this.nameCheck.setFocusable(unlocked);
    this.nameCheck.setVisible(settingsPage == 4);
    for (int i = this.nameFields.items.size() - 1; i >= 0; i--) {
      LayoutItem nameField = (OverlayInput)this.nameFields.get(i);
      nameField.setVisible(settingsPage == 4);
      nameField.setFocusable(unlocked);
    } 
    this.bonusTabButton.setVisible(settingsPage == 4);
    this.iapRestoreButton.setVisible(settingsPage == 4);
    // The stage-order editor is built on the first call and shares the menu's back button. On
    // later calls, entering page 3 rewinds it to index 0, and any other page saves the stage
    // order, so edits are kept when the chevrons leave page 3.
    if (this.rgbEditor == null) {
      StageOrderMenu editor = new StageOrderMenu();
      editor.closeButton = this.backButton;
      editor.reset();
      this.rgbEditor = editor;
    } else if (settingsPage == 3) {
      this.rgbEditor.setIndex(0);
    } else {
      this.rgbEditor.saveStageOrder();
    } 
    this.rgbEditor.setVisible(settingsPage == 3);
    // The stage-story editor follows the same pattern and also borrows the page chevrons; showing
    // any page other than 5 saves the stage mode.
    if (this.nameEditor == null) {
      StageStoryScreen editor = new StageStoryScreen();
      editor.backButton = this.backButton;
      editor.prevButton = this.prevPageButton;
      editor.nextButton = this.nextPageButton;
      editor.reset();
      this.nameEditor = editor;
    } else if (settingsPage == 5) {
      this.nameEditor.setIndex(0);
    } else {
      this.nameEditor.saveStageMode();
    } 
    this.nameEditor.setVisible(settingsPage == 5);
    this.optionScreen.setVisible(settingsPage == 2);
    layout();
  }
  
  @Override
  public final void onRestart() {
    for (int i = 0; i < this.mStageImages.length; i++) {
      for (int j = 0; j < this.mStageImages[i].length; j++) {
        Image texture = this.mStageImages[j][i];
        String path = texture.path;
        if (texture.bitmap != null && path != null) {
          ResourceCache.getInstance();
          // drop textures whose source can no longer be found
          if (!ResourceCache.hasCached(path))
            texture.bitmap = null; 
        } 
      } 
    } 
  }
  
  @Override
  public final void destroy() {
    // helpScreen, shopScreen, optionScreen and mapEditorScreen are always built by initialize, so
    // they are destroyed without a null check. The other screens may still be null.
    this.helpScreen.destroy();
    this.shopScreen.destroy();
    if (this.recordScreen != null)
      this.recordScreen.destroy(); 
    if (this.purchaseScreen != null) {
      this.purchaseScreen.destroy();
      this.purchaseScreen = null;
    } 
    if (this.rgbEditor != null) {
      this.rgbEditor.destroy();
      this.rgbEditor = null;
    } 
    if (this.nameEditor != null) {
      this.nameEditor.destroy();
      this.nameEditor = null;
    } 
    this.optionScreen.destroy();
    this.mapEditorScreen.destroy();
    // The tutorial overlay (page 8) is no child: a menu torn down while it is open must remove its "next" button.
    if (this.stageDetailScreen != null && !this.stageDetailScreen.destroyed)
      this.stageDetailScreen.destroy(); 
    super.destroy();
  }
  
  @Override
  public final boolean onDrag(double paramDouble1, double paramDouble2) {
    // Drags go to the shop on page 5, which returns false. Otherwise they go to the first visible
    // editor, checked in the order stage order, stage story, map editor, and that editor's result
    // is returned; with none visible the result is true.
    if (this.activeIndex == 5) {
      this.shopScreen.onDrag(paramDouble1, paramDouble2);
      return false;
    } 
    if (this.rgbEditor != null && this.rgbEditor.visible)
      return this.rgbEditor.onDrag(paramDouble1, paramDouble2); 
    if (this.nameEditor != null && this.nameEditor.visible)
      return this.nameEditor.onDrag(paramDouble1, paramDouble2); 
    if (this.mapEditorScreen.visible)
      return this.mapEditorScreen.onDrag(paramDouble1, paramDouble2); 
    return true;
  }
  
  @Override
  public final boolean onPointerDown(double paramDouble1, double paramDouble2, int paramInt) {
    StageScene9 world = this.game;
    int index = this.activeIndex;
    // Dispatches on the page. Every branch consumes the touch, and the first control whose
    // handleClick accepts it wins, so the order of the checks sets the priority where controls
    // overlap.
    if (index == 8) {
      this.stageDetailScreen.onPointerDown(paramDouble1, paramDouble2, paramInt);
      return true;
    } 
    // Any touch ends the page 9 screen; onUpdate sees it destroyed and returns to page 2.
    if (index == 9) {
      this.resultScreen.destroy();
      return true;
    } 
    if (index == 2) {
      for (int i = 0; i < this.stageButton.length; i++) {
        if (this.stageButton[i].handleClick(paramDouble1, paramDouble2, true, false)) {
          String stageId = this.stageButton[i].tag;
          // A null tag marks a built-in stage, chosen by its button index. A tag starting with
          // "my" marks an own stage, which is played as stage -1 with the tag passed as its id.
          if (stageId == null) {
            world.setStage(i);
          } else if (stageId.startsWith("my")) {
            world.setStage(-1);
            world.setEditedStageId(stageId);
          } else {
            world.setStage(i);
          } 
          // Starting any stage turns trial mode off and requests a reset through needsReset.
          world.setTrialMode(false);
          this.needsReset = true;
          return true;
        } 
      } 
      if (this.settingsButton.handleClick(paramDouble1, paramDouble2, true, false)) {
        this.pendingIndex = 3;
        return true;
      } 
      if (this.recordButton.handleClick(paramDouble1, paramDouble2, true, false)) {
        this.pendingIndex = 10;
        return true;
      } 
      if (this.rankingButton.handleClick(paramDouble1, paramDouble2, true, false)) {
        // Opens the ranking page in a browser while the menu stays on page 2.
        Browser.openUrl(world.getRankingUrl());
        return true;
      } 
      if (this.mapEditorButton.handleClick(paramDouble1, paramDouble2, true, false)) {
        this.pendingIndex = 11;
        return true;
      } 
      if (this.helpButton.handleClick(paramDouble1, paramDouble2, true, false)) {
        // Help opens at once through setIndex, while the settings, record and map editor buttons
        // go through pendingIndex.
        setIndex(4);
        world.playSound("dosu");
        return true;
      } 
      if (this.shopButton.handleClick(paramDouble1, paramDouble2, true, false)) {
        // Shop and support are posted to the world as SceneAction kinds 2 and 3 rather than
        // switching page here.
        world.post(new SceneAction(this, 2), true);
        return true;
      } 
      if (this.supportButton.handleClick(paramDouble1, paramDouble2, true, false)) {
        world.post(new SceneAction(this, 3), true);
        return true;
      } 
      if (this.prevPageButton.handleClick(paramDouble1, paramDouble2, true, false)) {
        // Wraps from the first page to the last: selectedStage 0 becomes stageCount - 1, and the
        // next button below wraps the last page back to 0.
        if (--selectedStage == -1)
          selectedStage = this.stageCount - 1; 
        refreshStageButtons();
        world.playSound("dosu");
        return true;
      } 
      if (this.nextPageButton.handleClick(paramDouble1, paramDouble2, true, false)) {
        if (++selectedStage == this.stageCount)
          selectedStage = 0; 
        refreshStageButtons();
        world.playSound("dosu");
        return true;
      } 
      return true;
    } 
    if (index == 3) {
      // On the settings page the open stage-order or stage-story editor gets the touch first. Only
      // when neither takes it do the menu's own settings controls see it.
      if (this.rgbEditor == null || !this.rgbEditor.visible || !this.rgbEditor.onPointerDown(paramDouble1, paramDouble2, paramInt)) {
        if (this.nameEditor == null || !this.nameEditor.visible || !this.nameEditor.onPointerDown(paramDouble1, paramDouble2, paramInt)) {
          // Back saves everything edited on the page before leaving: both editors, the fourteen
          // colours, the name check box and all name fields. It then commits the settings.
          if (this.backButton.handleClick(paramDouble1, paramDouble2, true, false)) {
            if (this.rgbEditor != null)
              this.rgbEditor.saveStageOrder(); 
            if (this.nameEditor != null)
              this.nameEditor.saveStageMode(); 
            for (int i = 0; i < this.colorKeys.length; i++) {
              String key = (i <= 1) ? this.colorKeys[i] : ("character_color_" + this.colorKeys[i]);
              int[] rgb = this.colorValues[i];
              // Packs the channels as opaque ARGB, so (200, 100, 50) gives 0xFFC86432. Keys follow
              // the same rule as in initialize, so the values read there come back under the same
              // names.
              int color = rgb[0] << 16 | 0xFF000000 | rgb[1] << 8;
              world.saveInt(rgb[2] | color, key);
            } 
            world.saveBoolean("nm_c", this.nameCheck.checked);
            for (int i = this.nameFields.items.size() - 1; i >= 0; i--)
              world.saveString("name" + (i + 1), ((OverlayInput)this.nameFields.get(i)).inputField.getText().toString()); 
            world.commitSettings();
            // When the picked language differs from the current one, page 7 switches it; otherwise
            // the stage picker returns.
            if (this.selectedLang.equals(currentLanguage())) {
              this.pendingIndex = 2;
            } else {
              this.pendingIndex = 7;
            } 
            refreshStageButtons();
            return true;
          } 
          if (this.prevPageButton.handleClick(paramDouble1, paramDouble2, true, false)) {
            if (--settingsPage == -1)
              settingsPage = this.settingsPageCount - 1; 
            refreshSettings();
            world.playSound("dosu");
            return true;
          } 
          if (this.nextPageButton.handleClick(paramDouble1, paramDouble2, true, false)) {
            if (++settingsPage == this.settingsPageCount)
              settingsPage = 0; 
            refreshSettings();
            world.playSound("dosu");
            return true;
          } 
          if (this.soundToggle.handleClick(paramDouble1, paramDouble2, true, false)) {
            // Sound is switched on both the player and its sound manager, then saved and committed
            // at once; the BGM toggle below is also committed at once.
            SoundPlayer soundPlayer = world.getSoundPlayer();
            boolean enabled = this.soundToggle.checked;
            soundPlayer.enabled = enabled;
            soundPlayer.soundManager.enabled = enabled;
            world.saveBoolean("isSoundEnabled", enabled);
            world.commitSettings();
            return true;
          } 
          if (this.bgmToggle.handleClick(paramDouble1, paramDouble2, true, false)) {
            world.getBgmPlayer().setEnabled(this.bgmToggle.checked);
            world.saveBoolean("isBgmEnabled", this.bgmToggle.checked);
            world.commitSettings();
            return true;
          } 
          if (this.bloodToggle.handleClick(paramDouble1, paramDouble2, true, false)) {
            // The blood, seasonal and hit-box toggles call no commitSettings here; the back button
            // calls commitSettings before the page closes.
            world.setBloodDisabled(this.bloodToggle.checked);
            return true;
          } 
          if (this.seasonalToggle.handleClick(paramDouble1, paramDouble2, true, false)) {
            world.setSeasonalEffectDisabled(this.seasonalToggle.checked);
            return true;
          } 
          if (this.hitBoxToggle.handleClick(paramDouble1, paramDouble2, true, false)) {
            world.saveBoolean("show_hit_box_size", this.hitBoxToggle.checked);
            return true;
          } 
          if (this.colorChangeNext.handleClick(paramDouble1, paramDouble2, true, false)) {
            // Colour selection wraps both ways over the fourteen entries, and each change
            // refreshes the preview pose and the default swatch.
            if (this.colorKeys.length <= ++this.selectedColor)
              this.selectedColor = 0; 
            updateColorPreview();
            world.playSound("dosu");
            return true;
          } 
          if (this.colorChangePrev.handleClick(paramDouble1, paramDouble2, true, false)) {
            if (--this.selectedColor < 0)
              this.selectedColor = this.colorKeys.length - 1; 
            updateColorPreview();
            world.playSound("dosu");
            return true;
          } 
          for (int i = 0; i < this.langButtons.length; i++) {
            if (this.langButtons[i].handleClick(paramDouble1, paramDouble2, true, false)) {
              // Only records the choice; the language itself changes after the settings page is
              // left through back.
              this.selectedLang = this.langButtons[i].tag;
              return true;
            } 
          } 
          // The save/load panel gets touches only while settings page 2 is shown.
          if (settingsPage == 2 && this.optionScreen.onPointerDown(paramDouble1, paramDouble2, paramInt))
            return true; 
          if (this.incRed.handleClick(paramDouble1, paramDouble2, true, false)) {
            // A tap steps the channel by 1 and starts the hold timer. onUpdate then repeats the
            // step in units of 5 for as long as the flag stays set.
            adjustColor(0, 1);
            this.holdStartTime = System.currentTimeMillis();
            this.holdRedUp = true;
            return true;
          } 
          if (this.decRed.handleClick(paramDouble1, paramDouble2, true, false)) {
            adjustColor(0, -1);
            this.holdStartTime = System.currentTimeMillis();
            this.holdRedDown = true;
            return true;
          } 
          if (this.incGreen.handleClick(paramDouble1, paramDouble2, true, false)) {
            adjustColor(1, 1);
            this.holdStartTime = System.currentTimeMillis();
            this.holdGreenUp = true;
            return true;
          } 
          if (this.decGreen.handleClick(paramDouble1, paramDouble2, true, false)) {
            adjustColor(1, -1);
            this.holdStartTime = System.currentTimeMillis();
            this.holdGreenDown = true;
            return true;
          } 
          if (this.incBlue.handleClick(paramDouble1, paramDouble2, true, false)) {
            adjustColor(2, 1);
            this.holdStartTime = System.currentTimeMillis();
            this.holdBlueUp = true;
            return true;
          } 
          if (this.decBlue.handleClick(paramDouble1, paramDouble2, true, false)) {
            adjustColor(2, -1);
            this.holdStartTime = System.currentTimeMillis();
            this.holdBlueDown = true;
            return true;
          } 
          for (int i = 0; i < this.colorPreset.length; i++) {
            if (this.colorPreset[i].handleClick(paramDouble1, paramDouble2, true, false)) {
              // Copies the swatch colour into the selected entry. Swatch 0 carries that entry's
              // default colour, so tapping it restores the default.
              int color = this.colorPreset[i].color.value;
              int[] rgb = this.colorValues[this.selectedColor];
              rgb[0] = (color & 0xFF0000) >> 16;
              rgb[1] = (color & 0xFF00) >> 8;
              rgb[2] = color & 0xFF;
              return true;
            } 
          } 
          // The check box is first tested with handleClick(x, y, false, true). When it is
          // focusable, a second call with (true, false) handles the tap; otherwise the "see_bonus"
          // message is shown.
          if (this.nameCheck.enabled && this.nameCheck.handleClick(paramDouble1, paramDouble2, false, true)) {
            if (this.nameCheck.focusable) {
              this.nameCheck.handleClick(paramDouble1, paramDouble2, true, false);
              return true;
            } 
            String message = Game.gameStrings.get("see_bonus");
            BaseGameView.showMessage("", message);
            return true;
          } 
          if (this.bonusTabButton.handleClick(paramDouble1, paramDouble2, true, false)) {
            // The request waits for the next settings update, which posts a RewardRequest once.
            this.transferRecord = true;
            return true;
          } 
          if (this.iapRestoreButton.handleClick(paramDouble1, paramDouble2, true, false)) {
            // Without a billing object the restore cannot start, so a beep and the connection
            // error message are shown instead.
            if (Game.billing == null) {
              world.playSound("beep");
              BaseGameView.showMessage(Game.commonStrings.get("TITLE_ERROR_INTERNET_CONNECTION"), Game.commonStrings.get("ERROR_INTERNET_CONNECTION"));
              return true;
            } 
            // Clears any earlier message, so the wait page shows its loading animation until the
            // posted task supplies new text.
            this.mPendingMessage = null;
            this.activeTask = new SceneAction(this, 4);
            world.post(this.activeTask, true);
            return true;
          } 
          return true;
        } 
      } 
    } else if (index != 7) {
      if (index == 4) {
        if (this.backButton.handleClick(paramDouble1, paramDouble2, true, false)) {
          setIndex(2);
          return true;
        } 
        // Touches that miss the back button are forwarded to the help screen with pointer id 0.
        this.helpScreen.onPointerDown(paramDouble1, paramDouble2, 0);
        return true;
      } 
      if (index == 5) {
        if (this.backButton.handleClick(paramDouble1, paramDouble2, true, false)) {
          this.pendingIndex = 2;
          world.playSound("dosu");
          return true;
        } 
        this.shopScreen.onPointerDown(paramDouble1, paramDouble2, 0);
        return true;
      } 
      if (index == 6) {
        if (this.backButton.handleClick(paramDouble1, paramDouble2, true, false)) {
          this.pendingIndex = 2;
          world.playSound("dosu");
          return true;
        } 
        this.recordScreen.onPointerDown(paramDouble1, paramDouble2, 0);
        return true;
      } 
      if (index == 10) {
        if (this.backButton.handleClick(paramDouble1, paramDouble2, true, false)) {
          this.pendingIndex = 2;
          return true;
        } 
        this.purchaseScreen.onPointerDown(paramDouble1, paramDouble2, paramInt);
        return true;
      } 
      if (index == 11) {
        this.mapEditorScreen.onPointerDown(paramDouble1, paramDouble2, paramInt);
        return true;
      } 
      // Any page not handled above, that is 0, 1, 12 or 13, treats a touch like the end of the
      // intro and lets startOpenSenarioIfCan choose the next page.
      startOpenSenarioIfCan();
      return true;
    } 
    // Page 7 ignores touches while it waits to switch the language.
    return true;
  }
  
  @Override
  public final boolean onPointerUp(double paramDouble1, double paramDouble2, int paramInt) {
    // Releases go to the first visible editor, in the same order as drags.
    if (this.rgbEditor != null && this.rgbEditor.visible) {
      this.rgbEditor.onPointerUp(paramDouble1, paramDouble2, paramInt);
    } else if (this.nameEditor != null && this.nameEditor.visible) {
      this.nameEditor.onPointerUp(paramDouble1, paramDouble2, paramInt);
    } else if (this.mapEditorScreen.visible) {
      this.mapEditorScreen.onPointerUp(paramDouble1, paramDouble2, paramInt);
    } 
    // Every release clears all hold flags and the timer, so colour repeat stops whichever touch
    // ends.
    this.holdRedUp = false;
    this.holdRedDown = false;
    this.holdGreenUp = false;
    this.holdGreenDown = false;
    this.holdBlueUp = false;
    this.holdBlueDown = false;
    this.holdStartTime = 0L;
    if (this.activeIndex == 5)
      this.shopScreen.onPointerUp(paramDouble1, paramDouble2, paramInt); 
    return true;
  }
  
  /**
   * Keys reach only the map editor, and only while it is visible; otherwise false is returned.
   */
  @Override
  public final boolean onKey(int keyCode) { return this.mapEditorScreen.visible ? this.mapEditorScreen.onKey(keyCode) : false; }
  
  /**
   * Builds every widget once, hides most of them and adds them as drawables. Per-page visibility
   * is set later in onIndexSet.
   */
  @Override
  public final void initialize() {
    StageScene9 world = this.game;
    this.defaultGroup = new ButtonGroup(7);
    this.mParticleList = new ObjectList();
    this.fadeAlpha = 255;
    this.settingsPageCount = 6;
    this.bladeFigure = new BladeFigure(0.0D, 0.0D, 0);
    this.bladeFigure.setScale(2.5D);
    this.bladePreview = new BladePreview();
    this.extraStageCount = 0;
    try {
      // Own stages are stored as JSON under "my_stages". Missing or unreadable data leaves an
      // empty "stage_data" list with "required_version" set to "1.0.0" and no own stages.
      String json = world.getString2("my_stages", null);
      if (json == null) {
        this.myStages = new JSONObject();
        this.myStages.put("stage_data", new JSONArray());
        this.myStages.put("required_version", "1.0.0");
      } else {
        this.myStages = new JSONObject(json);
        JSONArray stageData = this.myStages.getJSONArray("stage_data");
        // Counts entries from index 1 up that have a non-null "last_update"; entry 0 is never
        // counted, matching the loop below that builds their buttons.
        for (int i = stageData.length() - 1; i > 0; i--) {
          if (!stageData.getJSONObject(i).isNull("last_update"))
            this.extraStageCount++; 
        } 
      } 
    } catch (Exception exception) {
      this.myStages = new JSONObject();
      try {
        this.myStages.put("stage_data", new JSONArray());
        this.myStages.put("required_version", "1.0.0");
      } catch (Exception exception1) {}
    } 
    Strings gameStrings = Game.gameStrings;
    Strings commonStrings = Game.commonStrings;
    // Built-in stages take the first getMaxStage slots and own stages the rest, so both arrays
    // hold both kinds.
    int buttonCount = world.getMaxStage() + this.extraStageCount;
    this.stageButton = new ImageSprite[buttonCount];
    this.stageRows = new int[buttonCount];
    for (int i = 0; i < this.stageButton.length - this.extraStageCount; i++) {
      String label = gameStrings.get("stage" + (i + 1) + "_button");
      // Stages cleared at all three of the levels 0, 1 and 2 get a translucent wing icon.
      boolean allCleared = world.isStageCleared(i, 2) && world.isStageCleared(i, 1) && world.isStageCleared(i, 0);
      ImageSprite stageItem = new ImageSprite(label);
      if (allCleared) {
        Image texture = new Image("horse_wing.png");
        stageItem.icon = texture;
        // Scales the icon to the button height less 8. A 48-pixel button and an 80-pixel icon give
        // a scale of 0.5 and a 40-pixel icon.
        double scale = (double)(stageItem.getHeight() - 8) / texture.getHeight();
        texture.resize((int)(texture.getWidth() * scale), (int)(scale * texture.getHeight()));
        texture.alpha = 120;
      } 
      this.stageButton[i] = stageItem;
      this.stageButton[i].setVisible(false);
      addDrawable(this.stageButton[i]);
    } 
    try {
      int offset = this.stageButton.length - this.extraStageCount;
      JSONArray stageData = this.myStages.getJSONArray("stage_data");
      int count = 0;
      for (int i = 1; i < stageData.length(); i++) {
        JSONObject stage = stageData.getJSONObject(i);
        if (!stage.isNull("last_update")) {
          // Own-stage buttons carry the stage id as their tag; onPointerDown routes a tag starting
          // with "my" to setEditedStageId.
          ImageSprite stageItem = new ImageSprite(stage.getString("stage_title"));
          stageItem.tag = stage.getString("id");
          stageItem.setVisible(false);
          addDrawable(stageItem);
          this.stageButton[offset + count] = stageItem;
          count++;
        } 
      } 
    } catch (Exception exception) {}
    // Collects the built-in buttons from last to first so they can be matched to one width.
    List<Object> list = Collections.synchronizedList(new ArrayList<>());
    for (int i = this.stageButton.length - this.extraStageCount - 1; i >= 0; i--)
      list.add(this.stageButton[i]); 
    LabelBox[] widgets = new LabelBox[list.size()];
    for (int i = 0; i < list.size(); i++) {
      Object item = null;
      try {
        item = list.get(i);
      } catch (Exception exception) {}
      widgets[i] = (LabelBox)item;
    } 
    LabelBox.matchWidths(widgets);
    Object first = null;
    try {
      first = list.get(0);
    } catch (Exception exception) {}
    // After matching, every built-in button has this width; the first list entry is the last
    // built-in stage.
    int width = ((ImageSprite)first).width;
    // own stages take the width of the built-in stage buttons
    for (int i = this.stageButton.length - 1; this.stageButton.length - this.extraStageCount <= i; i--)
      this.stageButton[i].width = width; 
    FontStyle fontStyle1 = new FontStyle(14);
    this.settingsButton = new HudButton(commonStrings.get("settings"), fontStyle1);
    this.settingsButton.paddingX = 16;
    this.settingsButton.paddingY = 8;
    this.settingsButton.setVisible(false);
    this.recordButton = new HudButton(commonStrings.get("record"), fontStyle1);
    this.recordButton.paddingX = 16;
    this.recordButton.paddingY = 8;
    this.recordButton.setVisible(false);
    this.rankingButton = new HudButton(commonStrings.get("ranking"), fontStyle1);
    this.rankingButton.paddingX = 16;
    this.rankingButton.paddingY = 8;
    this.rankingButton.setVisible(false);
    this.mapEditorButton = new HudButton(gameStrings.get("map_editor"), fontStyle1);
    this.mapEditorButton.paddingX = 16;
    this.mapEditorButton.paddingY = 8;
    this.mapEditorButton.setVisible(false);
    this.helpButton = new HudButton(commonStrings.get("help"), fontStyle1);
    this.helpButton.paddingX = 16;
    this.helpButton.paddingY = 8;
    this.helpButton.setVisible(false);
    this.bonusButton = new HudButton(commonStrings.get("bonus"), fontStyle1);
    this.bonusButton.paddingX = 16;
    this.bonusButton.paddingY = 8;
    this.bonusButton.setVisible(false);
    this.shopButton = new HudButton(commonStrings.get("shop"), fontStyle1);
    this.shopButton.paddingX = 16;
    this.shopButton.paddingY = 8;
    this.shopButton.setVisible(false);
    this.supportButton = new HudButton(commonStrings.get("support_me"), fontStyle1);
    this.supportButton.paddingX = 16;
    this.supportButton.paddingY = 8;
    this.supportButton.setVisible(false);
    this.backButton = new HudButton(commonStrings.get("back"), fontStyle1);
    this.backButton.paddingX = 16;
    this.backButton.paddingY = 8;
    this.backButton.setVisible(false);
    // Only these four buttons are matched to one width; the map editor, shop and back buttons keep
    // their own.
    LabelBox.matchWidths(this.settingsButton, this.recordButton, this.rankingButton, this.helpButton);
    addDrawable(this.settingsButton);
    addDrawable(this.recordButton);
    addDrawable(this.rankingButton);
    addDrawable(this.mapEditorButton);
    addDrawable(this.helpButton);
    addDrawable(this.shopButton);
    addDrawable(this.backButton);
    // These two icons serve as the icon pair of every toggle and of the name check box.
    Image texture1 = new Image(R.raw.sound_toggle_icon1);
    Image texture2 = new Image(R.raw.sound_toggle_icon2);
    FontStyle fontStyle2 = new FontStyle(14);
    // Each toggle starts from the current player state or its stored setting, so the page shows
    // what is in effect.
    this.soundToggle = new ToggleButton(0, 0, fontStyle2, commonStrings.get("sound"), true);
    this.soundToggle.activeColor = Color2.WHITE;
    this.soundToggle.checked = world.getSoundPlayer().enabled;
    this.soundToggle.setIcons(texture1, texture2);
    this.soundToggle.setVisible(false);
    this.bgmToggle = new ToggleButton(0, 0, fontStyle2, commonStrings.get("bgm"), true);
    this.bgmToggle.activeColor = Color2.WHITE;
    this.bgmToggle.checked = world.getBgmPlayer().enabled;
    this.bgmToggle.setIcons(texture1, texture2);
    this.bgmToggle.setVisible(false);
    this.bloodToggle = new ToggleButton(0, 0, fontStyle2, gameStrings.get("disable_blood"), true);
    this.bloodToggle.setIcons(texture1, texture2);
    this.bloodToggle.activeColor = Color2.WHITE;
    this.bloodToggle.checked = world.getBoolean("disable_blood", false);
    this.bloodToggle.setVisible(false);
    this.seasonalToggle = new ToggleButton(0, 0, fontStyle2, gameStrings.get("disable_seasonal_effect"), true);
    this.seasonalToggle.setIcons(texture1, texture2);
    this.seasonalToggle.activeColor = Color2.WHITE;
    this.seasonalToggle.checked = world.getBoolean("disable_seasonal_effect", false);
    this.seasonalToggle.setVisible(false);
    this.hitBoxToggle = new ToggleButton(0, 0, fontStyle2, gameStrings.get("show_hit_box_size"), true);
    this.hitBoxToggle.setIcons(texture1, texture2);
    this.hitBoxToggle.activeColor = Color2.WHITE;
    this.hitBoxToggle.checked = world.getBoolean("show_hit_box_size", false);
    this.hitBoxToggle.setVisible(false);
    addDrawable(this.soundToggle);
    addDrawable(this.bgmToggle);
    addDrawable(this.bloodToggle);
    addDrawable(this.seasonalToggle);
    addDrawable(this.hitBoxToggle);
    // Language buttons form one group and are tagged with the language code. Their label string
    // key uses underscores, so "zh-TW" is labelled by "lang_zh_TW".
    ButtonGroup buttonGroup = new ButtonGroup(2);
    String currentLang = currentLanguage();
    String[] supportedLangs = world.getSupportedLangs();
    this.langButtons = new Button2[supportedLangs.length];
    FontStyle fontStyle3 = new FontStyle(18);
    for (int i = 0; i < supportedLangs.length; i++) {
      this.langButtons[i] = new Button2(commonStrings.get("lang_" + supportedLangs[i].replace("-", "_")), 0, 0, fontStyle3);
      this.langButtons[i].selected = currentLang.equals(supportedLangs[i]);
      this.langButtons[i].tag = supportedLangs[i];
      this.langButtons[i].onColor = Color2.WHITE;
      this.langButtons[i].offColor = Color2.GRAY;
      buttonGroup.add(this.langButtons[i]);
      addDrawable(this.langButtons[i]);
    } 
    LabelBox.matchWidths(this.langButtons);
    this.prevPageButton = new ChevronButton(false);
    this.nextPageButton = new ChevronButton(true);
    this.prevPageButton.setVisible(false);
    this.nextPageButton.setVisible(false);
    addDrawable(this.prevPageButton);
    addDrawable(this.nextPageButton);
    this.colorChangeNext = new ChevronButton("", true);
    this.colorChangePrev = new ChevronButton("", false);
    this.incRed = new ChevronButton("+", true);
    this.decRed = new ChevronButton("-", false);
    this.incGreen = new ChevronButton("+", true);
    this.decGreen = new ChevronButton("-", false);
    this.incBlue = new ChevronButton("+", true);
    this.decBlue = new ChevronButton("-", false);
    addDrawable(this.colorChangeNext);
    addDrawable(this.colorChangePrev);
    addDrawable(this.incRed);
    addDrawable(this.decRed);
    addDrawable(this.incGreen);
    addDrawable(this.decGreen);
    addDrawable(this.incBlue);
    addDrawable(this.decBlue);
    // Row i of colorValues, key i and default i describe the same colour. The fourteen entries
    // also line up with the pose table in updateColorPreview.
    this.colorValues = new int[14][3];
    this.colorKeys = new String[] { 
        "character_color", "blade_color", "enemies", "stage3_button", "stage8_button", "stage42_button", "stage49_button", "stage39_button", "stage66_button", "stage68_button", 
        "stage83_button", "stage78_button", "father", "stage81_button" };
    Color2[] arrayOfColor = new Color2[14];
    Color2 black = Color2.BLACK;
    Color2 bladeColor = new Color2(240, 240, 250);
    arrayOfColor[0] = black;
    arrayOfColor[1] = bladeColor;
    arrayOfColor[2] = black;
    arrayOfColor[3] = GameConstants.STAGE3_COLOR;
    arrayOfColor[4] = GameConstants.STAGE8_COLOR;
    arrayOfColor[5] = GameConstants.STAGE42_COLOR;
    arrayOfColor[6] = GameConstants.STAGE49_COLOR;
    arrayOfColor[7] = GameConstants.STAGE39_COLOR;
    arrayOfColor[8] = GameConstants.STAGE66_COLOR;
    arrayOfColor[9] = GameConstants.STAGE68_COLOR;
    arrayOfColor[10] = GameConstants.STAGE83_COLOR;
    arrayOfColor[11] = GameConstants.STAGE78_COLOR;
    arrayOfColor[12] = GameConstants.FATHER_COLOR;
    arrayOfColor[13] = GameConstants.STAGE81_COLOR;
    this.defaultColors = arrayOfColor;
    // Loads each saved colour, falling back to its default, and splits it into channels, so
    // 0xFFC86432 gives 200, 100 and 50.
    for (int i = 0; i < this.colorKeys.length; i++) {
      String key = (i <= 1) ? this.colorKeys[i] : ("character_color_" + this.colorKeys[i]);
      int color = world.getInt(this.defaultColors[i].value, key);
      int[] rgb = this.colorValues[i];
      rgb[0] = (color & 0xFF0000) >> 16;
      rgb[1] = (color & 0xFF00) >> 8;
      rgb[2] = color & 0xFF;
    } 
    // Slot 0 starts without a colour; updateColorPreview fills it with the selected entry's
    // default and it starts selected.
    Color2[] presetColors = new Color2[10];
    presetColors[0] = null;
    presetColors[1] = Color2.WHITE;
    presetColors[2] = Color2.BLACK;
    presetColors[3] = Color2.GRAY;
    presetColors[4] = Color2.RED;
    presetColors[5] = new Color2(0, 180, 0);
    presetColors[6] = Color2.BLUE;
    presetColors[7] = new Color2(185, 80, 120);
    presetColors[8] = Color2.YELLOW;
    presetColors[9] = new Color2(255, 0, 235);
    this.colorPreset = new ColorSwatch[10];
    for (int i = 0; i < this.colorPreset.length; i++) {
      ColorSwatch swatch = new ColorSwatch(0, 0, null, "", true);
      swatch.color = presetColors[i];
      swatch.paddingX = 0;
      swatch.paddingY = 0;
      swatch.width = 40;
      swatch.height = 40;
      this.colorPreset[i] = swatch;
      if (i == 0)
        this.colorPreset[i].selected = true; 
      addDrawable(this.colorPreset[i]);
    } 
    // Measures every colour label in titleSpec, the font draw uses for it, and keeps the widest.
    // Entry 2 comes from commonStrings; the rest come from gameStrings through formatLabel.
    Canvas2 canvas = Game.canvas;
    canvas.setFont(this.titleSpec);
    for (int i = 0; i < this.colorKeys.length; i++) {
      int labelWidth = canvas.stringWidth((i == 2) ? commonStrings.get(this.colorKeys[i]) : StageScene9.formatLabel(gameStrings.get(this.colorKeys[i])));
      if (this.maxLabelWidth < labelWidth)
        this.maxLabelWidth = labelWidth; 
    } 
    this.nameCheck = new ToggleButton(0, 0, fontStyle2, gameStrings.get("name_check"), true);
    this.nameCheck.activeColor = Color2.WHITE;
    this.nameCheck.inactiveColor = Color2.GRAY;
    this.nameCheck.checked = world.getBoolean("nm_c", false);
    this.nameCheck.setIcons(texture1, texture2);
    addDrawable(this.nameCheck);
    this.nameFields = new ObjectList();
    // Twenty-three name fields, each preset from "name1" onward, or "E" when unset.
    for (int i = 0; i < 23; i++) {
      OverlayInput nameField = new OverlayInput();
      nameField.setVisible(false);
      nameField.setText(world.getString2("name" + (i + 1), "E"));
      this.nameFields.add(nameField);
      addDrawable(nameField);
    } 
    this.bonusTabButton = new HudButton(commonStrings.get("bonus"));
    this.bonusTabButton.paddingX = 16;
    this.bonusTabButton.paddingY = 8;
    addDrawable(this.bonusTabButton);
    this.iapRestoreButton = new HudButton(commonStrings.get("iap_restore"));
    this.iapRestoreButton.paddingX = 16;
    this.iapRestoreButton.paddingY = 8;
    addDrawable(this.iapRestoreButton);
    this.helpScreen = new MenuPage();
    int[] arrayOfInt = { R.raw.shop_icon0, R.raw.shop_icon1, R.raw.shop_icon2, R.raw.shop_icon3, R.raw.shop_icon4, R.raw.shop_icon5, 
        R.raw.shop_icon6, R.raw.shop_icon7, R.raw.shop_icon8, R.raw.shop_icon9, R.raw.shop_icon10 };
    // Products 5 to 10 start with both flag arrays true, products 0 to 4 with false.
    boolean[] arrayOfBoolean1 = new boolean[11];
    boolean[] arrayOfBoolean2 = new boolean[11];
    for (int i = 10; i >= 0; i--) {
      arrayOfBoolean1[i] = (5 <= i);
      arrayOfBoolean2[i] = (5 <= i);
    } 
    LabelBox[] arrayOfWidget = new LabelBox[11];
    // Only the first two product rows get a "free_trial" button, posting SceneAction kinds 0 and
    // 1; the other rows stay null.
    LabelBox freeCardButton = new HudButton(commonStrings.get("free_trial"));
    freeCardButton.paddingX = 16;
    freeCardButton.paddingY = 8;
    freeCardButton.host = new SceneAction(this, 0);
    LabelBox freeMealButton = new HudButton(commonStrings.get("free_trial"));
    freeMealButton.paddingX = 16;
    freeMealButton.paddingY = 8;
    freeMealButton.host = new SceneAction(this, 1);
    arrayOfWidget[0] = freeCardButton;
    arrayOfWidget[1] = freeMealButton;
    PurchaseScreen shop = new PurchaseScreen();
    shop.productIds = GameConstants.ITEM_IDS;
    shop.iconIds = arrayOfInt;
    shop.inAppIds = GameConstants.ITEM_NAMES;
    shop.subscriptionIds = GameConstants.ITEM_INFOS;
    shop.purchased = arrayOfBoolean1;
    shop.checked = arrayOfBoolean2;
    shop.rowButtons = arrayOfWidget;
    // The shop reuses the menu's back button. Its soundName is "select" while reset runs and
    // "dosu" afterwards.
    shop.purchaseButton = this.backButton;
    shop.soundName = "select";
    shop.textPaint = new Color2(200, 200, 200);
    shop.donationFont = new FontStyle(16);
    shop.reset();
    this.shopScreen = shop;
    shop.title = commonStrings.get("shop");
    this.shopScreen.soundName = "dosu";
    // Clears any listener left on the billing object.
    if (Game.billing != null)
      Game.billing.pendingListener = null; 
    this.optionScreen = new SaveLoadScreen();
    MapEditorScene editor = new MapEditorScene();
    editor.editorData = new StageData();
    editor.panelGroup = new ObjectList();
    editor.reset();
    this.mapEditorScreen = editor;
    // Lays out everything, then opens the intro page.
    layout();
    setIndex(0);
  }
  
  /**
   * Draws the background, text and sub-screen of activeIndex; pages 8 and 9 also paint menu
   * buttons directly.
   */
  @Override
  public final void draw(Canvas2 paramCanvas) {
    StageScene9 world = this.game;
    int i = 0;
    switch (this.activeIndex) {
      case 0: {
        int drawWidth = world.getDrawWidth();
        int drawHeight = world.getDrawHeight();
        // For the first 180 frames the intro is a still picture: a grey field, a 600-pixel brown
        // strip in the middle and the tile grid centred on screen.
        if (this.frameCount < 180) {
          paramCanvas.setColor(Color2.GRAY);
          paramCanvas.fillRect(0, 0, drawWidth, drawHeight);
          paramCanvas.setColor(new Color2(140, 50, 0));
          paramCanvas.fillRect(drawWidth / 2 - 300, 0, 600, drawHeight);
          int tileWidth = this.mStageImages[0][0].getWidth();
          int tileHeight = this.mStageImages[0][0].getHeight();
          int left = (drawWidth - this.mStageImages[0].length * tileWidth) / 2;
          int top = (drawHeight - this.mStageImages.length * tileHeight) / 2;
          for (int col = 0; col < this.mStageImages.length; col++) {
            for (int row = 0; row < this.mStageImages[col].length; row++)
              paramCanvas.drawImage(this.mStageImages[row][col], col * tileWidth + left, row * tileHeight + top); 
          } 
          break;
        } 
        // After frame 180, the pieces built in onUpdate are drawn on white, each centred at its
        // position: as its image when it has a texture, otherwise as a coloured block.
        paramCanvas.setColor(Color2.WHITE);
        paramCanvas.fillRect(0, 0, drawWidth, drawHeight);
        int size = this.mParticleList.items.size();
        for (; i < size; i++) {
          IntroPiece particle = (IntroPiece)this.mParticleList.get(i);
          Image texture = particle.texture;
          if (texture == null) {
            paramCanvas.setColor(particle.color);
            paramCanvas.fillRect((int)(particle.x - particle.width / 2), (int)(particle.y - particle.height / 2), particle.width, particle.height);
          } else {
            paramCanvas.drawImage(texture, (int)(particle.x - texture.getWidth() / 2), (int)(particle.y - texture.getHeight() / 2));
          } 
        } 
        break;
      }
      case 1: {
        int drawWidth = world.getDrawWidth();
        int drawHeight = world.getDrawHeight();
        // The background fades from white to black. fadeAlpha 255 drops by 8 per update, reaching
        // 7 after 31 steps and -1 after 32, at which point plain black takes over.
        if (this.fadeAlpha > 0) {
          int alpha = this.fadeAlpha;
          paramCanvas.setColor(new Color2(alpha, alpha, alpha));
        } else {
          paramCanvas.setColor(Color2.BLACK);
        } 
        paramCanvas.fillRect(0, 0, drawWidth, drawHeight);
        String title = Game.gameStrings.get("app_name");
        // The title shrinks one pixel per frame from 120 and stops at 48, the size drawTitle uses.
        // It reaches 48 at frame 72, the frame at which onUpdate leaves this page.
        int fontSize = 120 - this.frameCount;
        if (fontSize < 48)
          fontSize = 48; 
        Helpers.setFont(paramCanvas.paint, fontSize, Typeface.SERIF, 1);
        int x = (drawWidth - paramCanvas.stringWidth(title)) / 2;
        paramCanvas.setColor(GameConstants.TITLE_COLOR);
        paramCanvas.drawString(title, x, 80);
        return;
      }
      case 2:
        drawTitle(paramCanvas);
        return;
      case 3: {
        int drawWidth = world.getDrawWidth();
        int drawHeight = world.getDrawHeight();
        Strings commonStrings = Game.commonStrings;
        paramCanvas.setColor(Color2.BLACK);
        paramCanvas.fillRect(0, 0, drawWidth, drawHeight);
        Typeface typeface = Typeface.SERIF;
        Helpers.setFont(paramCanvas.paint, 28.0F, typeface, 1);
        paramCanvas.setColor(GameConstants.TITLE_COLOR);
        int centerX = drawWidth / 2;
        paramCanvas.drawCenteredString(commonStrings.get("settings"), centerX, 50);
        Helpers.setFont(paramCanvas.paint, 18.0F, typeface, 1);
        // Page 0 draws only the "language" label, placed against x = centerX - 180 at y 260;
        // onLayout aligns the toggles with the same measure.
        if (settingsPage == 0) {
          String str = commonStrings.get("language");
          paramCanvas.drawString(str, Geometry.leftOfText(paramCanvas, str, centerX - 180, 50), 260);
          return;
        } 
        // Colour editor: the label and chevrons sit at y 110, and the red, green and blue values
        // at y 120, 190 and 260, level with the plus and minus buttons from onLayout. A figure
        // preview stands on a flesh-coloured panel.
        if (settingsPage == 1) {
          int labelX = centerX - 190;
          paramCanvas.setFont(this.titleSpec);
          this.colorChangeNext.setCenter(this.maxLabelWidth / 2 + labelX + 30, 110);
          this.colorChangePrev.setCenter(Geometry.leftOfLabel(this.maxLabelWidth, 2, labelX, 30), 110);
          String str = (this.selectedColor == 2) ? commonStrings.get(this.colorKeys[2]) : StageScene9.formatLabel(Game.gameStrings.get(this.colorKeys[this.selectedColor]));
          int[] rgb = this.colorValues[this.selectedColor];
          paramCanvas.drawCenteredString(str, labelX, 110);
          Helpers.setFont(paramCanvas.paint, 24.0F, typeface, 0);
          paramCanvas.setColor(Color2.RED);
          int valueX = centerX + 140;
          paramCanvas.drawCenteredString("" + rgb[0], valueX, 120);
          paramCanvas.setColor(Color2.GREEN);
          paramCanvas.drawCenteredString("" + rgb[1], valueX, 190);
          paramCanvas.setColor(new Color2(80, 80, 255));
          paramCanvas.drawCenteredString("" + rgb[2], valueX, 260);
          paramCanvas.setColor(new Color2(255, 200, 152));
          paramCanvas.fillRect(centerX - 310, 160, 240, 180);
          CharacterFigure figure = this.bladeFigure;
          // Editing the blade colour shows the body in colour 0 with the blade in colour 1. Any
          // other entry paints the body in its own colour, and the blade preview is drawn only for
          // entries 0 and 1.
          if (this.selectedColor == 1) {
            int[] body = this.colorValues[0];
            figure.bodyColor = new Color2(body[0], body[1], body[2]);
            int[] blade = this.colorValues[1];
            this.bladePreview.setColor(new Color2(blade[0], blade[1], blade[2]));
          } else {
            int[] body = this.colorValues[this.selectedColor];
            figure.bodyColor = new Color2(body[0], body[1], body[2]);
          } 
          this.bladeFigure.setPosition(labelX, 250.0D);
          this.bladeFigure.draw(paramCanvas);
          if (this.selectedColor <= 1) {
            this.bladePreview.draw(paramCanvas, this.bladeFigure);
            return;
          } 
          break;
        } 
        if (settingsPage == 2) {
          this.optionScreen.draw(paramCanvas);
          return;
        } 
        if (settingsPage == 3) {
          if (this.rgbEditor != null) {
            this.rgbEditor.draw(paramCanvas);
            return;
          } 
          break;
        } 
        if (settingsPage == 5 && this.nameEditor != null) {
          this.nameEditor.draw(paramCanvas);
          return;
        } 
        break;
      }
      case 4:
        this.helpScreen.draw(paramCanvas);
        return;
      case 5:
        this.shopScreen.draw(paramCanvas);
        return;
      case 6:
        this.recordScreen.draw(paramCanvas);
        return;
      case 7:
        paramCanvas.setColor(Color2.BLACK);
        paramCanvas.fillRect(0, 0, this.drawWidth + 1, this.drawHeight + 1);
        paramCanvas.setColor(Color2.WHITE);
        Helpers.setFont(paramCanvas.paint, 20.0F, Typeface.SERIF, 0);
        paramCanvas.drawCenteredString(Game.commonStrings.get("changing_settings"), this.drawWidth / 2, this.drawHeight / 2);
        return;
      // Pages 8 and 9 show the stage picker beneath their overlay. onIndexSet hides these buttons
      // on every page but 2, so they are painted here directly, with only stage buttons 0 to 3 and
      // 6.
      case 8:
      case 9:
        drawTitle(paramCanvas);
        for (; i < 4; i++)
          this.stageButton[i].paint(paramCanvas); 
        this.stageButton[6].paint(paramCanvas);
        this.recordButton.paint(paramCanvas);
        this.settingsButton.paint(paramCanvas);
        this.rankingButton.paint(paramCanvas);
        this.mapEditorButton.paint(paramCanvas);
        this.bonusButton.paint(paramCanvas);
        this.helpButton.paint(paramCanvas);
        this.shopButton.paint(paramCanvas);
        if (this.activeIndex == 8) {
          this.stageDetailScreen.draw(paramCanvas);
          return;
        } 
        this.resultScreen.draw(paramCanvas);
        return;
      case 10:
        this.purchaseScreen.draw(paramCanvas);
        return;
      case 11:
        this.mapEditorScreen.draw(paramCanvas);
        return;
      // Shows the loading animation until a message arrives, then the message on black.
      case 12:
        if (this.mPendingMessage == null) {
          LoadingIndicator.draw(paramCanvas, this.frameCount, Color2.WHITE, Color2.BLACK);
          return;
        } 
        paramCanvas.setColor(Color2.BLACK);
        paramCanvas.fillRect(0, 0, this.drawWidth + 1, this.drawHeight + 1);
        Helpers.setFont(paramCanvas.paint, 24.0F, Typeface.SERIF, 0);
        paramCanvas.setColor(Color2.WHITE);
        paramCanvas.drawCenteredString(this.mPendingMessage, this.drawWidth / 2, this.drawHeight / 2);
        return;
      case 13:
        paramCanvas.setColor(Color2.BLACK);
        paramCanvas.fillRect(0, 0, this.drawWidth + 1, this.drawHeight + 1);
        Helpers.setFont(paramCanvas.paint, 24.0F, Typeface.SERIF, 0);
        paramCanvas.setColor(Color2.WHITE);
        paramCanvas.drawCenteredString(Game.commonStrings.get("thank_you"), this.drawWidth / 2, this.drawHeight / 2);
        return;
      default:
        break;
    } 
  }
  
  /**
   * Advances the active page by one frame; pages that finish move to their next index here.
   */
  @Override
  public final void onUpdate() {
    StageScene9 world = this.game;
    switch (this.activeIndex) {
      case 0:
        // At frame 180 the still picture is replaced by pieces: grey blocks for the left field,
        // brown blocks across the centre strip and one piece per tile.
        if (this.frameCount == 180) {
          Color2 gray = Color2.GRAY;
          // Grey columns start 330 pixels left of centre and step 60 to the left while x stays
          // above -60, so a width of 800 gives x = 70 and 10.
          for (int x = world.getDrawWidth() / 2 - 330; -60 < x; x -= 60) {
            for (int y = 30; y < world.getDrawHeight() + 60; y += 60)
              this.mParticleList.add(new IntroPiece(this, x, y, gray)); 
          } 
          Color2 brown = new Color2(140, 50, 0);
          // Brown columns run from 270 pixels left of centre up to, but not including, 300 right
          // of it: ten columns 60 apart.
          for (int x = world.getDrawWidth() / 2 - 270; x < world.getDrawWidth() / 2 + 300; x += 60) {
            for (int y = 30; y < world.getDrawHeight() + 60; y += 60)
              this.mParticleList.add(new IntroPiece(this, x, y, brown)); 
          } 
          int tileWidth = this.mStageImages[0][0].getWidth();
          int tileHeight = this.mStageImages[0][0].getHeight();
          int left = (world.getDrawWidth() - this.mStageImages[0].length * tileWidth) / 2;
          int top = (world.getDrawHeight() - this.mStageImages.length * tileHeight) / 2;
          for (int col = 0; col < this.mStageImages.length; col++) {
            for (int row = 0; row < this.mStageImages[col].length; row++)
              this.mParticleList.add(new IntroPiece(this, tileWidth / 2 + col * tileWidth + left, tileHeight / 2 + row * tileHeight + top, this.mStageImages[row][col])); 
          } 
        } 
        if (180 < this.frameCount) {
          int size = this.mParticleList.items.size();
          boolean allArrived = true;
          // Each piece moves by its speed until it reports arrival; once every piece has arrived,
          // the title page opens.
          for (int k = 0; k < size; k++) {
            IntroPiece particle = (IntroPiece)this.mParticleList.get(k);
            if (!particle.hasArrived()) {
              particle.x += particle.speedX;
              particle.y += particle.speedY;
            } 
            if (!particle.hasArrived())
              allArrived = false; 
          } 
          if (allArrived)
            setIndex(1); 
        } 
        break;
      case 1:
        if (this.fadeAlpha > 0)
          this.fadeAlpha -= 8; 
        // After 72 frames the intro ends and startOpenSenarioIfCan picks the next page.
        if (72 <= this.frameCount) {
          startOpenSenarioIfCan();
          return;
        } 
        break;
      case 3:
        if (this.holdStartTime != 0L) {
          // keep stepping the held color button every other frame after half a second
          if (System.currentTimeMillis() - this.holdStartTime <= 500L || this.frameCount % 2 != 0)
            break; 
          // Only one held button is served per step: the first flag set in this order.
          if (this.holdRedUp) {
            adjustColor(0, 5);
          } else if (this.holdRedDown) {
            adjustColor(0, -5);
          } else if (this.holdGreenUp) {
            adjustColor(1, 5);
          } else if (this.holdGreenDown) {
            adjustColor(1, -5);
          } else if (this.holdBlueUp) {
            adjustColor(2, 5);
          } else if (this.holdBlueDown) {
            adjustColor(2, -5);
          } 
        } 
        if (this.transferRecord) {
          this.transferRecord = false;
          world.post(new RewardRequest(1, world), true);
        } 
        // Both editors are updated whenever they exist, even while their settings page is hidden.
        if (this.rgbEditor != null)
          this.rgbEditor.update(); 
        if (this.nameEditor != null)
          this.nameEditor.update(); 
        if (settingsPage == 2) {
          this.optionScreen.update();
          return;
        } 
        break;
      case 4:
        this.helpScreen.update();
        return;
      case 5:
        this.shopScreen.update();
        return;
      case 6:
        this.recordScreen.update();
        return;
      case 7:
        // At frame 40 the language is switched if it changed, and the world is asked to restart;
        // the menu does not leave this page by itself.
        if (this.frameCount == 40) {
          if (!this.selectedLang.equals(currentLanguage()))
            world.setLanguage(this.selectedLang); 
          world.pendingRestart = true;
          return;
        } 
        break;
      case 8:
        this.stageDetailScreen.update();
        // When the tutorial or result screen destroys itself, the picker returns.
        if (this.stageDetailScreen.destroyed) {
          setIndex(2);
          return;
        } 
        break;
      case 9:
        this.resultScreen.update();
        if (this.resultScreen.destroyed) {
          setIndex(2);
          return;
        } 
        break;
      case 10:
        this.purchaseScreen.update();
        return;
      case 11:
        // The map editor closes by hiding itself; the next update sees that and returns to page 2.
        if (this.mapEditorScreen.visible) {
          this.mapEditorScreen.update();
          return;
        } 
        setIndex(2);
        return;
      case 12:
        // hold the frame counter until a message arrives
        if (this.mPendingMessage == null) {
          this.frameCount--;
          return;
        } 
        // Once the message shows, it stays until frame 140, and then the settings page returns.
        if (this.frameCount == 140) {
          setIndex(3);
          return;
        } 
        break;
      case 13:
        // The thank-you note shows until frame 140, and then the picker returns.
        if (this.frameCount == 140) {
          setIndex(2);
          return;
        } 
        break;
      default:
        break;
    } 
  }
  
  /**
   * Prepares the page paramInt: it hides every control that page does not use, then sets up the
   * page's sub-screen.
   */
  @Override
  public final void onIndexSet(int paramInt) {
    StageScene9 world = this.game;
    // The drawing size goes back to the world's base size on every page change.
    this.drawWidth = world.getBaseDrawWidth();
    this.drawHeight = world.getBaseDrawHeight();
    this.settingsButton.setVisible(paramInt == 2);
    this.recordButton.setVisible(paramInt == 2);
    this.rankingButton.setVisible(paramInt == 2);
    this.mapEditorButton.setVisible(paramInt == 2);
    this.helpButton.setVisible(paramInt == 2);
    this.bonusButton.setVisible(paramInt == 2);
    this.shopButton.setVisible(paramInt == 2);
    this.supportButton.setVisible(false);
    this.prevPageButton.setVisible(paramInt == 2 || paramInt == 3);
    this.nextPageButton.setVisible(paramInt == 2 || paramInt == 3);
    this.soundToggle.setVisible(false);
    this.bgmToggle.setVisible(false);
    this.bloodToggle.setVisible(false);
    this.seasonalToggle.setVisible(false);
    this.hitBoxToggle.setVisible(false);
    this.backButton.setVisible(paramInt == 3 || paramInt == 4 || paramInt == 10);
    for (int i = 0; i < this.langButtons.length; i++)
      this.langButtons[i].setVisible(false); 
    // Stage buttons are left alone for page 2, where refreshStageButtons shows the current page's
    // buttons.
    if (paramInt != 2 && this.stageButton != null)
      for (int i = 0; i < this.stageButton.length; i++)
        this.stageButton[i].setVisible(false);  
    this.colorChangeNext.setVisible(false);
    this.colorChangePrev.setVisible(false);
    this.incRed.setVisible(false);
    this.decRed.setVisible(false);
    this.incGreen.setVisible(false);
    this.decGreen.setVisible(false);
    this.incBlue.setVisible(false);
    this.decBlue.setVisible(false);
    for (int i = 0; i < this.colorPreset.length; i++)
      this.colorPreset[i].setVisible(false); 
    this.nameCheck.setVisible(false);
    for (int i = this.nameFields.items.size() - 1; i >= 0; i--)
      ((OverlayInput)this.nameFields.get(i)).setVisible(false); 
    this.bonusTabButton.setVisible(false);
    this.iapRestoreButton.setVisible(false);
    this.helpScreen.setVisible(paramInt == 4);
    this.shopScreen.setVisible(paramInt == 5);
    if (this.recordScreen != null)
      this.recordScreen.setVisible(paramInt == 6); 
    // The page 10 panel is dropped on every page change and rebuilt only when page 10 opens.
    if (this.purchaseScreen != null) {
      this.purchaseScreen.destroy();
      this.purchaseScreen = null;
    } 
    if (this.rgbEditor != null)
      this.rgbEditor.setVisible(false); 
    if (this.nameEditor != null)
      this.nameEditor.setVisible(false); 
    this.optionScreen.setVisible(false);
    this.mapEditorScreen.setVisible(false);
    if (paramInt == 0) {
      ResourceCache.getInstance();
      // The tiles are loaded afresh each time the intro opens.
      this.mStageImages = ResourceCache.loadTiles(R.raw.menu_stage_tiles, 30, 30);
      return;
    } 
    if (paramInt == 2) {
      refreshStageButtons();
      this.prevPageButton.blinkCount = 0;
      this.nextPageButton.blinkCount = 0;
      world.playSound("dosu");
      return;
    } 
    if (paramInt == 3) {
      refreshSettings();
      this.prevPageButton.blinkCount = 0;
      this.nextPageButton.blinkCount = 0;
      world.playSound("dosu");
      // The current language is recorded so that leaving through back can tell whether it changed.
      this.selectedLang = currentLanguage();
      return;
    } 
    switch (paramInt) {
      case 8: {
        // Each opening builds a new tutorial, fed the first stage button and the settings and help
        // buttons.
        TutorialScreen screen = new TutorialScreen();
        screen.tutorialPanel = this.stageButton[0];
        screen.settingsPanel = this.settingsButton;
        screen.helpPanel = this.helpButton;
        screen.reset();
        this.stageDetailScreen = screen;
        return;
      }
      case 9: {
        ResultScreen screen = new ResultScreen();
        screen.helpButton = this.helpButton;
        screen.reset();
        this.resultScreen = screen;
        return;
      }
      case 10:
        this.purchaseScreen = world.createPersonalRecordPanel();
        this.purchaseScreen.setVisible(true);
        world.playSound("dosu");
        return;
      case 11:
        // When flagged, reloads the editor's stage from the first "stage_data" entry of its save
        // object, then calls isComplete on each panel item. Any failure is printed, and the editor
        // opens with the data it already had.
        if (this.layoutDirty) {
          this.layoutDirty = false;
          MapEditorScene editor = this.mapEditorScreen;
          try {
            JSONObject mapEditorSaveDataObject = editor.syncObj.getMapEditorSaveDataObject();
            editor.editorData.load(mapEditorSaveDataObject.getJSONArray("stage_data").getJSONObject(0));
            ObjectList items = editor.panelGroup;
            for (int i = items.items.size() - 1; i >= 0; i--)
              ((LevelSprite)items.get(i)).isComplete(); 
          } catch (Exception exception) {
            exception.printStackTrace();
          } 
        } 
        this.mapEditorScreen.setVisible(true);
        world.playSound("dosu");
        return;
      default:
        return;
    } 
  }
  
  /**
   * Places every control for the current size and assigns each stage button a page and a grid
   * cell. Stage cells take the size of button 0 plus a 20-pixel gap.
   */
  @Override
  public final void onLayout() {
    StageScene9 world = this.game;
    int baseDrawWidth = world.getBaseDrawWidth();
    int baseDrawHeight = world.getBaseDrawHeight();
    int buttonWidth = this.stageButton[0].getWidth();
    int buttonHeight = this.stageButton[0].getHeight();
    int spacingX = buttonWidth + 20;
    int spacingY = buttonHeight + 20;
    int centerY = baseDrawHeight / 2;
    int top = centerY - 60;
    int stageOrderMode = world.getStageOrderMode();
    ObjectList stageOrders = world.getStageOrders();
    // Category mode, which is also used when no stage order exists.
    if (stageOrderMode == 0 || stageOrders == null) {
      int parodyPages = 0;
      int ifPages = 0;
      int otherPages = 0;
      int parodyCount = 0;
      int ifCount = 0;
      int otherCount = 0;
      // pages of nine buttons per category: stages 0-3 and 6, stages from 115 on, and the rest
      for (int i = 0; i < this.stageButton.length - this.extraStageCount; i++) {
        int slot;
        if ((i >= 0 && i <= 3) || i == 6) {
          if (parodyCount % 9 == 0)
            parodyPages++; 
          this.stageRows[i] = parodyPages - 1;
          slot = parodyCount++;
        } else if (115 <= i) {
          if (ifCount % 9 == 0)
            ifPages++; 
          this.stageRows[i] = ifPages - 1;
          slot = ifCount++;
        } else {
          if (otherCount % 9 == 0)
            otherPages++; 
          this.stageRows[i] = otherPages - 1;
          slot = otherCount++;
        } 
        // slot % 9 picks the cell, three per row. The tenth button of a category has slot 9, opens
        // the category's second page and sits in cell 0 at top left.
        int position = slot % 9;
        int x = Geometry.cellPosition(position, 3, spacingX, baseDrawWidth / 2 - spacingX);
        this.stageButton[i].setCenter(x, position / 3 * spacingY + top);
      } 
      // Category page boundaries are fixed on the first layout only; later layouts keep them.
      if (this.normalStageCount == 0) {
        this.normalStageCount = parodyPages;
        this.parodyPageEnd = parodyPages;
      } 
      if (this.ifStageCount == 0) {
        this.ifStageCount = ifPages;
        this.ifPageStart = parodyPages + otherPages;
      } 
      // Own stages get ceil(n / 9) pages after the other categories, so 10 own stages need 2
      // pages.
      int ownPageCount = (int)Math.ceil(this.extraStageCount / 9.0D);
      this.stageCount = (this.ownStagePageStart = parodyPages + otherPages + ifPages) + ownPageCount;
      // Turns per-category page numbers into global ones. The first category keeps its rows, the
      // others follow after it, and stages from 115 on also follow after the other pages.
      for (int i = 0; i < this.stageButton.length - this.extraStageCount; i++) {
        if (115 <= i) {
          this.stageRows[i] = this.normalStageCount + otherPages + this.stageRows[i];
        } else if ((i < 0 || i > 3) && i != 6) {
          this.stageRows[i] = this.stageRows[i] + this.normalStageCount;
        } 
      } 
      int ownPages = 0;
      for (int i = 0; i < this.extraStageCount; i++) {
        if (i % 9 == 0)
          ownPages++; 
        int index = this.stageButton.length - this.extraStageCount + i;
        this.stageRows[index] = this.ownStagePageStart + ownPages - 1;
        int x = Geometry.cellPosition(i, 3, spacingX, baseDrawWidth / 2 - spacingX);
        int y = Geometry.cellPosition(i / 3, 3, spacingY, top);
        this.stageButton[index].setCenter(x, y);
      } 
    } else if (stageOrderMode == 1) {
      // Ordered mode: every button starts off all pages, then stages are placed in stageOrders
      // order. Indices out of range or listed as invisible are skipped.
      for (int i = this.stageButton.length - 1; i >= 0; i--)
        this.stageRows[i] = -1; 
      ObjectList invisibleStages = world.getInvisibleStages();
      int count = 0;
      for (int i = 0; i < stageOrders.items.size(); i++) {
        Integer integer = (Integer)stageOrders.get(i);
        int stageIndex = integer;
        if (this.stageRows.length > stageIndex && (invisibleStages == null || !invisibleStages.items.contains(integer))) {
          int x = Geometry.cellPosition(count, 3, spacingX, baseDrawWidth / 2 - spacingX);
          int row = count % 9 / 3;
          this.stageRows[stageIndex] = count / 9;
          this.stageButton[stageIndex].setCenter(x, row * spacingY + top);
          count++;
        } else if (stageIndex < this.stageRows.length) {
          this.stageRows[stageIndex] = -1;
        } 
      } 
      // count becomes the index of the last placed stage, so 9 stages give 1 page and 10 give 2;
      // with none it is -1, and -1 / 9 is 0, giving 1 page.
      count--;
      this.stageCount = count / 9 + 1;
    } 
    ObjectList objectList = new ObjectList();
    objectList.add(this.settingsButton);
    objectList.add(this.recordButton);
    objectList.add(this.rankingButton);
    objectList.add(this.mapEditorButton);
    objectList.add(this.helpButton);
    objectList.add(this.shopButton);
    int centerX = baseDrawWidth / 2;
    // The menu buttons are placed by centerVertically around centerX, starting 10 pixels below the
    // three grid rows, 10 pixels apart.
    LayoutItem.centerVertically(centerX, spacingY * 3 + top + 10, 10, objectList);
    this.prevPageButton.setCenter(30, centerY);
    this.nextPageButton.setCenter(baseDrawWidth - 30, centerY);
    Canvas2 canvas = Game.canvas;
    Typeface typeface = Typeface.SERIF;
    Paint paint = canvas.paint;
    paint.setTextSize(18);
    paint.setTypeface(Typeface.create(typeface, 1));
    // The toggles start 50 pixels left of the "language" label, measured at size 18 in serif style
    // 1, the font draw sets before drawing that label.
    int toggleX = centerX - 180 - canvas.stringWidth(Game.commonStrings.get("language")) - 50;
    this.soundToggle.setPosition(toggleX, 100);
    this.bgmToggle.setPosition(this.soundToggle.getWidth() + toggleX + 30, 100);
    this.bloodToggle.setPosition(toggleX, 140);
    this.seasonalToggle.setPosition(this.bloodToggle.getWidth() + this.bloodToggle.getX() + 40, this.bloodToggle.getY());
    this.hitBoxToggle.setPosition(toggleX, 190);
    for (int i = 0; i < this.langButtons.length; i++)
      this.langButtons[i].setPosition(Geometry.cellPosition(i, 4, 130, centerX - 220), i / 4 * 40 + 240); 
    this.backButton.setCenter(centerX, 440);
    this.helpScreen.layout();
    this.shopScreen.layout();
    // Plus buttons at centerX + 240 and minus buttons at centerX + 40 flank the values drawn at
    // centerX + 140, on rows 120, 190 and 260.
    int plusX = centerX + 240;
    this.incRed.setCenter(plusX, 120);
    int minusX = centerX + 40;
    this.decRed.setCenter(minusX, 120);
    this.incGreen.setCenter(plusX, 190);
    this.decGreen.setCenter(minusX, 190);
    this.incBlue.setCenter(plusX, 260);
    this.decBlue.setCenter(minusX, 260);
    // Swatches sit five per row, in rows 50 apart from y 330.
    if (this.colorPreset != null)
      for (int i = 0; i < this.colorPreset.length; i++)
        this.colorPreset[i].setCenter(Geometry.cellPosition(i, 5, 60, centerX + 20), i / 5 * 50 + 330);  
    int nameX = centerX - 300;
    this.nameCheck.setPosition(nameX, 80);
    // Name fields sit four per row, 150 apart, in rows 44 apart from y 130, each 130 by 36. The 23
    // fields fill six rows, the last one with three fields.
    for (int i = this.nameFields.items.size() - 1; i >= 0; i--) {
      OverlayInput nameField = (OverlayInput)this.nameFields.get(i);
      int x = Geometry.cellPosition(i, 4, 150, nameX);
      int y = i / 4 * 44 + 130;
      nameField.width = 130;
      nameField.height = 36;
      nameField.setPosition(x, y);
    } 
    LayoutItem.layoutHorizontally(centerX - 295, baseDrawHeight - 100, 20, this.bonusTabButton, this.iapRestoreButton);
    this.optionScreen.layout();
    this.mapEditorScreen.layout();
  }
  
  @Override
  public final void resize(int width, int height) { layout(); }
  
  /**
   * Adds step to one channel of the selected colour and clamps the result to 0..255, so 253 + 5
   * gives 255 and 2 - 5 gives 0.
   */
  public final void adjustColor(int channel, int step) {
    int[] rgb = this.colorValues[this.selectedColor];
    int value = rgb[channel] + step;
    if (255 < value) {
      value = 255;
    } else if (value < 0) {
      value = 0;
    } 
    rgb[channel] = value;
  }
  
  /**
   * Refreshes everything that depends on selectedColor: the blade preview colour, the default
   * swatch, the figure pose and whether the figure draws as an enemy.
   */
  public final void updateColorPreview() {
    int[] blade = this.colorValues[1];
    this.bladePreview.setColor(new Color2(blade[0], blade[1], blade[2]));
    this.colorPreset[0].color = this.defaultColors[this.selectedColor];
    // One pose per colorKeys entry, in the same order. Each pose is two rows of eleven numbers,
    // passed to setPose as they stand.
    int[][][] poses = { 
        { { -12, -6, -12, -6, 0, 0, 0, 6, 12, 6, 12 }, { 20, 12, 4, -2, 4, -8, -15, -2, 4, 12, 20 } }, 
        { { -12, -6, -12, -6, 0, 0, 0, 6, 12, 6, 12 }, { 20, 12, 4, -2, 4, -8, -15, -2, 4, 12, 20 } }, 
        { { -4, -1, -7, -3, 4, 0, -3, 0, -2, 4, 8 }, { 20, 11, 5, -2, 3, -8, -12, 0, 7, 11, 20 } }, 
        { { -2, -1, -2, -1, 0, 0, 0, 2, 3, 1, 2 }, { 20, 12, 10, 0, 4, -11, -15, 0, 10, 11, 20 } }, 
        { { -19, -11, -11, -6, -1, -3, -3, 4, 8, 4, 12 }, { -22, -12, 5, 0, 1, -10, -15, -4, 6, 12, 20 } }, 
        { { -13, -9, 8, -1, 1, -9, -13, -14, -4, 3, 17 }, { 20, 11, -5, -5, 9, 3, 5, 15, 8, 16, 20 } }, 
        { { -1, -2, -5, -3, 0, -1, -1, 3, 5, 0, 3 }, { 20, 12, 19, -2, 6, -12, -14, -2, 19, 11, 20 } }, 
        { { 29, 15, -25, -22, 18, -10, -12, -2, 3, 23, 40 }, { 20, 9, 20, 5, 20, 20, 20, 6, 20, 12, 20 } }, 
        { { -12, -7, -14, -8, 0, -5, -8, -8, -13, 5, 12 }, { 20, 9, 9, -2, 2, -9, -11, 1, 10, 11, 20 } }, 
        { { 16, 7, -17, -16, 8, -7, -11, -2, -3, 1, 9 }, { 20, 16, 20, 14, 10, 8, 7, 14, 20, 16, 20 } }, 
        { { 10, 0, -15, -3, 10, -9, -12, -10, -18, 5, 16 }, { 20, 15, 20, 17, 9, 9, 8, 16, 20, 15, 20 } }, 
        { { 5, 5, -8, -8, 5, -6, -7, 0, -2, 9, 11 }, { 20, 2, 20, 12, -14, -10, -8, -12, 20, 1, 20 } }, 
        { { 11, 8, -9, -7, 3, 2, -1, 9, 8, -7, -9 }, { 20, 12, -2, 6, 7, -4, -7, 4, -4, 11, 20 } }, 
        { { -4, -3, -6, -3, 0, 0, 0, 4, 6, 2, 6 }, { 20, 12, 7, 0, 4, -8, -15, 0, 7, 12, 20 } } };
    this.bladeFigure.setPose(poses[this.selectedColor]);
    // Entry 2, the enemies colour, switches the figure to its enemy style.
    this.bladeFigure.enemyStyle = (this.selectedColor == 2);
  }
}
