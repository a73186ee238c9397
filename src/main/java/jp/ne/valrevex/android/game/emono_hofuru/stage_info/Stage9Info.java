/*
 * Runs a rightward-scrolling stage with a demo intro, five action buttons, a cannon and a trapper.
 * updateFrame advances scrollX with the mine, spawns rocks and wagons as scrollX crosses
 * nextSpawnX, and updates registered Updatable objects. While sub-phase is 0 a demo plays. When
 * the mine reports the demo ended, sub-phase 999 repositions the camera and enables the buttons.
 * After that, updateFrame sets each button's availability from the mine and cannon.
 * tryChangeAttackMode turns taps on the buttons into mine actions or cannon shots. A shot fired
 * while the trapper is in range instead traps it, and that disables every button.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import parts.Block2;

import jp.ne.valrevex.android.game.emono_hofuru.GameMap;
import jp.ne.valrevex.android.game.emono_hofuru.IconButton;
import jp.ne.valrevex.android.game.emono_hofuru.Images;
import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.man.Enemy2;
import jp.ne.valrevex.android.game.emono_hofuru.stage9.Cannon;
import jp.ne.valrevex.android.game.emono_hofuru.stage9.Mine9;
import jp.ne.valrevex.android.game.emono_hofuru.stage9.Rock;
import jp.ne.valrevex.android.game.emono_hofuru.stage9.Trapper;
import jp.ne.valrevex.android.game.emono_hofuru.stage9.Updatable;
import jp.ne.valrevex.android.game.emono_hofuru.stage9.Wagon;
import jp.ne.valrevex.util.andr_applet.Color;
import jp.ne.valrevex.util.andr_applet.Font;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.Graphics;
import jp.ne.valrevex.util.andr_applet.ImageResource;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.Widget;

public class Stage9Info extends StageInfo {

  private Mine9 mine;
  private double scrollX;
  private Enemy2 enemy;
  private Trapper trapper;
  private Cannon cannon;
  private IconButton jumpButton;
  private IconButton danmakuButton;
  private IconButton dashButton;
  private IconButton shotButton;
  private IconButton fireworksButton;
  /**
   * Objects registered through addUpdatable. They are updated each frame, painted with the hints,
   * and dropped from the list once dead.
   */
  private ObjectList updatables;
  private final int startX = -80000;
  /**
   * The next enemy spawns when scrollX drops below this value. It only decreases, by at least 1000
   * per spawn.
   */
  private int nextSpawnX;

  public Stage9Info() {
    stageId = 2;
    gasLineX = 0;
    gasLineY = 0;

    stageTime = 4;
    modeIds = new int[] { 6 };
    speed = 0.6;
    stageTitle = "stage" + (GameManager.getGame().getStage() + 1);
    hasRetreat = true;
    hasWire = true;
    hasAttackMode = true;
  }

  public void addUpdatable(Updatable p) {
    updatables.add(p);
  }

  public int getStartX() {
    return startX;
  }

  @Override
  public int getAttackCode(int mode, int count) {
    if (mode == 0) {
      return 0;
    }
    if (mode == 10) {
      return 11;
    }
    if (5 < mode) {
      return 10;
    }
    return 1;
  }

  @Override
  public boolean tryChangeAttackMode(int menuOriginX, int menuOriginY, int mx, int my, boolean touched, boolean longPress, boolean secondTap) {
    // Buttons are checked in a fixed order, and the first one containing the menu point handles
    // the tap. A tap that hits no button falls through to targeting an enemy.
    if (jumpButton.contains(menuOriginX, menuOriginY)) {
      mine.jump();
      return true;
    } else if (dashButton.contains(menuOriginX, menuOriginY)) {
      mine.dash();
      return true;
    } else if (danmakuButton.contains(menuOriginX, menuOriginY)) {
      mine.danmaku();
      return true;
    } else if (fireworksButton.contains(menuOriginX, menuOriginY)) {
      mine.shotFireworks();
      return true;
    } else if (shotButton.contains(menuOriginX, menuOriginY)) {
      // A shot fired while the trapper is in range traps it instead of firing. It stops the
      // cannon, disables all five buttons and stops the music, so no further button actions are
      // possible.
      if (isInTrapRange()) {
        cannon.stopShooting();
        trapper.trapped();
        jumpButton.setEnabled(false);
        dashButton.setEnabled(false);
        danmakuButton.setEnabled(false);
        fireworksButton.setEnabled(false);
        shotButton.setEnabled(false);
        mine.setThroughAttack(true);
        game.getBgmPlayer().stop();
      } else {
        cannon.shoot();
      }
      game.playSe("hofuru");
      return true;

    } else {
      // Outside every button, a tap on an enemy boosts the mine toward it. Otherwise false is
      // returned so the tap can be handled elsewhere.
      Enemy2 e = game.getEnemyAt(mx, my);
      if (e != null) {
        mine.boost(e);
        game.playSe("nerau");
        return true;
      }
    }
    return false;
  }

  @Override
  protected void updateFrame(int i) {
    // Guards frames that arrive before init has set the mine.
    if (mine == null) {
      return;
    }
    if (mine.getEnergy() > 0) {
      scrollX += mine.getSpeed();
      // The clamp keeps scrollX at or above the same -80000 that startX holds.
      if (scrollX < -80000) {
        scrollX = -80000;
      }
    }
    if (scrollX < nextSpawnX) {
      // A wagon can follow only a non-wagon, with a 1 in 4 chance. Otherwise a rock spawns, so two
      // wagons never come in a row.
      if (enemy instanceof Wagon || GameManager.getRandom().nextInt(4) != 0) {
        enemy = new Rock();
      } else {
        enemy = new Wagon(MathUtil2.toInt(scrollX - 2500.0), -100);
      }
      game.addObject(enemy);

      // Gaps tighten as scrollX goes further left. For example, at scrollX -20000 the gap is 1500
      // plus 0 to 1999, so nextSpawnX moves 1500 to 3499 further left. Only one enemy spawns per
      // frame.
      int gap = scrollX < -53333 ? 1000 : scrollX < -13333 ? 1500 : 2000;
      nextSpawnX -= gap + GameManager.getRandom().nextInt(2000);
    }

    if (game.getSubPhase() == 0) {
      // デモ中
      if (mine.isDemoEnded()) {
        // Ending the demo is routed through sub-phase 999, which onSubPhase handles.
        game.setSubPhase(999);
      }
    } else {
      jumpButton.setAvailable(mine.canJump());
      // Dash also needs remaining charges, which paintSupplyAndHints shows beside the button.
      dashButton.setAvailable(mine.canDash() && mine.getDashRemain() != 0);
      danmakuButton.setAvailable(mine.canDanmaku());
      fireworksButton.setAvailable(mine.canShotFireworks());
      shotButton.setAvailable(cannon.canShot());
    }

    // Iterates from the end so that removing a dead entry does not skip the next one.
    for (int x = updatables.size() - 1; x >= 0; x--) {
      Updatable p = (Updatable) updatables.get(x);
      p.update();
      if (p.isDead()) {
        updatables.remove(x);
      }
    }
  }

  @Override
  public int paintSupplyAndHints(Graphics g, int x, int y) {
    super.paintSupplyAndHints(g, x, y);
    Font f = new Font(Font.DEFAULT_FAMILY, 22);
    g.setFont(f);
    int fontSize = 22;
    // Each count is right-aligned to its button's right edge and drawn one font height below the
    // button's bottom.
    if (dashButton.isVisible()) {
      String str2 = "x " + mine.getDashRemain();
      int w = g.stringWidth(str2);
      g.drawString(str2, dashButton.getX() + dashButton.getWidth() - w, dashButton.getY() + dashButton.getHeight() + fontSize, Color.TEXT_COLOR, Color.SHADOW_COLOR, 2);
    }
    if (danmakuButton.isVisible()) {
      String str2 = "x " + mine.getDanmakuRemain();
      int w = g.stringWidth(str2);
      g.drawString(str2, danmakuButton.getX() + danmakuButton.getWidth() - w, danmakuButton.getY() + danmakuButton.getHeight() + fontSize, Color.TEXT_COLOR, Color.SHADOW_COLOR, 2);
    }
    if (shotButton.isVisible()) {
      String str2 = cannon.canShot() ? "x 1" : "x 0";
      int w = g.stringWidth(str2);
      g.drawString(str2, shotButton.getX() + danmakuButton.getWidth() - w, shotButton.getY() + danmakuButton.getHeight() + fontSize, Color.TEXT_COLOR, Color.SHADOW_COLOR, 2);
    }
    // Updatables are painted in the same reverse order used when updating them.
    for (int i = updatables.size() - 1; i >= 0; i--) {
      Updatable p = (Updatable) updatables.get(i);
      p.paint(g);
    }

    // Returns x unchanged.
    return x;
  }

  @Override
  public boolean isStageCleared(int meter, int a) {
    // The screen's left edge is camera - screenWidth / 2. For example, with the camera at 0 and a
    // width of 800 the edge is -400, so the mine's last x must be below -800.
    final int camera = MathUtil2.toInt(game.getViewCamera().getX());
    int screenWidth = game.getDrawWidth();
    // The trapper must also be more than 100 past that edge, or the trap phase must be over.
    return mine.isDead() || (mine.getLastX() + 400 < camera - screenWidth / 2
        && (trapper.getX() + 100 < camera - screenWidth / 2 || trapper.isTrapPhaseFinished()));
  }

  @Override
  public int adjustValue(int i) {
    int alive = mine.getAliveNum();
    if (trapper.isTrapPhaseFinished()) {
      // A finished trap phase adds a flat 5 to the alive count.
      alive += 5;
    }
    return alive;
  }

  @Override
  public double getZero() {
    return scrollX;
  }

  @Override
  public double getZero2() {
    return -330;
  }

  @Override
  public void init(ObjectList objectList, ObjectList base, StageContext stageContext) {
    mine = (Mine9) GameManager.getGame().getMine();
    updatables = new ObjectList();

    // The cannon starts at -80000, the same left limit that scrollX is clamped to.
    cannon = new Cannon(getStartX());
    stageContext.addStageObject(cannon);

    trapper = new Trapper(1500, -200);
    stageContext.addObject(trapper);

    enemy = new Wagon(-7000, -100);
    stageContext.addObject(enemy);

    // Set 1250 left of the first wagon so the first spawn happens after it.
    nextSpawnX = -8250;

    final int[] blockXs = {
        -800,
        -200,
        600,
        900,
        1400,
        2800,
        3300,
        4000,
        5200,
        7700
    };
    for (int i = 0; i < blockXs.length; i++) {
      // Each value is mirrored to the negative side as a block 300 wide. For example, 600 gives a
      // block from -1600 to -1300.
      int x = blockXs[i];
      stageContext.addStageObject(new Block2(-x - 1000, -x - 700, 1));
    }

    jumpButton = new IconButton(new ImageResource(Images.JUMP_ICON));
    dashButton = new IconButton(new ImageResource(Images.DASH_ICON));
    danmakuButton = new IconButton(new ImageResource(Images.DANMAKU_ICON));
    fireworksButton = new IconButton(new ImageResource(Images.FIREWORKS_ICON));
    shotButton = new IconButton(new ImageResource(Images.SHOT_ICON));
    addObject(jumpButton);
    addObject(dashButton);
    addObject(danmakuButton);
    addObject(fireworksButton);
    addObject(shotButton);
  }

  @Override
  public void onSubPhase(int aSubPhase) {
    if (aSubPhase == 999) {
      // Starts play with the camera at a fixed scroll and map layer 8. The trapper and the mine
      // are told the demo ended, and the buttons are enabled.
      scrollX = -4147;
      game.getViewCamera().setScrollX(scrollX);
      ((GameMap) game.getMap()).setLayer(8);
      trapper.setDemoEnd();
      jumpButton.setEnabled(true);
      dashButton.setEnabled(true);
      danmakuButton.setEnabled(true);
      fireworksButton.setEnabled(true);
      shotButton.setEnabled(true);

      mine.setDemoEnd();
    }
  }

  @Override
  public void updateModeIconsPosition() {
    Widget b1 = jumpButton;
    // Returns early when called before init has created the buttons.
    if (b1 == null) {
      return;
    }
    // Despite their names, height is half a button's width and widthStep is a quarter of it. With
    // 80-wide buttons, each button sits 100 left of the previous one. Jump is rightmost, at the
    // base width minus 60, and all buttons have a y of 42.
    int height = b1.getWidth() / 2;
    int widthStep = height / 2;
    int width = b1.getWidth() + widthStep;
    int x = GameManager.getGame().getBaseDrawWidth() - height - widthStep;
    b1.setPosition(x, height + 2);
    dashButton.setPosition(x - width, height + 2);
    danmakuButton.setPosition(x - width * 2, height + 2);
    fireworksButton.setPosition(x - width * 3, height + 2);
    shotButton.setPosition(x - width * 4, height + 2);
  }

  public Trapper getTrapper() {
    return trapper;
  }

  public boolean isInTrapRange() {
    // Both bounds are strict. With the cannon at 0, the trapper must be between 100 and 350,
    // exclusive.
    return cannon.getX() + 100 < trapper.getX() && trapper.getX() < cannon.getX() + 350;
  }
}
