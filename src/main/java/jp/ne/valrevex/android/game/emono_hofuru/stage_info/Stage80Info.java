/*
 * Runs a fort-defence stage. Four allied units flank the mine and are commanded through three
 * toggle icons (follow, attack and dodge), which can be clicked or pressed with the Z, X and C
 * keys. Waves of five Soldier80 enemies come in from either edge of blockRange, growing faster and
 * more frequent over time. Soldiers report hits through damageFort, and the fort's energy gates
 * command input. After the fort or the mine reaches zero energy, elapsedTicks counts frames, and
 * the stage is reported cleared after 80 of them. setupStage must run before the other methods,
 * because it creates the icons, the fort and the attacker list that they dereference.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import units.Attacker;

import jp.ne.valrevex.android.game.emono_hofuru.ButtonIcon;
import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.stage80.Mine80;
import jp.ne.valrevex.android.game.emono_hofuru.stage80.Fort80;
import jp.ne.valrevex.android.game.emono_hofuru.stage80.Soldier80;
import jp.ne.valrevex.android.game.emono_hofuru.stage80.Unit80;
import jp.ne.valrevex.util.andr_applet.ImageResource;
import jp.ne.valrevex.util.andr_applet.RandomSource;
import jp.ne.valrevex.util.andr_applet.ButtonWidget;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.Widget;
import jp.ne.valrevex.util.andr_applet.WidgetGroup;
import jp.ne.valrevex.util.andr_applet.Color;
import jp.ne.valrevex.util.andr_applet.FeatureFlags;
import jp.ne.valrevex.util.andr_applet.Font;
import jp.ne.valrevex.util.andr_applet.Graphics;

public class Stage80Info extends StageInfo {
  private Mine80 mine80;
  private int elapsedTicks;
  private Color enemyColor;
  private int spawnBudget;
  private int spawnIndex;
  private ObjectList attackers;
  private Fort80 fort;
  private ButtonIcon followIcon;
  private ButtonIcon attackIcon;
  private ButtonIcon dodgeIcon;
  private Font gauge;

  private final void drawKeyLabel(Graphics g, String label, ButtonIcon icon, int yOffset) {
    // Right-aligns the label 6 pixels inside the icon's right edge and yOffset pixels below its
    // bottom.
    g.drawOutlinedString(label, icon.getX() + icon.getWidth() - 6 - g.getStringWidth(label),
        icon.getY() + icon.getHeight() + yOffset, Color.WHITE, Color.BLACK);
  }

  private final void setAttackersPhase(int phase) {
    for (int i = attackers.size() - 1; i >= 0; i--) {
      Attacker a = (Attacker) attackers.get(i);
      // Only attackers with energy receive the new phase.
      if (a.getEnergy() != 0) {
        a.setPhase(phase);
      }
    }
  }

  @Override
  public int getAttackCode(int max, int min) {
    if (200 <= max) {
      return 10;
    }
    return 1;
  }

  @Override
  public boolean tryChangeAttackMode(int x, int y, int w, int h, boolean rightKey, boolean leftKey,
      boolean bashAction) {
    // Once the fort has no energy, input is consumed with no command.
    if (getFortEnergy() == 0) {
      return true;
    }
    if (super.tryChangeAttackMode(x, y, w, h, rightKey, leftKey, bashAction)) {
      return true;
    }
    // Each icon acts only if it is not already selected, so tapping the active command does
    // nothing and falls through to returning false.
    if (!followIcon.isSelected() && followIcon.contains(x, y)) {
      setAttackersPhase(1);
    } else if (!attackIcon.isSelected() && attackIcon.contains(x, y)) {
      int phase;
      // The attack command sends the allies to phase 11 when the mine can throw a spear from the
      // fort. Otherwise the mine shoots at the nearest enemy and the allies go to phase 5.
      if (mine80.canSpearFromFort()) {
        mine80.setSpearFromFort(true);
        phase = 11;
      } else {
        mine80.shootSpearToNearestEnemy();
        phase = 5;
      }
      setAttackersPhase(phase);
    } else if (!dodgeIcon.isSelected() && dodgeIcon.contains(x, y)) {
      setAttackersPhase(10);
      mine80.readyToCharge();
    } else {
      return false;
    }
    game.playSound("dosu");
    return true;
  }

  @Override
  public boolean isStageCleared(int min, int max) {
    return 80 < elapsedTicks;
  }

  @Override
  public int adjustDrawY(Graphics g, int y) {
    // Key hints are drawn only on devices with a keyboard. Either way, y is returned unchanged.
    if (!FeatureFlags.hasKeyboard()) {
      return y;
    }
    g.setFont(gauge);
    drawKeyLabel(g, "Z key", followIcon, gauge.getHeight());
    drawKeyLabel(g, "X key", attackIcon, gauge.getHeight());
    drawKeyLabel(g, "C key", dodgeIcon, gauge.getHeight());
    return y;
  }

  @Override
  protected void updatePhase(int frame) {
    int spawnDelay;
    int intervalRange;
    double minSpeed;
    double speedStep;
    int speedDivisor;
    double speed;
    double breathRiseRate;
    // Counts frames only after the fort or the mine has been drained. isStageCleared turns true at
    // 81.
    if ((fort.getEnergy() == 0) || (mine80.getEnergy() == 0)) {
      elapsedTicks++;
    }
    if (mine80.isDeadMyself()) {
      mine80.clearBullets();
    }
    // While attack is selected, if no living attacker remains in phase 2 or 5, a simulated Z press
    // switches the command back to follow.
    if (attackIcon.isSelected()) {
      int i;
      for (i = attackers.size() - 1; i >= 0; i--) {
        Attacker a = (Attacker) attackers.get(i);
        if (a.getEnergy() != 0) {
          if (a.getPhase() == 2 || a.getPhase() == 5) {
            break;
          }
        }
      }
      if (i < 0) {
        pressKey(90, false, false, false);
      }
    }
    // spawnBudget holds the frame of the next wave, and it starts at 100.
    if (frameCount == spawnBudget) {
      RandomSource r = GameManager.getRandom();
      if (difficulty == 2) {
        spawnDelay = 180;
        intervalRange = 80;
        minSpeed = 4.0;
        speedStep = 12.0;
        speedDivisor = 1600;
      } else {
        spawnDelay = 200;
        intervalRange = 100;
        minSpeed = 3.0;
        speedStep = 10.0;
        speedDivisor = 2000;
      }
      // The base interval shrinks by 2 for every 2000 frames, down to a floor of 50. For example,
      // at frame 40000 on normal, 200 minus 40 gives 160, and 0 to 99 random frames are added to
      // that.
      int interval = spawnDelay - MathUtil2.toInt(frameCount / 2000) * 2;
      if (interval < 50) {
        interval = 50;
      }
      spawnBudget += interval + r.nextInt(intervalRange);
      for (int i = 4; i >= 0; i--) {
        boolean leader = (spawnIndex == 95) && (i == 0);
        // Each soldier enters at one of the two blockRange ends, picked at random.
        double x = blockRange[r.nextInt(2)];
        // The random speed bonus widens over time. For example, on normal at frame 4000,
        // nextInt(25) adds 0 to 2.4 to the base of 3.0.
        speed = minSpeed + r.nextInt(MathUtil2.toInt(frameCount * speedStep / speedDivisor) + 5) / 10.0;
        // spawnIndex starts at 5 and grows by 5 each wave, so it equals 95 only on the 19th wave.
        // The first soldier of that wave is a single leader with a darker colour and a fixed rate
        // of 1.1.
        if (spawnIndex == 95 && i == 0) {
          breathRiseRate = 1.1;
        } else {
          breathRiseRate = 0.7 + r.nextInt(40) / 100.0;
        }
        Color color;
        if (leader) {
          color = Color.addRgb(enemyColor, -80, -80, -80);
        } else {
          color = enemyColor;
        }
        game.addEnemy(new Soldier80(x, speed, breathRiseRate, color, this));
      }
      spawnIndex += 5;
    }
    if (attackIcon.isEnabled()) {
      int i;
      // The loop breaks only when the mine and at least one attacker are both alive. If either
      // side has no energy, all three command icons are disabled.
      for (i = attackers.size() - 1; i >= 0; i--) {
        Attacker attacker = (Attacker) attackers.get(i);
        if (attacker.getEnergy() != 0) {
          if (mine80.getEnergy() != 0) {
            break;
          }
        }
      }
      if (i < 0) {
        followIcon.setEnabled(false);
        attackIcon.setEnabled(false);
        dodgeIcon.setEnabled(false);
        return;
      }
    }
  }

  @Override
  public void updateModeIconsPosition() {
    super.updateModeIconsPosition();
    // Called before setupStage has created the icons, so it must tolerate their absence.
    if (followIcon == null) {
      return;
    }
    int width = followIcon.getWidth();
    int iconSpace = width / 2;
    ButtonWidget.layoutIcons(GameManager.getGame().getBaseDrawWidth() - 20, 2, iconSpace / 2, followIcon,
        attackIcon, dodgeIcon);
  }

  @Override
  public void setupStage(ObjectList movableObjects, ObjectList backObjects, StageContext context) {
    // The first wave is due at frame 100.
    spawnBudget = 100;
    mine80 = (Mine80) context.getMine();
    gauge = new Font(14);

    enemyColor = context.getColor("enemies", Color.BLACK);

    context.addEnemy(new Soldier80(-1800.0, 2.5, 0.9, enemyColor, this));
    context.addEnemy(new Soldier80(-1400.0, 2.8, 0.9, enemyColor, this));
    context.addEnemy(new Soldier80(-1000.0, 3.0, 0.7, enemyColor, this));

    context.addEnemy(new Soldier80(1300.0, 2.8, 0.9, enemyColor, this));
    context.addEnemy(new Soldier80(1600.0, 2.5, 0.8, enemyColor, this));

    spawnIndex = 5;

    attackers = new ObjectList();
    Color[] colors = {new Color(100, 100, 100), new Color(30, 140, 35), new Color(60, 110, 150), new Color(255, 170, 190),};
    for (int i = 0; i < 4; i++) {
      // Integer halving gives offsets of +70, -70, +140 and -140 around gasLineX for units 0 to 3.
      Unit80 unit = new Unit80(gasLineX + ((i % 2 == 0 ? 1 : -1) * 70 * MathUtil2.toInt((i + 2) / 2)), gasLineY, i);
      unit.setMainColor(colors[i]);
      unit.setScore(0);
      attackers.add(unit);
      // Each unit is handed to the mine through setBullet, and unit 0 is marked as leader.
      mine80.setBullet(unit);
      if (i == 0) {
        unit.setLeader(true);
      }
    }
    fort = new Fort80(0.0, -650.0);
    // Fort energy is 100 on difficulty 0, 30 on difficulty 2, and 50 on any other level.
    int energy = 100;
    if (difficulty != 0) {
      if (difficulty == 2) {
        energy = 30;
      } else {
        energy = 50;
      }
    }
    fort.setMaxEnergy(energy);
    fort.setEnergy(energy);
    movableObjects.add(fort);

    setupModeIcons(3, 3);
    followIcon = new ButtonIcon(new ImageResource("corp_follow_icon.png"));
    attackIcon = new ButtonIcon(new ImageResource("corp_attack_icon.png"));
    dodgeIcon = new ButtonIcon(new ImageResource("corp_dodge_icon.png"));
    followIcon.setToggle(true);
    attackIcon.setToggle(true);
    dodgeIcon.setToggle(true);

    WidgetGroup group = new WidgetGroup();
    group.add(followIcon);
    group.add(attackIcon);
    group.add(dodgeIcon);
    // Dodge starts out selected, so it must be left by choosing another command first.
    dodgeIcon.setSelected(true);
    addWidget(followIcon);
    addWidget(attackIcon);
    addWidget(dodgeIcon);
  }

  public void damageFort(int damage) {
    if (fort.getEnergy() == 0) {
      return;
    }
    int energy = fort.getEnergy() - damage;
    // The hit that empties the fort clamps energy to 0 and triggers the mine's fall. For example,
    // 30 energy minus 40 damage gives 0. The guard above keeps later hits from repeating this.
    if (energy <= 0) {
      mine80.setFall();
      energy = 0;
    }
    fort.changeEnergy(energy);
  }

  public int getFortEnergy() {
    return fort.getEnergy();
  }

  public boolean pressKey(int keyCode, boolean rightKey, boolean leftKey, boolean bashAction) {
    // Keys act only in sub-phase 999. Codes 90, 88 and 67 match the Z, X and C labels.
    if (game.getSubPhase() != 999) {
      return false;
    }
    Widget s = null;
    if (keyCode == 90) {
      s = followIcon;
    } else if (keyCode == 88) {
      s = attackIcon;
    } else if (keyCode == 67) {
      s = dodgeIcon;
    } else {
      return false;
    }
    // Simulates a tap just inside the icon's top-left corner, then clears its pressed state. True
    // is returned even if the command did not change.
    tryChangeAttackMode(s.getX() + 1, s.getY() + 1, 0, 0, false, false, false);
    s.setPressed(false);
    return true;
  }

  public Stage80Info() {
    stageType = 1;
    clearCount = 1;
    gasLineX = 0;
    gasLineY = -690;
    gravity = -600;
    minY = -600;
    // Soldiers spawn at these two x values, the edges of the field.
    blockRange = new int[]{-2000, 2000};
    modeIds = new int[]{6, 1, 3};
    hasCommandIcons = true;
    isFinished = true;
    hasHeidan = true;
    hasSpeedBoost = true;
    hasFlyEnemies = true;
    hasScroll = false;
    stageTitle = "stage31";
    clearKey = "Cleared";
  }
}
