/*
 * Runs a boss stage in which the Mine86 player directs four Bullet allies against a linked
 * FrontUnit and RearUnit that stand among BarrierBlocks. Four icons, also reachable through
 * triggerKey, set the phase of every living bullet via setAllBulletPhase. Until onSubPhaseChanged
 * receives 999, updateStage only holds the player still. After that it keeps the player below the
 * screen top and reverts a finished spear order to dodge. It also stops music and timer once both
 * units have no energy, and disables the icons when no order can matter. The stage is cleared when
 * both units are dead.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import actor.PhasedActor;
import attacker.Attacker;
import block.BarrierBlock;

import jp.ne.valrevex.android.game.emono_hofuru.ButtonIcon;
import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.stage86.Bullet;
import jp.ne.valrevex.android.game.emono_hofuru.stage86.FrontUnit;
import jp.ne.valrevex.android.game.emono_hofuru.stage86.Mine86;
import jp.ne.valrevex.android.game.emono_hofuru.stage86.RearUnit;
import jp.ne.valrevex.util.andr_applet.ButtonWidget;
import jp.ne.valrevex.util.andr_applet.Color;
import jp.ne.valrevex.util.andr_applet.FeatureFlags;
import jp.ne.valrevex.util.andr_applet.Font;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.Graphics;
import jp.ne.valrevex.util.andr_applet.ImageResource;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.RandomSource;
import jp.ne.valrevex.util.andr_applet.Widget;
import jp.ne.valrevex.util.andr_applet.WidgetGroup;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

/**
 * stage86 用の StageInfo
 *
 */
public class Stage86Info extends StageInfo {

  private FrontUnit frontUnit;
  private RearUnit rearUnit;
  private ObjectList barriers;
  private ObjectList bullets;
  private ButtonIcon freeIcon;
  private ButtonIcon dodgeIcon;
  private ButtonIcon followIcon;
  private ButtonIcon spearIcon;
  private Mine86 mine;
  /**
   * Set once both units reach zero energy, so the wind-down runs a single time.
   */
  private boolean finished;
  /**
   * True from initStage until sub-phase 999 arrives.
   */
  private boolean introPlaying;
  /**
   * True only while spear is the last order given, and reported by isNotUsed.
   */
  private boolean spearActive;
  private Font gaugeBar;

  public Stage86Info() {
    stageId = 2;

    stageType = 1;

    gasLineX = 0;
    gasLineY = -900;
    gravity = -800;
    minY = -400;

    scoreBonus = -500;
    coinBonus = -700;

    enemyLimit = 20;

    blockRange = new int[]{-6000, 6000};
    modeIds = new int[]{6, 1, 3};

    hasRetreat = true;
    hasWire = true;
    hasCeilingMode = true;
    hasSpeedBoost = true;

    isFinished = true;
    hasScroll = false;

    clearCount = 7;
    stageTitle = "despair";
  }

  @Override
  public int getAttackCode(int comboNum, int c2) {
    // Combo counts under 2 give 1. Otherwise the result is 10 if any bullet has no energy, else
    // 11.
    if (comboNum < 2) return 1;
    for (int i = bullets.size() - 1; i >= 0; i--) {
      Bullet bullet = (Bullet) bullets.get(i);
      if (bullet.getEnergy() == 0) return 10;
    }
    return 11;
  }

  @Override
  public boolean tryChangeAttackMode(int modeLeft, int modeTop, int modeWidth, int modeHeight, boolean b, boolean middleScrolling, boolean isAltX) {
    if (super.tryChangeAttackMode(modeLeft, modeTop, modeWidth, modeHeight, b, middleScrolling, isAltX)) return true;
    // Each icon acts only if not already selected, so a repeated tap returns false and plays no
    // sound. The phases set are free 0, dodge 4, follow 1 and spear 10; spear also turns on
    // fan-out spearing.
    if (!freeIcon.isSelected() && freeIcon.contains(modeLeft, modeTop)) {
      setAllBulletPhase(0);
      spearActive = false;
    } else if (!dodgeIcon.isSelected() && dodgeIcon.contains(modeLeft, modeTop)) {
      setAllBulletPhase(4);
      spearActive = false;
    } else if (!followIcon.isSelected() && followIcon.contains(modeLeft, modeTop)) {
      setAllBulletPhase(1);
      spearActive = false;
    } else if (!spearIcon.isSelected() && spearIcon.contains(modeLeft, modeTop)) {
      setAllBulletPhase(10);
      mine.setFanOutSpearPhase(true);  //扇形で一斉攻撃
      spearActive = true;
    } else {
      return false;
    }
    game.playSound("dosu");
    return true;
  }

