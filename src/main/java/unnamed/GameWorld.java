package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.MotionEvent;

import java.util.Calendar;
import java.util.List;

import jp.ne.valrevex.android.game.emono_hofuru.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GameWorld extends nu {
   public static final hk0 GAS_COLOR = new hk0(0, 160, 0);
   public int extraCounter;
   public int uiStartY;
   public int editedStageScore;
   public int lastRewardId;
   /**
    * Indexed by built-in stage 0..118; the editor stage uses editedStageScore instead.
    */
   public int[] stageScores;
   public long recordTime;
   public String currentLanguage;
   public String editedStageId;
   public jw extraPanel;
   public l3 scoreDisplay;
   public ok0 infiniteGasImage;
   public rd retryButton;
   public rd difficultyButton;
   public rd toTitleButton;
   public rd backButton;
   public rd pauseBackButton;
   public vm0 scoreRegistration;
   public mt0 stageInfo;
   public q70 editedStageMapInfo;
   public rf0 menu;
   public gh0 dateFormatter;
   public o2 resultPanel;
   public ig0 personalRecordPanel;
   public boolean waitingForStart;
   public boolean bloodDisabled;
   public boolean moveStopped;
   public boolean inputEnabled;
   public boolean eventFlag;
   public boolean onlyMineMove;
   public boolean skipOpeningDemo;
   public boolean trialMode;
   public int difficulty;
   public int gameoverReason;
   public int markedEnemyCount;
   /**
    * 999 starts play; 100 and 101 steer the camera in setCameraPosition.
    */
   public int subPhase;
   public int phaseCounter;
   public int slowLevel;
   /**
    * Set by requestPendingAction and consumed by k(); 0 means none.
    */
   public int pendingAction;

   public GameWorld(Context context) {
      super(context);
   }

   // Returns the text starting at the first opening quotation mark, or the whole text if there is none
   public static String stripPrefixText(String key) {
      // Marks are tried in a fixed order and the first kind found wins, even if another kind
      // occurs earlier. The mark itself is kept in the result.
      String text = wj0.g.A(key);
      int index = text.indexOf("\u300c");
      if (index == -1) {
         index = text.indexOf("\"");
      }

      if (index == -1) {
         index = text.indexOf("\u201c");
      }

      // A « followed by a space is preferred over a bare «, so an earlier bare « is passed over
      // when a spaced one exists.
      if (index == -1) {
         index = text.indexOf("\u00ab ");
      }

      if (index == -1) {
         index = text.indexOf("\u00ab");
      }

      return index != -1 ? text.substring(index) : text;
   }

   /**
    * Writes the list as comma-separated decimals without spaces, so 3, 0, 7 becomes "3,0,7". An
    * empty list gives "", which loadIntList reads back as null.
    */
   public static String joinIntList(fk0 list) {
      StringBuilder builder = new StringBuilder();

      for (int i = 0; i < list.a.size(); i++) {
         if (i != 0) {
            builder.append(",");
         }

         builder.append(((Integer)list.d(i)).intValue());
      }

      return builder.toString();
   }

   /**
    * Keeps the text before the first U+7DE8 character, or all of it when there is none.
    */
   public static String cutBeforeKanji(String text) {
      int index = text.indexOf("\u7de8");
      return index == -1 ? text : text.substring(0, index);
   }

   /**
    * A fixed set of stage indices; any other value, including -1 for the editor stage, gives
    * false.
    */
   public static boolean isSpecialStage(int stage) {
      return stage == 2 || stage == 4 || stage == 22 || stage == 27 || stage == 30 || stage == 34 || stage == 35 || stage == 43 || stage == 46 || stage == 47 || stage == 49 || stage == 56 || stage == 58 || stage == 60 || stage == 100;
   }

   private void getLastUpdateOfVote() {
      this.a0(new x60(this, this, 0), false);
   }

   /**
    * Extra line for the game-over text. It is the editor stage's k() text, or a line chosen by the
    * type of the mine's partner; no matching partner gives "".
    */
   private String getSpecialQuote() {
      if (E0 == -1) {
         return this.stageInfo.k(0, this.editedStageScore);
      }

      oo0 mine = this.f1;
      ku partner;
      if (mine instanceof mc0) {
         partner = ((mc0)mine).c1;
      } else if (mine instanceof w30) {
         partner = ((w30)mine).G0;
      } else {
         partner = null;
      }

      c5 texts = wj0.g;
      if (!(partner instanceof s80) && !(partner instanceof w80)) {
         if (partner instanceof zn0) {
            return "\n" + texts.C("tweet_text_shingeki");
         }

         return "";
      }

      // The text starts with a newline so it sits on its own line after the game-over message.
      return "\n" + texts.C("tweet_text_megata");
   }

   /**
    * Time text sent with a score. Mode 1 counts down from z and stops at 0; modes 0 and 2, and
    * stage 15, give elapsed time; any other mode gives "0".
    */
   private final String getTimeStringOfStage() {
      mt0 info = this.stageInfo;
      int timeMode = info.l;
      if (timeMode == 1) {
         long remaining = info.z - this.getTimer().c;
         return nu.d0(remaining < 0L ? 0L : remaining);
      }

      if (timeMode != 0 && timeMode != 2 && this.E0 != 15) {
         return "0";
      }

      return nu.d0(this.getTimer().c);
   }

   /**
    * Unit numbers 0..13 map to character keys and any other number gives "". The name is forced,
    * so it shows even when names are off.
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
    * A negative stage means the editor stage. Other values must be below stageScores.length, which
    * is 119.
    */
   public final int getStageScore(int stage) {
      return stage < 0 ? this.editedStageScore : this.stageScores[stage];
   }

   /**
    * Builds the share sentence for a score. The stage's own k() text wins; otherwise a
    * "tweet_text" key is chosen by rank, where 11 is perfect, 10 good and 0 poor.
    */
   public final String getResultText(int stage, int score) {
      int rank = this.stageInfo.i(score, this.markedEnemyCount);
      String custom = this.stageInfo.k(rank, score);
      if (custom != null) {
         return custom;
      }

      // Keys use the 1-based stage number: stage 0 reads "tweet_text1perfect".
      if (rank == 11) {
         return xz.n("", score, this.T0.A("tweet_text" + (stage + 1) + "perfect"), "$n");
      }

      if (rank == 0) {
         int current = this.E0;
         // With rank 0 only stages 9 and 10 use their own text, chosen from E0 rather than the
         // stage argument.
         if (current != 9 && current != 10) {
            return this.T0.A("tweet_text_poor");
         }

         return this.T0.A("tweet_text" + (this.E0 + 1));
      }

      c5 texts = this.T0;
      String template;
      if (rank == 10) {
         template = texts.A("tweet_text" + (stage + 1) + "good");
      } else {
         template = texts.A("tweet_text" + (stage + 1));
      }

      String text;
      if (stage == 6 || stage == 94) {
         // Stages 6 and 94 show the score in tenths: 123 prints as 12.3.
         text = template.replace("$n", "" + score / 10.0);
      } else if (stage == 101) {
         // Stage 101 shows elapsed time in seconds with three decimals, using the default locale's
         // decimal mark: 65432 ms prints as 65.432.
         text = template.replace("$t", String.format("%.3f", Double.valueOf(this.getTimer().c / 1000.0)));
      } else if (stage == 8) {
         // While the runner's t1() holds, stage 8 shows 5 less than the score.
         text = this.getMegataRunner().t1() ? template.replace("$n", "" + (score - 5)) : xz.n("", score, template, "$n");
      } else {
         text = xz.n("", score, template, "$n");
      }

      return c5.M(text, this.T0);
   }

   /**
    * Toggles pause, reading the old value first. Going into pause calls U.r() and the BGM's q();
    * coming out clears P and calls the BGM's r().
    */
   @Override
   public final void G() {
      na bgmPlayer = this.T;
      boolean paused = this.g0;
      this.g0 = !paused;
      this.w = false;
      if (!paused) {
         this.U.r();
         bgmPlayer.q();
      } else {
         P.clear();
         bgmPlayer.r();
      }

      // In trial mode the pause back button gets q(false) while paused and q(true) while running.
      if (this.trialMode) {
         if (this.g0) {
            this.pauseBackButton.q(false);
            return;
         }

         this.pauseBackButton.q(true);
      }
   }

   /**
    * Converts world x to screen x with the current camera and scale. x 500, camera 400, draw width
    * 800 and scale 0.5 give (500 - 400 + 400) * 0.5 = 250. With no camera the value comes back
    * unscaled.
    */
   public final int toScreenX(int x) {
      wz0 camera = this.V;
      if (camera == null) {
         return x;
      }

      double scale = this.o;
      return (int)((x - camera.a + this.getDrawWidth() / 2) * scale);
   }

   /**
    * Same as toScreenX for y, using the camera's b and the draw height.
    */
   public final int toScreenY(int y) {
      wz0 camera = this.V;
      if (camera == null) {
         return y;
      }

      double scale = this.o;
      return (int)((y - camera.b + this.getDrawHeight() / 2) * scale);
   }

   /**
    * Moves E0 to the stage after the current one and restarts at phase 1. Custom order mode 1, the
    * editor stage (-1) and the default order each pick the successor differently.
    */
   public final void goToNextStage() {
      // w() resets the world while E0 still holds the finished stage.
      this.w();
      fk0 stageOrders;
      boolean found;
      if (this.getStageOrderMode() == 1) {
         stageOrders = this.getStageOrders();
         // Hidden stages are taken out of the custom order. When the current stage is itself
         // hidden it is not found, and play falls back to stage 0.
         fk0 invisibleStages = this.getInvisibleStages();
         if (invisibleStages != null) {
            for (int i = invisibleStages.a.size() - 1; i >= 0; i--) {
               stageOrders.e((Integer)invisibleStages.d(i));
            }
         }

         found = false;
      } else if (this.E0 == -1) {
         String nextId = this.editedStageId;

         try {
            JSONArray stageData = this.getMapEditorSaveDataObject().getJSONArray("stage_data");

            // Entry 0 of stage_data is never treated as a stage here; the search starts at index
            // 1.
            search:
            for (int i = 1; i < stageData.length(); i++) {
               // Only when the current id is the last entry does this wrap to the first entry from
               // index 1 with a non-null id. For any other position nextId stays the current id,
               // so the same editor stage is played again.
               if (stageData.getJSONObject(i).getString("id").equals(nextId) && i == stageData.length() - 1) {
                  // The i != j condition stops the scan before it reaches the current entry. A
                  // list with a single stage after index 0 therefore keeps the same id.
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

         // A parse failure anywhere above leaves editedStageId unchanged.
         this.editedStageId = nextId;
         stageOrders = null;
         // found is set so the stage 0 fallback below does not replace the editor index -1.
         found = true;
      } else {
         stageOrders = this.getDefaultStageOrders();
         found = false;
      }

      if (this.E0 >= 0) {
         for (int i = stageOrders.a.size() - 1; i >= 0; i--) {
            if (((Integer)stageOrders.d(i)).intValue() == this.E0) {
               // The last stage in the order wraps to stage 0, not to the first entry of the list.
               // With a custom order that does not start at 0, these differ.
               if (i == stageOrders.a.size() - 1) {
                  this.E0 = 0;
               } else {
                  this.E0 = (Integer)stageOrders.d(i + 1);
               }

               found = true;
               break;
            }
         }
      }

      // A stage missing from the order list also restarts at stage 0.
      if (!found) {
         this.E0 = 0;
      }

      this.setPhase(1);
   }

   @Override
   public final void J() {
      if (!this.g0) {
         this.backButton.n(this.getBaseDrawWidth() / 2, 440);
         this.pauseBackButton.r(this.getBaseDrawWidth() - this.pauseBackButton.c() - 5, this.getBaseDrawHeight() - this.pauseBackButton.a() - 10);
         mt0 info = this.stageInfo;
         if (info != null) {
            info.E();
         }

         o2 panel = this.resultPanel;
         if (panel != null) {
            panel.w();
         }
      }
   }

   public final boolean hasPlayableMine() {
      return this.isGasMineStage() || this.isAlternateMineStage();
   }

   public final boolean isNameEnabled() {
      return this.isNameAvailable() && this.c("nm_c", false);
   }

   // The stored digits encode today's date when a one-day pass was granted
   public final boolean isOneDayPassValid() {
      // The eight digits written by grantOneDayPass are laid out as month tens, year thousands,
      // day tens, year hundreds, year tens, month ones, year ones, day ones. The reads below undo
      // that order.
      String encoded = this.e("nm_odava", null);
      if (encoded == null) {
         return false;
      }

      try {
         // Thirteen slots leave room beyond the eight digits. A stored value over 13 characters
         // overflows the array and a non-digit fails parseInt. Both end in the catch and return
         // false.
         int[] digits = new int[13];
         int next;
         for (int i = 0; i < encoded.length(); i = next) {
            next = i + 1;
            digits[i] = Integer.parseInt(encoded.substring(i, next));
         }

         int thousands = digits[1] * 1000;
         int hundreds = digits[3] * 100 + thousands;
         int year = digits[4] * 10 + hundreds + digits[6];
         // Month is compared with Calendar.MONTH, which counts from 0, so the stored month is
         // 0-based too. The month in createPersonalRecordPanel is 1-based.
         int month = digits[0] * 10 + digits[5];
         int day = digits[2] * 10 + digits[7];
         Calendar calendar = Calendar.getInstance();
         // Fields 5, 2 and 1 are DAY_OF_MONTH, MONTH and YEAR. The pass matches only on the same
         // local calendar day it was granted, so it lapses at the next midnight in the device time
         // zone.
         if (calendar.get(5) == day && calendar.get(2) == month && calendar.get(1) == year) {
            return true;
         }
      } catch (Exception e) {
      }

      return false;
   }

   public final boolean isNameAvailable() {
      return this.c("nm_ava", false) || this.isOneDayPassValid();
   }

   /**
    * Adds an enemy at the end of Z0. A live m30 with w0 or ww with s0 raises markedEnemyCount,
    * which feeds the rank in getResultText.
    */
   @Override
   public final void N(ku enemy) {
      this.Z0.b(enemy);
      if (enemy.a != 0) {
         if (enemy instanceof m30) {
            if (((m30)enemy).w0) {
               this.markedEnemyCount++;
               return;
            }
         } else if (enemy instanceof ww && ((ww)enemy).s0) {
            this.markedEnemyCount++;
         }
      }
   }

   /**
    * Returns the enemy hit at (x, y) that is closest by x(). It skips z7 and enemies whose a is 0
    * or less, and returns null when none qualifies.
    */
   public final ku findEnemyAt(double x, double y) {
      fk0 enemies = this.Z0;
      ku nearest = null;
      int i;
      double nearestDistance;
      try {
         i = enemies.a.size() - 1;
         nearestDistance = 0.0;
      } catch (Exception e) {
         return nearest;
      }

      for (; i >= 0; i--) {
         // An exception from one enemy is swallowed so the scan carries on.
         try {
            ku enemy = (ku)enemies.d(i);
            if (!(enemy instanceof z7) && enemy.a > 0 && enemy.M(x, y)) {
               double distance = enemy.x(x, y);
               // Strict less-than keeps the first one visited on a tie, which is the one later in
               // the list.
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
    * Same as N but inserts at the front of Z0.
    */
   @Override
   public final void O(ku enemy) {
      this.Z0.a(0, enemy);
      if (enemy.a != 0) {
         if (enemy instanceof m30) {
            if (((m30)enemy).w0) {
               this.markedEnemyCount++;
               return;
            }
         } else if (enemy instanceof ww && ((ww)enemy).s0) {
            this.markedEnemyCount++;
         }
      }
   }

   /**
    * Returns the m30 hit at (x, y) whose Q0 gives the greatest x() distance, skipping those whose
    * a is 0 or less. The chosen one gets Q0.y0(), and any exception gives null.
    */
   public final m30 findKyojinAt(double x, double y) {
      fk0 enemies = this.Z0;
      try {
         double selectedDistance = 0.0;
         m30 selected = null;
         for (int i = enemies.a.size() - 1; i >= 0; i--) {
            ku enemy = (ku)enemies.d(i);
            // Stage 8 never returns a v80.
            if (enemy instanceof m30 && enemy.a > 0 && enemy.M(x, y) && (this.E0 != 8 || !(enemy instanceof v80))) {
               m30 kyojin = (m30)enemy;
               double distance = kyojin.Q0.x(x, y);
               if (selected == null || selectedDistance < distance) {
                  selected = kyojin;
                  selectedDistance = distance;
               }
            }
         }

         if (selected != null) {
            selected.Q0.y0();
         }

         return selected;
      } catch (Exception e) {
         return null;
      }
   }

   /**
    * Mine type 1 always uses gas; type 3 uses it only when the mine is an mc0.
    */
   public final boolean isGasMineStage() {
      int mineType = this.stageInfo.c;
      return mineType == 1 || mineType == 3 && this.f1 instanceof mc0;
   }

   /**
    * Mine type 2, or type 3 with a w30 mine.
    */
   public final boolean isAlternateMineStage() {
      int mineType = this.stageInfo.c;
      return mineType == 2 || mineType == 3 && this.f1 instanceof w30;
   }

   /**
    * Either cleared flag counts. Keys are "stage" + (stage + 1) + "Cleared" or "PerfectCleared",
    * plus "_easy" for difficulty 0 or "_hard" for 2, so stage 0 on hard reads
    * "stage1Cleared_hard". Difficulty 1 and any other value use no suffix.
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

      return this.c(prefix + "PerfectCleared" + suffix, false) || this.c(prefix + "Cleared" + suffix, false);
   }

   /**
    * Draws the gas bar left of right and returns the next y. That is y + 17 when a gauge was
    * drawn, or y itself when the mine is not an mc0, so rows stack without gaps.
    */
   public final int drawGasGauge(nk0 g, int right, int y) {
      oo0 mine = this.f1;
      if (!(mine instanceof mc0)) {
         return y;
      }

      mc0 soldier = (mc0)mine;
      // R0 over Q0 is the fill ratio. R0 = 30 and Q0 = 100 give 0.3, a 59-pixel fill in hk0.h.
      double gasRate = soldier.R0 / soldier.Q0;
      int gaugeX = right - 205;
      int gaugeY = y + 7;
      // With N set, the bar is drawn empty with infiniteGasImage on it instead of a level.
      if (this.stageInfo.N) {
         g.G(hk0.e);
         g.o(gaugeX, gaugeY, 200, 10);
         g.d(this.infiniteGasImage, right - 105, y + 12);
      } else {
         if (gasRate < 0.2) {
            g.G(hk0.g);
         } else if (gasRate < 0.5) {
            g.G(hk0.h);
         } else {
            g.G(GAS_COLOR);
         }

         // The fill starts one pixel inside the 200 by 10 outline, so its full width is 199.
         g.x(right - 204, y + 8, (int)(gasRate * 199.0), 9);
         g.G(hk0.c);
         g.o(gaugeX, gaugeY, 200, 10);
      }

      String label = this.T0.C("gas");
      g.G(hk0.c);
      Typeface typeface = Typeface.SERIF;
      ji.s(g.b, 16, typeface, 0);
      g.g(label, gaugeX - g.L(label) / 2 - 3, y + 12);
      if (this.difficulty != 0) {
         // o1 over 1500 is the consumption overlay ratio. It shows only on difficulties other than
         // 0, and only while it is positive.
         double consumeRate = soldier.o1 / 1500.0;
         if (0.0 < consumeRate) {
            // G % 6 < 3 alternates the overlay colour every three frames: frames 0..2 use hk0.b,
            // frames 3..5 the warning colour.
            if (this.G % 6 < 3) {
               g.G(hk0.b);
            } else if (consumeRate < 0.2) {
               g.G(hk0.g);
            } else {
               g.G(hk0.h);
            }

            g.x(right - 204, y + 8, (int)(consumeRate * 199.0), 9);
         }
      }

      return y + 17;
   }

   /**
    * Draws the mine status only in phase 2 but always returns the advanced y, so the layout is the
    * same in every phase.
    */
   public final int drawMineStatus(nk0 g, int y) {
      if (this.D0 == 2) {
         g.D();
         g.M(0.0, y + 14);
         this.f1.Z(g);
         g.A();
      }

      // Row height grows with f1.b. With y = 0 this returns 36 when b is 15 or less, and 56 above
      // 15.
      return (15 < this.f1.b ? 2 : 1) * 20 + 2 + y + 14;
   }

   /**
    * Adds to the current stage's score, or to editedStageScore when E0 is -1, and tells
    * scoreDisplay whether the value went up.
    */
   public final void addScore(int amount) {
      int stage = this.E0;
      if (stage >= 0) {
         int[] scores = this.stageScores;
         scores[stage] += amount;
         // Built-in stage scores never go below 0: a stage at 30 given -50 ends at 0.
         if (scores[stage] < 0) {
            scores[stage] = 0;
         }

         l3 display = this.scoreDisplay;
         if (display != null) {
            int score = scores[stage];
            int shown = display.c;
            if (shown != score) {
               // d restarts from 0 whenever the displayed value changes; b is true only for an
               // increase.
               display.d = 0;
            }

            display.b = shown < score;
            display.c = score;
         }
      } else {
         // The editor stage score is not clamped and can become negative.
         int score = this.editedStageScore + amount;
         this.editedStageScore = score;
         l3 display = this.scoreDisplay;
         if (display != null) {
            int shown = display.c;
            if (shown != score) {
               display.d = 0;
            }

            display.b = shown < score;
            display.c = score;
         }
      }
   }

   /**
    * Disposes the previous stage objects, then builds stageInfo and the player mine f1 for E0.
    * Only -1 and 0..118 assign stageInfo here; any other value keeps the earlier one.
    */
   public final void initStage() {
      mt0 oldInfo = this.stageInfo;
      if (oldInfo != null) {
         oldInfo.d();
      }

      o2 panel = this.resultPanel;
      if (panel != null) {
         panel.d();
         this.resultPanel = null;
      }

      ig0 recordPanel = this.personalRecordPanel;
      if (recordPanel != null) {
         recordPanel.d();
         this.personalRecordPanel = null;
      }

      // m30.T0 is static, so it carries over between stages unless cleared here.
      m30.T0 = 0;
      wj0.e.u(true);
      this.uiStartY = 0;
      int stage = this.E0;
      stageSetup: {
         // Editor stages are looked up by id in the saved "my_stages" JSON. A null id, no saved
         // data, no matching entry or any parse error all fall back to a plain uq0.
         if (stage == -1) {
            if (this.editedStageId == null) {
               this.stageInfo = new uq0();
            } else {
               String saved = this.e("my_stages", null);
               if (saved == null) {
                  this.stageInfo = new uq0();
               } else {
                  try {
                     JSONArray stageData = new JSONObject(saved).getJSONArray("stage_data");
                     // Searching from the end means the last entry with a matching id wins if ids
                     // repeat.
                     for (int i = stageData.length() - 1; i >= 0; i--) {
                        JSONObject stageObject = stageData.getJSONObject(i);
                        if (!stageObject.isNull("id") && stageObject.getString("id").equals(this.editedStageId)) {
                           this.editedStageMapInfo = new q70();
                           this.editedStageMapInfo.m(stageObject);
                           this.stageInfo = new ot0(this.editedStageMapInfo);
                           // Leaving the labelled block skips the uq0 fallback after the loop.
                           break stageSetup;
                        }
                     }

                     this.stageInfo = new uq0();
                  } catch (Exception e) {
                     this.stageInfo = new uq0();
                  }
               }
            }
         } else if (stage == 0) {
            this.stageInfo = new uq0();
         } else if (stage == 1) {
            mt0 info = new cr0();
            info.H = false;
            info.Q = true;
            info.k = 30;
            info.u = new int[]{1, 2, 6};
            this.stageInfo = info;
         } else if (stage == 2) {
            mt0 info = new kr0();
            info.G = true;
            info.H = false;
            info.Q = true;
            info.k = 6;
            info.l = 1;
            info.z = 60000L;
            info.u = new int[]{1, 2};
            this.stageInfo = info;
         } else if (stage == 3) {
            mt0 info = new oq0(2);
            info.l = 3;
            info.u = new int[]{3};
            info.C = "unit_heidan";
            info.G = true;
            info.H = false;
            info.m = 7;
            info.Q = true;
            this.stageInfo = info;
         } else if (stage == 4) {
            mt0 info = new gq0(7);
            info.l = 1;
            info.u = new int[]{1, 3};
            info.C = "unit_imo";
            GameWorld world = info.a0;
            info.F = world.getCharacterName(10, false);
            info.G = true;
            info.H = false;
            info.Q = true;
            info.m = 3;
            info.z = 30000L;
            info.F = world.getCharacterName(10, false);
            this.stageInfo = info;
         } else if (stage == 5) {
            mt0 info = new oq0(3);
            info.c = 1;
            info.f = -1800;
            info.t = new int[]{-10100, 10100};
            info.A = "stage" + (wj0.d.getStage() + 1);
            info.B = "Cleared";
            info.F = info.a0.getCharacterName(0, false);
            info.K = true;
            info.Q = true;
            info.m = 1;
            this.stageInfo = info;
         } else if (stage == 6) {
            mt0 info = new rs0();
            info.a = 0;
            info.d = -300;
            info.e = 0;
            info.t = new int[]{-1000, 30000};
            info.u = new int[]{6};
            info.l = 4;
            info.v = 1.0;
            info.m = 1;
            info.B = "Cleared";
            this.stageInfo = info;
         } else if (stage == 7) {
            mt0 info = new pq0(2);
            info.a = 2;
            info.c = 1;
            info.d = 100;
            info.f = -1000;
            info.h = -200;
            info.i = -200;
            info.j = 20;
            info.u = new int[]{0, 1, 5};
            info.B = "Cleared";
            info.F = info.a0.getCharacterName(0, false);
            info.I = true;
            info.J = true;
            this.stageInfo = info;
         } else if (stage == 8) {
            mt0 info = new lt0();
            info.a = 2;
            info.d = 0;
            info.e = 0;
            info.l = 4;
            info.u = new int[]{6};
            info.v = 0.6;
            info.A = "stage" + (wj0.d.getStage() + 1);
            info.I = true;
            info.J = true;
            info.L = true;
            this.stageInfo = info;
         } else if (stage == 9) {
            mt0 info = new hq0(0);
            info.a = 0;
            info.c = 2;
            info.d = -400;
            info.e = 0;
            info.f = -1500;
            info.g = -400;
            info.h = -200;
            info.i = -200;
            info.j = 20;
            info.k = 100;
            info.u = new int[]{4, 1, 2};
            info.C = "unit_heidan";
            info.B = "Cleared";
            info.I = true;
            info.Y = true;
            this.stageInfo = info;
         } else if (stage == 10) {
            mt0 info = new nq0(0);
            info.a = 2;
            info.c = 2;
            info.d = -1200;
            info.e = 0;
            info.f = -2500;
            info.g = -600;
            info.h = -500;
            info.i = -700;
            info.j = 20;
            info.k = 5;
            info.t = new int[]{-20000, 20000};
            info.u = new int[]{4, 1, 2};
            info.C = "unit_heidan";
            info.B = "Cleared";
            info.I = true;
            info.m = 4;
            this.stageInfo = info;
         } else if (stage == 11) {
            this.stageInfo = new oq0();
         } else if (stage == 12) {
            this.stageInfo = new pq0(0);
         } else if (stage == 13) {
            this.stageInfo = new hq0(1);
         } else if (stage == 14) {
            mt0 info = new oq0(1);
            info.c = 1;
            info.f = -1800;
            info.g = -200;
            info.A = "stage6";
            info.B = "Cleared";
            info.F = info.a0.getCharacterName(0, false);
            info.K = true;
            info.M = true;
            info.N = true;
            info.m = 4;
            this.stageInfo = info;
         } else if (stage == 15) {
            this.stageInfo = new qq0();
         } else if (stage == 16) {
            this.stageInfo = new rq0();
         } else if (stage == 17) {
            this.stageInfo = new sq0();
         } else if (stage == 18) {
            this.stageInfo = new tq0(0);
         } else if (stage == 19) {
            this.stageInfo = new tq0(1);
         } else if (stage == 20) {
            this.stageInfo = new vq0(0);
         } else if (stage == 21) {
            this.stageInfo = new jq0(4);
         } else if (stage == 22) {
            this.stageInfo = new wq0(0);
         } else if (stage == 23) {
            this.stageInfo = new xq0();
         } else if (stage == 24) {
            this.stageInfo = new vq0(1);
         } else if (stage == 25) {
            this.stageInfo = new yq0(0);
         } else if (stage == 26) {
            this.stageInfo = new zq0();
         } else if (stage == 27) {
            this.stageInfo = new ar0();
         } else if (stage == 28) {
            this.stageInfo = new br0();
         } else if (stage == 29) {
            this.stageInfo = new gq0(4);
         } else if (stage == 30) {
            this.stageInfo = new dr0();
         } else if (stage == 31) {
            this.stageInfo = new wq0(1);
         } else if (stage == 32) {
            this.stageInfo = new er0();
         } else if (stage == 33) {
            this.stageInfo = new fr0();
         } else if (stage == 34) {
            this.stageInfo = new gr0(0);
         } else if (stage == 35) {
            this.stageInfo = new hr0(0);
         } else if (stage == 36) {
            this.stageInfo = new ir0(0);
         } else if (stage == 37) {
            this.stageInfo = new gq0(5);
         } else if (stage == 38) {
            this.stageInfo = new jr0();
         } else if (stage == 39) {
            this.stageInfo = new lr0();
         } else if (stage == 40) {
            this.stageInfo = new mr0();
         } else if (stage == 41) {
            this.stageInfo = new nr0(0);
         } else if (stage == 42) {
            this.stageInfo = new gr0(1);
         } else if (stage == 43) {
            this.stageInfo = new or0();
         } else if (stage == 44) {
            this.stageInfo = new pr0();
         } else if (stage == 45) {
            this.stageInfo = new qr0();
         } else if (stage == 46) {
            this.stageInfo = new hr0(1);
         } else if (stage == 47) {
            this.stageInfo = new rr0();
         } else if (stage == 48) {
            this.stageInfo = new gq0(6);
         } else if (stage == 49) {
            this.stageInfo = new sr0();
         } else if (stage == 50) {
            this.stageInfo = new tr0();
         } else if (stage == 51) {
            this.stageInfo = new ur0();
         } else if (stage == 52) {
            this.stageInfo = new vr0();
         } else if (stage == 53) {
            this.stageInfo = new nq0(1);
         } else if (stage == 54) {
            this.stageInfo = new wr0();
         } else if (stage == 55) {
            this.stageInfo = new xr0();
         } else if (stage == 56) {
            this.stageInfo = new yr0();
         } else if (stage == 57) {
            this.stageInfo = new zr0();
         } else if (stage == 58) {
            this.stageInfo = new as0();
         } else if (stage == 59) {
            this.stageInfo = new pq0(1);
         } else if (stage == 60) {
            this.stageInfo = new bs0();
         } else if (stage == 61) {
            this.stageInfo = new cs0();
         } else if (stage == 62) {
            this.stageInfo = new ds0();
         } else if (stage == 63) {
            this.stageInfo = new zp0(1);
         } else if (stage == 64) {
            this.stageInfo = new es0();
         } else if (stage == 65) {
            this.stageInfo = new fs0();
         } else if (stage == 66) {
            this.stageInfo = new ir0(1);
         } else if (stage == 67) {
            this.stageInfo = new gs0();
         } else if (stage == 68) {
            this.stageInfo = new hs0();
         } else if (stage == 69) {
            this.stageInfo = new is0();
         } else if (stage == 70) {
            this.stageInfo = new js0();
         } else if (stage == 71) {
            this.stageInfo = new ks0();
         } else if (stage == 72) {
            this.stageInfo = new ls0();
         } else if (stage == 73) {
            this.stageInfo = new ms0();
         } else if (stage == 74) {
            this.stageInfo = new ns0();
         } else if (stage == 75) {
            this.stageInfo = new os0();
         } else if (stage == 76) {
            this.stageInfo = new ps0();
         } else if (stage == 77) {
            this.stageInfo = new nr0(1);
         } else if (stage == 78) {
            this.stageInfo = new qs0();
         } else if (stage == 79) {
            this.stageInfo = new ss0();
         } else if (stage == 80) {
            this.stageInfo = new ts0();
         } else if (stage == 81) {
            this.stageInfo = new us0();
         } else if (stage == 82) {
            this.stageInfo = new vs0();
         } else if (stage == 83) {
            this.stageInfo = new ws0();
         } else if (stage == 84) {
            this.stageInfo = new yq0(1);
         } else if (stage == 85) {
            this.stageInfo = new xs0();
         } else if (stage == 86) {
            this.stageInfo = new ys0();
         } else if (stage == 87) {
            this.stageInfo = new zs0();
         } else if (stage == 88) {
            this.stageInfo = new at0();
         } else if (stage == 89) {
            this.stageInfo = new bt0();
         } else if (stage == 90) {
            this.stageInfo = new ct0();
         } else if (stage == 91) {
            this.stageInfo = new dt0();
         } else if (stage == 92) {
            this.stageInfo = new et0();
         } else if (stage == 93) {
            this.stageInfo = new ft0();
         } else if (stage == 94) {
            this.stageInfo = new gt0();
         } else if (stage == 95) {
            this.stageInfo = new ht0();
         } else if (stage == 96) {
            this.stageInfo = new it0();
         } else if (stage == 97) {
            this.stageInfo = new jt0();
         } else if (stage == 98) {
            this.stageInfo = new kt0();
         } else if (stage == 99) {
            this.stageInfo = new yp0();
         } else if (stage == 100) {
            this.stageInfo = new zp0(0);
         } else if (stage == 101) {
            this.stageInfo = new aq0();
         } else if (stage == 102) {
            this.stageInfo = new bq0();
         } else if (stage == 103) {
            this.stageInfo = new cq0();
         } else if (stage == 104) {
            this.stageInfo = new dq0();
         } else if (stage == 105) {
            this.stageInfo = new eq0();
         } else if (stage == 106) {
            this.stageInfo = new fq0();
         } else if (stage == 107) {
            this.stageInfo = new gq0(0);
         } else if (stage == 108) {
            this.stageInfo = new gq0(1);
         } else if (stage == 109) {
            this.stageInfo = new gq0(2);
         } else if (stage == 110) {
            this.stageInfo = new iq0();
         } else if (stage == 111) {
            this.stageInfo = new jq0(0);
         } else if (stage == 112) {
            this.stageInfo = new jq0(1);
         } else if (stage == 113) {
            this.stageInfo = new jq0(2);
         } else if (stage == 114) {
            this.stageInfo = new kq0();
         } else if (stage == 115) {
            this.stageInfo = new lq0();
         } else if (stage == 116) {
            this.stageInfo = new mq0();
         } else if (stage == 117) {
            this.stageInfo = new gq0(3);
         } else if (stage == 118) {
            this.stageInfo = new jq0(3);
         }
      }

      mt0 info = this.stageInfo;
      // When the stage sets G, the player is always an nc0 with M and J set, whatever the
      // per-stage choice below would be.
      if (info.G) {
         nc0 heidan = new nc0(0.0, 0.0, 0);
         heidan.M = true;
         heidan.J = true;
         this.f1 = heidan;
      } else {
         this.f1 = null;
         int current = this.E0;
         if (current == -1) {
            try {
               // ot0.L() may throw or give null; either way an mc0 takes its place.
               this.f1 = ((ot0)info).L();
            } catch (Exception e) {
            }

            if (this.f1 == null) {
               this.f1 = new mc0();
            }
         } else if (current == 1) {
            oa0 mine = new oa0(0.0, 0.0, 0);
            mine.M = true;
            mine.J = true;
            this.f1 = mine;
         } else if (current == 8) {
            this.f1 = new lc0();
         } else if (current == 9) {
            this.f1 = new ca0();
         } else if (current == 10) {
            this.f1 = new ga0();
         } else if (current == 13) {
            this.f1 = new ha0();
         } else if (current == 16) {
            this.f1 = new ia0();
         } else if (current == 17) {
            this.f1 = new ja0();
         } else if (current == 21) {
            this.f1 = new ka0();
         } else if (current == 22) {
            this.f1 = new la0();
         } else if (current == 23) {
            this.f1 = new ma0();
         } else if (current == 28) {
            this.f1 = new na0();
         } else if (current == 32) {
            this.f1 = new qa0();
         } else if (current == 33) {
            this.f1 = new ra0();
         } else if (current == 34) {
            this.f1 = new sa0();
         } else if (current == 36) {
            this.f1 = new ta0();
         } else if (current == 41) {
            this.f1 = new va0();
         } else if (current == 42) {
            this.f1 = new wa0();
         } else if (current == 43) {
            this.f1 = new xa0();
         } else if (current == 44) {
            this.f1 = new ya0();
         } else if (current == 45) {
            this.f1 = new za0();
         } else if (current == 46) {
            this.f1 = new ab0();
         } else if (current == 47) {
            this.f1 = new bb0();
         } else if (current == 48) {
            this.f1 = new cb0();
         } else if (current == 49) {
            this.f1 = new db0();
         } else if (current == 50) {
            this.f1 = new eb0();
         } else if (current == 54) {
            this.f1 = new fb0();
         } else if (current == 57) {
            this.f1 = new gb0();
         } else if (current == 58) {
            this.f1 = new hb0();
         } else if (current == 59) {
            this.f1 = new ib0();
         } else if (current == 60) {
            this.f1 = new jb0();
         } else if (current == 61) {
            this.f1 = new kb0();
         } else if (current == 63) {
            this.f1 = new lb0();
         } else if (current == 64) {
            this.f1 = new mb0();
         } else if (current == 65) {
            this.f1 = new nb0();
         } else if (current == 66) {
            this.f1 = new ob0();
         } else if (current == 67) {
            this.f1 = new pb0();
         } else if (current == 68) {
            mc0 mine = new qb0();
            mine.x0 = true;
            this.f1 = mine;
         } else if (current == 69) {
            this.f1 = new rb0();
         } else if (current == 70) {
            this.f1 = new sb0(0);
         } else if (current == 71) {
            this.f1 = new tb0();
         } else if (current == 72) {
            this.f1 = new ub0();
         } else if (current == 73) {
            this.f1 = new vb0();
         } else if (current == 74) {
            this.f1 = new wb0();
         } else if (current == 75) {
            this.f1 = new xb0();
         } else if (current == 76) {
            this.f1 = new yb0();
         } else if (current == 77) {
            this.f1 = new zb0();
         } else if (current == 78) {
            this.f1 = new ac0();
         } else if (current == 79) {
            this.f1 = new bc0();
         } else if (current == 81) {
            this.f1 = new cc0();
         } else if (current == 82) {
            this.f1 = new dc0();
         } else if (current == 83) {
            this.f1 = new ec0();
         } else if (current == 85) {
            this.f1 = new fc0();
         } else if (current == 87) {
            this.f1 = new gc0();
         } else if (current == 89) {
            this.f1 = new hc0();
         } else if (current == 91) {
            this.f1 = new sb0(1);
         } else if (current == 96) {
            this.f1 = new jc0();
         } else if (current == 98) {
            this.f1 = new kc0();
         } else if (current == 101) {
            this.f1 = new ba0();
         } else if (current == 111) {
            this.f1 = new da0();
         } else if (current == 112) {
            this.f1 = new da0();
         } else if (current == 113) {
            this.f1 = new da0();
         } else if (current == 114) {
            this.f1 = new ea0();
         } else if (current == 115) {
            this.f1 = new fa0();
         } else if (current == 116) {
            this.f1 = new fa0();
         } else if (current == 118) {
            this.f1 = new da0();
         }

         // Stages without an entry above, stage 0 included, get the default mc0.
         if (this.f1 == null) {
            this.f1 = new mc0();
         }
      }

      oo0 mine = this.f1;
      // Colors are applied to the final f1, and only ac and hb subclasses accept them.
      if (mine instanceof ac) {
         ((ac)mine).i(this.getMainColor());
      }

      mine = this.f1;
      if (mine instanceof hb) {
         ((hb)mine).h(this.getBladeColor());
      }

      this.setRunFps(60);
      this.moveStopped = false;
      this.onlyMineMove = false;
      this.eventFlag = false;
      this.o = 1.0;
      this.subPhase = 0;
      this.inputEnabled = false;
      this.phaseCounter = 0;
      this.W();
      // The mine is reset before it is placed at the stage start point (d, e), so the reset cannot
      // undo the placement.
      this.f1.b0();
      ku player = this.f1;
      mt0 startInfo = this.stageInfo;
      player.o0(startInfo.d, startInfo.e);
      this.V();
      this.X();
      this.Z();
      this.Y();
      this.setViewCamera(null);
      fk0 list = this.b1;

      // Each element is cast to kn before the list is emptied. A non-kn element throws
      // ClassCastException, and c() is not reached.
      for (int i = list.a.size() - 1; i >= 0; i--) {
         kn item = (kn)list.d(i);
      }

      list.c();
      list = this.d1;

      for (int i = list.a.size() - 1; i >= 0; i--) {
         kn item = (kn)list.d(i);
      }

      list.c();
      l3 display = this.scoreDisplay;
      if (display != null) {
         display.c = 0;
         // The displayed score restarts at 0 with d at 50; addScore sets d to 0 on each later
         // change.
         display.d = 50;
      }

      if (this.scoreRegistration != null) {
         this.scoreRegistration = null;
      }
   }

   /**
    * Adds required_version and last_update to the given object, changing it, and saves it as
    * "my_stages". Any failure skips the save without notice.
    */
   public final void saveMapEditorData(JSONObject data) {
      try {
         data.put("required_version", "1.144.0");
         data.put("last_update", new gh0(3).l());
         this.A("my_stages", data.toString());
         this.x();
      } catch (Exception e) {
      }
   }

   /**
    * Hands the current score to the score activity, named explicitly within this package. E0 -1
    * sends editedStageScore.
    */
   public final void openScoreRegistration() {
      int stage = this.E0;
      int score = stage == -1 ? this.editedStageScore : this.stageScores[stage];
      String registerScoreUrl = this.getRegisterScoreUrl();
      String registerUserUrl = this.getRegisterUserUrl();
      // detail is the stage index, a comma, then the time text; an editor stage sends -1.
      String detail = this.E0 + "," + this.getTimeStringOfStage();
      vm0 registration = new vm0();
      registration.a = registerScoreUrl;
      registration.b = registerUserUrl;
      registration.e = score;
      registration.d = detail;
      this.scoreRegistration = registration;
      // getRankingUrl must already carry a query string, since the stage is appended with "&".
      registration.c = this.getRankingUrl() + "&stage=" + this.E0;
      vm0 request = this.scoreRegistration;
      request.f = 2;
      MainActivity activity = this.N;
      Intent intent = new Intent("jp.ne.valrevex.ScoreFrame");
      intent.setClassName(activity.getApplicationContext().getPackageName(), "jp.ne.valrevex.util.andr_applet.game.ScoreFrameActivity");
      wj0.d.getClass().toString().replace("class ", "").lastIndexOf(46);
      intent.putExtra("activityClass", activity.getApplicationContext().getPackageName() + ".MainActivity");
      intent.putExtra("registerScoreUrl", request.a);
      intent.putExtra("adminUserUrl", request.b);
      intent.putExtra("rankingUrl", request.c);
      intent.putExtra("encKey", "ENC_KEY_PLACEHOLDER");
      intent.putExtra("score", request.e);
      intent.putExtra("detail", request.d);
      intent.putExtra("encType", request.f);
      intent.putExtra("isImpressionEnabled", false);
      intent.putExtra("impressionMax", 50);
      activity.startActivity(intent);
   }

   // Stores today's date as shuffled digits; read back by isOneDayPassValid
   public final void grantOneDayPass() {
      Calendar calendar = Calendar.getInstance();
      // Calendar fields 1, 2 and 5 are YEAR, MONTH (0-based) and DAY_OF_MONTH. Each is split into
      // single digits, so a four-digit year always gives an eight-digit value.
      int year = calendar.get(1);
      int month = calendar.get(2);
      int day = calendar.get(5);
      int monthTens = month / 10;
      int yearThousands = year / 1000 % 10;
      int dayTens = day / 10;
      int yearHundreds = year / 100 % 10;
      int yearTens = year / 10 % 10;
      int monthOnes = month % 10;
      int yearOnes = year % 10;
      int dayOnes = day % 10;
      c5.g = true;
      // The digit order here must stay in step with the reads in isOneDayPassValid. Changing one
      // without the other makes every stored pass fail to match.
      this.A("nm_odava", "" + monthTens + yearThousands + dayTens + yearHundreds + yearTens + monthOnes + yearOnes + dayOnes);
      this.x();
   }

   /**
    * While slow it runs at 20 fps and keeps the highest level requested. Turning slow off resets
    * the level to 0 and returns to 60 fps.
    */
   public final void updateFpsSlow(int level, boolean slow) {
      if (slow) {
         this.setRunFps(20);
         if (this.slowLevel < level) {
            this.slowLevel = level;
         }

         return;
      }

      this.slowLevel = 0;
      this.setRunFps(60);
   }

   public final void playImpactEffect() {
      this.u("doon");
      this.q0(1);
   }

   public final void saveStageStory(int stage, String story) {
      // Stories are cut to 400 characters before newlines are stored as a backslash and n, so the
      // stored text can exceed 400.
      String text = 400 < story.length() ? story.substring(0, 400) : story;
      // In the replacement "\\\\n" is a regex-escaped backslash followed by n.
      this.A(xz.k(stage, "stage_story"), text.replaceAll("\n", "\\\\n"));
      this.x();
   }

   /**
    * Stores the action that k() later runs and clears.
    */
   public final void requestPendingAction(int action) {
      this.getBgmPlayer().u(true);
      this.pendingAction = action;
      Activity activity = this.N;
      activity.runOnUiThread(new b80(3, activity, activity));
   }

   /**
    * The panel is created once and reused; later calls only show it again and lay out.
    */
   public final void showResultPanel() {
      if (this.resultPanel == null) {
         o2 panel = new o2();
         panel.f();
         this.resultPanel = panel;
      }

      this.resultPanel.s(true);
      this.J();
   }

   /**
    * True for every stage except the fixed list below.
    */
   @Override
   public final boolean g0(int stage) {
      return stage != 7 && stage != 21 && stage != 38 && stage != 41 && stage != 44 && stage != 48 && stage != 66 && stage != 73 && stage != 88 && stage != 98
         && stage != 101 && stage != 104 && stage != 105 && stage != 107 && stage != 108 && stage != 109 && stage != 111 && stage != 112
         && stage != 113 && stage != 117 && stage != 118;
   }

   /**
    * The saved blade colour is packed 0xRRGGBB: 0x123456 gives red 0x12, green 0x34, blue 0x56.
    */
   public hk0 getBladeColor() {
      int color = this.d(15790330, "blade_color");
      return new hk0((0xff0000 & color) >> 16, (0xff00 & color) >> 8, color & 0xff);
   }

   /**
    * The first eight stages play in the order 0, 1, 2, 3, 6, 4, 5, 7. From 8 up to F0 - 1 they
    * follow their index.
    */
   public fk0 getDefaultStageOrders() {
      fk0 orders = new fk0();
      int[] firstStages = new int[]{0, 1, 2, 3, 6, 4, 5, 7};

      for (int i = 0; i < 8; i++) {
         orders.b(firstStages[i]);
      }

      for (int i = 8; i < this.F0; i++) {
         orders.b(i);
      }

      return orders;
   }

   public int getDifficulty() {
      return this.difficulty;
   }

   @Override
   public double getDrawScale() {
      return this.o;
   }

   public q70 getEditedStageMapInfo() {
      return this.editedStageMapInfo;
   }

   @Override
   public fk0 getEnemies() {
      return this.Z0;
   }

   public int getHeidanEnemyNum() {
      fk0 enemies = this.Z0;
      int count = 0;

      for (int i = enemies.a.size() - 1; i >= 0; i--) {
         ku enemy = (ku)enemies.d(i);
         if ((enemy instanceof ww || enemy instanceof mc0) && enemy.a != 0) {
            count++;
         }
      }

      return count;
   }

   public fk0 getInvisibleStages() {
      return this.loadIntList("invisible_stages");
   }

   public int getKyojinNum() {
      fk0 enemies = this.Z0;
      int count = 0;

      for (int i = enemies.a.size() - 1; i >= 0; i--) {
         ku enemy = (ku)enemies.d(i);
         if (enemy instanceof m30 && enemy.a != 0) {
            count++;
         }
      }

      return count;
   }

   /**
    * Same packing as getBladeColor, with 0 when nothing is saved.
    */
   public hk0 getMainColor() {
      int color = this.d(0, "character_color");
      return new hk0((0xff0000 & color) >> 16, (0xff00 & color) >> 8, color & 0xff);
   }

   /**
    * Missing save data gives a fresh object with an empty stage_data array. Save data that fails
    * to parse shows an error and ends the process with System.exit(0).
    */
   public JSONObject getMapEditorSaveDataObject() {
      JSONObject result = null;
      try {
         String saved = this.e("my_stages", null);
         if (saved != null) {
            return new JSONObject(saved);
         }
      } catch (Exception e) {
         e.printStackTrace();
         hl0.C("", wj0.g.C("error_save_data"));
         System.exit(0);
         return null;
      }

      try {
         JSONObject empty = new JSONObject();
         empty.put("stage_data", new JSONArray());
         result = empty;
      } catch (Exception e) {
      }

      return result;
   }

   public int[] getMapMinMaxXs() {
      return this.stageInfo.t;
   }

   /**
    * Valid only while stageInfo is an lt0, which initStage builds for stage 8; other stages throw
    * ClassCastException.
    */
   public v80 getMegataRunner() {
      return ((lt0)this.stageInfo).g0;
   }

   public int getPhase() {
      return this.D0;
   }

   /**
    * Grants the reward chosen by lastRewardId. 0 swaps the menu dialog for a z01 reward dialog; 1
    * and 2 grant the one-day pass and refresh the menu. Nothing happens without a menu.
    */
   @Override
   public void getReward() {
      int rewardId = this.lastRewardId;
      if (rewardId == 0) {
         rf0 currentMenu = this.menu;
         if (currentMenu != null) {
            bp dialog = currentMenu.h0;
            if (dialog != null) {
               dialog.d();
            }

            gd0 source = currentMenu.W;
            z01 rewardDialog = new z01();
            rewardDialog.x = source;
            rewardDialog.f();
            currentMenu.h0 = rewardDialog;
            rewardDialog.w();
            currentMenu.t(6);
            return;
         }
      } else if (rewardId == 1) {
         if (this.menu != null) {
            this.grantOneDayPass();
            rf0 currentMenu = this.menu;
            currentMenu.P0.o(currentMenu.p0.isNameAvailable());
            hl0.C("", this.T0.A("name_valid_one_day"));
            rf0 nextMenu = this.menu;
            nextMenu.t(3);
            rf0.U0 = 4;
            nextMenu.D();
            nextMenu.p0.u("dosu");
            return;
         }
      } else if (rewardId == 2 && this.menu != null) {
         this.grantOneDayPass();
         tt0 storySetting = this.menu.n0;
         if (storySetting != null) {
            storySetting.A();
         }

         hl0.C("", this.T0.A("stage_story_valid_one_day"));
         rf0 currentMenu = this.menu;
         currentMenu.t(3);
         rf0.U0 = 5;
         currentMenu.D();
         currentMenu.p0.u("dosu");
      }
   }

   /**
    * Share text for the current stage: the bracketed app name, difficulty and stage title, the
    * result sentence and, for timed modes, the time. Newlines become spaces.
    */
   public String getShareString() {
      int stage = this.E0;
      String result = this.getResultText(stage, stage == -1 ? this.editedStageScore : this.stageScores[stage]);
      boolean japanese = hl0.l();
      String text = new StringBuilder().append(japanese ? "\u3010" : "[").append(this.T0.C("app_name")).toString();
      int currentDifficulty = this.difficulty;
      if (currentDifficulty == 0) {
         text = xz.r(text).append(this.T0.C("tweet_difficulty_easy")).toString();
      } else if (currentDifficulty == 2) {
         text = xz.r(text).append(this.T0.C("tweet_difficulty_hard")).toString();
      }

      text = text.concat(" - ");
      // Outside Japanese, the stage title is put in double quotes and square brackets replace the
      // lenticular ones.
      if (!japanese) {
         text = text.concat("\"");
      }

      if (this.E0 >= 0) {
         text = text.concat(this.T0.A("stage" + (this.E0 + 1) + "_button"));
      } else {
         text = xz.r(text).append(this.T0.C("own_stage")).toString();
      }

      String shareText = ji.g((!japanese ? text.concat("\"") : text).concat(japanese ? "\u3011" : "] "), result);
      // The time part follows getTimeStringOfStage: remaining time clamped at 0 for mode 1,
      // elapsed time for modes 0 and 2 and for stage 15.
      int timeMode = this.stageInfo.l;
      if (timeMode == 1) {
         String withTime = xz.r(shareText).append(((Resources)this.T0.c).getString(2131690570)).toString();
         long remaining = this.stageInfo.z - this.getTimer().c;
         shareText = withTime.replace("$t", nu.d0(remaining <= 0L ? 0L : remaining));
      } else if (timeMode == 0 || timeMode == 2 || this.E0 == 15) {
         shareText = xz.r(shareText).append(((Resources)this.T0.c).getString(2131690569)).toString().replace("$t", nu.d0(this.getTimer().c));
      }

      return shareText.replace("\n", " ");
   }

   public mt0 getStageInfo() {
      return this.stageInfo;
   }

   public int getStageOrderMode() {
      return this.d(0, "stage_order_mode");
   }

   public fk0 getStageOrders() {
      fk0 orders = this.loadIntList("stage_orders");
      return orders == null ? this.getDefaultStageOrders() : orders;
   }

   /**
    * Story mode applies only after the st_ava purchase or during a valid one-day pass; otherwise
    * it is 0.
    */
   public int getStageStoryMode() {
      return !this.c("st_ava", false) && !this.isOneDayPassValid() ? 0 : this.d(0, "stage_story_mode");
   }

   public int getSubPhase() {
      return this.subPhase;
   }

   /**
    * True for exactly these keys, which include those written by setPurchase, grantOneDayPass and
    * the "ja" branch of j.
    */
   @Override
   public final boolean h0(String key) {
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
    * Loads resources: it registers 74 sound effects and 29 BGM tracks by name and reads every
    * listed string once.
    */
   @Override
   public final void i() {
      this.infiniteGasImage = new ok0(2131624146);
      this.dateFormatter = new gh0(5);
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
         2131623977, 2131624089, 2131624090, 2131623979, 2131624027, 2131624083, 2131624104, 2131624092,
         2131624069, 2131624243, 2131624241, 2131624244, 2131624246, 2131624240, 2131624242, 2131624245,
         2131624239, 2131623958, 2131623978, 2131623939, 2131624219, 2131624173, 2131624174, 2131624091,
         2131624218, 2131624067, 2131624082, 2131623955, 2131623938, 2131624073, 2131624039, 2131624212,
         2131624074, 2131623995, 2131624000, 2131624209, 2131623967, 2131624159, 2131624151, 2131624211,
         2131624068, 2131624007, 2131624191, 2131624192, 2131624105, 2131624108, 2131624183, 2131624187,
         2131624253, 2131624190, 2131624190, 2131624190, 2131624190, 2131624190, 2131624112, 2131623942,
         2131624208, 2131624188, 2131624028, 2131623969, 2131623968, 2131623970, 2131624071, 2131624254,
         2131624087, 2131624259, 2131623975, 2131623976, 2131624247, 2131624165, 2131624258, 2131624098,
         2131624100, 2131624099
      };

      // soundNames and soundIds pair by index and the count 74 is fixed. Adding a sound means
      // growing both arrays and this bound together. shout0 to shout4 share one resource id.
      for (int i = 0; i < 74; i++) {
         op0 soundPlayer = this.getSoundPlayer();
         String name = soundNames[i];
         int resourceId = soundIds[i];
         se0 pool = soundPlayer.c;
         int soundId = pool.c.load((Context)pool.b, resourceId, 1);
         pool.d.put(name, soundId);
      }

      String[] bgmNames = new String[]{
         "stage6", "despair", "stage9", "stage10", "stage11", "stage12", "stage13", "stage16", "stage18",
         "stage21", "stage23", "stage24", "stage26", "umanage", "stage30", "stage31", "huge", "armor", "stage59",
         "marley", "hammer", "jaw", "kemono", "limited", "shiso", "jinarashi", "cart", "falco", "jan"
      };
      int[] bgmIds = new int[]{
         2131624160, 2131624046, 2131623974, 2131624161, 2131624047, 2131624055, 2131624050, 2131624054,
         2131624045, 2131624052, 2131624049, 2131624051, 2131624048, 2131624056, 2131624053, 2131624058,
         2131624060, 2131624063, 2131624162, 2131623973, 2131624061, 2131623957, 2131624044, 2131623956,
         2131624059, 2131624062, 2131624057, 2131624064, 2131624043
      };

      // bgmNames and bgmIds pair the same way, with a fixed count of 29. Only the resource id is
      // stored, keyed by name.
      for (int i = 0; i < 29; i++) {
         na bgmPlayer = this.getBgmPlayer();
         String name = bgmNames[i];
         int resourceId = bgmIds[i];
         rc0 player = bgmPlayer.c;

         try {
            player.g.put(name, resourceId);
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
      Resources resources = this.N.getResources();

      // Touch every string resource once
      for (int i = 1103; i >= 0; i--) {
         // The start index must stay at stringIds.length - 1; the returned strings are discarded.
         resources.getString(stringIds[i]);
      }
   }

   /**
    * True for every stage except the fixed list below.
    */
   @Override
   public final boolean i0(int stage) {
      return stage != 3 && stage != 6 && stage != 8 && stage != 12 && stage != 16 && stage != 23 && stage != 27 && stage != 31 && stage != 32 && stage != 35
         && stage != 37 && stage != 59 && stage != 71 && stage != 75 && stage != 76 && stage != 77 && stage != 92 && stage != 94 && stage != 95
         && stage != 97 && stage != 99 && stage != 102 && stage != 103;
   }

   /**
    * Applies a language change. It saves it, rebuilds the localized buttons, and seeds or migrates
    * saved names and flags.
    */
   @Override
   public final void j(String language) {
      fk0 buttons = this.j1;
      // noj is set whenever "ja" is requested, even when it is already the current language.
      if (language.equals("ja")) {
         this.B("noj", true);
         this.x();
      }

      if (language.equals(this.currentLanguage)) {
         return;
      }

      this.currentLanguage = language;
      String[] supported = M;
      String selected;
      if (supported != null) {
         int i;
         // An unsupported language falls back to "en". With no supported list M, any value is
         // accepted.
         for (i = supported.length - 1; i >= 0 && !M[i].equals(language); i--) {
         }

         if (i == -1) {
            selected = "en";
         } else {
            selected = language;
         }
      } else {
         selected = language;
      }

      L = selected;
      this.K();
      this.A("lang", L);
      this.x();
      if (language.equals("ja")) {
         this.B("jkc", true);
         this.x();
      }

      U0 = wj0.h;
      if (L0) {
         rd oldButton = this.h1;
         if (oldButton != null) {
            this.v(oldButton);
            buttons.e(this.h1);
         }

         rd button = new rd(((Resources)U0.c).getString(2131690244), 0, 0, rd.L);
         this.h1 = button;
         button.E = new z11(this, 16);
         button.q(false);
         this.a(this.h1);
         buttons.a(0, this.h1);
      }

      this.T0 = wj0.g;
      // The first group of default names is seeded together when name0 is missing. Later names
      // each have their own check, so an existing save gains only the new ones and keeps its
      // edits.
      if (this.e("name0", null) == null) {
         this.A("name0", cutBeforeKanji(this.T0.C("character_hard")));
         this.A("name1", cutBeforeKanji(this.T0.C("character_easy")));
         this.A("name2", cutBeforeKanji(this.T0.C("character_normal")));
         this.A("name3", cutBeforeKanji(this.T0.C("character_hard")));
         this.A("name4", cutBeforeKanji(this.T0.C("stage8_button")));
         this.A("name5", cutBeforeKanji(this.T0.C("stage42_button")));
         this.A("name6", cutBeforeKanji(this.T0.C("stage3_button")));
         this.A("name7", cutBeforeKanji(this.T0.C("stage39_button")));
         this.A("name8", cutBeforeKanji(this.T0.C("stage49_button")));
         this.A("name9", cutBeforeKanji(this.T0.C("stage43_button")));
         this.A("name10", cutBeforeKanji(this.T0.C("stage34_button")));
         this.A("name11", cutBeforeKanji(this.T0.C("stage35_button")));
         this.A("name12", cutBeforeKanji(this.T0.C("stage38_button")));
         this.A("name13", cutBeforeKanji(this.T0.C("stage51_button")));
         this.x();
      }

      if (this.e("name14", null) == null) {
         this.A("name14", cutBeforeKanji(this.T0.C("stage66_button")));
         this.x();
      }

      if (this.e("name15", null) == null) {
         this.A("name15", cutBeforeKanji(this.T0.C("stage68_button")));
         this.x();
      }

      if (this.e("name16", null) == null) {
         this.A("name16", cutBeforeKanji(this.T0.C("stage109_button")));
         this.x();
      }

      if (this.e("name17", null) == null) {
         this.A("name17", cutBeforeKanji(this.T0.C("stage72_button")));
         this.x();
      }

      if (this.e("name18", null) == null) {
         this.A("name18", cutBeforeKanji(this.T0.C("stage78_button")));
         this.x();
      }

      if (this.e("name19", null) == null) {
         this.A("name19", cutBeforeKanji(this.T0.C("stage110_button")));
         this.x();
      }

      if (this.e("name20", null) == null) {
         this.A("name20", cutBeforeKanji(this.T0.C("stage96_button")));
         this.x();
      }

      if (this.e("name21", null) == null) {
         this.A("name21", cutBeforeKanji(this.T0.C("stage102_button")));
         this.x();
      }

      if (this.e("name22", null) == null) {
         this.A("name22", this.T0.C("pure_titan"));
         this.x();
      }

      if (this.e("name23", null) == null) {
         this.A("name23", this.T0.C("heidan_blade"));
         this.x();
      }

      if (this.e("name24", null) == null) {
         this.A("name24", this.T0.C("heidan_shooter"));
         this.x();
      }

      if (this.e("name25", null) == null) {
         this.A("name25", this.T0.C("heidan_transformer"));
         this.x();
      }

      // An old stage22Cleared flag is turned into stage22PerfectCleared and removed.
      if (this.c("stage22Cleared", false)) {
         vk0 preferences = this.b0;
         if (preferences != null) {
            preferences.b("stage22Cleared");
         }

         this.B("stage22PerfectCleared", true);
         this.x();
      }

      this.v(this.h1);
      buttons.e(this.h1);
      // Buttons from the previous language are removed from the view and from j1 before new ones
      // are made. setPhase(0) lays the screen out again when in phase 0.
      if (this.retryButton != null) {
         this.v(this.retryButton);
         this.v(this.difficultyButton);
         this.v(this.toTitleButton);
         this.v(this.backButton);
         this.v(this.pauseBackButton);
         buttons.e(this.retryButton);
         buttons.e(this.difficultyButton);
         buttons.e(this.toTitleButton);
         if (this.D0 == 0) {
            this.setPhase(0);
         }
      }

      mk0 font = new mk0(16, 0);
      c5 labels = wj0.h;
      this.retryButton = new rd(labels.C("retry"), font);
      this.retryButton.E = new ch0(6);
      this.difficultyButton = new rd(labels.C("difficulty"), font);
      this.difficultyButton.E = new fi(13);
      this.toTitleButton = new rd(labels.C("to_title"), font);
      this.toTitleButton.E = new ch0(5);
      this.backButton = new rd(labels.C("back"), font);
      this.backButton.q(false);
      this.pauseBackButton = new rd(labels.C("back"), font);
      this.pauseBackButton.q(false);
      this.a(this.retryButton);
      this.a(this.difficultyButton);
      this.a(this.toTitleButton);
      this.a(this.backButton);
      this.a(this.pauseBackButton);
      rd retry = this.retryButton;
      buttons.e(retry);
      buttons.b(retry);
      rd difficultySelect = this.difficultyButton;
      buttons.e(difficultySelect);
      buttons.b(difficultySelect);
      rd toTitle = this.toTitleButton;
      buttons.e(toTitle);
      buttons.b(toTitle);
      this.J();
   }

   /**
    * Input reaches the base class only in phase 0, or in phase 2 while inputEnabled is set. All
    * other phases drop it.
    */
   @Override
   public final boolean j0(double x, double y) {
      int phase = this.D0;
      if (phase == 0) {
         return super.j0(x, y);
      }

      if (this.inputEnabled && phase == 2) {
         return super.j0(x, y);
      }

      return false;
   }

   /**
    * Runs the stored action: 1 goes to phase 2, 2 sets r, 3 goes to phase 1, and 4 opens menu
    * screen 13 only when success is true. The action is cleared in every case.
    */
   @Override
   public final void k(boolean success) {
      int action = this.pendingAction;
      if (action != 0) {
         if (action == 1) {
            this.setNextPhase(2);
         } else if (action == 2) {
            this.r = true;
         } else if (action == 3) {
            this.setNextPhase(1);
         } else if (action == 4) {
            rf0 currentMenu = this.menu;
            if (currentMenu != null && success) {
               currentMenu.t(13);
            }
         }

         this.pendingAction = 0;
      }
   }

   /**
    * Touch-down handler; true means the touch is consumed. While paused (g0) every touch is
    * consumed.
    */
   @Override
   public final boolean l0(double x, double y, int pointer) {
      double scale = this.m;
      // Screen coordinates become world coordinates through m, p and q before the stage gets first
      // refusal on the touch.
      double worldX = x * scale + this.p;
      double worldY = scale * y + this.q;
      mt0 info = this.stageInfo;
      if (info == null || !info.u(worldX, worldY)) {
         fp dialogs = this.V0;
         if (!this.g0) {
            if (this.i1.t(x, y, true, false)) {
               int selected = this.i1.I;
            }

            if (this.g1.t(x, y, true, false)) {
               this.g1.x();
               P.clear();
               return true;
            }

            // Only the topmost dialog, the last in the list, receives the touch. An exception
            // inside it counts as not handled.
            if (this.O0 && dialogs.b()) {
               List list = dialogs.a;
               if (list.size() != 0) {
                  try {
                     if (((bp)list.get(list.size() - 1)).h(x, y, pointer)) {
                        return true;
                     }
                  } catch (Exception e) {
                  }
               }
            }

            return false;
         }
      }

      return true;
   }

   /**
    * Touch-up handler. The topmost dialog gets the release first; the stage's v() runs only when
    * no dialog took it.
    */
   @Override
   public final void m0(double x, double y, int pointer) {
      fp dialogs = this.V0;
      P.clear();
      if (!this.g0) {
         this.i1.p(false);
         if (this.O0 && dialogs.b()) {
            List list = dialogs.a;
            if (list.size() != 0) {
               try {
                  if (((bp)list.get(list.size() - 1)).i(x, y, pointer)) {
                     return;
                  }
               } catch (Exception e) {
               }
            }
         }

         this.stageInfo.v();
      }
   }

   /**
    * One-time setup: app id, default mine, layer lists, 119 stage score slots, saved flags, and a
    * repair of the stored stage order.
    */
   @Override
   public final void n() {
      this.setAppId("emono_hofuru");
      this.f1 = new mc0();
      lu layers = new lu();
      layers.i = new fk0();
      layers.g = new fk0();
      layers.c = qz0.c;
      this.e1 = layers;
      // stageScores must match the stage count given to setMaxStage; indices run 0..118.
      this.stageScores = new int[119];
      this.setMaxStage(119);
      boolean removed = false;
      this.bloodDisabled = this.c("disable_blood", false);
      P0 = this.c("disable_seasonal_effect", false);
      fk0 stageOrders = this.getStageOrders();
      int maxStage = 0;

      for (int i = stageOrders.a.size() - 1; i >= 0; i--) {
         int stage = (Integer)stageOrders.d(i);
         if (maxStage < stage) {
            maxStage = stage;
         }
      }

      // Stages beyond the highest saved one are appended: a saved "0,1,2" with F0 = 5 gains 3 and
      // 4. A stage missing below the highest saved value is not restored.
      if (maxStage < F0 - 1) {
         for (int stage = maxStage + 1; stage < F0; stage++) {
            stageOrders.b(stage);
         }

         this.setStageOrders(stageOrders);
      }

      // Entries at or above F0 are dropped. Walking backwards keeps removals from shifting entries
      // not yet visited.
      for (int i = stageOrders.a.size() - 1; i >= 0; i--) {
         if (F0 <= ((Integer)stageOrders.d(i)).intValue()) {
            stageOrders.f(i);
            removed = true;
         }
      }

      if (removed) {
         this.setStageOrders(stageOrders);
      }

      this.getLastUpdateOfVote();
   }

   /**
    * Draws the game-over message centred, one line per "\n" segment, 50 pixels apart, starting at
    * one third of the height.
    */
   @Override
   public final void o0(nk0 g) {
      if (this.stageInfo.V) {
         g.D();
         this.applyCamera(g, this.getViewCamera());
         this.f1.Y(g);
         g.A();
      }

      int baseDrawWidth = this.getBaseDrawWidth();
      int baseDrawHeight = this.getBaseDrawHeight();
      Typeface typeface = Typeface.SERIF;
      ji.s(g.b, 24, typeface, 1);
      int stage = this.E0;
      int score;
      if (stage >= 0) {
         score = this.stageScores[stage];
      } else {
         score = this.editedStageScore;
      }

      boolean gasMine = this.isGasMineStage();
      String message;
      if (gasMine && this.stageInfo.R && this.f1 instanceof mc0 && ((mc0)this.f1).v0) {
         int reason = this.gameoverReason;
         // gameoverReason 1 and 2 select the kick and punch texts; any other value uses the eaten
         // text.
         String key = reason == 1 ? "gameover_kick" : reason == 2 ? "gameover_punch" : "gameover_ate";
         message = this.T0.A(key) + "\n" + this.getSpecialQuote();
      } else if (this.E0 == 13) {
         c5 texts = this.T0;
         message = score == 0 ? texts.A("tweet_text_poor") : xz.n("", score, texts.A("tweet_text" + (this.E0 + 1) + "good"), "$n");
      } else {
         int current = this.E0;
         // Except on alternate mine stages and stages 32 and 34, this message leaves the score
         // out.
         if (!this.isAlternateMineStage() && current != 32 && current != 34) {
            String custom = this.stageInfo.k(0, 0);
            message = custom == null ? this.T0.C("tweet_text_poor") : custom;
         } else {
            message = this.E0 == -1 ? this.stageInfo.k(0, 0) : xz.n("", score, this.T0.A("tweet_text" + (this.E0 + 1)), "$n");
         }
      }

      String[] lines = message.split("\\n");

      for (int i = 0; i < lines.length; i++) {
         g.f(lines[i], baseDrawWidth / 2, i * 50 + baseDrawHeight / 3, hk0.g, hk0.c, 2);
      }
   }

   /**
    * Same gating as j0, for raw MotionEvents.
    */
   @Override
   public final boolean q(MotionEvent event) {
      int phase = this.D0;
      if (phase == 0) {
         return super.q(event);
      }

      if (this.inputEnabled && phase == 2) {
         return super.q(event);
      }

      return false;
   }

   public void setBloodDisabled(boolean bloodDisabled) {
      this.bloodDisabled = bloodDisabled;
      this.B("disable_blood", bloodDisabled);
      this.x();
   }

   /**
    * Moves the view camera and recalculates the draw scale o. force lets the follow mode run
    * outside phases 2 and 3.
    */
   public void setCameraPosition(boolean force) {
      mt0 info = this.stageInfo;
      // With L set, the stage supplies the camera point itself through g() and h(), and only in
      // phase 2.
      if (info.L) {
         if (this.D0 == 2) {
            wz0 viewCamera = this.getViewCamera();
            if (viewCamera != null) {
               double cameraX = this.stageInfo.g();
               double cameraY = this.stageInfo.h();
               viewCamera.a = cameraX;
               viewCamera.b = cameraY;
               this.o = this.calcDrawScale(viewCamera);
               return;
            }
         }
      } else {
         // Follows the stage's own target when f() gives one, else the player mine.
         ku target = info.f();
         if (target == null) {
            target = this.f1;
         }

         mt0 currentInfo = this.stageInfo;
         // Z freezes the camera. A target with a == 0 is followed only when the stage's c is 2.
         if (!currentInfo.Z && (target.a != 0 || currentInfo.c == 2)) {
            if (!force) {
               int phase = this.D0;
               if (phase != 2 && phase != 3) {
                  return;
               }
            }

            wz0 viewCamera = this.getViewCamera();
            if (viewCamera != null) {
               int x = target.c;
               int y = target.d;
               int drawWidth = this.getDrawWidth();
               mt0 bounds = this.stageInfo;
               int[] minMaxXs = bounds.t;
               int minX = minMaxXs[0];
               int maxX = minMaxXs[1];
               int minY = bounds.f;
               int maxY = bounds.g;
               int halfWidth = drawWidth / 2;
               int rightLimit = maxX - halfWidth;
               // The right limit is checked first, and the camera centre stays half a screen
               // inside the map edges. With xs (-1000, 30000) and width 800 it stays within
               // -600..29600.
               if (rightLimit < x) {
                  x = rightLimit;
               } else {
                  int leftLimit = minX + halfWidth;
                  if (x < leftLimit) {
                     x = leftLimit;
                  }
               }

               // y is capped at g. The lower cap at f is skipped on stage 6.
               if (maxY < y) {
                  y = maxY;
               } else if (y < minY && this.E0 != 6) {
                  y = minY;
               }

               int stage = this.E0;
               int currentSubPhase = this.subPhase;
               // Stage 6 keeps the camera 200 ahead of the target horizontally, except in
               // sub-phase 999, where the camera is left as is.
               if (stage == 6) {
                  if (currentSubPhase != 999) {
                     x += 200;
                     viewCamera.a = x;
                     viewCamera.b = y;
                  }
               } else if (currentSubPhase != 0 && currentSubPhase != 999) {
                  // Sub-phase 100 holds the camera on the point (h, i).
                  if (currentSubPhase == 100) {
                     double startX = bounds.h;
                     double startY = bounds.i;
                     viewCamera.a = startX;
                     viewCamera.b = startY;
                  } else if (currentSubPhase == 101) {
                     // Sub-phase 101 pans in a straight line from (h, i) to the target over j
                     // frames of G. From (0, 0) to (300, 400) with j = 20, frame 10 is 250 along
                     // the way, at (150, 200).
                     int duration = bounds.j;
                     if (this.G < duration) {
                        int startX = bounds.h;
                        int startY = bounds.i;
                        int dx = x - startX;
                        int dy = y - startY;
                        gh0 mathHelper = qk0.a;
                        double distance = Math.sqrt(dy * dy + dx * dx) * this.G / duration;
                        double angle = Math.atan2(dy, dx);
                        double cameraX = ji.a(angle, distance, startX);
                        double cameraY = xz.e(angle, distance, startY);
                        viewCamera.a = cameraX;
                        viewCamera.b = cameraY;
                     } else {
                        viewCamera.a = x;
                        viewCamera.b = y;
                     }
                  }
               } else {
                  if (stage == 70) {
                     // While the js0 list p0 has entries, the camera may not go left of halfWidth
                     // - 15000. Once the list is empty the camera follows at limited speed.
                     if (((js0)bounds).p0.a.size() > 0) {
                        int leftBound = halfWidth - 15000;
                        if (x < leftBound) {
                           x = leftBound;
                        }
                     } else {
                        int currentX = (int)viewCamera.a;
                        // With the camera at 1000 and the target at 1350, the camera moves to 1100
                        // on this update.
                        int diff = currentX - x;
                        gh0 mathHelper = qk0.a;
                        // Limit horizontal camera movement to 100 per update
                        if (100 < (diff < 0 ? -diff : diff)) {
                           x = (x < currentX ? -1 : 1) * 100 + currentX;
                        }
                     }
                  }

                  double cameraY = y;
                  viewCamera.a = x;
                  viewCamera.b = cameraY;
               }

               // The scale is recalculated from the new camera height on every follow update.
               this.o = this.calcDrawScale(viewCamera);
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

   public void setFpsSlow(boolean slow) {
      this.updateFpsSlow(0, slow);
   }

   public void setGameoverReason(int gameoverReason) {
      this.gameoverReason = gameoverReason;
   }

   public void setInvisibleStages(fk0 stages) {
      this.A("invisible_stages", joinIntList(stages).toString());
      this.x();
   }

   public void setLastRewardId(int id) {
      this.lastRewardId = id;
   }

   public void setMine(oo0 mine) {
      this.f1 = mine;
   }

   /**
    * Stopping clears the timer's a flag and resuming calls a(). setOnlyMineMove shares the timer,
    * so turning either off resumes it even if the other is still on.
    */
   public void setMoveStopped(boolean moveStopped) {
      this.moveStopped = moveStopped;
      if (moveStopped) {
         this.getTimer().a = false;
         return;
      }

      this.getTimer().a();
   }

   public void setOnlyMineMove(boolean onlyMineMove) {
      this.onlyMineMove = onlyMineMove;
      if (onlyMineMove) {
         this.getTimer().a = false;
         return;
      }

      this.getTimer().a();
   }

   /**
    * Maps each product id to its saved flag; unknown ids are ignored. Banner removals also run ek0
    * on the UI thread. The menu is refreshed only in phase 0.
    */
   @Override
   public void setPurchase(String productId) {
      Activity activity = this.N;
      if (productId.equals("emono_hofuru_iap_name")) {
         this.B("nm_ava", true);
         this.x();
         if (this.D0 == 0) {
            rf0 currentMenu = this.menu;
            if (currentMenu != null) {
               currentMenu.P0.o(currentMenu.p0.isNameAvailable());
               return;
            }
         }
      } else if (productId.equals("emono_hofuru_iap_story_setting")) {
         this.B("st_ava", true);
         this.x();
         if (this.D0 == 0) {
            rf0 currentMenu = this.menu;
            if (currentMenu != null) {
               tt0 storySetting = currentMenu.n0;
               if (storySetting != null) {
                  storySetting.A();
                  return;
               }
            }
         }
      } else {
         if (productId.equals("emono_hofuru_remove_ad_banner")) {
            this.B("no_ba", true);
            this.x();
            activity.runOnUiThread(new ek0(activity, false, 0));
            return;
         }

         if (productId.equals("emono_hofuru_remove_ad_interstitial")) {
            this.B("no_ia", true);
            this.x();
            return;
         }

         if (productId.equals("emono_hofuru_remove_ad_banner_interstitial")) {
            this.B("no_bia", true);
            this.x();
            activity.runOnUiThread(new ek0(activity, false, 0));
         }
      }
   }

   /**
    * The result panel is hidden while the personal record panel shows and returns when it closes.
    * A new record panel is built each time show is true.
    */
   public void setShowPersonalRecord(boolean show) {
      o2 panel = this.resultPanel;
      if (panel != null) {
         panel.s(!show);
      }

      if (show) {
         this.personalRecordPanel = this.createPersonalRecordPanel();
      } else {
         ig0 recordPanel = this.personalRecordPanel;
         if (recordPanel != null) {
            recordPanel.d();
            this.personalRecordPanel = null;
         }
      }

      this.backButton.q(show);
   }

   public void setSkipOpeningDemo(boolean skipOpeningDemo) {
      this.skipOpeningDemo = skipOpeningDemo;
   }

   public void setStageOrderMode(int mode) {
      this.z(mode, "stage_order_mode");
      this.x();
   }

   public void setStageOrders(fk0 orders) {
      this.A("stage_orders", joinIntList(orders).toString());
      this.x();
   }

   public void setStageStoryMode(int mode) {
      this.z(mode, "stage_story_mode");
      this.x();
   }

   /**
    * G restarts at 0 so sub-phase timing, such as the 101 camera pan, counts from the switch.
    */
   @Override
   public void setSubPhase(int subPhase) {
      this.subPhase = subPhase;
      this.G = 0;
      this.stageInfo.I(subPhase);
      // Sub-phase 999 clears waitingForStart and starts the timer. On alternate mine stages it
      // also starts the BGM, calls V0 on the mine and snaps the camera to it, with y capped at the
      // stage's g.
      if (subPhase == 999) {
         if (this.isAlternateMineStage()) {
            String bgm = this.stageInfo.A;
            if (bgm == null) {
               // Without its own BGM name A, the stage uses "stage" + (E0 + 1).
               this.getBgmPlayer().s("stage" + (this.E0 + 1), true);
            } else {
               this.getBgmPlayer().s(bgm, true);
            }

            ((w30)this.f1).V0();
            ku mine = this.f1;
            int x = mine.c;
            int y = mine.d;
            int maxY = this.stageInfo.g;
            int cameraY = maxY < y ? maxY : y;
            wz0 viewCamera = this.getViewCamera();
            viewCamera.a = x;
            viewCamera.b = cameraY;
         }

         this.waitingForStart = false;
         this.getTimer().a();
      }
   }

   public void setTrialMode(boolean trialMode) {
      this.trialMode = trialMode;
   }

   public void setUiStartY(int y) {
      this.uiStartY = y;
   }

   /**
    * Scales first, then translates so the camera point lands in the middle of the draw area. The
    * translation is truncated to whole pixels.
    */
   public final void applyCamera(nk0 g, wz0 camera) {
      double cameraX = camera.a;
      double cameraY = camera.b;
      g.E(this.o);
      g.M((int)(this.getDrawWidth() / 2 - cameraX), (int)(this.getDrawHeight() / 2 - cameraY));
   }

   /**
    * A nonzero m() from the stage fixes the scale. Otherwise the scale makes the distance from the
    * camera to ground y fill half the base draw height, limited to [w, x].
    */
   public final double calcDrawScale(wz0 camera) {
      double fixedScale = this.stageInfo.m();
      if (fixedScale != 0.0) {
         return fixedScale;
      }

      double cameraY = camera.b;
      int baseDrawHeight = this.getBaseDrawHeight();
      mt0 info = this.stageInfo;
      double maxScale = info.x;
      double minScale = info.w;
      double groundY = info.y;
      // Integer half height divided by a double. Height 480, ground y 600 and camera y 360 give
      // 240 / 240 = 1.0. A camera at ground level gives infinity and one below ground a negative
      // value; the clamps turn these into x and w.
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
    * Builds the record panel; landscape uses a smaller font size and factor than portrait.
    */
   public final ig0 createPersonalRecordPanel() {
      ig0 panel = new ig0();
      panel.x = true;
      panel.y = true;
      panel.z = 10;
      panel.I = 140;
      panel.N = 200;
      panel.O = 100;
      panel.R = wj0.h.C("rank");
      panel.U = wj0.h.C("record_date");
      nu game = wj0.d;
      panel.b0 = game;
      panel.Y = new fk0();
      if (game.getBaseDrawHeight() < game.getBaseDrawWidth()) {
         panel.C = 20;
         panel.Q = 1.3;
      } else {
         panel.C = 24;
         panel.Q = 1.5;
      }

      Calendar calendar = Calendar.getInstance();
      panel.D = calendar.get(1);
      // Calendar.MONTH counts from 0, so 1 is added here.
      panel.E = calendar.get(2) + 1;
      panel.F = calendar.get(5);
      panel.H = -1;
      // Same order as getDefaultStageOrders, with 6 ahead of 4 and 5.
      fk0 stages = new fk0();
      stages.b(0);
      stages.b(1);
      stages.b(2);
      stages.b(3);
      stages.b(6);
      stages.b(4);
      stages.b(5);

      for (int i = 7; i < this.F0; i++) {
         stages.b(i);
      }

      panel.V = stages;
      if (stages.a.size() > 0) {
         panel.A = (Integer)stages.d(0);
      }

      fk0 difficulties = new fk0();
      difficulties.b(0);
      difficulties.b(1);
      difficulties.b(2);
      panel.W = difficulties;
      // The O and N set above are replaced here before f() runs.
      panel.O = 240;
      panel.N = 250;
      panel.f();
      // In phase 0 the panel opens at stage 0, difficulty 1. Otherwise it opens at the current
      // stage and difficulty, with recordTime.
      if (this.D0 == 0) {
         panel.G = 1;
         panel.z(0);
         panel.y(1);
         return panel;
      }

      panel.P = this.recordTime;
      panel.z(this.E0);
      panel.y(this.difficulty);
      return panel;
   }

   /**
    * Full reset to phase 0. It clears dialogs, lists, input queues and counters, then ends with D0
    * = 0, initStage() and setPhase(0).
    */
   @Override
   public final void w() {
      this.x0 = false;
      this.O0 = true;
      this.y0 = 0;
      this.z0 = 0;
      this.G0 = -9999;
      this.H0 = -9999;
      this.V0.a();
      ku mine = this.f1;
      if (mine != null) {
         mine.b0();
      }

      this.W();
      this.V();
      this.X();
      this.Z();
      this.Y();
      fk0 list = this.b1;

      for (int i = list.a.size() - 1; i >= 0; i--) {
         kn item = (kn)list.d(i);
      }

      list.c();
      list = this.c1;

      for (int i = list.a.size() - 1; i >= 0; i--) {
         kn item = (kn)list.d(i);
      }

      list.c();
      list = this.d1;

      for (int i = list.a.size() - 1; i >= 0; i--) {
         kn item = (kn)list.d(i);
      }

      list.c();
      this.G = 0;
      this.v = false;
      this.s = false;
      this.t = false;
      this.x = true;
      j0 = zy.i();
      P.clear();
      n0.clear();
      o0.clear();
      p0.clear();
      q0.clear();
      r0.clear();
      s0.clear();
      this.U.r();
      rc0 bgm = this.T.c;
      String pending = bgm.i;
      if (pending != null) {
         bgm.r(pending);
      }

      bgm.i = null;
      dl0 counter = this.c0;
      counter.a = false;
      counter.c = 0L;
      // G() flips the pause flag, so calling it only when paused always leaves the world running.
      if (this.g0) {
         this.G();
      }

      vk0 preferences = this.b0;
      long checkTime;
      if (preferences != null) {
         SharedPreferences shared = preferences.a;

         try {
            // If reading p_ck as a long fails, it is read as a float. If both fail, the first
            // exception is rethrown.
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
      // any "_android" suffix, differs from "jp.ne.valrevex.android." + K + "." + J, and J contains
      // neither "mijinko" nor "osanpo".
      if (checkTime == 0L) {
         String packageName = this.N.getApplicationContext().getPackageName();
         // "_android" is 8 characters, so exactly that suffix is cut off.
         String basePackage = packageName.endsWith("_android") ? packageName.substring(0, packageName.length() - 8) : packageName;
         if (!basePackage.equals("jp.ne.valrevex.android." + this.K + "." + this.J) && !this.J.contains("mijinko") && !this.J.contains("osanpo")) {
            long timeInMillis = Calendar.getInstance().getTimeInMillis();
            vk0 editablePreferences = this.b0;
            if (editablePreferences != null) {
               // The editor is created on first use and kept in b for later writes.
               if (editablePreferences.b == null) {
                  editablePreferences.b = editablePreferences.a.edit();
               }

               editablePreferences.b.putLong("p_ck", timeInMillis);
            }

            this.x();
         }
      }

      this.D0 = 0;
      this.initStage();
      this.setPhase(0);
   }

   /**
    * Reads a list saved by joinIntList. A missing or empty value gives null; a non-numeric part
    * throws NumberFormatException to the caller.
    */
   public final fk0 loadIntList(String key) {
      String value = this.e(key, null);
      if (value != null && !value.equals("")) {
         fk0 list = new fk0();
         String[] parts = value.split(",");

         for (int i = 0; i < parts.length; i++) {
            list.b(Integer.parseInt(parts[i]));
         }

         return list;
      }

      return null;
   }

   /**
    * Returns the saved colour for a character key. Known keys map to a default qz0 colour and to a
    * stage button key used in the preference name: "big" reads "character_color_stage3_button".
    */
   public final hk0 getCharacterColor(String key, hk0 defaultColor) {
      hk0 color;
      mapping: {
         String colorKey;
         if (key.equals("big")) {
            color = qz0.e;
            colorKey = "stage3_button";
         } else if (key.equals("megata")) {
            color = qz0.f;
            colorKey = "stage8_button";
         } else if (key.equals("yoroi")) {
            color = qz0.g;
            colorKey = "stage42_button";
         } else if (key.equals("kemono")) {
            color = qz0.h;
            colorKey = "stage49_button";
         } else if (key.equals("huge")) {
            color = qz0.i;
            colorKey = "stage39_button";
         } else if (key.equals("hammer")) {
            color = qz0.j;
            colorKey = "stage66_button";
         } else if (key.equals("jaw")) {
            color = qz0.k;
            colorKey = "stage68_button";
         } else if (key.equals("board")) {
            color = qz0.l;
            colorKey = "stage83_button";
         } else if (key.equals("shiso")) {
            color = qz0.m;
            colorKey = "stage78_button";
         } else if (key.equals("jinarashi")) {
            color = qz0.o;
            colorKey = "stage81_button";
         } else {
            if (!key.equals("muku")) {
               color = defaultColor;
               break mapping;
            }

            color = qz0.d;
            colorKey = "enemies";
         }

         key = colorKey;
      }

      // A defaultColor passed in overrides the mapped default, but the preference key is still the
      // mapped one.
      hk0 baseColor = defaultColor == null ? color : defaultColor;
      String preferenceKey = "character_color_".concat(key);
      int value = this.d(baseColor.a, preferenceKey);
      return new hk0((0xff0000 & value) >> 16, (0xff00 & value) >> 8, value & 0xff);
   }

   /**
    * Without force, a saved name is used only when names are enabled and index is not -1;
    * otherwise "E" is returned.
    */
   public final String getCharacterName(int index, boolean force) {
      if (!force && (!this.isNameEnabled() || index == -1)) {
         return "E";
      }

      // Slot 0 stands for the difficulty's character: difficulties 0, 1 and 2 use slots 1, 2 and
      // 3.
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

      // Falls back to the text resource "name" + index when nothing is saved.
      return this.e(xz.k(index, "name"), this.T0.C("name" + index));
   }

   /**
    * A key is matched to its slot in this table. An unknown key uses slot 0, which
    * getCharacterName replaces with the difficulty's slot 1 to 3.
    */
   public final String getCharacterNameByKey(String key, boolean force) {
      String[] keys = new String[]{
         "main", "easy", "normal", "hard", "megata", "yoroi", "big", "huge", "kemono", "gunman", "sasha",
         "hanji", "historia", "yumil", "hammer", "jaw", "board", "gabi", "shiso", "shingeki", "falco", "jan",
         "muku", "heidan_blade", "heidan_shooter", "heidan_transformer"
      };

      int index;
      for (index = 25; index >= 0 && !keys[index].equals(key); index--) {
      }

      if (index < 0) {
         index = 0;
      }

      return this.getCharacterName(index, force);
   }
}
