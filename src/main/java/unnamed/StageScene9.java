/*
 * Drives the game's main view. It owns the scores, the current stage object (stageInfo) and the
 * player object (mine), and ties them to menus, touch input, saved settings, sound and the score
 * screen. initStage builds stageInfo and mine from the stage index and clears the world; onRestart
 * returns to phase 0, and goToNextStage picks the next stage. setCameraPosition and calcDrawScale
 * place the camera each update. Touches go through onPointerDownAt, which gives stageInfo and the
 * topmost dialog first refusal. Preferences hold stage order, colours, names, purchase flags and
 * editor stages, and many short methods near the end forward to one shared helper under the names
 * other classes call.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jp.ne.valrevex.android.game.emono_hofuru.MainActivity;
import jp.ne.valrevex.android.game.emono_hofuru.R;

import org.json.JSONArray;
import org.json.JSONObject;

public final class StageScene9 extends GameScene {
   /**
    * Colour of a full gauge, such as the gas bar.
    */
   public static final Color2 gaugeColor = new Color2(0, 160, 0);
   public int extraCounter;
   /**
    * Reset to 0 by initStage and set through setUiStartY.
    */
   public int uiStartY;
   /**
    * Score of the editor stage (stage -1), kept apart from stageValues; addScore, getStageScore
    * and drawMessage switch to it when stage is negative.
    */
   public int customValue;
   /**
    * Chosen through setLastRewardId; getReward grants by it (0 vote screen, 1 name pass, 2 story
    * pass).
    */
   public int lastRewardId;
   /**
    * Indexed by built-in stage 0..118; the editor stage uses customValue instead.
    */
   public int[] stageValues;
   /**
    * Time of the last result, set by GameScene.setPhase; the record panel highlights the record
    * saved with it.
    */
   public long resultTime;
   /**
    * Last language passed to setLanguage; a repeat call with the same value returns early.
    */
   public String currentLanguage;
   /**
    * Id of the editor stage that initStage loads when stage is -1. goToNextStage moves it to the
    * next saved entry.
    */
   public String editedStageId;
   /**
    * The vote view; VoteResponseHandler moves it to state 2 once a vote was sent.
    */
   public StoreView voteButton;
   /**
    * Shows the score: addScore sets score, progress and selected, and initStage zeroes it.
    */
   public ScoreLabel scoreLabel;
   /**
    * Loaded in onReset and drawn over the gas bar on stages with hasTimer.
    */
   public Image gasIcon;
   public Button2 retryButton;
   public Button2 difficultyButton;
   public Button2 toTitleButton;
   /**
    * Leaves the stage for the menu; shown in play only on a special entry (GameScene.setPhase),
    * and on the result screens while the personal record is open.
    */
   public Button2 backButton;
   public Button2 pauseBackButton;
   public ScoreRegistration scoreRegistration;
   /**
    * Current stage, rebuilt by initStage. Camera, ranks, labels, time mode and first refusal on
    * touches are all asked of it.
    */
   public BattleStage2 stageInfo;
   /**
    * Parsed editor-stage entry, set only when initStage finds editedStageId in the saved data.
    */
   public StageData editedStageMapInfo;
   public MenuScreen menuScreen;
   /**
    * A map holder (ProxyHolder kind 5) where scaled images are kept by scale.
    */
   public ProxyHolder cache;
   public ResultScene resultPanel;
   public Sprite fillSprite;
   public PersonalRecordView personalRecordView;
   public boolean waitingForStart;
   /**
    * Loaded from disable_blood in onInit and saved by setBloodDisabled.
    */
   public boolean bloodDisabled;
   public boolean moveStopped;
   public boolean inputEnabled;
   public boolean eventFlag;
   public boolean onlyMineMove;
   public boolean skipOpeningDemo;
   public boolean trialMode;
   /**
    * 0, 1 or 2. It selects the character name for index 0, the gas overlay, the share-text
    * difficulty and the difficulty the record panel opens with.
    */
   public int difficulty;
   /**
    * 1 and 2 select the kick and punch game-over lines in drawMessage; any other value selects the
    * eaten line.
    */
   public int gameoverReason;
   /**
    * Raised by onEnemyAdded, onEnemyRemoved and addKills. getResultText passes it to the stage's
    * computeScore as the second value.
    */
   public int killCount;
   /**
    * Set by setSubPhase. In setCameraPosition, 0 and 999 mean normal following, while 100 and 101
    * mean the fixed and panning camera.
    */
   public int subPhase;
   public int phaseCounter;
   /**
    * Highest slow-motion length requested while slow; GameScene counts it down in play and
    * turns slow mode off at 0.
    */
   public int slowFpsCounter;
   /**
    * Set by requestPendingAction and consumed by onFocusChanged; 0 means none.
    */
   public int pendingAction;

   public int missCount;
   public int modeBottomY;
   public int clearStartFrame;
   public double gameSpeed = 1.0;
   public boolean skippable;
   /**
    * Set by the result screen's next button; the result phase then moves on to the next stage.
    */
   public boolean pendingLoad;
   /**
    * True while a drag on stage 6 or 45 pushes the player.
    */
   public boolean holding;
   /**
    * Touches reach the topmost dialog of the event manager only while this is set.
    */
   public boolean dialogInputEnabled = true;
   public boolean rewarded;
   /**
    * Settings the host activity gives the view when it creates it; the view keeps them as given.
    */
   public ArrayList tasks;
   public boolean autoPause;
   public int retryLimit;
   public boolean casDisabled;
   public int startLevel;
   /**
    * Whether the BGM was playing when the activity paused; onResume resumes it only then.
    */
   public boolean unusedFlag;
   public boolean showCursor;
   public String channelKey;
   public boolean touchEnabled;
   public boolean clearEachFrame;
   public boolean scaleToFit;
   public boolean keepAspectRatio;

   /**
    * Only hands the context to GameScene.
    */
   public StageScene9(Context context) {
      super(context);
   }

   // Returns the text starting at the first opening quotation mark, or the whole text if there is none
   public static String stripPrefixText(String key) {
      String text = Game.strings.get(key);
      // The quote kinds are tried in a fixed order: corner bracket, straight quote, curly quote,
      // guillemet with a space, then plain guillemet. The first kind present anywhere decides,
      // even if a later kind occurs earlier in the text.
      int index = text.indexOf("\u300c");
      if (index == -1) {
         index = text.indexOf("\"");
      }

      if (index == -1) {
         index = text.indexOf("\u201c");
      }

      if (index == -1) {
         index = text.indexOf("\u00ab ");
      }

      if (index == -1) {
         index = text.indexOf("\u00ab");
      }

      return index != -1 ? text.substring(index) : text;
   }

   /**
    * Writes the Integer entries with commas and no spaces: [0, 1, 6] gives "0,1,6" and an empty
    * list gives "". loadIntList reads this format back.
    */
   public static String joinIntList(ObjectList list) {
      StringBuilder builder = new StringBuilder();

      for (int i = 0; i < list.items.size(); i++) {
         if (i != 0) {
            builder.append(",");
         }

         builder.append(((Integer)list.get(i)).intValue());
      }

      return builder.toString();
   }

   public static String cutBeforeKanji(String text) {
      int index = text.indexOf("\u7de8");
      return index == -1 ? text : text.substring(0, index);
   }

   /**
    * True for exactly fifteen zero-based indexes, among them 2 and 4, which initStage gives
    * startTime and killCount 1, and 30, the StageScene31 stage.
    */
   public static boolean isCountdownStage(int stage) {
      return stage == 2 || stage == 4 || stage == 22 || stage == 27 || stage == 30 || stage == 34 || stage == 35 || stage == 43 || stage == 46 || stage == 47 || stage == 49 || stage == 56 || stage == 58 || stage == 60 || stage == 100;
   }

   /**
    * Called at the end of onInit. It hands a VoteResponseHandler in mode 0 to testConnection with
    * fallbackToSecondTable false, so the handler gets the result.
    */
   private void getLastUpdateOfVote() {
      this.testConnection(new VoteResponseHandler(this, this, 0), false);
   }

   /**
    * Extra line for the game-over text. It is the editor stage's getLabel text, or a line chosen by
    * the type of the actor that killed the mine; no matching type gives "".
    */
   private String getSpecialQuote() {
      // The editor stage's label comes from stageInfo with rank 0 and its custom score.
      if (this.stage == -1) {
         return this.stageInfo.getLabel(0, this.customValue);
      }

      Actor3 mine = this.mine;
      Actor2 partner;
      // The killer is read from a Player's carrier or a BaseEnemy3's killerSource; other mine
      // types give none, and so "".
      if (mine instanceof Player) {
         partner = ((Player)mine).carrier;
      } else if (mine instanceof BaseEnemy3) {
         partner = ((BaseEnemy3)mine).killerSource;
      } else {
         partner = null;
      }

      Strings texts = Game.strings;
      // BossEnemy13 and HeavyEnemy share the megata line; WalkingEnemy is checked only after both
      // fail.
      if (!(partner instanceof BossEnemy13) && !(partner instanceof HeavyEnemy)) {
         if (partner instanceof WalkingEnemy) {
            return "\n" + texts.get("tweet_text_shingeki");
         }

         return "";
      }

      return "\n" + texts.get("tweet_text_megata");
   }

   /**
    * Time text sent with a score. Mode 1 counts down from the stage's startTime and stops at 0; modes 0 and 2, and
    * stage 15, give elapsed time; any other mode gives "0".
    */
   private final String getTimeStringOfStage() {
      BattleStage2 info = this.stageInfo;
      int timeMode = info.killCount;
      // Clamped at 0: startTime 90000 with 100000 elapsed gives -10000, sent as formatTime(0).
      if (timeMode == 1) {
         long remaining = info.startTime - this.getTimer().elapsed;
         return GameScene.formatTime(remaining < 0L ? 0L : remaining);
      }

      if (timeMode != 0 && timeMode != 2 && this.stage != 15) {
         return "0";
      }

      return GameScene.formatTime(this.getTimer().elapsed);
   }

   /**
    * Maps unit numbers 0..13 to character keys and asks getCharacterNameByKey with force, so the
    * name is given even when custom names are off. Unit 6 ("big") is index 6 there and reads
    * name6; other numbers give "".
    */
   public final String getUnitCharacterName(int unit) {
      String key;
      switch (unit) {
         case 0:
            key = "heidan_blade";
            break;
         case 1:
            key = "heidan_shooter";
            break;
         case 2:
            key = "heidan_transformer";
            break;
         case 3:
            key = "shingeki";
            break;
         case 4:
            key = "megata";
            break;
         case 5:
            key = "yoroi";
            break;
         case 6:
            key = "big";
            break;
         case 7:
            key = "kemono";
            break;
         case 8:
            key = "huge";
            break;
         case 9:
            key = "hammer";
            break;
         case 10:
            key = "jaw";
            break;
         case 11:
            key = "board";
            break;
         case 12:
            key = "shiso";
            break;
         case 13:
            key = "muku";
            break;
         default:
            return "";
      }

      return this.getCharacterNameByKey(key, true);
   }

   /**
    * A negative stage means the editor stage. Other values must be below stageValues.length, which
    * is 119.
    */
   public final int getStageScore(int stage) {
      return stage < 0 ? this.customValue : this.stageValues[stage];
   }

   /**
    * Builds the share sentence for a score. The stage's own getLabel text wins; otherwise a
    * "tweet_text" key is chosen by rank, where 11 is perfect, 10 good and 0 poor.
    */
   public final String getResultText(int stage, int score) {
      // computeScore receives the score and killCount. A non-null stage label replaces every text
      // below.
      int rank = this.stageInfo.computeScore(score, this.killCount);
      String custom = this.stageInfo.getLabel(rank, score);
      if (custom != null) {
         return custom;
      }

      if (rank == 11) {
         return this.textTable.get("tweet_text" + (stage + 1) + "perfect").replace("$n", "" + score);
      }

      if (rank == 0) {
         int current = this.stage;
         // With rank 0 only stages 9 and 10 use their own text, chosen from this.stage rather than the
         // stage argument.
         if (current != 9 && current != 10) {
            return this.textTable.get("tweet_text_poor");
         }

         return this.textTable.get("tweet_text" + (this.stage + 1));
      }

      Strings texts = this.textTable;
      String template;
      if (rank == 10) {
         template = texts.get("tweet_text" + (stage + 1) + "good");
      } else {
         template = texts.get("tweet_text" + (stage + 1));
      }

      String text;
      // Stages 6 and 94 show the score in tenths: 125 is shown as 12.5.
      if (stage == 6 || stage == 94) {
         text = template.replace("$n", "" + score / 10.0);
      } else if (stage == 101) {
         // Stage 101 fills $t with elapsed / 1000 to three decimals: 12345 becomes 12.345.
         text = template.replace("$t", String.format("%.3f", Double.valueOf(this.getTimer().elapsed / 1000.0)));
      } else if (stage == 8) {
         // While the runner's isFinalPhaseElapsed() holds, stage 8 shows 5 less than the score.
         text = this.getMegataRunner().isFinalPhaseElapsed() ? template.replace("$n", "" + (score - 5)) : template.replace("$n", "" + score);
      } else {
         text = template.replace("$n", "" + score);
      }

      return Strings.applyNames(text, this.textTable);
   }

   /**
    * Toggles pause, reading the old value first. Going into pause resets the sound player and
    * pauses the BGM; coming out clears the touch points and resumes the BGM.
    */
   @Override
   public final void togglePause() {
      // inGameMode is the pause flag here: true after the toggle means paused, and onPointerDownAt
      // then consumes every touch.
      AudioPlaybackController bgmPlayer = this.bgmPlayer;
      boolean paused = this.inGameMode;
      this.inGameMode = !paused;
      // paused is the request flag that updateLogic acts on. Clearing it here makes one request
      // produce one toggle.
      this.paused = false;
      if (!paused) {
         this.soundPlayer.reset();
         bgmPlayer.pause();
      } else {
         synchronized (this.touchPoints) {
            this.touchPoints.clear();
         }
         bgmPlayer.resume();
      }

      // In trial mode pauseBackButton is hidden when inGameMode ends up true and shown when it
      // ends up false.
      if (this.trialMode) {
         if (this.inGameMode) {
            this.pauseBackButton.setVisible(false);
            return;
         }

         this.pauseBackButton.setVisible(true);
      }
   }

   /**
    * Maps world x to screen x: subtract the camera x, add half the draw width, then scale. With
    * camera 500, width 400 and scale 1.0, x 500 maps to 200; without a camera x passes through
    * unchanged.
    */
   public final int toScreenX(int x) {
      Vec2 camera = this.viewCamera;
      if (camera == null) {
         return x;
      }

      double scale = this.drawScale;
      return (int)((x - camera.posX + this.getDrawWidth() / 2) * scale);
   }

   /**
    * Same as toScreenX for y with the draw height: camera y 300, height 300 and scale 2.0 map y
    * 300 to 300.
    */
   public final int toScreenY(int y) {
      Vec2 camera = this.viewCamera;
      if (camera == null) {
         return y;
      }

      double scale = this.drawScale;
      return (int)((y - camera.posY + this.getDrawHeight() / 2) * scale);
   }

   /**
    * Moves stage to the one after the current one and restarts at phase 1. Custom order mode 1, the
    * editor stage (-1) and the default order each pick the successor differently.
    */
   public final void goToNextStage() {
      // onRestart() resets the world while stage still holds the finished stage.
      this.onRestart();
      ObjectList stageOrders;
      boolean found;
      // Order mode 1 uses the saved order with the hidden stages taken out. found stays false, so
      // a stage missing from that list restarts at 0.
      if (this.getStageOrderMode() == 1) {
         stageOrders = this.getStageOrders();
         ObjectList invisibleStages = this.getInvisibleStages();
         if (invisibleStages != null) {
            for (int i = invisibleStages.items.size() - 1; i >= 0; i--) {
               stageOrders.remove((Integer)invisibleStages.get(i));
            }
         }

         found = false;
      } else if (this.stage == -1) {
         // Editor stages move through stage_data by id. Any exception keeps the current id, and
         // found is set so stage stays -1 and the built-in search below is skipped.
         String nextId = this.editedStageId;

         try {
            JSONArray stageData = this.getMapEditorSaveDataObject().getJSONArray("stage_data");

            // The search starts at index 1, so entry 0 of stage_data is never matched or chosen.
            // An id with no match leaves editedStageId as it was.
            search:
            for (int i = 1; i < stageData.length(); i++) {
               // The next entry after the current id with a non-null id is chosen; when none
               // follows, this wraps to the first entry from index 1 with a non-null id.
               if (stageData.getJSONObject(i).getString("id").equals(nextId)) {
                  for (int j = i + 1; j < stageData.length(); j++) {
                     JSONObject stage = stageData.getJSONObject(j);
                     if (!stage.isNull("id")) {
                        nextId = stage.getString("id");
                        break search;
                     }
                  }

                  // The wrap-around loop stops when j reaches i, so if the current entry is the
                  // only one with an id, nextId does not change.
                  for (int j = 1; j < stageData.length() && i != j; j++) {
                     JSONObject stage = stageData.getJSONObject(j);
                     if (!stage.isNull("id")) {
                        nextId = stage.getString("id");
                        break search;
                     }
                  }
               }
            }
         } catch (Exception e) {
         }

         this.editedStageId = nextId;
         stageOrders = null;
         found = true;
      } else {
         stageOrders = this.getDefaultStageOrders();
         found = false;
      }

      // The list is searched from the end for the finished stage, and the entry after it is next.
      // With the default order 0, 1, 2, 3, 6, 4, 5, 7, 8, ..., stage 3 leads to 6 and 6 to 4. The
      // last entry goes to stage 0 whatever the list's first entry is.
      if (this.stage >= 0) {
         for (int i = stageOrders.items.size() - 1; i >= 0; i--) {
            if (((Integer)stageOrders.get(i)).intValue() == this.stage) {
               if (i == stageOrders.items.size() - 1) {
                  this.stage = 0;
               } else {
                  this.stage = (Integer)stageOrders.get(i + 1);
               }

               found = true;
               break;
            }
         }
      }

      // Covers a built-in stage absent from the order and any other non-editor case left with
      // found false.
      if (!found) {
         this.stage = 0;
      }

      // Phase 1 is the stage start screen that onInit also hands over to after the menu.
      this.setPhase(1);
   }

   @Override
   public final void onSurfaceResized() {
      // Skipped while inGameMode is set. Otherwise backButton is centred at y 440, and
      // pauseBackButton sits in the lower right, 5 from the right edge and 10 from the bottom. The
      // stage icons and any result panel then lay themselves out.
      if (!this.inGameMode) {
         this.backButton.setPosition(this.getBaseDrawWidth() / 2, 440);
         this.pauseBackButton.setPosition(this.getBaseDrawWidth() - this.pauseBackButton.getWidth() / 2 - 5, this.getBaseDrawHeight() - this.pauseBackButton.getHeight() / 2 - 10);
         BattleStage2 info = this.stageInfo;
         if (info != null) {
            info.layoutModeIcons();
         }

         ResultScene panel = this.resultPanel;
         if (panel != null) {
            panel.layout();
         }
      }
   }

   /**
    * True for battleType 1 or 2, or 3 with a Player or BaseEnemy3 mine; usesCamera gives the same
    * answer.
    */
   public final boolean hasPlayableMine() {
      return this.isGasMineStage() || this.isAlternateMineStage();
   }

   /**
    * Custom names show only when they are available (nm_ava or a pass valid today) and the nm_c
    * setting is on. Without force, getCharacterName falls back to "E" otherwise.
    */
   public final boolean isNameEnabled() {
      return this.isNameAvailable() && this.getBoolean("nm_c", false);
   }

   // The stored digits encode today's date when a one-day pass was granted
   public final boolean isOneDayPassValid() {
      String encoded = this.getString2("nm_odava", null);
      if (encoded == null) {
         return false;
      }

      try {
         // Each character is parsed as one digit into its own slot. A non-digit, or more than 13
         // characters, throws and gives false.
         int[] digits = new int[13];
         int next;
         for (int i = 0; i < encoded.length(); i = next) {
            next = i + 1;
            digits[i] = Integer.parseInt(encoded.substring(i, next));
         }

         // The slots mirror grantOneDayPass: 0 and 5 hold the month, 2 and 7 the day, and 1, 3, 4
         // and 6 the year's thousands, hundreds, tens and ones.
         int thousands = digits[1] * 1000;
         int hundreds = digits[3] * 100 + thousands;
         int year = digits[4] * 10 + hundreds + digits[6];
         int month = digits[0] * 10 + digits[5];
         int day = digits[2] * 10 + digits[7];
         Calendar calendar = Calendar.getInstance();
         // Calendar fields 5, 2 and 1 are DAY_OF_MONTH, MONTH and YEAR, and MONTH is zero-based as
         // stored. The pass is valid only on the calendar day it was granted.
         if (calendar.get(5) == day && calendar.get(2) == month && calendar.get(1) == year) {
            return true;
         }
      } catch (Exception e) {
      }

      return false;
   }

   /**
    * A purchase (nm_ava) or a one-day pass valid today makes names available.
    */
   public final boolean isNameAvailable() {
      return this.getBoolean("nm_ava", false) || this.isOneDayPassValid();
   }

   /**
    * Adds an enemy at the end of the enemy list. A live Enemy2 with isActive or PlayerShip with
    * sticky raises killCount, which feeds the rank in getResultText.
    */
   @Override
   public final void onEnemyAdded(Actor2 enemy) {
      this.enemies.add(enemy);
      if (enemy.health != 0) {
         if (enemy instanceof Enemy2) {
            if (((Enemy2)enemy).isActive) {
               this.killCount++;
               return;
            }
         } else if (enemy instanceof PlayerShip && ((PlayerShip)enemy).sticky) {
            this.killCount++;
         }
      }
   }

   /**
    * Returns the enemy hit at (x, y) that is closest by distanceTo, shield units (an enemy's body and
    * weak points, see findKyojinAt) included, as its callers take them. It skips enemies whose
    * health is 0 or less, and returns null when none qualifies.
    */
   public final Actor2 findEnemyAt(double x, double y) {
      ObjectList enemies = this.enemies;
      Actor2 nearest = null;
      int i;
      double nearestDistance;
      try {
         i = enemies.items.size() - 1;
         nearestDistance = 0.0;
      } catch (Exception e) {
         return nearest;
      }

      // An exception on one entry skips only that entry; one while reading the list size returns
      // null at once.
      for (; i >= 0; i--) {
         try {
            Actor2 enemy = (Actor2)enemies.get(i);
            if (enemy.health > 0 && enemy.containsPoint(x, y)) {
               double distance = enemy.distanceTo(x, y);
               if (nearest == null || distance < nearestDistance) {
                  nearest = enemy;
                  nearestDistance = distance;
               }
            }
         } catch (Exception e) {
         }
      }

      return nearest;
   }

   /**
    * Same as onEnemyAdded but inserts at the front of the enemy list. Callers use it to add an enemy behind the others.
    */
   @Override
   public final void onEnemyRemoved(Actor2 enemy) {
      this.enemies.insert(0, enemy);
      if (enemy.health != 0) {
         if (enemy instanceof Enemy2) {
            if (((Enemy2)enemy).isActive) {
               this.killCount++;
               return;
            }
         } else if (enemy instanceof PlayerShip && ((PlayerShip)enemy).sticky) {
            this.killCount++;
         }
      }
   }

   /**
    * Returns the Enemy2 hit at (x, y) whose mainBody gives the greatest distance, skipping those whose
    * health is 0 or less. The chosen one gets mainBody.resetEffectScale(), and any exception
    * gives null.
    */
   public final Enemy2 findKyojinAt(double x, double y) {
      ObjectList enemies = this.enemies;
      try {
         double selectedDistance = 0.0;
         Enemy2 selected = null;
         for (int i = enemies.items.size() - 1; i >= 0; i--) {
            Actor2 enemy = (Actor2)enemies.get(i);
            // Stage 8 never returns an ArenaTurret.
            if (enemy instanceof Enemy2 && enemy.health > 0 && enemy.containsPoint(x, y) && (this.stage != 8 || !(enemy instanceof ArenaTurret))) {
               Enemy2 kyojin = (Enemy2)enemy;
               double distance = kyojin.mainBody.distanceTo(x, y);
               // Two hits at mainBody distances 10 and 30 return the one at 30. Ties keep the
               // entry found first while walking from the end.
               if (selected == null || selectedDistance < distance) {
                  selected = kyojin;
                  selectedDistance = distance;
               }
            }
         }

         if (selected != null) {
            selected.mainBody.resetEffectScale();
         }

         return selected;
      } catch (Exception e) {
         return null;
      }
   }

   /**
    * Mine type 1 always uses gas; type 3 uses it only when the mine is a Player.
    */
   public final boolean isGasMineStage() {
      int mineType = this.stageInfo.battleType;
      return mineType == 1 || mineType == 3 && this.mine instanceof Player;
   }

   /**
    * Mine type 2, or type 3 with a BaseEnemy3 mine.
    */
   public final boolean isAlternateMineStage() {
      int mineType = this.stageInfo.battleType;
      return mineType == 2 || mineType == 3 && this.mine instanceof BaseEnemy3;
   }

   /**
    * Reads "stage" + (stage + 1) with "PerfectCleared" or "Cleared" and the suffix "_easy", "" or
    * "_hard" for difficulty 0, other, or 2. Stage 0 on difficulty 2 reads
    * stage1PerfectCleared_hard, then stage1Cleared_hard.
    */
   public final boolean isStageCleared(int stage, int difficulty) {
      String prefix = "stage" + (stage + 1);
      String suffix;
      if (difficulty == 0) {
         suffix = "_easy";
      } else if (difficulty == 2) {
         suffix = "_hard";
      } else {
         suffix = "";
      }

      return this.getBoolean(prefix + "PerfectCleared" + suffix, false) || this.getBoolean(prefix + "Cleared" + suffix, false);
   }

   /**
    * Draws the gas bar left of right and returns the next y. That is y + 17 when a gauge was
    * drawn, or y itself when the mine is not a Player, so rows stack without gaps.
    */
   public final int drawGasGauge(Canvas2 g, int right, int y) {
      Actor3 mine = this.mine;
      if (!(mine instanceof Player)) {
         return y;
      }

      Player soldier = (Player)mine;
      // hookRemain over hookMax is the fill ratio. 30 and 100 give 0.3, a 59-pixel fill in Color2.YELLOW.
      double gasRate = soldier.hookRemain / soldier.hookMax;
      // The frame is 200 by 10 at right - 205. The fill sits one pixel inside it and is at most
      // 199 by 9.
      int gaugeX = right - 205;
      int gaugeY = y + 7;
      // With hasTimer set, the bar is drawn empty with gasIcon on it instead of a level.
      if (this.stageInfo.hasTimer) {
         g.setColor(Color2.GRAY);
         g.drawRect(gaugeX, gaugeY, 200, 10);
         g.drawImage(this.gasIcon, right - 105, y + 12);
      } else {
         // Fill colour: red below 0.2, yellow below 0.5, gaugeColor from 0.5 up.
         if (gasRate < 0.2) {
            g.setColor(Color2.RED);
         } else if (gasRate < 0.5) {
            g.setColor(Color2.YELLOW);
         } else {
            g.setColor(gaugeColor);
         }

         // The width is truncated to an int, so a full gauge (ratio 1.0) fills exactly 199.
         g.fillRect(right - 204, y + 8, (int)(gasRate * 199.0), 9);
         g.setColor(Color2.WHITE);
         g.drawRect(gaugeX, gaugeY, 200, 10);
      }

      String label = this.textTable.get("gas");
      g.setColor(Color2.WHITE);
      Typeface typeface = Typeface.SERIF;
      Helpers.setTextStyle(g.paint, 16, typeface, 0);
      g.drawString(label, gaugeX - g.measureText(label) / 2 - 3, y + 12);
      if (this.difficulty != 0) {
         // airTimer over 1500 is the consumption overlay ratio. It shows only on difficulties other than
         // 0, and only while it is positive.
         double consumeRate = soldier.airTimer / 1500.0;
         if (0.0 < consumeRate) {
            // frameCount % 6 < 3 alternates the overlay colour every three frames: frames 0..2 use Color2.BLACK,
            // frames 3..5 the warning colour.
            if (this.frameCount % 6 < 3) {
               g.setColor(Color2.BLACK);
            } else if (consumeRate < 0.2) {
               g.setColor(Color2.RED);
            } else {
               g.setColor(Color2.YELLOW);
            }

            g.fillRect(right - 204, y + 8, (int)(consumeRate * 199.0), 9);
         }
      }

      return y + 17;
   }

   /**
    * Returns the y for the next status row below the mine's row.
    */
   public final int drawMineStatus(Canvas2 g, int y) {
      // The mine draws its overlay only in phase 2, 14 below y; the row height is still returned
      // in every phase.
      if (this.phase == 2) {
         g.save();
         g.translate(0.0, y + 14);
         this.mine.renderOverlay(g);
         g.restore();
      }

      // Row height grows with startHealth. With y = 0 this returns 36 when it is 15 or less, and 56 above
      // 15.
      return (15 < this.mine.startHealth ? 2 : 1) * 20 + 2 + y + 14;
   }

   /**
    * Adds to the current stage's score, or to customValue when stage is -1, and tells
    * scoreLabel whether the value went up.
    */
   public final void addScore(int amount) {
      int stage = this.stage;
      if (stage >= 0) {
         int[] scores = this.stageValues;
         scores[stage] += amount;
         // Built-in stage scores never drop below 0: 3 plus -5 is stored as 0. The editor score
         // below has no floor.
         if (scores[stage] < 0) {
            scores[stage] = 0;
         }

         ScoreLabel display = this.scoreLabel;
         if (display != null) {
            int score = scores[stage];
            int shown = display.score;
            if (shown != score) {
               // progress restarts from 0 whenever the displayed value changes; selected is true
               // only for an increase.
               display.progress = 0;
            }

            display.selected = shown < score;
            display.score = score;
         }
      } else {
         int score = this.customValue + amount;
         this.customValue = score;
         ScoreLabel display = this.scoreLabel;
         if (display != null) {
            int shown = display.score;
            if (shown != score) {
               display.progress = 0;
            }

            display.selected = shown < score;
            display.score = score;
         }
      }
   }

   /**
    * Disposes the previous stage objects, then builds stageInfo and the player mine for stage.
    * Only -1 and 0..118 assign stageInfo here; any other value keeps the earlier one.
    */
   public final void initStage() {
      // The old stage's entities and both panels are released before any new stage object exists.
      // resultPanel is nulled, so showResultPanel builds a fresh ResultScene later.
      BattleStage2 oldInfo = this.stageInfo;
      if (oldInfo != null) {
         oldInfo.clearEntities();
      }

      ResultScene panel = this.resultPanel;
      if (panel != null) {
         panel.destroy();
         this.resultPanel = null;
      }

      PersonalRecordView recordPanel = this.personalRecordView;
      if (recordPanel != null) {
         recordPanel.destroy();
         this.personalRecordView = null;
      }

      // Enemy2.gameMode is static, so it carries over between stages unless cleared here.
      Enemy2.gameMode = 0;
      Game.bgmPlayer.stop(true);
      this.uiStartY = 0;
      int stage = this.stage;
      stageSetup: {
         // Editor stages are looked up by id in the saved "my_stages" JSON. A null id, no saved
         // data, no matching entry or any parse error all fall back to a plain TutorialStage.
         if (stage == -1) {
            if (this.editedStageId == null) {
               this.stageInfo = new TutorialStage();
            } else {
               String saved = this.getString("my_stages", null);
               if (saved == null) {
                  this.stageInfo = new TutorialStage();
               } else {
                  try {
                     JSONArray stageData = new JSONObject(saved).getJSONArray("stage_data");
                     for (int i = stageData.length() - 1; i >= 0; i--) {
                        JSONObject stageObject = stageData.getJSONObject(i);
                        if (!stageObject.isNull("id") && stageObject.getString("id").equals(this.editedStageId)) {
                           this.editedStageMapInfo = new StageData();
                           this.editedStageMapInfo.load(stageObject);
                           this.stageInfo = new BattleStage3(this.editedStageMapInfo);
                           // Leaving the labelled block skips the TutorialStage fallback after the loop.
                           break stageSetup;
                        }
                     }

                     this.stageInfo = new TutorialStage();
                  } catch (Exception e) {
                     this.stageInfo = new TutorialStage();
                  }
               }
            }
         } else if (stage == 0) {
            this.stageInfo = new TutorialStage();
         } else if (stage == 1) {
            // Stages 1 to 10 are configured field by field here. From 11 on, each class sets
            // itself up, some from a variant number.
            BattleStage2 info = new TimedSpawnScene();
            info.hasDash = false;
            info.supplyTimer = true;
            info.comboCount = 30;
            info.modeIndexes = new int[]{1, 2, 6};
            this.stageInfo = info;
         } else if (stage == 2) {
            BattleStage2 info = new IntroScene();
            info.canFire = true;
            info.hasDash = false;
            info.supplyTimer = true;
            info.comboCount = 6;
            // killCount 1 with startTime 60000 makes stage 2 count down in score and share texts,
            // clamped at 0.
            info.killCount = 1;
            info.startTime = 60000L;
            info.modeIndexes = new int[]{1, 2};
            this.stageInfo = info;
         } else if (stage == 3) {
            BattleStage2 info = new ScriptedStage2(2);
            info.killCount = 3;
            info.modeIndexes = new int[]{3};
            info.unitTag = "unit_heidan";
            info.canFire = true;
            info.hasDash = false;
            info.missCount = 7;
            info.supplyTimer = true;
            this.stageInfo = info;
         } else if (stage == 4) {
            BattleStage2 info = new StageSetup(7);
            info.killCount = 1;
            info.modeIndexes = new int[]{1, 3};
            info.unitTag = "unit_imo";
            StageScene9 world = info.gameContext;
            info.bannerText = world.getCharacterName(10, false);
            info.canFire = true;
            info.hasDash = false;
            info.supplyTimer = true;
            info.missCount = 3;
            info.startTime = 30000L;
            info.bannerText = world.getCharacterName(10, false);
            this.stageInfo = info;
         } else if (stage == 5) {
            BattleStage2 info = new ScriptedStage2(3);
            info.battleType = 1;
            info.scrollX = -1800;
            info.rangeBounds = new int[]{-10100, 10100};
            // title names the BGM that setSubPhase plays on alternate-mine stages. Here it is the
            // stage's own name, "stage6" for index 5.
            info.title = "stage" + (Game.world.getStage() + 1);
            info.clearTag = "Cleared";
            info.bannerText = info.gameContext.getCharacterName(0, false);
            info.canDash = true;
            info.supplyTimer = true;
            info.missCount = 1;
            this.stageInfo = info;
         } else if (stage == 6) {
            BattleStage2 info = new AltitudeStage();
            info.stageNo = 0;
            info.iconOffsetY = -300;
            info.iconOffsetX = 0;
            info.rangeBounds = new int[]{-1000, 30000};
            info.modeIndexes = new int[]{6};
            // killCount 4 is none of the time modes 0, 1 or 2, so this stage sends "0" as its time
            // and shares no time line.
            info.killCount = 4;
            info.progressRatio = 1.0;
            info.missCount = 1;
            info.clearTag = "Cleared";
            this.stageInfo = info;
         } else if (stage == 7) {
            BattleStage2 info = new StageScript(2);
            info.stageNo = 2;
            info.battleType = 1;
            info.iconOffsetY = 100;
            info.scrollX = -1000;
            info.heightLimit = -200;
            info.widthLimit = -200;
            info.lastDamage = 20;
            info.modeIndexes = new int[]{0, 1, 5};
            info.clearTag = "Cleared";
            info.bannerText = info.gameContext.getCharacterName(0, false);
            info.isPaused = true;
            info.hasMine = true;
            this.stageInfo = info;
         } else if (stage == 8) {
            BattleStage2 info = new DrivingLevel();
            info.stageNo = 2;
            info.iconOffsetY = 0;
            info.iconOffsetX = 0;
            // killCount 4 here too: stage 8 sends "0" as its time.
            info.killCount = 4;
            info.modeIndexes = new int[]{6};
            info.progressRatio = 0.6;
            info.title = "stage" + (Game.world.getStage() + 1);
            info.isPaused = true;
            info.hasMine = true;
            // isBossPhase gives stage 8 the camera point from the stage's getTimeScale and
            // getSpeed, set only in phase 2.
            info.isBossPhase = true;
            this.stageInfo = info;
         } else if (stage == 9) {
            BattleStage2 info = new HeidanStage(0);
            info.stageNo = 0;
            // battleType 2 makes stage 9 an alternate-mine stage: setSubPhase(999) starts its BGM
            // and snaps the camera to the mine, and the camera keeps following it even at health
            // 0.
            info.battleType = 2;
            info.iconOffsetY = -400;
            info.iconOffsetX = 0;
            info.scrollX = -1500;
            info.scrollY = -400;
            info.heightLimit = -200;
            info.widthLimit = -200;
            info.lastDamage = 20;
            info.comboCount = 100;
            info.modeIndexes = new int[]{4, 1, 2};
            info.unitTag = "unit_heidan";
            info.clearTag = "Cleared";
            info.isPaused = true;
            info.showEnemyArrows = true;
            this.stageInfo = info;
         } else if (stage == 10) {
            BattleStage2 info = new StageScene6(0);
            info.stageNo = 2;
            info.battleType = 2;
            info.iconOffsetY = -1200;
            info.iconOffsetX = 0;
            info.scrollX = -2500;
            info.scrollY = -600;
            info.heightLimit = -500;
            info.widthLimit = -700;
            info.lastDamage = 20;
            info.comboCount = 5;
            info.rangeBounds = new int[]{-20000, 20000};
            info.modeIndexes = new int[]{4, 1, 2};
            info.unitTag = "unit_heidan";
            info.clearTag = "Cleared";
            info.isPaused = true;
            info.missCount = 4;
            this.stageInfo = info;
         } else if (stage == 11) {
            this.stageInfo = new ScriptedStage2();
         } else if (stage == 12) {
            this.stageInfo = new StageScript(0);
         } else if (stage == 13) {
            this.stageInfo = new HeidanStage(1);
         } else if (stage == 14) {
            BattleStage2 info = new ScriptedStage2(1);
            info.battleType = 1;
            info.scrollX = -1800;
            info.scrollY = -200;
            // Stage 14 reuses "stage6" as its title, the same BGM name as stage 5.
            info.title = "stage6";
            info.clearTag = "Cleared";
            info.bannerText = info.gameContext.getCharacterName(0, false);
            info.canDash = true;
            info.isGameOver = true;
            info.hasTimer = true;
            info.missCount = 4;
            this.stageInfo = info;
         } else if (stage == 15) {
            this.stageInfo = new ShooterLevel();
         } else if (stage == 16) {
            this.stageInfo = new Stage9Scene();
         } else if (stage == 17) {
            this.stageInfo = new KyojinStage();
         } else if (stage == 18) {
            this.stageInfo = new StageLevel2(0);
         } else if (stage == 19) {
            this.stageInfo = new StageLevel2(1);
         } else if (stage == 20) {
            this.stageInfo = new StageScript2(0);
         } else if (stage == 21) {
            this.stageInfo = new LevelVariant(4);
         } else if (stage == 22) {
            this.stageInfo = new StageScene7(0);
         } else if (stage == 23) {
            this.stageInfo = new RaceStage();
         } else if (stage == 24) {
            this.stageInfo = new StageScript2(1);
         } else if (stage == 25) {
            this.stageInfo = new ArmorStage4(0);
         } else if (stage == 26) {
            this.stageInfo = new BonusStage();
         } else if (stage == 27) {
            this.stageInfo = new KemonoStage();
         } else if (stage == 28) {
            this.stageInfo = new UnitPointStage();
         } else if (stage == 29) {
            this.stageInfo = new StageSetup(4);
         } else if (stage == 30) {
            // Index 30 builds StageScene31. Its canFire gives the FixedBody mine below, which
            // StageScene31.spawnEnemies casts to.
            this.stageInfo = new StageScene31();
         } else if (stage == 31) {
            this.stageInfo = new StageScene7(1);
         } else if (stage == 32) {
            this.stageInfo = new StageOneScene();
         } else if (stage == 33) {
            this.stageInfo = new StageSix();
         } else if (stage == 34) {
            this.stageInfo = new StageScene2(0);
         } else if (stage == 35) {
            this.stageInfo = new StageController(0);
         } else if (stage == 36) {
            this.stageInfo = new Stage(0);
         } else if (stage == 37) {
            this.stageInfo = new StageSetup(5);
         } else if (stage == 38) {
            this.stageInfo = new CannonLevel();
         } else if (stage == 39) {
            this.stageInfo = new ChaseDashStage();
         } else if (stage == 40) {
            this.stageInfo = new MeatBossStage();
         } else if (stage == 41) {
            this.stageInfo = new Stage2(0);
         } else if (stage == 42) {
            this.stageInfo = new StageScene2(1);
         } else if (stage == 43) {
            this.stageInfo = new MineStage2();
         } else if (stage == 44) {
            this.stageInfo = new ArmorStage2();
         } else if (stage == 45) {
            this.stageInfo = new TargetLevel();
         } else if (stage == 46) {
            this.stageInfo = new StageController(1);
         } else if (stage == 47) {
            this.stageInfo = new PitchingStage();
         } else if (stage == 48) {
            this.stageInfo = new StageSetup(6);
         } else if (stage == 49) {
            this.stageInfo = new ArmorStage3();
         } else if (stage == 50) {
            this.stageInfo = new HeidanUnit();
         } else if (stage == 51) {
            this.stageInfo = new CorpBattlePhase();
         } else if (stage == 52) {
            this.stageInfo = new ChallengeScene();
         } else if (stage == 53) {
            this.stageInfo = new StageScene6(1);
         } else if (stage == 54) {
            this.stageInfo = new AvoidStage();
         } else if (stage == 55) {
            this.stageInfo = new StageScene8();
         } else if (stage == 56) {
            this.stageInfo = new HeidanStage3();
         } else if (stage == 57) {
            this.stageInfo = new BossStage12();
         } else if (stage == 58) {
            this.stageInfo = new StageScene();
         } else if (stage == 59) {
            this.stageInfo = new StageScript(1);
         } else if (stage == 60) {
            this.stageInfo = new FireRoaster();
         } else if (stage == 61) {
            this.stageInfo = new ForestStage();
         } else if (stage == 62) {
            this.stageInfo = new CannonStage();
         } else if (stage == 63) {
            this.stageInfo = new StageLevel3(1);
         } else if (stage == 64) {
            this.stageInfo = new StageTwoScene();
         } else if (stage == 65) {
            this.stageInfo = new HammerStage();
         } else if (stage == 66) {
            this.stageInfo = new Stage(1);
         } else if (stage == 67) {
            this.stageInfo = new JawTutorialStage();
         } else if (stage == 68) {
            this.stageInfo = new BattleScene();
         } else if (stage == 69) {
            this.stageInfo = new EnemyStage();
         } else if (stage == 70) {
            this.stageInfo = new KemonoStage2();
         } else if (stage == 71) {
            this.stageInfo = new HeidanStage2();
         } else if (stage == 72) {
            this.stageInfo = new ThrowStage();
         } else if (stage == 73) {
            this.stageInfo = new BoulderStage();
         } else if (stage == 74) {
            this.stageInfo = new ArmorStage();
         } else if (stage == 75) {
            this.stageInfo = new AirshipUnit();
         } else if (stage == 76) {
            this.stageInfo = new BossStage7();
         } else if (stage == 77) {
            this.stageInfo = new Stage2(1);
         } else if (stage == 78) {
            this.stageInfo = new StageLevel();
         } else if (stage == 79) {
            this.stageInfo = new FortStage();
         } else if (stage == 80) {
            this.stageInfo = new SwimShipUnit();
         } else if (stage == 81) {
            this.stageInfo = new JawStage();
         } else if (stage == 82) {
            this.stageInfo = new CartStage2();
         } else if (stage == 83) {
            this.stageInfo = new GasBombStage();
         } else if (stage == 84) {
            this.stageInfo = new ArmorStage4(1);
         } else if (stage == 85) {
            this.stageInfo = new BossStage9();
         } else if (stage == 86) {
            this.stageInfo = new KeyedSmokeStage();
         } else if (stage == 87) {
            this.stageInfo = new ScriptedStage3();
         } else if (stage == 88) {
            this.stageInfo = new ChaseScene();
         } else if (stage == 89) {
            this.stageInfo = new DespairBomber();
         } else if (stage == 90) {
            this.stageInfo = new AirshipStage();
         } else if (stage == 91) {
            this.stageInfo = new BossStage2();
         } else if (stage == 92) {
            // The stage class for stage 93 (obfuscated et0) is not in the source tree; no readable
            // counterpart was found, so this stage cannot be built.
            throw new IllegalStateException("stage class for stage 93 is missing");
         } else if (stage == 93) {
            this.stageInfo = new EatMouthLevel();
         } else if (stage == 94) {
            this.stageInfo = new YoroiStage();
         } else if (stage == 95) {
            this.stageInfo = new StageScreen2();
         } else if (stage == 96) {
            this.stageInfo = new MeatUpperGuardLevel();
         } else if (stage == 97) {
            this.stageInfo = new CartStage();
         } else if (stage == 98) {
            this.stageInfo = new Stage6Level();
         } else if (stage == 99) {
            this.stageInfo = new StageScene10();
         } else if (stage == 100) {
            this.stageInfo = new StageLevel3(0);
         } else if (stage == 101) {
            this.stageInfo = new BossStage();
         } else if (stage == 102) {
            // The stage class for stage 103 (obfuscated bq0) is not in the source tree (StageScreen is a
            // second decompilation of stage 26, not this stage), so this stage cannot be built.
            throw new IllegalStateException("stage class for stage 103 is missing");
         } else if (stage == 103) {
            // The stage class for stage 104 (obfuscated cq0) is not in the source tree; no readable
            // counterpart was found, so this stage cannot be built.
            throw new IllegalStateException("stage class for stage 104 is missing");
         } else if (stage == 104) {
            this.stageInfo = new BossStageScene2();
         } else if (stage == 105) {
            this.stageInfo = new ShisoLevel();
         } else if (stage == 106) {
            this.stageInfo = new StageScene4();
         } else if (stage == 107) {
            this.stageInfo = new StageSetup(0);
         } else if (stage == 108) {
            this.stageInfo = new StageSetup(1);
         } else if (stage == 109) {
            this.stageInfo = new StageSetup(2);
         } else if (stage == 110) {
            this.stageInfo = new StageScene3();
         } else if (stage == 111) {
            this.stageInfo = new LevelVariant(0);
         } else if (stage == 112) {
            this.stageInfo = new LevelVariant(1);
         } else if (stage == 113) {
            this.stageInfo = new LevelVariant(2);
         } else if (stage == 114) {
            this.stageInfo = new LevelStage();
         } else if (stage == 115) {
            this.stageInfo = new BossStageScene();
         } else if (stage == 116) {
            this.stageInfo = new CakeStage();
         } else if (stage == 117) {
            this.stageInfo = new StageSetup(3);
         } else if (stage == 118) {
            this.stageInfo = new LevelVariant(3);
         }
      }

      BattleStage2 info = this.stageInfo;
      // When the stage sets canFire, the player is always a plain Actor3 that never dies out
      // (persistent) and lets attacks pass (ghost), whatever the per-stage choice below would be.
      if (info.canFire) {
         Actor3 heidan = new FixedBody(0.0, 0.0, 0);
         heidan.persistent = true;
         heidan.ghost = true;
         this.mine = heidan;
      } else {
         this.mine = null;
         int current = this.stage;
         if (current == -1) {
            try {
               // BattleStage3.createPlayerUnit() may throw or give null; either way a Player takes its place.
               this.mine = (Actor3) ((BattleStage3)info).createPlayerUnit();
            } catch (Exception e) {
            }

            if (this.mine == null) {
               this.mine = new Player();
            }
         } else if (current == 1) {
            // Stage 1's SpawnLimitedStage mine is also persistent and ghost, like the canFire
            // mine.
            SpawnLimitedStage mine = new SpawnLimitedStage(0.0, 0.0, 0);
            mine.persistent = true;
            mine.ghost = true;
            this.mine = mine;
         } else if (current == 8) {
            this.mine = new EnemyWave();
         } else if (current == 9) {
            this.mine = new ThunderLevel();
         } else if (current == 10) {
            this.mine = new ExpandablePanel();
         } else if (current == 13) {
            this.mine = new BonusScene();
         } else if (current == 16) {
            this.mine = new BossLevel();
         } else if (current == 17) {
            this.mine = new ShieldedTank();
         } else if (current == 21) {
            this.mine = new BossEnemy7();
         } else if (current == 22) {
            this.mine = new DifficultySprite();
         } else if (current == 23) {
            this.mine = new WrapperSprite();
         } else if (current == 28) {
            this.mine = new TimedShapeLevel();
         } else if (current == 32) {
            this.mine = new CarSprite();
         } else if (current == 33) {
            this.mine = new BladeFighter();
         } else if (current == 34) {
            this.mine = new WaveEnemy3();
         } else if (current == 36) {
            this.mine = new Bubble2();
         } else if (current == 41) {
            this.mine = new BossEnemy14();
         } else if (current == 42) {
            this.mine = new ArmoredEnemy();
         } else if (current == 43) {
            this.mine = new ArmoredMine();
         } else if (current == 44) {
            this.mine = new IceBoss();
         } else if (current == 45) {
            this.mine = new ThrowBoss();
         } else if (current == 46) {
            this.mine = new PlayerGunship();
         } else if (current == 47) {
            this.mine = new ThrowingBoss();
         } else if (current == 48) {
            this.mine = new BulletPatternBoss();
         } else if (current == 49) {
            this.mine = new ForestBossActor();
         } else if (current == 50) {
            this.mine = new Rider();
         } else if (current == 54) {
            this.mine = new FuelingPlayer();
         } else if (current == 57) {
            this.mine = new GasSpawner();
         } else if (current == 58) {
            this.mine = new AnimatedIntroScene();
         } else if (current == 59) {
            this.mine = new StageScreen3();
         } else if (current == 60) {
            this.mine = new BossStage5();
         } else if (current == 61) {
            this.mine = new ArrowLevel();
         } else if (current == 63) {
            this.mine = new YoroiEnemy();
         } else if (current == 64) {
            this.mine = new BossStage6();
         } else if (current == 65) {
            this.mine = new HammerBoss();
         } else if (current == 66) {
            this.mine = new ChargeShooter();
         } else if (current == 67) {
            this.mine = new TargetFilterBase();
         } else if (current == 68) {
            Player mine = new BossPlaneAlt();
            mine.clampBottom = true;
            this.mine = mine;
         } else if (current == 69) {
            this.mine = new StandingPlayer();
         } else if (current == 70) {
            this.mine = new TypedSprite(0);
         } else if (current == 71) {
            this.mine = new Gunner();
         } else if (current == 72) {
            this.mine = new YoroiBoss();
         } else if (current == 73) {
            this.mine = new BowEnemy();
         } else if (current == 74) {
            this.mine = new MinePlayer();
         } else if (current == 75) {
            this.mine = new KemonoBoss();
         } else if (current == 76) {
            this.mine = new BossStage11();
         } else if (current == 77) {
            this.mine = new BossController();
         } else if (current == 78) {
            this.mine = new EnemyGunship();
         } else if (current == 79) {
            this.mine = new PlayerBase();
         } else if (current == 81) {
            this.mine = new BossEnemy();
         } else if (current == 82) {
            this.mine = new BossEnemy2();
         } else if (current == 83) {
            this.mine = new TankPlayer();
         } else if (current == 85) {
            this.mine = new BashingPlayer();
         } else if (current == 87) {
            this.mine = new PlayerUnit();
         } else if (current == 89) {
            this.mine = new BossStage4();
         } else if (current == 91) {
            this.mine = new TypedSprite(1);
         } else if (current == 96) {
            this.mine = new ArmoredBoss();
         } else if (current == 98) {
            this.mine = new PikinNest();
         } else if (current == 101) {
            this.mine = new Fukidashi();
         } else if (current == 106) {
            this.mine = new BossEnemy7();
         } else if (current == 111) {
            this.mine = new TimedActor();
         } else if (current == 112) {
            this.mine = new TimedActor();
         } else if (current == 113) {
            this.mine = new TimedActor();
         } else if (current == 114) {
            this.mine = new ThunderStage();
         } else if (current == 115) {
            this.mine = new BossSidekick();
         } else if (current == 116) {
            this.mine = new BossSidekick();
         } else if (current == 118) {
            this.mine = new TimedActor();
         }

         // Stages without an entry above, stage 0 included, get the default Player.
         if (this.mine == null) {
            this.mine = new Player();
         }
      }

      Actor3 mine = this.mine;
      // Colors are applied to the final mine: the main colour to a Tintable, the blade colour to a
      // ColorListener.
      if (mine instanceof Tintable) {
         ((Tintable)mine).applyTint(this.getMainColor());
      }

      mine = this.mine;
      if (mine instanceof ColorListener) {
         ((ColorListener)mine).onColorChanged(this.getBladeColor());
      }

      // Each stage starts at 60 frames per second with unscaled drawing, sub-phase 0 and input
      // disabled.
      this.setRunFps(60);
      this.moveStopped = false;
      this.onlyMineMove = false;
      this.eventFlag = false;
      this.drawScale = 1.0;
      this.subPhase = 0;
      this.inputEnabled = false;
      this.phaseCounter = 0;
      this.clearPopups();
      // The mine is reset before it is placed at the stage start point, so the reset cannot undo
      // the placement.
      this.mine.reset();
      Actor2 player = this.mine;
      BattleStage2 startInfo = this.stageInfo;
      player.setPosition(startInfo.iconOffsetY, startInfo.iconOffsetX);
      this.clearEnemies();
      this.clearMineMembers();
      this.clearOverlayEffects();
      this.clearBackgroundEffects();
      // With no camera, toScreenX, toScreenY and onPointerDownAt use coordinates as given until a
      // camera is set again.
      this.setViewCamera(null);
      ObjectList list = this.particles;

      // Each element is cast to Sprite2 before the list is emptied. A non-Sprite2 element throws
      // ClassCastException, and clear() is not reached.
      for (int i = list.items.size() - 1; i >= 0; i--) {
         Sprite2 item = (Sprite2)list.get(i);
      }

      list.clear();
      list = this.overlayParticles;

      for (int i = list.items.size() - 1; i >= 0; i--) {
         Sprite2 item = (Sprite2)list.get(i);
      }

      list.clear();
      ScoreLabel display = this.scoreLabel;
      if (display != null) {
         display.score = 0;
         // The displayed score restarts at 0 with progress at 50; addScore sets progress to 0 on
         // each later change.
         display.progress = 50;
      }

      if (this.scoreRegistration != null) {
         this.scoreRegistration = null;
      }
   }

   /**
    * Stamps the editor data with a required version and ProxyHolder(3).formatTimestamp(), saves it
    * under my_stages and commits. An exception drops the save without a message.
    */
   public final void saveMapEditorData(JSONObject data) {
      try {
         data.put("required_version", "1.144.0");
         data.put("last_update", new ProxyHolder(3).formatTimestamp());
         this.saveString("my_stages", data.toString());
         this.commitSettings();
      } catch (Exception e) {
      }
   }

   /**
    * Hands the current score to the score activity, named explicitly within this package. Stage -1
    * sends customValue.
    */
   public final void openScoreRegistration() {
      int stage = this.stage;
      int score = stage == -1 ? this.customValue : this.stageValues[stage];
      String registerScoreUrl = this.getRegisterScoreUrl();
      String registerUserUrl = this.getRegisterUserUrl();
      // detail is the stage index, a comma and getTimeStringOfStage's text. A stage with killCount
      // 4 gives "6,0".
      String detail = this.stage + "," + this.getTimeStringOfStage();
      ScoreRegistration registration = new ScoreRegistration();
      registration.registerScoreUrl = registerScoreUrl;
      registration.adminUserUrl = registerUserUrl;
      registration.score = score;
      registration.detail = detail;
      this.scoreRegistration = registration;
      // The ranking address gets "&stage=" and the zero-based stage index appended.
      registration.rankingUrl = this.getRankingUrl() + "&stage=" + this.stage;
      ScoreRegistration request = this.scoreRegistration;
      request.encType = 2;
      MainActivity activity = this.mActivity;
      Intent intent = new Intent("jp.ne.valrevex.ScoreFrame");
      intent.setClassName(activity.getApplicationContext().getPackageName(), "jp.ne.valrevex.util.andr_applet.game.ScoreFrameActivity");
      intent.putExtra("activityClass", activity.getApplicationContext().getPackageName() + ".MainActivity");
      intent.putExtra("registerScoreUrl", request.registerScoreUrl);
      intent.putExtra("adminUserUrl", request.adminUserUrl);
      intent.putExtra("rankingUrl", request.rankingUrl);
      intent.putExtra("encKey", "ENC_KEY_PLACEHOLDER");
      intent.putExtra("score", request.score);
      intent.putExtra("detail", request.detail);
      intent.putExtra("encType", request.encType);
      // isImpressionEnabled and impressionMax are fixed values here; the other extras copy the
      // registration fields.
      intent.putExtra("isImpressionEnabled", false);
      intent.putExtra("impressionMax", 50);
      activity.startActivity(intent);
   }

   // Stores today's date as shuffled digits; read back by isOneDayPassValid
   public final void grantOneDayPass() {
      // The eight digits are written in the slot order that isOneDayPassValid reads back.
      Calendar calendar = Calendar.getInstance();
      int year = calendar.get(1);
      int month = calendar.get(2);
      int day = calendar.get(5);
      // MONTH (field 2) is stored zero-based, as Calendar gives it, and isOneDayPassValid compares
      // it with the same field.
      int monthTens = month / 10;
      int yearThousands = year / 1000 % 10;
      int dayTens = day / 10;
      int yearHundreds = year / 100 % 10;
      int yearTens = year / 10 % 10;
      int monthOnes = month % 10;
      int yearOnes = year % 10;
      int dayOnes = day % 10;
      Strings.ready = true;
      this.saveString("nm_odava", "" + monthTens + yearThousands + dayTens + yearHundreds + yearTens + monthOnes + yearOnes + dayOnes);
      this.commitSettings();
   }

   /**
    * Slow mode runs at 20 frames per second and keeps the largest level asked for: requests of 30
    * then 10 leave slowFpsCounter at 30. Leaving slow mode zeroes the counter and returns to 60.
    */
   public final void updateFpsSlow(int level, boolean slow) {
      if (slow) {
         this.setRunFps(20);
         if (this.slowFpsCounter < level) {
            this.slowFpsCounter = level;
         }

         return;
      }

      this.slowFpsCounter = 0;
      this.setRunFps(60);
   }

   /**
    * The "doon" sound with a type 1 shake; many alias methods further down call this.
    */
   public final void playImpactEffect() {
      this.addSound("doon");
      this.shake(1);
   }

   /**
    * The story is cut to 400 characters first, then each newline becomes a backslash followed by
    * n, so the saved text is one line. The escapes can take it past 400 characters.
    */
   public final void saveStageStory(int stage, String story) {
      String text = 400 < story.length() ? story.substring(0, 400) : story;
      this.saveString("stage_story" + stage, text.replaceAll("\n", "\\\\n"));
      this.commitSettings();
   }

   /**
    * Stores the action that onFocusChanged later runs and clears.
    */
   public final void requestPendingAction(int action) {
      // The BGM stops when the request is made. The UI-thread runnable (CallbackRunner mode 3)
      // runs before onFocusChanged acts on pendingAction.
      this.getBgmPlayer().stop(true);
      this.pendingAction = action;
      Activity activity = this.mActivity;
      activity.runOnUiThread(new CallbackRunner(3, activity, activity));
   }

   /**
    * The ResultScene is built and initialised once, then reused. onSurfaceResized lays it out, but
    * only while inGameMode is off.
    */
   public final void showResultPanel() {
      if (this.resultPanel == null) {
         ResultScene panel = new ResultScene();
         panel.init();
         this.resultPanel = panel;
      }

      this.resultPanel.setVisible(true);
      this.onSurfaceResized();
   }

   /**
    * False for exactly twenty-one stage indexes and true for all others, the editor's -1 included.
    */
   @Override
   public final boolean ranksByTime(int stage) {
      return stage != 7 && stage != 21 && stage != 38 && stage != 41 && stage != 44 && stage != 48 && stage != 66 && stage != 73 && stage != 88 && stage != 98
         && stage != 101 && stage != 104 && stage != 105 && stage != 107 && stage != 108 && stage != 109 && stage != 111 && stage != 112
         && stage != 113 && stage != 117 && stage != 118;
   }

   /**
    * Reads the packed RGB from blade_color, with default 15790330, and splits it into channels;
    * any alpha bits are dropped. 0x123456 gives red 18, green 52 and blue 86.
    */
   public Color2 getBladeColor() {
      int color = this.getInt(15790330, "blade_color");
      return new Color2((0xff0000 & color) >> 16, (0xff00 & color) >> 8, color & 0xff);
   }

   /**
    * The first eight stages play in the order 0, 1, 2, 3, 6, 4, 5, 7. From 8 up to maxStage - 1 they
    * follow their index.
    */
   public ObjectList getDefaultStageOrders() {
      ObjectList orders = new ObjectList();
      int[] firstStages = new int[]{0, 1, 2, 3, 6, 4, 5, 7};

      for (int i = 0; i < 8; i++) {
         orders.add(firstStages[i]);
      }

      for (int i = 8; i < this.maxStage; i++) {
         orders.add(i);
      }

      return orders;
   }

   public int getDifficulty() {
      return this.difficulty;
   }

   @Override
   public double getDrawScale() {
      return this.drawScale;
   }

   public StageData getEditedStageMapInfo() {
      return this.editedStageMapInfo;
   }

   @Override
   public ObjectList getEnemies() {
      return this.enemies;
   }

   /**
    * Counts living PlayerShip or Player entries in the enemy list; dead ones (health 0) are
    * skipped.
    */
   public int getHeidanEnemyNum() {
      ObjectList enemies = this.enemies;
      int count = 0;

      for (int i = enemies.items.size() - 1; i >= 0; i--) {
         Actor2 enemy = (Actor2)enemies.get(i);
         if ((enemy instanceof PlayerShip || enemy instanceof Player) && enemy.health != 0) {
            count++;
         }
      }

      return count;
   }

   public ObjectList getInvisibleStages() {
      return this.loadIntList("invisible_stages");
   }

   /**
    * Counts living Enemy2 entries in the enemy list.
    */
   public int getKyojinNum() {
      ObjectList enemies = this.enemies;
      int count = 0;

      for (int i = enemies.items.size() - 1; i >= 0; i--) {
         Actor2 enemy = (Actor2)enemies.get(i);
         if (enemy instanceof Enemy2 && enemy.health != 0) {
            count++;
         }
      }

      return count;
   }

   /**
    * Same channel split as getBladeColor, from character_color with default 0.
    */
   public Color2 getMainColor() {
      int color = this.getInt(0, "character_color");
      return new Color2((0xff0000 & color) >> 16, (0xff00 & color) >> 8, color & 0xff);
   }

   /**
    * Saved text that fails to parse shows error_save_data and ends the process with
    * System.exit(0).
    */
   public JSONObject getMapEditorSaveDataObject() {
      JSONObject result = null;
      try {
         String saved = this.getString2("my_stages", null);
         if (saved != null) {
            return new JSONObject(saved);
         }
      } catch (Exception e) {
         e.printStackTrace();
         BaseGameView.showMessage("", Game.strings.get("error_save_data"));
         System.exit(0);
         return null;
      }

      // With nothing saved, an object holding an empty stage_data array is returned, so callers
      // can read stage_data without a null check. Null results only if building that object fails.
      try {
         JSONObject empty = new JSONObject();
         empty.put("stage_data", new JSONArray());
         result = empty;
      } catch (Exception e) {
      }

      return result;
   }

   public int[] getMapMinMaxXs() {
      return this.stageInfo.rangeBounds;
   }

   /**
    * Valid only while stageInfo is a DrivingLevel, which initStage builds for stage 8; other stages throw
    * ClassCastException.
    */
   public ArenaTurret getMegataRunner() {
      return ((DrivingLevel)this.stageInfo).player;
   }

   public int getPhase() {
      return this.phase;
   }

   /**
    * Grants the reward chosen by lastRewardId. 0 swaps the menu's page-6 screen for a new VoteScreen;
    * 1 and 2 grant the one-day pass and refresh the menu. Nothing happens without a menu.
    */
   @Override
   public void getReward() {
      // Nothing is granted while menuScreen is null, for any id.
      int rewardId = this.lastRewardId;
      if (rewardId == 0) {
         MenuScreen currentMenu = this.menuScreen;
         if (currentMenu != null) {
            ViewNode dialog = currentMenu.recordScreen;
            if (dialog != null) {
               dialog.destroy();
            }

            VoteScreen rewardDialog = new VoteScreen(currentMenu);
            rewardDialog.init();
            currentMenu.recordScreen = rewardDialog;
            rewardDialog.layout();
            currentMenu.setPage(6);
            return;
         }
      } else if (rewardId == 1) {
         if (this.menuScreen != null) {
            this.grantOneDayPass();
            MenuScreen currentMenu = this.menuScreen;
            currentMenu.nameCheck.setFocusable(this.isNameAvailable());
            BaseGameView.showMessage("", this.textTable.get("name_valid_one_day"));
            MenuScreen nextMenu = this.menuScreen;
            nextMenu.setPage(3);
            // The static MenuScreen.settingsPage is set to 4 for the name pass and 5 for the story
            // pass before refreshSettings runs.
            MenuScreen.settingsPage = 4;
            nextMenu.refreshSettings();
            this.addSound("dosu");
            return;
         }
      } else if (rewardId == 2 && this.menuScreen != null) {
         this.grantOneDayPass();
         StageStoryScreen storySetting = this.menuScreen.nameEditor;
         if (storySetting != null) {
            storySetting.updateButtonStates();
         }

         BaseGameView.showMessage("", this.textTable.get("stage_story_valid_one_day"));
         MenuScreen currentMenu = this.menuScreen;
         currentMenu.setPage(3);
         MenuScreen.settingsPage = 5;
         currentMenu.refreshSettings();
         this.addSound("dosu");
      }
   }

   public String getShareString() {
      int stage = this.stage;
      String result = this.getResultText(stage, stage == -1 ? this.customValue : this.stageValues[stage]);
      boolean japanese = "ja".equals(Game.strings.get("lang"));
      String text = new StringBuilder().append(japanese ? "\u3010" : "[").append(this.textTable.get("app_name")).toString();
      int currentDifficulty = this.difficulty;
      if (currentDifficulty == 0) {
         text = new StringBuilder(text).append(this.textTable.get("tweet_difficulty_easy")).toString();
      } else if (currentDifficulty == 2) {
         text = new StringBuilder(text).append(this.textTable.get("tweet_difficulty_hard")).toString();
      }

      text = text.concat(" - ");
      if (!japanese) {
         text = text.concat("\"");
      }

      if (this.stage >= 0) {
         text = text.concat(this.textTable.get("stage" + (this.stage + 1) + "_button"));
      } else {
         text = new StringBuilder(text).append(this.textTable.get("own_stage")).toString();
      }

      String shareText = (!japanese ? text.concat("\"") : text).concat(japanese ? "\u3011" : "] ") + result;
      int timeMode = this.stageInfo.killCount;
      // The time line follows getTimeStringOfStage's rule. Countdown stages append share_time_left
      // with the remaining time clamped at 0; time modes 0 and 2, and stage 15, append share_time
      // with the elapsed time.
      if (timeMode == 1) {
         String withTime = new StringBuilder(shareText).append(this.textTable.resources.getString(R.string.share_time_left)).toString();
         long remaining = this.stageInfo.startTime - this.getTimer().elapsed;
         shareText = withTime.replace("$t", GameScene.formatTime(remaining <= 0L ? 0L : remaining));
      } else if (timeMode == 0 || timeMode == 2 || this.stage == 15) {
         shareText = new StringBuilder(shareText).append(this.textTable.resources.getString(R.string.share_time)).toString().replace("$t", GameScene.formatTime(this.getTimer().elapsed));
      }

      return shareText.replace("\n", " ");
   }

   public BattleStage2 getStageInfo() {
      return this.stageInfo;
   }

   public int getStageOrderMode() {
      return this.getInt(0, "stage_order_mode");
   }

   public ObjectList getStageOrders() {
      // Without a saved order, the default order is returned as a new list each call.
      ObjectList orders = this.loadIntList("stage_orders");
      return orders == null ? this.getDefaultStageOrders() : orders;
   }

   public int getStageStoryMode() {
      // The saved story mode counts only with the st_ava purchase or a pass valid today; otherwise
      // it is 0.
      return !this.getBoolean("st_ava", false) && !this.isOneDayPassValid() ? 0 : this.getInt(0, "stage_story_mode");
   }

   public int getSubPhase() {
      return this.subPhase;
   }

   /**
    * True for exactly these keys, which include those written by setPurchase, grantOneDayPass and
    * the "ja" branch of setLanguage.
    */
   @Override
   public final boolean isReservedSetting(String key) {
      return key.equals("etov")
         || key.equals("noj")
         || key.equals("no_ba")
         || key.equals("no_ia")
         || key.equals("no_bia")
         || key.equals("nm_ava")
         || key.equals("nm_odava")
         || key.equals("st_ava");
   }

   /**
    * Runs at setup: loads the gas icon, creates the image cache, loads every sound effect and
    * registers every BGM resource, then reads each listed string resource once.
    */
   @Override
   public final void onReset() {
      this.gasIcon = new Image(R.raw.gas_icon);
      this.cache = new ProxyHolder(5);
      String[] soundNames = new String[]{
         "dosu", "bash", "nerau", "damaged", "hofuru", "gaan", "clap", "gun", "sakebi", "vo_kyo", "vo_ji",
         "vo_n", "vo_sa", "vo_ga", "vo_ko", "vo_ro", "vo_da", "beep", "hit", "appear", "supplier", "get_gas",
         "get_hero", "pan", "thunder", "energy", "freeze", "barrier", "warning", "fireworks", "doon", "pikin",
         "jump", "throw_up", "throw_ahead", "swing", "wall_broken", "roar", "blade_empty", "spring", "speed_up",
         "speed_down", "race_start_a", "race_start_b", "whistle", "horse", "clean", "net", "water", "shout0",
         "shout1", "shout2", "shout3", "shout4", "hyuun", "arrow", "normal_jump", "set", "gachan", "cannon",
         "bomb", "bomb_burst", "fire", "whistle2", "roast", "zabun", "ootoge", "toge", "power_down", "poko",
         "yay", "hey_girl", "hey_guys", "hey_guy"
      };
      int[] soundIds = new int[]{
         R.raw.se_dosu, R.raw.se_bash, R.raw.se_nerau, R.raw.se_damaged, R.raw.se_hofuru, R.raw.se_gaan,
         R.raw.se_clap, R.raw.se_gun, R.raw.se_sakebi, R.raw.se_vo_kyo, R.raw.se_vo_ji, R.raw.se_vo_n, R.raw.se_vo_sa,
         R.raw.se_vo_ga, R.raw.se_vo_ko, R.raw.se_vo_ro, R.raw.se_vo_da, R.raw.se_beep, R.raw.se_hit, R.raw.se_appear,
         R.raw.se_supplier, R.raw.se_get_gas, R.raw.se_get_hero, R.raw.se_pan, R.raw.se_thunder, R.raw.se_energy,
         R.raw.se_freeze, R.raw.se_barrier, R.raw.se_warning, R.raw.se_fireworks, R.raw.se_doon, R.raw.se_pikin,
         R.raw.se_jump, R.raw.se_throw_up, R.raw.se_throw_ahead, R.raw.se_swing, R.raw.se_wall_broken, R.raw.se_roar,
         R.raw.se_blade_empty, R.raw.se_spring, R.raw.se_speed_up, R.raw.se_speed_down, R.raw.se_race_start_a,
         R.raw.se_race_start_b, R.raw.se_whistle, R.raw.se_horse, R.raw.se_clean, R.raw.se_net, R.raw.se_water,
         R.raw.se_shout, R.raw.se_shout, R.raw.se_shout, R.raw.se_shout, R.raw.se_shout, R.raw.se_hyuun,
         R.raw.se_arrow, R.raw.se_normal_jump, R.raw.se_set, R.raw.se_gachan, R.raw.se_cannon, R.raw.se_bomb,
         R.raw.se_bomb_burst, R.raw.se_fire, R.raw.se_whistle2, R.raw.se_roast, R.raw.se_zabun, R.raw.se_ootoge,
         R.raw.se_toge, R.raw.se_power_down, R.raw.se_poko, R.raw.se_yay, R.raw.se_hey_girl, R.raw.se_hey_guys,
         R.raw.se_hey_guy
      };

      // soundNames and soundIds are parallel, and the bound 74 matches both lengths. Entry i is
      // loaded from soundIds[i] and stored under soundNames[i], so inserting into one table means
      // inserting at the same place in the other. shout0 to shout4 all load the same resource.
      for (int i = 0; i < 74; i++) {
         SoundPlayer soundPlayer = this.getSoundPlayer();
         String name = soundNames[i];
         int resourceId = soundIds[i];
         SoundManager pool = soundPlayer.soundManager;
         int soundId = pool.soundPool.load(pool.context, resourceId, 1);
         pool.loadedSounds.put(name, soundId);
      }

      String[] bgmNames = new String[]{
         "stage6", "despair", "stage9", "stage10", "stage11", "stage12", "stage13", "stage16", "stage18",
         "stage21", "stage23", "stage24", "stage26", "umanage", "stage30", "stage31", "huge", "armor", "stage59",
         "marley", "hammer", "jaw", "kemono", "limited", "shiso", "jinarashi", "cart", "falco", "jan"
      };
      int[] bgmIds = new int[]{
         R.raw.bgm_stage6, R.raw.bgm_despair, R.raw.bgm_stage9, R.raw.bgm_stage10, R.raw.bgm_stage11,
         R.raw.bgm_stage12, R.raw.bgm_stage13, R.raw.bgm_stage16, R.raw.bgm_stage18, R.raw.bgm_stage21,
         R.raw.bgm_stage23, R.raw.bgm_stage24, R.raw.bgm_stage26, R.raw.bgm_umanage, R.raw.bgm_stage30,
         R.raw.bgm_stage31, R.raw.bgm_huge, R.raw.bgm_armor, R.raw.bgm_stage59, R.raw.bgm_marley, R.raw.bgm_hammer,
         R.raw.bgm_jaw, R.raw.bgm_kemono, R.raw.bgm_limited, R.raw.bgm_shiso, R.raw.bgm_jinarashi, R.raw.bgm_cart,
         R.raw.bgm_falco, R.raw.bgm_jan
      };

      // The 29 track names map to resource ids in the current MusicPlayer's tracks table. An
      // exception on one entry skips only that entry.
      for (int i = 0; i < 29; i++) {
         AudioPlaybackController bgmPlayer = this.getBgmPlayer();
         String name = bgmNames[i];
         int resourceId = bgmIds[i];
         MusicPlayer player = bgmPlayer.current;

         try {
            player.tracks.put(name, resourceId);
         } catch (Exception e) {
         }
      }

      int[] stringIds = new int[]{
         2131689552, 2131690212, 2131690266, 2131690265, 2131689598, 2131689596, 2131689595, 2131689597,
         2131689842, 2131689602, 2131689574, 2131689676, 2131689679, 2131689940, 2131690191, 2131690195,
         2131690192, 2131690193, 2131690194, 2131689832, 2131689927, 2131689833, 2131689835, 2131690204,
         2131690203, 2131690206, 2131690198, 2131690199, 2131690200, 2131690201, 2131690202, 2131690197,
         2131690205, 2131689611, 2131689604, 2131689607, 2131689603, 2131689773, 2131690572, 2131690576,
         2131690578, 2131690584, 2131690577, 2131690580, 2131690575, 2131690579, 2131690574, 2131690581,
         2131690573, 2131690583, 2131690582, 2131689749, 2131689693, 2131689764, 2131689617, 2131689746,
         2131689747, 2131689748, 2131690268, 2131690270, 2131690269, 2131690565, 2131690569, 2131690570,
         2131689825, 2131690227, 2131690226, 2131690225, 2131690224, 2131690223, 2131689703, 2131689704,
         2131689705, 2131689612, 2131689616, 2131689614, 2131689615, 2131689613, 2131689573, 2131689870,
         2131689766, 2131689767, 2131689768, 2131689869, 2131689826, 2131689848, 2131689851, 2131689850,
         2131689849, 2131689605, 2131689608, 2131689578, 2131689582, 2131689585, 2131689584, 2131689583,
         2131689571, 2131690248, 2131690251, 2131690252, 2131690257, 2131690258, 2131690259, 2131690260,
         2131690261, 2131690262, 2131690263, 2131690264, 2131690253, 2131690254, 2131690255, 2131690256,
         2131690221, 2131690222, 2131689569, 2131689863, 2131689722, 2131689721, 2131689644, 2131689642,
         2131689715, 2131690190, 2131690013, 2131689952, 2131690684, 2131690685, 2131690686, 2131690272,
         2131690339, 2131690340, 2131690035, 2131690014, 2131690717, 2131690718, 2131690719, 2131690720,
         2131690341, 2131690364, 2131690365, 2131690057, 2131690036, 2131690757, 2131690758, 2131690759,
         2131690760, 2131691011, 2131691009, 2131691012, 2131691014, 2131691008, 2131691010, 2131691013,
         2131691007, 2131690366, 2131690391, 2131690392, 2131690079, 2131690058, 2131690797, 2131690393,
         2131690420, 2131690421, 2131690101, 2131690080, 2131690837, 2131690422, 2131690446, 2131690447,
         2131690123, 2131690102, 2131690872, 2131690873, 2131690874, 2131690217, 2131690448, 2131690478,
         2131690145, 2131690124, 2131690920, 2131690921, 2131690922, 2131690479, 2131690505, 2131690167,
         2131690146, 2131690967, 2131690218, 2131690563, 2131690564, 2131690506, 2131690531, 2131690189,
         2131690168, 2131690995, 2131690996, 2131690998, 2131690999, 2131691000, 2131691001, 2131691002,
         2131690997, 2131690532, 2131690553, 2131690554, 2131689974, 2131689953, 2131690622, 2131690273,
         2131690295, 2131689996, 2131689975, 2131690653, 2131690654, 2131690655, 2131690296, 2131690317,
         2131689998, 2131689997, 2131690656, 2131690657, 2131690318, 2131690319, 2131690320, 2131690000,
         2131689999, 2131690658, 2131690659, 2131690660, 2131690321, 2131690322, 2131690002, 2131690001,
         2131690661, 2131690323, 2131690324, 2131690004, 2131690003, 2131690662, 2131690663, 2131690664,
         2131690325, 2131690326, 2131690006, 2131690005, 2131690665, 2131690666, 2131690668, 2131690669,
         2131690670, 2131690671, 2131690667, 2131690328, 2131690327, 2131690329, 2131690330, 2131690008,
         2131690007, 2131690672, 2131690673, 2131690675, 2131690676, 2131690677, 2131690678, 2131690679,
         2131690674, 2131690331, 2131690332, 2131690333, 2131690010, 2131690009, 2131690680, 2131690334,
         2131690335, 2131690336, 2131690012, 2131690011, 2131690681, 2131690682, 2131690683, 2131690337,
         2131690338, 2131690016, 2131690015, 2131690687, 2131690688, 2131690689, 2131690690, 2131690216,
         2131690342, 2131690343, 2131690018, 2131690017, 2131690691, 2131690692, 2131690693, 2131690344,
         2131690345, 2131690020, 2131690019, 2131690694, 2131690346, 2131690347, 2131690022, 2131690021,
         2131690695, 2131690696, 2131690348, 2131690349, 2131690024, 2131690023, 2131690697, 2131690698,
         2131690699, 2131689949, 2131689751, 2131690350, 2131690351, 2131690352, 2131690026, 2131690025,
         2131690700, 2131690701, 2131690702, 2131690353, 2131690354, 2131690028, 2131690027, 2131690703,
         2131690704, 2131690705, 2131690355, 2131690356, 2131690030, 2131690029, 2131690706, 2131690707,
         2131690709, 2131690710, 2131690711, 2131690712, 2131690708, 2131690357, 2131690358, 2131689830,
         2131690359, 2131690032, 2131690031, 2131690713, 2131690714, 2131690360, 2131690361, 2131690034,
         2131690033, 2131690715, 2131690716, 2131690362, 2131690363, 2131690038, 2131690037, 2131690721,
         2131690722, 2131690723, 2131690367, 2131690368, 2131690040, 2131690039, 2131690724, 2131690725,
         2131690727, 2131690728, 2131690726, 2131690369, 2131690370, 2131690042, 2131690041, 2131690729,
         2131690371, 2131690372, 2131690044, 2131690043, 2131690730, 2131690731, 2131690228, 2131690373,
         2131690374, 2131690046, 2131690045, 2131690732, 2131690733, 2131690735, 2131690736, 2131690737,
         2131690738, 2131690734, 2131690376, 2131690375, 2131690377, 2131690378, 2131690048, 2131690047,
         2131690739, 2131690740, 2131690741, 2131690742, 2131690379, 2131690380, 2131690381, 2131690050,
         2131690049, 2131690743, 2131690744, 2131690745, 2131690382, 2131690383, 2131690052, 2131690051,
         2131690746, 2131690747, 2131690748, 2131690384, 2131690385, 2131690386, 2131691016, 2131691017,
         2131691015, 2131690054, 2131690053, 2131690749, 2131690750, 2131690751, 2131690387, 2131690388,
         2131690056, 2131690055, 2131690752, 2131690754, 2131690755, 2131690756, 2131690753, 2131690566,
         2131690389, 2131690390, 2131690060, 2131690059, 2131690761, 2131690762, 2131690763, 2131689865,
         2131690394, 2131690395, 2131690062, 2131690061, 2131690764, 2131690765, 2131690766, 2131689861,
         2131690396, 2131690397, 2131690064, 2131690063, 2131690767, 2131690768, 2131690769, 2131690770,
         2131690568, 2131690398, 2131690399, 2131690066, 2131690065, 2131690771, 2131690772, 2131690774,
         2131690775, 2131690773, 2131690400, 2131690401, 2131690402, 2131690068, 2131690067, 2131690776,
         2131690777, 2131690778, 2131690779, 2131690403, 2131690404, 2131690070, 2131690069, 2131690780,
         2131690782, 2131690783, 2131690781, 2131690405, 2131690406, 2131690072, 2131690071, 2131690784,
         2131690785, 2131690787, 2131690788, 2131690786, 2131690408, 2131690407, 2131690409, 2131690410,
         2131690074, 2131690073, 2131690789, 2131690790, 2131690791, 2131690792, 2131690411, 2131690412,
         2131690076, 2131690075, 2131690793, 2131690794, 2131690795, 2131689866, 2131690242, 2131690414,
         2131690413, 2131690415, 2131690416, 2131690078, 2131690077, 2131690796, 2131690560, 2131690417,
         2131690418, 2131690419, 2131690082, 2131690081, 2131690798, 2131690799, 2131690800, 2131690801,
         2131690423, 2131690424, 2131690425, 2131690084, 2131690083, 2131690802, 2131690803, 2131690426,
         2131690427, 2131690086, 2131690085, 2131690804, 2131690805, 2131690808, 2131690809, 2131690810,
         2131690811, 2131690812, 2131690806, 2131690807, 2131690428, 2131690429, 2131690430, 2131690088,
         2131690087, 2131690813, 2131690814, 2131690815, 2131690816, 2131690431, 2131690432, 2131690090,
         2131690089, 2131690817, 2131690818, 2131690819, 2131690433, 2131690434, 2131690435, 2131690092,
         2131690091, 2131690820, 2131690821, 2131690822, 2131690436, 2131690437, 2131690094, 2131690093,
         2131690823, 2131690824, 2131690825, 2131689771, 2131690438, 2131690439, 2131690440, 2131690096,
         2131690095, 2131690826, 2131690827, 2131690828, 2131690441, 2131690442, 2131690098, 2131690097,
         2131690829, 2131690830, 2131690831, 2131690443, 2131690444, 2131690100, 2131690099, 2131690832,
         2131690833, 2131690834, 2131690835, 2131690836, 2131690445, 2131690104, 2131690103, 2131690838,
         2131690449, 2131690450, 2131690451, 2131690106, 2131690105, 2131690839, 2131690840, 2131690841,
         2131690842, 2131690452, 2131690453, 2131690454, 2131690108, 2131690107, 2131690843, 2131690844,
         2131690845, 2131690846, 2131690847, 2131690456, 2131690455, 2131690457, 2131690110, 2131690109,
         2131690848, 2131690849, 2131690458, 2131690459, 2131690460, 2131690112, 2131690111, 2131690850,
         2131690851, 2131690852, 2131690461, 2131690462, 2131690463, 2131690114, 2131690113, 2131690853,
         2131690854, 2131690855, 2131690464, 2131690465, 2131690466, 2131690116, 2131690115, 2131690856,
         2131690858, 2131690859, 2131690860, 2131690861, 2131690857, 2131690567, 2131690467, 2131690468,
         2131690469, 2131690118, 2131690117, 2131690862, 2131690863, 2131690864, 2131690558, 2131690470,
         2131690471, 2131690120, 2131690119, 2131690865, 2131690866, 2131690867, 2131690868, 2131690559,
         2131690472, 2131690473, 2131690474, 2131690122, 2131690121, 2131690869, 2131690870, 2131690871,
         2131690556, 2131690477, 2131690475, 2131690476, 2131690126, 2131690125, 2131690875, 2131690876,
         2131690480, 2131690481, 2131690128, 2131690127, 2131690877, 2131690878, 2131690879, 2131690561,
         2131690482, 2131690483, 2131690484, 2131690130, 2131690129, 2131690880, 2131690881, 2131690883,
         2131690884, 2131690885, 2131690882, 2131690485, 2131690132, 2131690131, 2131690886, 2131690887,
         2131690888, 2131690889, 2131690486, 2131690487, 2131690134, 2131690133, 2131690890, 2131690891,
         2131690892, 2131690893, 2131690488, 2131690489, 2131690136, 2131690135, 2131690894, 2131690895,
         2131690896, 2131690897, 2131690898, 2131690899, 2131690492, 2131690491, 2131690493, 2131690490,
         2131690494, 2131690138, 2131690137, 2131690900, 2131690901, 2131690902, 2131690903, 2131690904,
         2131690905, 2131690906, 2131690907, 2131690908, 2131690909, 2131690910, 2131690495, 2131690496,
         2131690497, 2131690140, 2131690139, 2131690911, 2131690912, 2131690913, 2131689752, 2131690498,
         2131690499, 2131690500, 2131690142, 2131690141, 2131690914, 2131690915, 2131689740, 2131690557,
         2131690501, 2131690502, 2131690144, 2131690143, 2131690916, 2131690917, 2131690918, 2131690919,
         2131690503, 2131690504, 2131690148, 2131690147, 2131690923, 2131690924, 2131690925, 2131690926,
         2131690927, 2131690507, 2131690508, 2131690150, 2131690149, 2131690928, 2131690929, 2131690931,
         2131690932, 2131690933, 2131690930, 2131690509, 2131690510, 2131690152, 2131690151, 2131690934,
         2131690935, 2131690936, 2131690512, 2131690511, 2131690513, 2131690154, 2131690153, 2131690937,
         2131690938, 2131690939, 2131690940, 2131690515, 2131690514, 2131690516, 2131690156, 2131690155,
         2131690941, 2131690942, 2131690943, 2131690517, 2131690518, 2131690519, 2131690158, 2131690157,
         2131690944, 2131690945, 2131690946, 2131690520, 2131690521, 2131690160, 2131690159, 2131690947,
         2131690948, 2131690950, 2131690951, 2131690952, 2131690953, 2131690949, 2131690522, 2131690523,
         2131690524, 2131690162, 2131690161, 2131690954, 2131690955, 2131690956, 2131690525, 2131690526,
         2131690164, 2131690163, 2131690957, 2131690958, 2131690959, 2131690562, 2131690527, 2131690528,
         2131690166, 2131690165, 2131690960, 2131690961, 2131690963, 2131690964, 2131690965, 2131690966,
         2131690962, 2131690529, 2131690530, 2131690170, 2131690169, 2131690968, 2131690969, 2131690533,
         2131690534, 2131690172, 2131690171, 2131690970, 2131690971, 2131690972, 2131690535, 2131690536,
         2131690174, 2131690173, 2131690973, 2131690974, 2131690537, 2131690538, 2131690176, 2131690175,
         2131690975, 2131690976, 2131690539, 2131690540, 2131690178, 2131690177, 2131690977, 2131690978,
         2131690980, 2131690981, 2131690979, 2131690541, 2131690542, 2131690180, 2131690179, 2131690982,
         2131690983, 2131690984, 2131690543, 2131690544, 2131690182, 2131690181, 2131690985, 2131690986,
         2131690987, 2131690545, 2131690546, 2131690184, 2131690183, 2131690988, 2131690989, 2131690990,
         2131690547, 2131690548, 2131690186, 2131690185, 2131690991, 2131690992, 2131690549, 2131690550,
         2131690188, 2131690187, 2131690993, 2131690994, 2131690551, 2131690552, 2131689955, 2131689954,
         2131690586, 2131690587, 2131690588, 2131690589, 2131690274, 2131690275, 2131690276, 2131689957,
         2131689956, 2131690590, 2131690591, 2131689759, 2131690277, 2131690278, 2131689959, 2131689958,
         2131690592, 2131690593, 2131690594, 2131690595, 2131690279, 2131690280, 2131689961, 2131689960,
         2131690596, 2131690597, 2131690598, 2131690281, 2131690282, 2131690283, 2131689963, 2131689962,
         2131690599, 2131690600, 2131690601, 2131690602, 2131690284, 2131689965, 2131689964, 2131690603,
         2131690606, 2131690607, 2131690608, 2131690604, 2131690605, 2131689915, 2131690285, 2131690286,
         2131689967, 2131689966, 2131690609, 2131690610, 2131690611, 2131690612, 2131689681, 2131690287,
         2131690288, 2131689969, 2131689968, 2131690613, 2131690614, 2131690615, 2131689895, 2131690289,
         2131690290, 2131689971, 2131689970, 2131690616, 2131690617, 2131690618, 2131690555, 2131690291,
         2131690292, 2131689973, 2131689972, 2131690619, 2131690620, 2131690621, 2131690293, 2131690294,
         2131689977, 2131689976, 2131690623, 2131690624, 2131690625, 2131690297, 2131690298, 2131689979,
         2131689978, 2131690626, 2131690627, 2131690628, 2131690299, 2131690300, 2131689981, 2131689980,
         2131690629, 2131690630, 2131690631, 2131690301, 2131690302, 2131689983, 2131689982, 2131690632,
         2131690633, 2131690634, 2131690303, 2131690304, 2131689985, 2131689984, 2131690635, 2131690636,
         2131690637, 2131690305, 2131690306, 2131689987, 2131689986, 2131690638, 2131690639, 2131690640,
         2131690307, 2131690308, 2131689989, 2131689988, 2131690641, 2131690642, 2131690643, 2131690644,
         2131690309, 2131690310, 2131689991, 2131689990, 2131690645, 2131690646, 2131690311, 2131690312,
         2131689993, 2131689992, 2131690647, 2131690648, 2131690649, 2131690313, 2131690314, 2131689995,
         2131689994, 2131690650, 2131690651, 2131690652, 2131690315, 2131690316, 2131690271, 2131690585
      };
      Resources resources = this.mActivity.getResources();

      // Touch every string resource once
      for (int i = 1103; i >= 0; i--) {
         // Indexes run from 1103 down to 0, so the table must hold at least 1104 ids; the strings
         // read are discarded.
         resources.getString(stringIds[i]);
      }
   }

   /**
    * False for exactly twenty-three stage indexes and true for all others, -1 included.
    */
   @Override
   public final boolean ranksDescending(int stage) {
      return stage != 3 && stage != 6 && stage != 8 && stage != 12 && stage != 16 && stage != 23 && stage != 27 && stage != 31 && stage != 32 && stage != 35
         && stage != 37 && stage != 59 && stage != 71 && stage != 75 && stage != 76 && stage != 77 && stage != 92 && stage != 94 && stage != 95
         && stage != 97 && stage != 99 && stage != 102 && stage != 103;
   }

   @Override
   public final void setLanguage(String language) {
      ObjectList buttons = this.buttons;
      // noj is set whenever "ja" is passed, even if the language is unchanged and the method
      // returns early below.
      if (language.equals("ja")) {
         this.saveBoolean("noj", true);
         this.commitSettings();
      }

      // A repeat call with the current language changes nothing else.
      if (language.equals(this.currentLanguage)) {
         return;
      }

      this.currentLanguage = language;
      String[] supported = this.supportedLangs;
      String selected;
      if (supported != null) {
         int i;
         // An unsupported language falls back to "en". With no supported list, any value is
         // accepted.
         for (i = supported.length - 1; i >= 0 && !this.supportedLangs[i].equals(language); i--) {
         }

         if (i == -1) {
            selected = "en";
         } else {
            selected = language;
         }
      } else {
         selected = language;
      }

      // localeTag holds the checked value, so an unsupported language is applied and saved as "en"
      // while currentLanguage keeps what was passed.
      this.localeTag = selected;
      this.applyLocale();
      this.saveString("lang", this.localeTag);
      this.commitSettings();
      if (language.equals("ja")) {
         this.saveBoolean("jkc", true);
         this.commitSettings();
      }

      this.fallbackTextTable = Game.fallbackStrings;
      // With useResetOnPausingButton, the reset-on-pausing button is rebuilt in the fallback
      // language, hidden, given a CompatWrapper host in mode 16 and put first in buttons.
      if (this.useResetOnPausingButton) {
         Button2 oldButton = this.drawSettings;
         if (oldButton != null) {
            this.removeEntity(oldButton);
            buttons.remove(this.drawSettings);
         }

         Button2 button = new Button2(this.fallbackTextTable.resources.getString(R.string.reset_on_pausing_button), 0, 0, Button2.defaultStyle);
         this.drawSettings = button;
         button.host = new CompatWrapper(this, 16);
         button.setVisible(false);
         this.addEntity(this.drawSettings);
         buttons.insert(0, this.drawSettings);
      }

      this.textTable = Game.strings;
      // Default names are written only where none is saved, so names the player edited survive a
      // language change. A missing name0 seeds name0 to name13 together; later names are each
      // seeded on their own. Names 22 to 25 are saved uncut.
      if (this.getString2("name0", null) == null) {
         this.saveString("name0", cutBeforeKanji(this.textTable.get("character_hard")));
         this.saveString("name1", cutBeforeKanji(this.textTable.get("character_easy")));
         this.saveString("name2", cutBeforeKanji(this.textTable.get("character_normal")));
         this.saveString("name3", cutBeforeKanji(this.textTable.get("character_hard")));
         this.saveString("name4", cutBeforeKanji(this.textTable.get("stage8_button")));
         this.saveString("name5", cutBeforeKanji(this.textTable.get("stage42_button")));
         this.saveString("name6", cutBeforeKanji(this.textTable.get("stage3_button")));
         this.saveString("name7", cutBeforeKanji(this.textTable.get("stage39_button")));
         this.saveString("name8", cutBeforeKanji(this.textTable.get("stage49_button")));
         this.saveString("name9", cutBeforeKanji(this.textTable.get("stage43_button")));
         this.saveString("name10", cutBeforeKanji(this.textTable.get("stage34_button")));
         this.saveString("name11", cutBeforeKanji(this.textTable.get("stage35_button")));
         this.saveString("name12", cutBeforeKanji(this.textTable.get("stage38_button")));
         this.saveString("name13", cutBeforeKanji(this.textTable.get("stage51_button")));
         this.commitSettings();
      }

      if (this.getString2("name14", null) == null) {
         this.saveString("name14", cutBeforeKanji(this.textTable.get("stage66_button")));
         this.commitSettings();
      }

      if (this.getString2("name15", null) == null) {
         this.saveString("name15", cutBeforeKanji(this.textTable.get("stage68_button")));
         this.commitSettings();
      }

      if (this.getString2("name16", null) == null) {
         this.saveString("name16", cutBeforeKanji(this.textTable.get("stage109_button")));
         this.commitSettings();
      }

      if (this.getString2("name17", null) == null) {
         this.saveString("name17", cutBeforeKanji(this.textTable.get("stage72_button")));
         this.commitSettings();
      }

      if (this.getString2("name18", null) == null) {
         this.saveString("name18", cutBeforeKanji(this.textTable.get("stage78_button")));
         this.commitSettings();
      }

      if (this.getString2("name19", null) == null) {
         this.saveString("name19", cutBeforeKanji(this.textTable.get("stage110_button")));
         this.commitSettings();
      }

      if (this.getString2("name20", null) == null) {
         this.saveString("name20", cutBeforeKanji(this.textTable.get("stage96_button")));
         this.commitSettings();
      }

      if (this.getString2("name21", null) == null) {
         this.saveString("name21", cutBeforeKanji(this.textTable.get("stage102_button")));
         this.commitSettings();
      }

      if (this.getString2("name22", null) == null) {
         this.saveString("name22", this.textTable.get("pure_titan"));
         this.commitSettings();
      }

      if (this.getString2("name23", null) == null) {
         this.saveString("name23", this.textTable.get("heidan_blade"));
         this.commitSettings();
      }

      if (this.getString2("name24", null) == null) {
         this.saveString("name24", this.textTable.get("heidan_shooter"));
         this.commitSettings();
      }

      if (this.getString2("name25", null) == null) {
         this.saveString("name25", this.textTable.get("heidan_transformer"));
         this.commitSettings();
      }

      // A stage22Cleared flag is moved to stage22PerfectCleared: the old key is removed and the
      // new one is set and committed.
      if (this.getBoolean("stage22Cleared", false)) {
         PrefsStore preferences = this.settings;
         if (preferences != null) {
            preferences.removeKey("stage22Cleared");
         }

         this.saveBoolean("stage22PerfectCleared", true);
         this.commitSettings();
      }

      this.removeEntity(this.drawSettings);
      buttons.remove(this.drawSettings);
      // Buttons from the previous language are removed from the view and from buttons before new ones
      // are made. setPhase(0) lays the screen out again when in phase 0.
      if (this.retryButton != null) {
         this.removeEntity(this.retryButton);
         this.removeEntity(this.difficultyButton);
         this.removeEntity(this.toTitleButton);
         this.removeEntity(this.backButton);
         this.removeEntity(this.pauseBackButton);
         buttons.remove(this.retryButton);
         buttons.remove(this.difficultyButton);
         buttons.remove(this.toTitleButton);
         if (this.phase == 0) {
            this.setPhase(0);
         }
      }

      // The buttons take their labels from Game.fallbackStrings. retry, difficulty and to_title
      // get the hosts that onButtonTapped runs; back and pauseBackButton start hidden.
      FontStyle font = new FontStyle(16, 0);
      Strings labels = Game.fallbackStrings;
      this.retryButton = new Button2(labels.get("retry"), font);
      this.retryButton.host = new ResourceCache(6);
      this.difficultyButton = new Button2(labels.get("difficulty"), font);
      this.difficultyButton.host = new FallbackProviderFactory(13);
      this.toTitleButton = new Button2(labels.get("to_title"), font);
      this.toTitleButton.host = new ResourceCache(5);
      this.backButton = new Button2(labels.get("back"), font);
      this.backButton.setVisible(false);
      this.pauseBackButton = new Button2(labels.get("back"), font);
      this.pauseBackButton.setVisible(false);
      this.addEntity(this.retryButton);
      this.addEntity(this.difficultyButton);
      this.addEntity(this.toTitleButton);
      this.addEntity(this.backButton);
      this.addEntity(this.pauseBackButton);
      // Removing before adding keeps each button in buttons once, at the end, whether or not it
      // was already there.
      Button2 retry = this.retryButton;
      buttons.remove(retry);
      buttons.add(retry);
      Button2 difficultySelect = this.difficultyButton;
      buttons.remove(difficultySelect);
      buttons.add(difficultySelect);
      Button2 toTitle = this.toTitleButton;
      buttons.remove(toTitle);
      buttons.add(toTitle);
      this.onSurfaceResized();
   }

   /**
    * Input reaches the base class only in phase 0, or in phase 2 while holding is set (a tap on
    * stage 6 or 45 sets it, so that the drag reaches the stage). All other phases drop it.
    */
   @Override
   public final boolean handleTap(double x, double y) {
      int phase = this.phase;
      if (phase == 0) {
         return super.handleTap(x, y);
      }

      if (this.holding && phase == 2) {
         return super.handleTap(x, y);
      }

      return false;
   }

   @Override
   public final void onFocusChanged(boolean success) {
      // Action 1 moves to phase 2, 2 asks for a restart, 3 moves to phase 1, and 4 opens menu page
      // 13 only when success is true. Any nonzero action, even an unknown one, is then cleared.
      int action = this.pendingAction;
      if (action != 0) {
         if (action == 1) {
            this.setNextPhase(2);
         } else if (action == 2) {
            this.pendingRestart = true;
         } else if (action == 3) {
            this.setNextPhase(1);
         } else if (action == 4) {
            MenuScreen currentMenu = this.menuScreen;
            if (currentMenu != null && success) {
               currentMenu.setPage(13);
            }
         }

         this.pendingAction = 0;
      }
   }

   /**
    * Touch-down handler; true means the touch is consumed. While paused (inGameMode) every touch is
    * consumed.
    */
   @Override
   public final boolean onPointerDownAt(double x, double y, int pointer) {
      // Base coordinates become world coordinates through the view camera and draw scale before
      // the stage gets first refusal on the touch.
      Vec2 camera = this.viewCamera;
      // Screen to world: with draw scale 2, camera x 500 and draw width 400, screen x 100 becomes
      // 100 / 2 + 300 = 350, which toScreenX maps back to 100.
      double worldX = camera == null ? x : x / this.drawScale + (camera.posX - this.getDrawWidth() / 2);
      double worldY = camera == null ? y : y / this.drawScale + (camera.posY - this.getDrawHeight() / 2);
      BattleStage2 info = this.stageInfo;
      if (info == null || !info.onPress(worldX, worldY)) {
         ActionStack dialogs = this.eventManager;
         if (!this.inGameMode) {
            this.directionButton.hitTest(x, y, true, false);

            // A hit on the pause button runs its host and drops queued touches, and the touch is
            // consumed.
            if (this.pauseButton.hitTest(x, y, true, false)) {
               this.pauseButton.refreshHost();
               synchronized (this.touchPoints) {
                  this.touchPoints.clear();
               }
               return true;
            }

            if (this.dialogInputEnabled && dialogs.hasEntries()) {
               List list = dialogs.entries;
               if (list.size() != 0) {
                  try {
                     if (((ViewNode)list.get(list.size() - 1)).onPointerDown(x, y, pointer)) {
                        return true;
                     }
                  } catch (Exception e) {
                  }
               }
            }

            // Not consumed: neither the stage, the pause button nor a dialog took the touch.
            return false;
         }
      }

      // Reached when the stage accepted the press through onPress, or while inGameMode is set.
      return true;
   }

   /**
    * Touch-up handler. The topmost dialog gets the release first; the stage's onEnd() runs only when
    * no dialog took it.
    */
   @Override
   public final void onPointerUpAt(double x, double y, int pointer) {
      ActionStack dialogs = this.eventManager;
      // Queued touches are dropped on every release, whether inGameMode is set or not.
      synchronized (this.touchPoints) {
         this.touchPoints.clear();
      }
      if (!this.inGameMode) {
         this.directionButton.setSelected(false);
         if (this.dialogInputEnabled && dialogs.hasEntries()) {
            List list = dialogs.entries;
            if (list.size() != 0) {
               try {
                  if (((ViewNode)list.get(list.size() - 1)).onPointerUp(x, y, pointer)) {
                     return;
                  }
               } catch (Exception e) {
               }
            }
         }

         // While inGameMode is set, neither a dialog nor the stage sees the release.
         this.stageInfo.onEnd();
      }
   }

   @Override
   public final void onInit() {
      this.setAppId("emono_hofuru");
      // A default Player mine and an empty StageBackdrop map exist before any stage is built.
      this.mine = new Player();
      StageBackdrop layers = new StageBackdrop();
      layers.items = new ObjectList();
      layers.stageObjects = new ObjectList();
      layers.path = new ObjectList();
      layers.groundColor = GameConstants.DARK_ORANGE;
      this.map = layers;
      // stageValues must match the stage count given to setMaxStage; indices run 0..118.
      this.stageValues = new int[119];
      this.setMaxStage(119);
      // The menu (the opening) hands over to the stage start screen when a stage is chosen.
      this.setPhaseAfterOpening(1);
      boolean removed = false;
      // The blood and seasonal-effect settings are loaded before the stage order is repaired.
      this.bloodDisabled = this.getBoolean("disable_blood", false);
      this.seasonalEffectDisabled = this.getBoolean("disable_seasonal_effect", false);
      ObjectList stageOrders = this.getStageOrders();
      int highestSaved = 0;

      // The highest stage number in the saved or default order is found first; it decides which
      // stages are appended.
      for (int i = stageOrders.items.size() - 1; i >= 0; i--) {
         int stage = (Integer)stageOrders.get(i);
         if (highestSaved < stage) {
            highestSaved = stage;
         }
      }

      // Stages beyond the highest saved one are appended: a saved "0,1,2" with maxStage 5 gains 3 and
      // 4. A stage missing below the highest saved value is not restored.
      if (highestSaved < this.maxStage - 1) {
         for (int stage = highestSaved + 1; stage < this.maxStage; stage++) {
            stageOrders.add(stage);
         }

         this.setStageOrders(stageOrders);
      }

      // Entries at or above maxStage are dropped. Walking backwards keeps removals from shifting entries
      // not yet visited.
      for (int i = stageOrders.items.size() - 1; i >= 0; i--) {
         if (this.maxStage <= ((Integer)stageOrders.get(i)).intValue()) {
            stageOrders.removeAt(i);
            removed = true;
         }
      }

      if (removed) {
         this.setStageOrders(stageOrders);
      }

      this.getLastUpdateOfVote();
   }

   @Override
   public final void drawMessage(Canvas2 g) {
      if (this.stageInfo.hasLabels) {
         g.save();
         this.applyCamera(g, this.getViewCamera());
         this.mine.render(g);
         g.restore();
      }

      int baseDrawWidth = this.getBaseDrawWidth();
      int baseDrawHeight = this.getBaseDrawHeight();
      Typeface typeface = Typeface.SERIF;
      Helpers.setTextStyle(g.paint, 24, typeface, 1);
      int stage = this.stage;
      int score;
      if (stage >= 0) {
         score = this.stageValues[stage];
      } else {
         score = this.customValue;
      }

      boolean gasMine = this.isGasMineStage();
      String message;
      // The game-over line with the killer quote shows only on gas-mine stages with hasWarning
      // whose Player mine has landedFlag set.
      if (gasMine && this.stageInfo.hasWarning && this.mine instanceof Player && ((Player)this.mine).landedFlag) {
         int reason = this.gameoverReason;
         String key = reason == 1 ? "gameover_kick" : reason == 2 ? "gameover_punch" : "gameover_ate";
         message = this.textTable.get(key) + "\n" + this.getSpecialQuote();
      } else if (this.stage == 13) {
         // Stage index 13 shows its good text with the score, or the poor text when the score is
         // 0.
         Strings texts = this.textTable;
         message = score == 0 ? texts.get("tweet_text_poor") : texts.get("tweet_text" + (this.stage + 1) + "good").replace("$n", "" + score);
      } else {
         // Other stages use the stage label, or the poor text without one. Alternate-mine stages
         // and indexes 32 and 34 use their own text with the score, or the label on the editor
         // stage.
         int current = this.stage;
         if (!this.isAlternateMineStage() && current != 32 && current != 34) {
            String custom = this.stageInfo.getLabel(0, 0);
            message = custom == null ? this.textTable.get("tweet_text_poor") : custom;
         } else {
            message = this.stage == -1 ? this.stageInfo.getLabel(0, 0) : this.textTable.get("tweet_text" + (this.stage + 1)).replace("$n", "" + score);
         }
      }

      // The regex "\\n" matches a newline, so each line of the message is drawn separately.
      String[] lines = message.split("\\n");

      for (int i = 0; i < lines.length; i++) {
         // Lines are drawn 50 pixels apart, from a third of the base height down, centred on half
         // the base width.
         g.drawShadowedText(lines[i], baseDrawWidth / 2, i * 50 + baseDrawHeight / 3, Color2.RED, Color2.WHITE, 2);
      }
   }

   /**
    * Same gating as handleTap, for raw MotionEvents.
    */
   @Override
   public final boolean onTouchMove(MotionEvent event) {
      int phase = this.phase;
      if (phase == 0) {
         return super.onTouchMove(event);
      }

      if (this.holding && phase == 2) {
         return super.onTouchMove(event);
      }

      return false;
   }

   public void setBloodDisabled(boolean bloodDisabled) {
      this.bloodDisabled = bloodDisabled;
      this.saveBoolean("disable_blood", bloodDisabled);
      this.commitSettings();
   }

   /**
    * Places the view camera for this update and recomputes drawScale from it; without a camera
    * nothing changes. force lets the follow camera move outside phases 2 and 3.
    */
   public void setCameraPosition(boolean force) {
      BattleStage2 info = this.stageInfo;
      // With isBossPhase set, the stage supplies the camera point itself through getTimeScale()
      // and getSpeed(), and only in phase 2.
      if (info.isBossPhase) {
         if (this.phase == 2) {
            Vec2 viewCamera = this.getViewCamera();
            if (viewCamera != null) {
               double cameraX = this.stageInfo.getTimeScale();
               double cameraY = this.stageInfo.getSpeed();
               viewCamera.posX = cameraX;
               viewCamera.posY = cameraY;
               this.drawScale = this.calcDrawScale(viewCamera);
               return;
            }
         }
      } else {
         // Follows the stage's own target when createSubUnit() gives one, else the player mine.
         Actor2 target = info.createSubUnit();
         if (target == null) {
            target = this.mine;
         }

         BattleStage2 currentInfo = this.stageInfo;
         // isLocked freezes the camera. A target with health 0 is followed only when the stage's
         // battleType is 2.
         if (!currentInfo.isLocked && (target.health != 0 || currentInfo.battleType == 2)) {
            if (!force) {
               int phase = this.phase;
               if (phase != 2 && phase != 3) {
                  return;
               }
            }

            Vec2 viewCamera = this.getViewCamera();
            if (viewCamera != null) {
               int x = target.drawX;
               int y = target.drawY;
               int drawWidth = this.getDrawWidth();
               BattleStage2 bounds = this.stageInfo;
               int[] minMaxXs = bounds.rangeBounds;
               int minX = minMaxXs[0];
               int maxX = minMaxXs[1];
               int minY = bounds.scrollX;
               int maxY = bounds.scrollY;
               // x stays at least half a screen inside rangeBounds: bounds -2000..2000 with draw
               // width 400 keep x within -1800..1800.
               int halfWidth = drawWidth / 2;
               int rightLimit = maxX - halfWidth;
               if (rightLimit < x) {
                  x = rightLimit;
               } else {
                  int leftLimit = minX + halfWidth;
                  if (x < leftLimit) {
                     x = leftLimit;
                  }
               }

               // y is capped at scrollY. The lower cap at scrollX is skipped on stage 6.
               if (maxY < y) {
                  y = maxY;
               } else if (y < minY && this.stage != 6) {
                  y = minY;
               }

               int stage = this.stage;
               int currentSubPhase = this.subPhase;
               // Stage 6 looks 200 ahead to the right, except in sub-phase 999, where the camera
               // is not moved at all.
               if (stage == 6) {
                  if (currentSubPhase != 999) {
                     x += 200;
                     viewCamera.posX = x;
                     viewCamera.posY = y;
                  }
               } else if (currentSubPhase != 0 && currentSubPhase != 999) {
                  // Sub-phase 100 holds the camera on the point (heightLimit, widthLimit).
                  if (currentSubPhase == 100) {
                     double startX = bounds.heightLimit;
                     double startY = bounds.widthLimit;
                     viewCamera.posX = startX;
                     viewCamera.posY = startY;
                  } else if (currentSubPhase == 101) {
                     // Sub-phase 101 pans in a straight line from (heightLimit, widthLimit) to the
                     // target over lastDamage frames of frameCount. From (0, 0) to (300, 400) with
                     // 20 frames, frame 10 is 250 along the way, at (150, 200).
                     int duration = bounds.lastDamage;
                     if (this.frameCount < duration) {
                        int startX = bounds.heightLimit;
                        int startY = bounds.widthLimit;
                        int dx = x - startX;
                        int dy = y - startY;
                        double distance = Math.sqrt(dy * dy + dx * dx) * this.frameCount / duration;
                        double angle = Math.atan2(dy, dx);
                        double cameraX = startX + Math.cos(angle) * distance;
                        double cameraY = startY + Math.sin(angle) * distance;
                        viewCamera.posX = cameraX;
                        viewCamera.posY = cameraY;
                     } else {
                        viewCamera.posX = x;
                        viewCamera.posY = y;
                     }
                  }
               } else {
                  if (stage == 70) {
                     // While the KemonoStage2 list spawnedEnemies has entries, the camera may not
                     // go left of halfWidth - 15000. Once the list is empty the camera follows at limited speed.
                     if (((KemonoStage2)bounds).spawnedEnemies.items.size() > 0) {
                        int leftBound = halfWidth - 15000;
                        if (x < leftBound) {
                           x = leftBound;
                        }
                     } else {
                        int currentX = (int)viewCamera.posX;
                        int diff = currentX - x;
                        // Limit horizontal camera movement to 100 per update
                        if (100 < (diff < 0 ? -diff : diff)) {
                           // The camera moves at most 100 per update: at 1000 with the target at
                           // 1300, it goes to 1100.
                           x = (x < currentX ? -1 : 1) * 100 + currentX;
                        }
                     }
                  }

                  double cameraY = y;
                  viewCamera.posX = x;
                  viewCamera.posY = cameraY;
               }

               // The draw scale follows the camera just placed, because calcDrawScale reads its y.
               this.drawScale = this.calcDrawScale(viewCamera);
            }
         }
      }
   }

   public void setDifficulty(int difficulty) {
      this.difficulty = difficulty;
   }

   public void setEditedStageId(String id) {
      this.editedStageId = id;
   }

   /**
    * Level 0 never raises slowFpsCounter; it only switches between 20 and 60 frames per second.
    */
   public void setFpsSlow(boolean slow) {
      this.updateFpsSlow(0, slow);
   }

   public void setGameoverReason(int gameoverReason) {
      this.gameoverReason = gameoverReason;
   }

   /**
    * Saved as comma text. An empty list reads back as null from getInvisibleStages, which
    * goToNextStage treats as no hidden stages.
    */
   public void setInvisibleStages(ObjectList stages) {
      this.saveString("invisible_stages", joinIntList(stages).toString());
      this.commitSettings();
   }

   public void setLastRewardId(int id) {
      this.lastRewardId = id;
   }

   public void setMine(Actor3 mine) {
      this.mine = mine;
   }

   /**
    * Stopping clears the timer's enabled flag and resuming calls start(). setOnlyMineMove shares the timer,
    * so turning either off resumes it even if the other is still on.
    */
   public void setMoveStopped(boolean moveStopped) {
      this.moveStopped = moveStopped;
      if (moveStopped) {
         this.getTimer().enabled = false;
         return;
      }

      this.getTimer().start();
   }

   public void setOnlyMineMove(boolean onlyMineMove) {
      this.onlyMineMove = onlyMineMove;
      if (onlyMineMove) {
         this.getTimer().enabled = false;
         return;
      }

      this.getTimer().start();
   }

   /**
    * Maps each product id to its saved flag; unknown ids are ignored. Banner removals also hide the
    * banner through an ActivityViewUpdater (mode 0) on the UI thread. The menu is refreshed only in
    * phase 0.
    */
   @Override
   public void setPurchase(String productId) {
      Activity activity = this.mActivity;
      if (productId.equals("emono_hofuru_iap_name")) {
         this.saveBoolean("nm_ava", true);
         this.commitSettings();
         if (this.phase == 0) {
            MenuScreen currentMenu = this.menuScreen;
            if (currentMenu != null) {
               currentMenu.nameCheck.setFocusable(this.isNameAvailable());
               return;
            }
         }
      } else if (productId.equals("emono_hofuru_iap_story_setting")) {
         this.saveBoolean("st_ava", true);
         this.commitSettings();
         if (this.phase == 0) {
            MenuScreen currentMenu = this.menuScreen;
            if (currentMenu != null) {
               StageStoryScreen storySetting = currentMenu.nameEditor;
               if (storySetting != null) {
                  storySetting.updateButtonStates();
                  return;
               }
            }
         }
      } else {
         if (productId.equals("emono_hofuru_remove_ad_banner")) {
            this.saveBoolean("no_ba", true);
            this.commitSettings();
            activity.runOnUiThread(new ActivityViewUpdater(activity, false, 0));
            return;
         }

         if (productId.equals("emono_hofuru_remove_ad_interstitial")) {
            this.saveBoolean("no_ia", true);
            this.commitSettings();
            return;
         }

         if (productId.equals("emono_hofuru_remove_ad_banner_interstitial")) {
            this.saveBoolean("no_bia", true);
            this.commitSettings();
            activity.runOnUiThread(new ActivityViewUpdater(activity, false, 0));
         }
      }
   }

   /**
    * Showing the record hides the result panel, builds a new record panel and shows backButton.
    * Hiding destroys the record panel, shows the results again and hides backButton.
    */
   public void setShowPersonalRecord(boolean show) {
      ResultScene panel = this.resultPanel;
      if (panel != null) {
         panel.setVisible(!show);
      }

      if (show) {
         this.personalRecordView = this.createPersonalRecordPanel();
      } else {
         PersonalRecordView recordPanel = this.personalRecordView;
         if (recordPanel != null) {
            recordPanel.destroy();
            this.personalRecordView = null;
         }
      }

      this.backButton.setVisible(show);
   }

   public void setSkipOpeningDemo(boolean skipOpeningDemo) {
      this.skipOpeningDemo = skipOpeningDemo;
   }

   public void setStageOrderMode(int mode) {
      this.saveInt(mode, "stage_order_mode");
      this.commitSettings();
   }

   /**
    * Saved as comma text, which onInit and getStageOrders read back through loadIntList.
    */
   public void setStageOrders(ObjectList orders) {
      this.saveString("stage_orders", joinIntList(orders).toString());
      this.commitSettings();
   }

   public void setStageStoryMode(int mode) {
      this.saveInt(mode, "stage_story_mode");
      this.commitSettings();
   }

   /**
    * frameCount restarts at 0 so sub-phase timing, such as the 101 camera pan, counts from the switch.
    */
   @Override
   public void setSubPhase(int subPhase) {
      this.subPhase = subPhase;
      this.frameCount = 0;
      this.stageInfo.onStageChange(subPhase);
      // Sub-phase 999 clears skippable (the flag play start sets from the stage) and starts the timer. On alternate mine stages it
      // also starts the BGM, registers the mine's shield ring and snaps the camera to it, with y capped at the
      // stage's scrollY.
      if (subPhase == 999) {
         if (this.isAlternateMineStage()) {
            String bgm = this.stageInfo.title;
            if (bgm == null) {
               // Without its own BGM name (title), the stage uses "stage" + (stage + 1).
               this.getBgmPlayer().play("stage" + (this.stage + 1), true);
            } else {
               this.getBgmPlayer().play(bgm, true);
            }

            ((BaseEnemy3)this.mine).addShieldToScreen();
            Actor2 mine = this.mine;
            int x = mine.drawX;
            int y = mine.drawY;
            int maxY = this.stageInfo.scrollY;
            int cameraY = maxY < y ? maxY : y;
            Vec2 viewCamera = this.getViewCamera();
            viewCamera.posX = x;
            viewCamera.posY = cameraY;
         }

         this.skippable = false;
         this.getTimer().start();
      }
   }

   public void setTrialMode(boolean trialMode) {
      this.trialMode = trialMode;
   }

   public void setUiStartY(int y) {
      this.uiStartY = y;
   }

   /**
    * Scales first, then translates by the screen centre less the camera point. Camera (500, 300)
    * on a 400 by 300 draw area translates by (-300, -150).
    */
   public final void applyCamera(Canvas2 g, Vec2 camera) {
      double cameraX = camera.posX;
      double cameraY = camera.posY;
      g.scale(this.drawScale);
      g.translate((int)(this.getDrawWidth() / 2 - cameraX), (int)(this.getDrawHeight() / 2 - cameraY));
   }

   /**
    * A nonzero getRatio() from the stage fixes the scale. Otherwise the scale makes the distance
    * from the camera to ground y (maxSpeed) fill half the base draw height, limited to
    * [minStep, speedScale].
    */
   public final double calcDrawScale(Vec2 camera) {
      double fixedScale = this.stageInfo.getRatio();
      if (fixedScale != 0.0) {
         return fixedScale;
      }

      double cameraY = camera.posY;
      int baseDrawHeight = this.getBaseDrawHeight();
      BattleStage2 info = this.stageInfo;
      double maxScale = info.speedScale;
      double minScale = info.minStep;
      double groundY = info.maxSpeed;
      // Integer half height divided by a double. Height 480, ground y 600 and camera y 360 give
      // 240 / 240 = 1.0. A camera at ground level gives infinity and one below ground a negative
      // value; the clamps turn these into speedScale and minStep.
      double scale = baseDrawHeight / 2 / (groundY - cameraY);
      if (scale < minScale) {
         return minScale;
      }

      if (maxScale < scale) {
         return maxScale;
      }

      return scale;
   }

   /**
    * Builds a record panel: landscape uses font 20 and line factor 1.3, portrait uses 24 and 1.5.
    */
   public final PersonalRecordView createPersonalRecordPanel() {
      PersonalRecordView panel = new PersonalRecordView();
      panel.top = 140;
      panel.panelWidth = 200;
      panel.rankLabel = Game.fallbackStrings.get("rank");
      panel.dateLabel = Game.fallbackStrings.get("record_date");
      GameScene game = Game.scene;
      panel.game = (StageScene9)game;
      panel.records = new ObjectList();
      if (game.getBaseDrawHeight() < game.getBaseDrawWidth()) {
         panel.fontSize = 20;
         panel.lineFactor = 1.3;
      } else {
         panel.fontSize = 24;
         panel.lineFactor = 1.5;
      }

      // Today's date is filled in with MONTH made 1-based; highlightRow -1 starts with no
      // highlighted row.
      Calendar calendar = Calendar.getInstance();
      panel.year = calendar.get(1);
      panel.month = calendar.get(2) + 1;
      panel.day = calendar.get(5);
      panel.highlightRow = -1;
      // The stage list is the same sequence as getDefaultStageOrders: 0, 1, 2, 3, 6, 4, 5, then 7
      // up to maxStage - 1.
      ObjectList stages = new ObjectList();
      stages.add(0);
      stages.add(1);
      stages.add(2);
      stages.add(3);
      stages.add(6);
      stages.add(4);
      stages.add(5);

      for (int i = 7; i < this.maxStage; i++) {
         stages.add(i);
      }

      panel.stages = stages;
      if (stages.items.size() > 0) {
         panel.stageIndex = (Integer)stages.get(0);
      }

      ObjectList difficulties = new ObjectList();
      difficulties.add(0);
      difficulties.add(1);
      difficulties.add(2);
      panel.difficulties = difficulties;
      // The width set above is replaced here before init() runs.
      panel.panelWidth = 250;
      panel.init();
      // In phase 0 the panel opens at stage 0, difficulty 1. Otherwise it opens at the current
      // stage and difficulty, with resultTime.
      if (this.phase == 0) {
         panel.difficulty = 1;
         panel.setStage(0);
         panel.setDifficulty(1);
         return panel;
      }

      panel.recordTime = this.resultTime;
      panel.setStage(this.stage);
      panel.setDifficulty(this.difficulty);
      return panel;
   }

   /**
    * Full reset to phase 0. It clears dialogs, lists, input queues and counters, then ends with phase
    * = 0, initStage() and setPhase(0).
    */
   @Override
   public final void onRestart() {
      // Clears dialogs, effects, queues, timer and music before phase 0, so the next initStage
      // starts from an empty world.
      this.screenShakeActive = false;
      this.dialogInputEnabled = true;
      this.shakeOffsetX = 0;
      this.shakeOffsetY = 0;
      this.nextPhase = -9999;
      this.nextSubPhase = -9999;
      this.eventManager.clearAll();
      Actor2 mine = this.mine;
      if (mine != null) {
         mine.reset();
      }

      this.clearPopups();
      this.clearEnemies();
      this.clearMineMembers();
      this.clearOverlayEffects();
      this.clearBackgroundEffects();
      ObjectList list = this.particles;

      for (int i = list.items.size() - 1; i >= 0; i--) {
         Sprite2 item = (Sprite2)list.get(i);
      }

      list.clear();
      list = this.frontParticles;

      for (int i = list.items.size() - 1; i >= 0; i--) {
         Sprite2 item = (Sprite2)list.get(i);
      }

      list.clear();
      list = this.overlayParticles;

      for (int i = list.items.size() - 1; i >= 0; i--) {
         Sprite2 item = (Sprite2)list.get(i);
      }

      list.clear();
      this.frameCount = 0;
      this.twoFingerMode = false;
      this.touchReleased = false;
      this.pinchActive = false;
      this.running = true;
      this.multiTouchActive = DeviceUtil.hasMouse();
      synchronized (this.touchPoints) {
         this.touchPoints.clear();
      }
      this.clearQueues();
      // The current BGM is stopped by its path and its path forgotten, so no track carries over
      // into the menu.
      MusicPlayer bgm = this.bgmPlayer.current;
      String pending = bgm.currentPath;
      if (pending != null) {
         bgm.stop(pending);
      }

      bgm.currentPath = null;
      // The timer is disabled and zeroed; setSubPhase(999) or setMoveStopped(false) starts it
      // again.
      GameTimer counter = this.getTimer();
      counter.enabled = false;
      counter.elapsed = 0L;
      // togglePause() flips the pause flag, so calling it only when paused always leaves the world
      // running.
      if (this.inGameMode) {
         this.togglePause();
      }

      PrefsStore preferences = this.settings;
      long checkTime;
      if (preferences != null) {
         SharedPreferences shared = preferences.prefs;

         // p_ck is read as a long, and if that throws, as a float. If both fail, the first
         // exception is thrown to the caller.
         try {
            checkTime = shared.getLong("p_ck", 0L);
         } catch (Exception e) {
            try {
               checkTime = (long)shared.getFloat("p_ck", 0.0F);
            } catch (Exception e2) {
               throw e;
            }
         }
      } else {
         checkTime = 0L;
      }

      // p_ck is written only while it is 0. It gets the current time when the package name, less
      // any "_android" suffix, differs from "jp.ne.valrevex.android." + appGroup + "." + appId, and
      // appId contains neither "mijinko" nor "osanpo".
      if (checkTime == 0L) {
         String packageName = this.mActivity.getApplicationContext().getPackageName();
         String basePackage = packageName.endsWith("_android") ? packageName.substring(0, packageName.length() - 8) : packageName;
         if (!basePackage.equals("jp.ne.valrevex.android." + this.appGroup + "." + this.appId) && !this.appId.contains("mijinko") && !this.appId.contains("osanpo")) {
            long timeInMillis = Calendar.getInstance().getTimeInMillis();
            PrefsStore editablePreferences = this.settings;
            if (editablePreferences != null) {
               // The editor is created on first use and kept for later writes.
               if (editablePreferences.editor == null) {
                  editablePreferences.editor = editablePreferences.prefs.edit();
               }

               editablePreferences.editor.putLong("p_ck", timeInMillis);
            }

            this.commitSettings();
         }
      }

      // phase is set to 0 before initStage, so the new stage is built while the view is already in
      // phase 0.
      this.phase = 0;
      this.initStage();
      this.setPhase(0);
   }

   /**
    * Parses comma text such as "0,1,6" into Integers. A missing or empty value gives null, and a
    * non-number throws NumberFormatException to the caller.
    */
   public final ObjectList loadIntList(String key) {
      String value = this.getString2(key, null);
      if (value != null && !value.equals("")) {
         ObjectList list = new ObjectList();
         String[] parts = value.split(",");

         for (int i = 0; i < parts.length; i++) {
            list.add(Integer.parseInt(parts[i]));
         }

         return list;
      }

      return null;
   }

   /**
    * Returns the saved colour for a character key. Known keys map to a default GameConstants colour and to a
    * stage button key used in the preference name: "big" reads "character_color_stage3_button".
    */
   public final Color2 getCharacterColor(String key, Color2 defaultColor) {
      Color2 color;
      mapping: {
         String colorKey;
         if (key.equals("big")) {
            color = GameConstants.RED_ORANGE;
            colorKey = "stage3_button";
         } else if (key.equals("megata")) {
            color = GameConstants.ACCENT_COLOR;
            colorKey = "stage8_button";
         } else if (key.equals("yoroi")) {
            color = GameConstants.GREEN;
            colorKey = "stage42_button";
         } else if (key.equals("kemono")) {
            color = GameConstants.BROWN;
            colorKey = "stage49_button";
         } else if (key.equals("huge")) {
            color = GameConstants.LIGHT_BROWN;
            colorKey = "stage39_button";
         } else if (key.equals("hammer")) {
            color = GameConstants.PRIMARY_COLOR;
            colorKey = "stage66_button";
         } else if (key.equals("jaw")) {
            color = GameConstants.HIGHLIGHT_COLOR;
            colorKey = "stage68_button";
         } else if (key.equals("board")) {
            color = GameConstants.PEACH;
            colorKey = "stage83_button";
         } else if (key.equals("shiso")) {
            color = GameConstants.PALE_GRAY;
            colorKey = "stage78_button";
         } else if (key.equals("jinarashi")) {
            color = GameConstants.DARK_RED;
            colorKey = "stage81_button";
         } else {
            // An unknown key keeps its own name, so the preference read is "character_color_" +
            // key, with defaultColor as the default.
            if (!key.equals("muku")) {
               color = defaultColor;
               break mapping;
            }

            color = GameConstants.SECONDARY_COLOR;
            colorKey = "enemies";
         }

         key = colorKey;
      }

      // A given defaultColor overrides the mapped colour; the mapped one applies only when
      // defaultColor is null. Alpha is dropped from the saved value, as in getBladeColor.
      Color2 baseColor = defaultColor == null ? color : defaultColor;
      String preferenceKey = "character_color_".concat(key);
      int value = this.getInt(baseColor.argb, preferenceKey);
      return new Color2((0xff0000 & value) >> 16, (0xff00 & value) >> 8, value & 0xff);
   }

   /**
    * Without force, names turned off or index -1 give "E".
    */
   public final String getCharacterName(int index, boolean force) {
      if (!force && (!this.isNameEnabled() || index == -1)) {
         return "E";
      }

      // Index 0 is replaced by 1, 2 or 3 according to difficulty, so difficulty 2 reads name3.
      if (index == 0) {
         int currentDifficulty = this.difficulty;
         if (currentDifficulty == 0) {
            index = 1;
         } else if (currentDifficulty == 1) {
            index = 2;
         } else if (currentDifficulty == 2) {
            index = 3;
         }
      }

      // A saved nameN wins over the text table's nameN.
      return this.getString2("name" + index, this.textTable.get("name" + index));
   }

   public final String getCharacterNameByKey(String key, boolean force) {
      String[] keys = new String[]{
         "main", "easy", "normal", "hard", "megata", "yoroi", "big", "huge", "kemono", "gunman", "sasha",
         "hanji", "historia", "yumil", "hammer", "jaw", "board", "gabi", "shiso", "shingeki", "falco", "jan",
         "muku", "heidan_blade", "heidan_shooter", "heidan_transformer"
      };

      int index;
      // Searches the 26 keys from the end. An unknown key falls back to index 0, which
      // getCharacterName maps by difficulty; "jaw" is index 15 and reads name15.
      for (index = 25; index >= 0 && !keys[index].equals(key); index--) {
      }

      if (index < 0) {
         index = 0;
      }

      return this.getCharacterName(index, force);
   }


   /**
    * Called by the game loop while the pause request (paused) is set, which layoutButtons makes:
    * carries out the request by toggling the pause mode, which clears it.
    */
   @Override
   public final void updateLogic() {
      this.togglePause();
   }

   /**
    * Taps a named view button: "retry", "difficulty" and "to_title" run their hosts, "back" asks
    * the loop for a restart to the menu. Other names are ignored.
    */
   @Override
   public final void onButtonTapped(String name) {
      if (name.equals("back")) {
         this.pendingRestart = true;
         return;
      }

      // Only the three named buttons with a host run it, through refreshHost.
      Button2 button = name.equals("retry") ? this.retryButton : name.equals("difficulty") ? this.difficultyButton : name.equals("to_title") ? this.toTitleButton : null;
      if (button != null && button.host != null) {
         button.refreshHost();
      }
   }

   /**
    * Further pointers are handled like the first one, with the same consumption rules.
    */
   public final boolean onMultiTouchDown(double x, double y, int pointer) {
      return this.onPointerDownAt(x, y, pointer);
   }

   public final void onMultiTouchUp(double x, double y, int pointer) {
      this.onPointerUpAt(x, y, pointer);
   }

   /**
    * Drops queued touches and any drag in progress before play starts.
    */
   public final void resetInput() {
      synchronized (this.touchPoints) {
         this.touchPoints.clear();
      }
      this.touchCount = 0;
      this.holding = false;
      this.needsTouchReset = false;
   }

   /**
    * GameScene's result phases (3, 5) call this on their first frame (or on frame 50): it opens
    * the result panel (ResultScene); its record button opens the personal record panel.
    */
   public final void showPersonalRecord() {
      this.showResultPanel();
   }

   /**
    * Rebuilds the current stage without the restart of onRestart.
    */
   public final void resetStage() {
      this.initStage();
   }

   /**
    * Goes through goToNextStage, so it includes a full onRestart.
    */
   public final void loadStage() {
      this.goToNextStage();
   }

   /**
    * Same result as hasPlayableMine: battleType 1 or 2, or 3 with a matching mine type.
    */
   public final boolean usesCamera() {
      return this.hasPlayableMine();
   }

   public final boolean isHeidanStage() {
      return this.isGasMineStage();
   }

   public final boolean isKyojinStage() {
      return this.isAlternateMineStage();
   }

   /**
    * True where the player is a titan (see isAlternateMineStage); enemies then bounce off the map
    * edges and shields are doubled.
    */
   public final boolean isBossStage() {
      return this.isAlternateMineStage();
   }

   public final void invalidateView() {
      this.onSurfaceResized();
   }

   public final void slowDown(int level, boolean slow) {
      this.updateFpsSlow(level, slow);
   }

   public final void setFpsMode(int level, boolean slow) {
      this.updateFpsSlow(level, slow);
   }

   public final String getTweetText(int stage, int score) {
      return this.getResultText(stage, score);
   }

   public final int drawTweetArea(Canvas2 g, int y) {
      return this.drawMineStatus(g, y);
   }

   /**
    * Goes through addScore, so the floor at 0 and the scoreLabel update apply.
    */
   public final void addStageValue(int amount) {
      this.addScore(amount);
   }

   public final void addPoints(int amount) {
      this.addScore(amount);
   }

   /**
    * Adds straight to killCount without the type checks of onEnemyAdded; a negative count lowers
    * it.
    */
   public final void addKills(int count) {
      this.killCount += count;
   }

   public final int getStageValue(int stage) {
      return this.getStageScore(stage);
   }

   public final Actor2 findNearestKyojin(double x, double y) {
      return this.findKyojinAt(x, y);
   }

   public final Actor2 findNearestEnemy(double x, double y) {
      return this.findEnemyAt(x, y);
   }

   /**
    * The int coordinates are widened to double for findEnemyAt.
    */
   public final Actor2 findEntityAt(int x, int y) {
      return this.findEnemyAt(x, y);
   }

   public final void shakeScreen(int type) {
      this.shake(type);
   }

   /**
    * Both overloads go to startShake with the same type, frames and start values.
    */
   public final void shakeScreen(int type, int frames, boolean start) {
      this.startShake(type, frames, start);
   }

   public final void quake(int type, int frames, boolean start) {
      this.startShake(type, frames, start);
   }

   public final void requestPhaseAction(int action) {
      this.requestPendingAction(action);
   }

   public final void saveStageData() {
      this.openScoreRegistration();
   }

   public final void saveStageData(JSONObject data) {
      this.saveMapEditorData(data);
   }

   public final void saveStoryText(int stage, String story) {
      this.saveStageStory(stage, story);
   }

   /**
    * Reads through getString2, the same store that saveString writes.
    */
   public final String getString(String key, String defaultValue) {
      return this.getString2(key, defaultValue);
   }

   public final boolean getFlag(String key, boolean defaultValue) {
      return this.getBoolean(key, defaultValue);
   }

   public final boolean isNmDateValid() {
      return this.isOneDayPassValid();
   }

   public final boolean hasNmAccess() {
      return this.isNameEnabled();
   }

   /**
    * Same test as isNameEnabled: names available and nm_c on.
    */
   public final boolean isBannerShown() {
      return this.isNameEnabled();
   }

   public final String getStageName(int index, boolean force) {
      return this.getCharacterName(index, force);
   }

   public final String getStageText(int index, boolean force) {
      return this.getCharacterName(index, force);
   }

   public final String getStageLabel(int index, boolean force) {
      return this.getCharacterName(index, force);
   }

   public final String getEnemyName(int index, boolean force) {
      return this.getCharacterName(index, force);
   }

   public final String getInfoText(int index, boolean force) {
      return this.getCharacterName(index, force);
   }

   public final String getMessage(int index, boolean force) {
      return this.getCharacterName(index, force);
   }

   public final String getBannerText(int index, boolean force) {
      return this.getCharacterName(index, force);
   }

   public final String formatBanner(int index, boolean force) {
      return this.getCharacterName(index, force);
   }

   public final String getEnemyKeyName(String key, boolean force) {
      return this.getCharacterNameByKey(key, force);
   }

   /**
    * Short-lived effects go to the particle list, which updates them in every phase.
    */
   public final void addEffect(Sprite2 effect) {
      this.addParticle(effect);
   }

   public final void playSound(String name) {
      this.addSound(name);
   }

   public final void playAudio(String name) {
      this.addSound(name);
   }

   public final void playSoundNamed(String name) {
      this.addSound(name);
   }

   public final void playMappedSound(String name) {
      this.addSound(name);
   }

   public final void play(String name) {
      this.addSound(name);
   }

   public final void playDoonSound() {
      this.addSound("doon");
   }

   public final void playLandingEffect() {
      this.playImpactEffect();
   }

   public final void stopSound(String name) {
      this.enqueueUniqueRemoval(name);
   }

   public final void removeMappedAsset(String name) {
      this.enqueueUniqueRemoval(name);
   }

   /** Game objects (actors) go to the actor list; see addActor. */
   public final void addObject(Actor2 object) {
      this.addActor(object);
   }

   /** Sprite effects go to the particle list; see addEffect. */
   public final void addObject(Sprite2 object) {
      this.addEffect(object);
   }

   /**
    * Appends through onEnemyAdded, so a live active Enemy2 or sticky PlayerShip raises killCount.
    */
   public final void addEnemy(Actor2 enemy) {
      this.onEnemyAdded(enemy);
   }

   /**
    * Same as addEnemy: the boss is appended and counted by the same rules.
    */
   public final void addBoss(Actor2 boss) {
      this.onEnemyAdded(boss);
   }

   public final void addMember(Actor2 member) {
      this.addMineMember(member);
   }

   /**
    * These three removal names all go to removeEnemy.
    */
   public final void removeActor(Actor2 actor) {
      this.removeEnemy(actor);
   }

   public final void removeItem(Actor2 actor) {
      this.removeEnemy(actor);
   }

   public final void removeBody(Actor2 actor) {
      this.removeEnemy(actor);
   }

   /**
    * Terrain pieces (walls, blocks) go to the map's object list, which the player and the actors
    * collide with.
    */
   public final void addWallRow(Actor2 wall) {
      this.map.items.add(wall);
   }

   public final void addTile(Actor2 tile) {
      this.map.items.add(tile);
   }

   public final void addBlock(Actor2 block) {
      this.map.items.add(block);
   }

   /**
    * These flag setters call saveBoolean without commitSettings; save() commits, as
    * setBloodDisabled does for its own flag.
    */
   public final void setFlag(String key, boolean value) {
      this.saveBoolean(key, value);
   }

   public final void putEntry(String key, boolean value) {
      this.saveBoolean(key, value);
   }

   public final void setCleared(String key, boolean value) {
      this.saveBoolean(key, value);
   }

   public final void putString(String key, String value) {
      this.saveString(key, value);
   }

   /**
    * Commits the settings written by the setters above.
    */
   public final void save() {
      this.commitSettings();
   }

   public final void removeSound(String name) {
      this.enqueueUniqueRemoval(name);
   }

   /**
    * Every Color2 alias here returns getCharacterColor's result for the same key and default.
    */
   public final Color2 loadSprite(String key, Color2 defaultColor) {
      return this.getCharacterColor(key, defaultColor);
   }

   public final Color2 loadImage(String key, Color2 defaultColor) {
      return this.getCharacterColor(key, defaultColor);
   }

   public final Color2 getColor(String key, Color2 defaultColor) {
      return this.getCharacterColor(key, defaultColor);
   }

   public final Color2 createLabel(String key, Color2 defaultColor) {
      return this.getCharacterColor(key, defaultColor);
   }

   public final Color2 createSkin(String key, Color2 defaultColor) {
      return this.getCharacterColor(key, defaultColor);
   }

   public final Color2 createText(String key, Color2 defaultColor) {
      return this.getCharacterColor(key, defaultColor);
   }

   public final Color2 createSprite(String key, Color2 defaultColor) {
      return this.getCharacterColor(key, defaultColor);
   }

   public final String createLayout(int index, boolean force) {
      return this.getCharacterName(index, force);
   }

   public final String createLabel(int index, boolean force) {
      return this.getCharacterName(index, force);
   }

   public static String formatLabel(String text) {
      return cutBeforeKanji(text);
   }

   /**
    * Screen shakes of the given type (see GameScene.startShake), called under several names.
    */
   public final void flash(int type) {
      this.shake(type);
   }

   public final void startEffect(int type) {
      this.shake(type);
   }

   public final void triggerEvent(int type) {
      this.shake(type);
   }

   public final void setSceneFlag(int type) {
      this.shake(type);
   }

   public final void setSceneMode(int type) {
      this.shake(type);
   }

   public final void setStageMode(int type) {
      this.shake(type);
   }

   public final void setBgm(int type) {
      this.shake(type);
   }

   /**
    * The "doon" sound with a type 1 shake.
    */
   public final void triggerEffect() {
      this.playImpactEffect();
   }

   /**
    * Tests the connection first; the listener gets the result (see GameScene.testConnection).
    */
   public final void postAction(ClickListener listener, boolean fallbackToSecondTable) {
      this.testConnection(listener, fallbackToSecondTable);
   }

   public final Color2 loadSpriteSheet(String key, Color2 defaultColor) {
      return this.getCharacterColor(key, defaultColor);
   }

   public final Color2 loadSheet(String key, Color2 defaultColor) {
      return this.getCharacterColor(key, defaultColor);
   }

   public final Color2 loadTexture(String key, Color2 defaultColor) {
      return this.getCharacterColor(key, defaultColor);
   }

   public final Color2 loadAsset(String key, Color2 defaultColor) {
      return this.getCharacterColor(key, defaultColor);
   }

   public final Color2 renderName(String key, Color2 defaultColor) {
      return this.getCharacterColor(key, defaultColor);
   }

   public final Color2 createImage(String key, Color2 defaultColor) {
      return this.getCharacterColor(key, defaultColor);
   }

   public final Color2 loadTinted(String key, Color2 defaultColor) {
      return this.getCharacterColor(key, defaultColor);
   }

   public final String loadSpriteId(int index, boolean force) {
      return this.getCharacterName(index, force);
   }

   public final String makeDifficultyLevels(int index, boolean force) {
      return this.getCharacterName(index, force);
   }

   /**
    * These also only shake the screen with the given type.
    */
   public final void addImpact(int type) {
      this.shake(type);
   }

   public final void showEffect(int type) {
      this.shake(type);
   }

   public final void setStageState(int type) {
      this.shake(type);
   }

   public final void startQuake(int type) {
      this.shake(type);
   }

   public final void playLoop(int type) {
      this.shake(type);
   }

   public final void setShakeLevel(int type) {
      this.shake(type);
   }

   public final void setIntensity(int type) {
      this.shake(type);
   }

   public final void endPhase(int type) {
      this.shake(type);
   }

   /**
    * These score names all add through addScore.
    */
   public final void onEnemyHit(int amount) {
      this.addScore(amount);
   }

   public final void notifyHit(int amount) {
      this.addScore(amount);
   }

   /**
    * Despite the name, this adds amount to the score rather than setting it.
    */
   public final void setStageValue(int amount) {
      this.addScore(amount);
   }

   public final void addBrokenCount(int amount) {
      this.addScore(amount);
   }

   /**
    * Plays the sound with this name through addSound.
    */
   public final void sendEvent(String name) {
      this.addSound(name);
   }

   public final void notifyEvent(String name) {
      this.addSound(name);
   }

   /**
    * The "doon" impact (sound and shake) under the names its callers use at the end of landing,
    * stomping or intro animations.
    */
   public final void endIntro() {
      this.playImpactEffect();
   }

   public final void onPhaseChange() {
      this.playImpactEffect();
   }

   public final void onSequenceEnd() {
      this.playImpactEffect();
   }

   public final void finishEvent() {
      this.playImpactEffect();
   }

   public final void pulse() {
      this.playImpactEffect();
   }

   /**
    * Same as updateFpsSlow: true enters 20 frames per second and keeps the largest level, false
    * returns to 60.
    */
   public final void setEvent(int level, boolean slow) {
      this.updateFpsSlow(level, slow);
   }

   // The releases below are called by the host activity (SKMActivity.onDestroy) before it stops
   // the game loop, to free what the view holds so the destroyed activity is not kept alive. The
   // loop may still run a frame meanwhile, so each one leaves the objects the loop reads in place
   // and only drops what they hold.

   /**
    * Stops the BGM and releases the MediaPlayers of the BGM player (the current and the previous
    * one). A later play() builds a new player.
    */
   public final void releaseBgm() {
      AudioPlaybackController bgm = this.bgmPlayer;
      if (bgm == null) {
         return;
      }
      // The BGM stops before its players are released.
      bgm.stop(true);
      MusicPlayer current = bgm.current;
      if (current != null) {
         current.releasePlayer();
      }
      MusicPlayer last = bgm.last;
      // last is released only when it is a different player from current, so one player is never
      // released twice.
      if (last != null && last != current) {
         last.releasePlayer();
      }
   }

   /**
    * Stops every sound effect still playing (the looped ones included) and empties the sound
    * queues of the loop.
    */
   public final void releaseSounds() {
      SoundPlayer player = this.soundPlayer;
      if (player != null && player.soundManager != null && player.soundManager.playingStreams != null) {
         SoundManager manager = player.soundManager;
         // Only values that are ArrayLists are handed to stopStreams; other values are skipped.
         for (Object streams : manager.playingStreams.values()) {
            if (streams instanceof ArrayList) {
               manager.stopStreams((ArrayList) streams);
            }
         }
      }
      this.clearQueues();
   }

   /**
    * Empties the per-scale image cache (made in onReset); images are scaled again when needed.
    */
   public final void releaseImageCache() {
      ProxyHolder imageCache = this.cache;
      // Only a Map target is cleared; a cache of any other kind is left as it is.
      if (imageCache != null && imageCache.target instanceof java.util.Map) {
         ((java.util.Map) imageCache.target).clear();
      }
   }

   /**
    * Drops the bitmaps of the stage tiles of the title menu, as MenuScreen.onRestart does for tiles
    * whose source is gone; a tile without a bitmap is skipped by Canvas2.drawImage, so a frame the
    * loop still draws is safe. Safe to call twice.
    */
   public final void releaseMenuImages() {
      MenuScreen menu = this.menuScreen;
      if (menu == null || menu.mStageImages == null) {
         return;
      }
      for (Image[] row : menu.mStageImages) {
         if (row == null) {
            continue;
         }
         for (Image tile : row) {
            // Only tiles with a path lose their bitmap; tiles without one keep theirs.
            if (tile != null && tile.path != null) {
               tile.bitmap = null;
            }
         }
      }
   }

   /**
    * Releases the SoundPool of the sound effects and forgets the sounds loaded into it. The
    * SoundPlayer itself stays (the host still reads and saves its enabled setting afterwards).
    */
   public final void releaseAll() {
      SoundPlayer player = this.soundPlayer;
      if (player == null || player.soundManager == null) {
         return;
      }
      SoundManager manager = player.soundManager;
      android.media.SoundPool pool = manager.soundPool;
      if (pool != null) {
         // The field is nulled before release(), so later reads of manager.soundPool see null
         // rather than the released pool.
         manager.soundPool = null;
         pool.release();
      }
      if (manager.loadedSounds != null) {
         manager.loadedSounds.clear();
      }
      if (manager.playingStreams != null) {
         manager.playingStreams.clear();
      }
   }

   /**
    * What openScoreRegistration hands to the score activity.
    */
   public static final class ScoreRegistration {
      /**
       * Score-submission address, copied into the intent's registerScoreUrl extra.
       */
      public String registerScoreUrl;
      public String adminUserUrl;
      public String rankingUrl;
      /**
       * Stage index, a comma and the time text from getTimeStringOfStage.
       */
      public String detail;
      public int score;
      /**
       * Set to 2 by openScoreRegistration and passed on as the encType extra.
       */
      public int encType;
   }
}