  @Override
  public boolean isNotUsed() {
    return spearActive;
  }

  /**
   * ステージをクリアしたか
   * @return ステージをクリアしてたらtrue
   */
  @Override
  public boolean isStageCleared(int firstEnemyNum, int second) {
    return (frontUnit.isDead() && rearUnit.isDead());
  }

  @Override
  public int adjustValue(int value) {
    // Values under 2 give 0. Larger ones are capped at 2 plus one per living bullet, so 5 with
    // three living bullets gives 5.
    if (value < 2) return 0;
    if (2 < value) value = 2;
    for (int i = bullets.size() - 1; i >= 0; i--) {
      Bullet bullet = (Bullet) bullets.get(i);
      if (bullet.getEnergy() == 0) continue;
      value++;
    }
    return value;
  }

  /**
   * キーボードがあればアイコンの下にキー名を描画する
   * @param g
   * @param y
   * @return y
   */
  @Override
  public int adjustDrawY(Graphics g, int y) {
    // Without a keyboard nothing is drawn and drawDistance comes back unchanged.
    if (FeatureFlags.hasKeyboard()) {
      g.setFont(gaugeBar);
      drawKeyLabel(g, "Z key", freeIcon, gaugeBar.getSize());
      drawKeyLabel(g, "X key", dodgeIcon, gaugeBar.getSize());
      drawKeyLabel(g, "C key", followIcon, gaugeBar.getSize());
      drawKeyLabel(g, "V key", spearIcon, gaugeBar.getSize());
    }
    return drawDistance;
  }

  private final void drawKeyLabel(Graphics g, String label, ButtonIcon icon, int yOffset) {
    int textWidth = g.stringWidth(label);
    // Labels are right-aligned 6 pixels inside the icon's right edge, one font size below its
    // bottom. A 64-wide icon at x 100 with a 40-wide label gives x 118.
    int x = icon.getX() + icon.getWidth() - 6 - textWidth;
    int y = icon.getY() + icon.getHeight() + yOffset;
    g.drawString(label, x, y, Color.LABEL, Color.LABEL_OUTLINE);
  }

