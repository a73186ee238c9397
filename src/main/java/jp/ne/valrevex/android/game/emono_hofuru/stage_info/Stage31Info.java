/*
 * Runs a defence stage built around a stack of six Segments, with two SideGuns, a Shield and an
 * Attacker mounted on the top segment. Minions keep spawning from beyond both screen edges.
 * addGauge fills a gauge that enables bigIcon, which enlarges the shield for a cooldown period.
 * When the supply timer (startTime) runs out, attackIcon is enabled and starts the boss phase.
 * That phase launches FortSpears at the surviving minions and stops the map and BGM. The static
 * Enemy2 state, set through changeState, gates spawning and retargeting.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import stage31objects.Attacker;
import stage31objects.ChargingEnemy;
import stage31objects.FortSpear;
import stage31objects.Minion;
import stage31objects.Segment;
import stage31objects.Shield;
import stage31objects.SideGun;

import jp.ne.valrevex.android.game.emono_hofuru.GameMap;
import jp.ne.valrevex.android.game.emono_hofuru.IconButton;
import jp.ne.valrevex.android.game.emono_hofuru.MineDummy;
import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.man.Enemy2;
import jp.ne.valrevex.util.andr_applet.ButtonWidget;
import jp.ne.valrevex.util.andr_applet.Color;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.Graphics;
import jp.ne.valrevex.util.andr_applet.ImageResource;
import jp.ne.valrevex.util.andr_applet.MathUtil;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.RandomSource;
import jp.ne.valrevex.util.andr_applet.game.Actor;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

public class Stage31Info extends StageInfo {
  private IconButton bigIcon;
  private IconButton attackIcon;
  private MineDummy mine;
  private ObjectList parts;
  private Shield shield;
  private SideGun sideGun;
  private int gauge;
  private int maxGauge;
  private int cooldown;
  private int maxCooldown;
  private int nextSpawnDistance;
  private boolean supplyTimerDone;
  private int spawnY;
  private int spawnX;
  private boolean bossPhase;
  private ObjectList lasers;
  private Attacker attacker;
  private ObjectList segments;

  private final void spawnEnemy(int distance) {
    // Speed grows with time plus a random bonus of 0.0 to 0.4. For example, at frame 3000 with a
    // roll of 2: 0.5 + 0.5 + 0.2 = 1.2.
    double speed = (frameCount / 6000d) + 0.5 + GameManager.getRandom().nextInt(5) / 10d;
    game.insertEnemy(new Minion(distance, spawnY, speed, spawnX, this));
  }

  @Override
  public int getAttackCode(int frameCount, int enemyNum) {
    return attacker.isDead() ? 1 : 11;
  }

  @Override
  public boolean tryChangeAttackMode(int code, int echo, int x, int y, boolean isPressed,
      boolean isMain, boolean isTouch) {
    // Icon presses are checked before retargeting, so a press on an icon never changes the
    // Attacker's target.
    if (bigIcon.contains(code, echo)) {
      bigIcon.setEnabled(false);
      shield.enlarge();
      cooldown = maxCooldown;
      sideGun.setPowered(true);
      return true;
    }
    if (attackIcon.contains(code, echo)) {
      bigIcon.setEnabled(false);
      attackIcon.setEnabled(false);
      // changeState runs while bossPhase is still false, so its early-return guard cannot block
      // this change.
      changeState(2);
      bossPhase = true;
      return true;
    }
    // Retargets only when the Attacker still has energy and is not mid-attack, and the Enemy2
    // state is not 1. A press that hits no enemy leaves the current target unchanged.
    if (attacker.getEnergy() != 0 && !attacker.isAttacking()) {
      if (Enemy2.getState() == 1) {
        return true;
      }
      Enemy2 enemy = game.findEnemyAt(x, y);
      if (enemy != null) {
        attacker.setTarget(enemy);
      }
    }
    return true;
  }

  @Override
  public boolean isStageCleared(int num, int frameCount) {

    if (bossPhase) {
      if (attacker.isDead()) {
        return true;
      }
      ObjectList list = game.getEnemies();
      for (int i = list.size() - 1; i >= 0; i--) {
        GameObject o = (GameObject) list.get(i);
        if (o instanceof Minion && !o.isDead()) {
          return false;
        }
      }
      return true;
    }
    return attacker.isDead();
  }

  @Override
  protected void update(int frameCount) {
    Enemy2 ee;
    GameObject o;
    Actor a;

    // fire a spear at each remaining minion once the final attack starts
    if (bossPhase && lasers.size() == 0) {
      // This block runs only once. If no minion has energy, a single untargeted spear is added, so
      // lasers is never empty afterwards.
      ObjectList list = game.getEnemies();
      for (int i = list.size() - 1; i >= 0; i--) {
        o = (GameObject) list.get(i);
        if (o instanceof Minion) {
          ee = (Enemy2) o;
          if (ee.getEnergy() != 0) {
            FortSpear las = new FortSpear(ee);
            mine.setBullet(las);
            lasers.add(las);
          }
        }
      }
      double sx = game.getScreenRightX();

      if (lasers.size() == 0) {
        FortSpear laser = new FortSpear(null);
        laser.launch(sx, 50.0, 0.0, -150.0);
        mine.setBullet(laser);
        lasers.add(laser);
      } else {
        RandomSource rand = GameManager.getRandom();
        for (int i = lasers.size() - 1; i >= 0; i--) {
          FortSpear laser = (FortSpear) lasers.get(i);
          double offset = rand.nextSigned(200);
          laser.launch(sx, 50.0, offset,
              -110.0 - MathUtil.cos(Math.PI * offset / 400.0) * 40.0 + rand.nextSigned(30));
        }
      }
      ((GameMap) game.getMap()).setActive(false);
      GameManager.getAudio().stopBgm();
    }

    // Iterates backwards so that remove(i) does not skip the element that shifts into slot i.
    for (int i = segments.size() - 1; i >= 0; i--) {
      Segment segment = (Segment) segments.get(i);
      if (segment.getEnergy() == 0) {
        segments.remove(i);
      }
    }

    for (int i = parts.size() - 1; i >= 0; i--) {
      a = (Actor) parts.get(i);
      if (a.getEnergy() == 0) {
        parts.remove(i);
      }
    }

    // When the cooldown expires, the gauge resets to 0 and the shield and side gun return to
    // normal.
    if (cooldown > 0) {
      cooldown--;
      if (cooldown == 0) {
        gauge = 0;
        shield.shrink();
        sideGun.setPowered(false);
      }
    }
    if (shield.getEnergy() == 0) {
      bigIcon.setEnabled(false);
    }
    if (!supplyTimerDone) {
      if (startTime - game.getTimer().getTime() <= 0) {
        attackIcon.setEnabled(true);
        supplyTimerDone = true;
        game.playSound("supplier");
      }
    }

    // Spawning pauses during the boss phase and whenever Enemy2 is in a state other than 0. The
    // value passed to spawnEnemy is an x position 50 px outside the screen.
    if (!bossPhase && Enemy2.getState() == 0 && nextSpawnDistance <= this.frameCount) {
      RandomSource rand = GameManager.getRandom();
      int left = MathUtil2.toInt(game.getScreenLeftX() - 50);
      int right = MathUtil2.toInt(game.getScreenRightX() + 50);

      int distance;
      if (2000 < this.frameCount) {
        spawnEnemy(left);
        spawnEnemy(right);
      } else {
        // Before frame 2000 a single minion spawns, on the left one time in four and otherwise on
        // the right.
        distance = rand.nextInt(4) == 0 ? left : right;
        spawnEnemy(distance);
      }

      if (5000 < this.frameCount) {
        nextSpawnDistance = this.frameCount + rand.nextRange(30, 100);
      } else {
        nextSpawnDistance = this.frameCount + rand.nextRange(40, 120);
      }
    }
  }

  @Override
  public int paintSupplyAndHints(Graphics g, int inset, int width) {
    // The bar is 90% of the icon width. It shows the gauge ratio while idle and the remaining
    // cooldown while enlarged. Multiplying before dividing keeps integer precision: with a width
    // of 90 and a gauge of 4/8, the fill is 360 / 8 = 45.
    int barWidth = bigIcon.getWidth() * 9 / 10;
    int fill;
    int maxVal;
    if (cooldown == 0) {
      fill = barWidth * gauge;
      maxVal = maxGauge;
    } else {
      fill = barWidth * cooldown;
      maxVal = maxCooldown;
    }
    int fillW = fill / maxVal;
    int barX = bigIcon.getCenterX() - barWidth / 2;
    int barY = bigIcon.getCenterY() + bigIcon.getHeight() / 2 + 6;

    // the bar blinks while the enlarged state is about to run out
    if (cooldown != 0 && (cooldown >= maxCooldown / 4 || frameCount % 6 >= 3)) {
      g.setColor(Color.HIGHLIGHT);

      g.fillRect(barX, barY, fillW, 8);
    } else {
      g.setColor(Color.NORMAL);

      g.fillRect(barX, barY, fillW, 8);
    }
    g.setColor(Color.BORDER);

    g.drawRect(barX, barY, barWidth, 8);

    return inset;
  }

  @Override
  public void updateModeIconsPosition() {
    // Called before init has created the icons, in which case there is nothing to place.
    if (bigIcon == null) {
      return;
    }
    int w = bigIcon.getWidth() / 4;
    int margin = 10;
    ButtonWidget.alignRight(game.getBaseDrawWidth() - margin, 2, w, attackIcon, bigIcon);
  }

  @Override
  public double getZero() {
    return 0;
  }

  @Override
  public double getZero2() {
    return 0;
  }

  @Override
  public void init(ObjectList enemyList, ObjectList effectList, StageContext context) {
    mine = (MineDummy) context.getMine();

    // The first random spawn is at frame 80.
    nextSpawnDistance = 80;

    lasers = new ObjectList();

    // Easy difficulty gives maxGauge 3 and maxCooldown 1000. Difficulty 2 gives maxGauge 12, since
    // the compound assignment truncates 8 × 1.5 to int. Anything else keeps 8 and 800.
    maxGauge = 8;
    maxCooldown = 800;
    if (difficulty == 0) {
      maxGauge = 3;
      maxCooldown *= 1.25;
    } else if (difficulty == 2) {
      maxGauge *= 1.5;
    }

    segments = new ObjectList();
    spawnX = -100;
    int y = 180;
    spawnY = y;
    Segment segment = null;
    // Segments stack upwards from y 180, each linked to the previous one, and only the sixth is
    // flagged. After the loop, segment refers to this top one, which carries all the parts.
    for (int i = 0; i < 6; i++) {
      segment = new Segment(spawnX, y, i == 5, segment);
      context.addStageObject(segment);
      segments.add(segment);
      y -= segment.getSizeH();
    }
    Segment tail = (Segment) segments.get(0);
    // spawnY is shifted by half the height of the bottom segment.
    spawnY += tail.getSizeH() / 2;

    parts = new ObjectList();
    // The insertion order into parts (gun, sideGun, shield, attacker) is the order in which
    // findTarget checks them.
    SideGun gun = new SideGun(segment.getX() + 35, segment.getY() - segment.getSizeH() / 2,
        segment);
    mine.setBullet(gun);
    parts.add(gun);

    sideGun = new SideGun(segment.getX(), segment.getY() - segment.getSizeH() / 2, segment,
        0.7);
    mine.setBullet(sideGun);
    parts.add(sideGun);

    shield = new Shield(segment.getX() - 35, segment.getY() - segment.getSizeH() / 2,
        this);
    mine.setBullet(shield);
    parts.add(shield);

    attacker = new Attacker(segment.getX() + 30,
        segment.getY() - segment.getSizeH() - 10, segment);
    mine.setBullet(attacker);
    parts.add(attacker);

    GameObject p = new WallObject(260, 80);
    game.addStageObject(p);
    // The ChargingEnemy sits on the wall, shifted up by half the wall's height.
    game.addStageObject(new ChargingEnemy(260, 80 - p.getSizeH() / 2, this));

    spawnEnemy(spawnX - 340);
    spawnEnemy(spawnX - 250);
    spawnEnemy(spawnX + 200);
    spawnEnemy(spawnX + 260);
    spawnEnemy(spawnX + 330);
    spawnEnemy(spawnX + 360);
    spawnEnemy(spawnX + 390);
    spawnEnemy(spawnX + 430);

    // Both icons start disabled. addGauge enables bigIcon, and the supply timer enables
    // attackIcon.
    bigIcon = new IconButton(new ImageResource("to_big_s_icon.png"));
    bigIcon.setFixed(true);
    bigIcon.setEnabled(false);

    attackIcon = new IconButton(new ImageResource("corp_attack_icon.png"));
    attackIcon.setFixed(true);
    attackIcon.setEnabled(false);

    addObject(bigIcon);
    addObject(attackIcon);
  }

  /**
   * Ignored while the shield cannot be charged. Otherwise the gauge is clamped at maxGauge: a
   * gauge of 7 plus 3 becomes 8 (not 10) when the maximum is 8. Reaching the maximum enables
   * bigIcon only if the shield still has energy.
   */
  public void addGauge(int n) {
    if (!shield.isChargeable()) {
      return;
    }
    gauge += n;
    if (maxGauge < gauge) {
      gauge = maxGauge;
    }
    if (gauge == maxGauge) {
      bigIcon.setEnabled(shield.getEnergy() != 0);
    }
  }

  /**
   * Returns null when parts is empty, or when it holds one part while the Attacker is attacking.
   * Otherwise it returns the first part that is not a SideGun or is a targetable SideGun.
   */
  public Actor findTarget() {
    if (parts.size() == 0 || (parts.size() == 1 && attacker.isAttacking())) {
      return null;
    }
    for (int i = 0, I = parts.size(); i < I; i++) {
      Actor a = (Actor) parts.get(i);
      if (!(a instanceof SideGun) || ((SideGun) a).isTargetable()) {
        return a;
      }
    }
    return null;
  }

  public int getSpawnY() {
    return spawnY;
  }

  /**
   * With more than two segments, it picks a random index from 1 up, so the bottom segment at index
   * 0 is never chosen. For example, with six segments nextInt(5) + 1 gives 1 to 5. With one or two
   * segments it returns the last one.
   */
  public Segment pickSegment() {
    int i = segments.size() - 1;
    if (segments.size() > 2) {
      RandomSource rand = GameManager.getRandom();
      i = rand.nextInt(segments.size() - 1) + 1;
    }
    return (Segment) segments.get(i);
  }

  public Segment getLastSegment() {
    return (Segment) segments.get(segments.size() - 1);
  }

  public void changeState(int i) {
    // Once the boss spears are launched, state changes are ignored. The Enemy2 state is static, so
    // it affects every Enemy2, and any non-zero state turns on the Attacker's attack mode.
    if (bossPhase && lasers.size() != 0) {
      return;
    }
    Enemy2.setState(i);
    attacker.setAttackMode(i != 0);
  }

  public Stage31Info() {
    stageTime = 1;
    // startTime is the supply timer that enables attackIcon.
    startTime = 90000;
    hasStageDrop = true;
    hasCeiling = false;
    blockRange = new int[] { -2000, +2000 };
    modeIds = new int[] { 6, 1, 3 };
    hasAttackMode = true;
    hasHeidan = true;
    stageTitle = "stage" + (GameManager.getApplet().getStage() + 1);
  }

}