  @Override
  protected void updateStage(int frameCount) {
    // During the intro a small vertical speed keeps the player hovering while all other logic
    // waits.
    if (introPlaying) {
      mine.setSpeedY(0.1);
      return;
    }

    if (mine.isDeadMyself()) {
      mine.clearBullets();
    }
    double ceilingY = game.getScreenTopY();
    // While the player is alive, its top edge is held at the screen top.
    if (mine.getEnergy() > 0 && mine.getY() - mine.getSizeH() / 2 < ceilingY) {
      mine.setY(ceilingY + mine.getSizeH() / 2);
      mine.setSpeedY(0.1);
    }

    // Once no living bullet is in phase 10 or 5, the stage presses the dodge key itself. Because
    // this goes through triggerKey, it acts only after sub-phase 999 and only if dodge isn't
    // already selected.
    if (spearIcon.isSelected()) {
      boolean stillActive = false;
      for (int i = bullets.size() - 1; i >= 0; i--) {
        Attacker bullet = (Attacker) bullets.get(i);
        if (bullet.getEnergy() == 0) continue;
        if (bullet.getPhase() == 10 || bullet.getPhase() == 5) {
          stillActive = true;
          break;
        }
      }
      if (!stillActive) {
        triggerKey(88, false, false, false);  //ドッジに切り替え
        mine.setFanOutSpearPhase(false);  //扇形の槍切り替え
      }
    }
    // On the first frame both units have no energy, music and timer stop, the player keeps a fifth
    // of its horizontal speed, and the bullets switch to follow.
    if (!finished && frontUnit.getEnergy() == 0 && rearUnit.getEnergy() == 0) {
      finished = true;
      GameManager.getBgm().stop();
      game.getTimer().stop();
      mine.setSpeedX(mine.getSpeedX() / 5);
      setAllBulletPhase(1);
      spearActive = false;
    }
    boolean b = frontUnit.isOut() && rearUnit.isOut();
    // The spear icon stays enabled unless both units are out.
    spearIcon.setEnabled(!b);

    if (spearIcon.isEnabled()) {
      // While the spear icon is enabled, all four icons are disabled if no bullet has energy, both
      // units have none, or the player has none.
      boolean b2 = true;
      for (int i = bullets.size() - 1; i >= 0; i--) {
        Bullet bullet = (Bullet) bullets.get(i);
        if (bullet.getEnergy() == 0) continue;
        b2 = false;
        break;
      }
      //弾が全滅、前後のユニットが全滅、または自機が倒れたら
      if ((b2 || (frontUnit.getEnergy() == 0 && rearUnit.getEnergy() == 0))
              || mine.getEnergy() == 0) {
        //アイコン消す
        freeIcon.setEnabled(false);
        dodgeIcon.setEnabled(false);
        followIcon.setEnabled(false);
        spearIcon.setEnabled(false);
      }
    }
  }

  @Override
  public void setAvoidDamage(boolean b) {
    // Only living bullets receive the damage-avoidance setting.
    for (int i = bullets.size() - 1; i >= 0; i--) {
      Attacker bullet = (Attacker) bullets.get(i);
      if (bullet.getEnergy() == 0) continue;
      bullet.setAvoidDamageCount(b);
    }
  }

  @Override
  public void updateModeIconsPosition() {
    // Nothing happens until initStage has created the icons.
    if (freeIcon == null) return;
    super.updateModeIconsPosition();
    int width = freeIcon.getWidth() / 2;
    int spacing = width / 2;
    int space = 5;
    int marginRight = GameManager.getContext().getBaseDrawWidth() - 20;
    // The icons are aligned from 20 pixels inside the right edge, 5 apart, with a spacing of a
    // quarter of an icon's width.
    ButtonWidget.alignRight(marginRight, space, spacing, freeIcon, dodgeIcon, followIcon, spearIcon);
  }

  /**
   * ステージ固有の初期化
   *
   * @param map マップリスト
   * @param stageContext ステージのコンテキスト
   */
  @Override
  public void initStage(ObjectList map, ObjectList foreground, StageContext stageContext) {
    introPlaying = true;
    mine = (Mine86) stageContext.getMine();
    mine.setState(1);
    gaugeBar = new Font(14);

    rearUnit = new RearUnit(-1300, -500);
    stageContext.addObject(rearUnit);
    frontUnit = new FrontUnit(-400, -500);
    stageContext.addObject(frontUnit);
    rearUnit.setPartner(frontUnit); //相方を設定
    barriers = new ObjectList();
    final double nextPi = Math.PI;
    double pi = Math.PI;
    //円周率の各桁でブロック幅とレベルを決め、右端から左へ並べる
    for (int x = blockRange[1] + 800; blockRange[0] < x; ) {
      int n = MathUtil2.toInt(pi);
      pi = (pi - n) * 10;
      if (pi == 0) pi = nextPi;
      int blockSize = 300 * (n < 1 ? 1 : 3 < n ? 3 : n);
      int level = MathUtil2.toInt(n / 3) + 1;
      GameObject block = new BarrierBlock(x - blockSize, x, level);
      block.setScore(0);
      barriers.add(block);
      map.add(block);
      x -= blockSize;
    }
    frontUnit.setBlocks(barriers);
    rearUnit.setBlocks(barriers);

    bullets = new ObjectList();
    Color[] colors = new Color[]{
      new Color(180, 40, 40),
      new Color(60, 80, 120),
      new Color(210, 180, 0),
      new Color(80, 80, 80)};
    RandomSource random = GameManager.getRandom();

    for (int i = 0; i < colors.length; i++) {
      // Bullets start 70, 140, 210 and 280 units right of gasLineX, with y between 100 and 179
      // below gasLineY.
      int x = gasLineX + (i + 1) * 70;
      int y = gasLineY - 100 - random.nextInt(80);
      Bullet bullet = new Bullet(x, y, i);
      bullet.setMainColor(colors[i]);
      bullet.setScore(0);
      bullets.add(bullet);
      mine.setBullet(bullet);
      // Index 1 is scaled to 1.1 and index 3 to 0.8. Index 2 is scaled to 1.05 and boosted only at
      // difficulty 0.
      if (i == 1) {  //各色ごとに大きさ少し変える
        bullet.setScale(1.1);
      } else if (i == 2) {

        if (0 == difficulty) {
          bullet.setScale(1.05);
          bullet.setBoosted(true);
        }
      } else if (i == 3) {
        bullet.setScale(0.8);
      }
    }
    rearUnit.setBullets(bullets);
    frontUnit.setBullets(bullets);
    freeIcon = new ButtonIcon(new ImageResource("corp_free_icon.png"));
    dodgeIcon = new ButtonIcon(new ImageResource("corp_dodge_icon.png"));
    followIcon = new ButtonIcon(new ImageResource("corp_follow_icon.png"));
    spearIcon = new ButtonIcon(new ImageResource("spear_icon.png"));
    freeIcon.setVisible(true);
    dodgeIcon.setVisible(true);
    followIcon.setVisible(true);
    spearIcon.setVisible(true);
    WidgetGroup group = new WidgetGroup();
    group.add(freeIcon);
    group.add(dodgeIcon);
    group.add(followIcon);
    group.add(spearIcon);
    freeIcon.setSelected(true);
    addIcon(freeIcon);
    addIcon(dodgeIcon);
    addIcon(followIcon);
    addIcon(spearIcon);
    addLeftBlocks(5, 0);
  }

  @Override
  public void onSubPhaseChanged(int phase) {
    // Sub-phase 999 ends the intro: the units become ready, every bullet resets to phase 0 and the
    // stage music loops.
    if (phase == 999) {
      introPlaying = false;
      rearUnit.setReady();
      frontUnit.setReady();
      for (int i = bullets.size() - 1; i >= 0; i--) {
        PhasedActor bullet = (PhasedActor) bullets.get(i);
        bullet.setPhase(0);
      }

      GameManager.getBgm().play(stageTitle, true);  //ステージBGMを再生
    }
  }

  public boolean isSpearGuarding() {
    return spearIcon.isSelected();
  }

  public boolean triggerKey(int keyCode, boolean onMine, boolean forward, boolean backward) {
    // Keys are ignored until sub-phase 999.
    if (game.getSubPhase() != 999) return false;
    Widget targetIcon = null;
    if (keyCode == 90) {
      targetIcon = freeIcon;
    } else if (keyCode == 88) {
      targetIcon = dodgeIcon;
    } else if (keyCode == 67) {
      targetIcon = followIcon;
    } else if (keyCode == 86) {
      targetIcon = spearIcon;
    } else {
      return false;
    }
    // A key press becomes a tap one pixel inside the icon's top-left corner, and the pressed state
    // is then cleared. The four handled codes return true whether or not the order changed.
    int modeLeft = targetIcon.getX() + 1;
    int modeTop = targetIcon.getY() + 1;
    tryChangeAttackMode(modeLeft, modeTop, 0, 0, false, false, false);
    targetIcon.setPressed(false);
    return true;
  }

  private final void setAllBulletPhase(int phase) {
    for (int i = bullets.size() - 1; i >= 0; i--) {
      Attacker bullet = (Attacker) bullets.get(i);
      // Bullets with no energy keep their current phase.
      if (bullet.getEnergy() == 0) continue;
      bullet.setPhase(phase);
    }
  }


}
