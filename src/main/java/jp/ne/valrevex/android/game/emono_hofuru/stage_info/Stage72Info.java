/*
 * Scripts a stage as a phase machine stepped once per update by updateStage. Phase 0 waits for the
 * player to reach phase 1. Phase 1 slides the Block2 platforms, then spawns drops and spears until
 * frame 2500. Phases 2 to 5 hide the climb icons, walk the camera target onto the player, bring in
 * the airship and fire its shots. Phase 6 zooms in and clears once the tracked shot is dead.
 * frameCount is reset at every phase change, so each phase counts its own frames. targetX and
 * targetY are shared by the phases and the camera getters getZero and getZero2.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import block.Block2;
import enemy.ChargingEnemy;

import jp.ne.valrevex.android.game.emono_hofuru.IconButton;
import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.stage72.Drop72;
import jp.ne.valrevex.android.game.emono_hofuru.stage72.Mine72;
import jp.ne.valrevex.android.game.emono_hofuru.stage72.RopeGuarder72;
import jp.ne.valrevex.android.game.emono_hofuru.stage72.Rope72;
import jp.ne.valrevex.android.game.emono_hofuru.stage72.Shot72;
import jp.ne.valrevex.util.andr_applet.ButtonWidget;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.ImageResource;
import jp.ne.valrevex.util.andr_applet.MathUtil;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.RandomSource;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

public class Stage72Info extends StageInfo {
    /**
     * Current script step, 0 to 6; it only moves forward.
     */
    private int phase;
    /**
     * Fixed once, at the end of phase 0, from the rope's start and end x; sets which way the
     * platforms slide.
     */
    private boolean facingRight;

    /**
     * Camera target while hasAttackMode is set; targetScale is the zoom level that phase 6 raises.
     */
    private double targetX, targetY, targetScale;

    private ObjectList blocks;
    /**
     * Every spear spawned in phase 1, kept so that phase 4 can stop them all.
     */
    private ObjectList spears;

    private Airship72 airship;
    private Rope72 rope;
    private RopeGuarder72 ropeGuarder;

    private Mine72 mine;
    /**
     * First shot fired from the airship; clearing and attack code 0xb both wait for it to die.
     */
    private GameObject shot;

    private IconButton upIcon; // 上昇ボタン
    private IconButton downIcon; // 下降ボタン
    private IconButton avoidIcon; // 回避ボタン

    private int spearTimer, dropTimer;

    public Stage72Info() {
        stageTime = 3;
        stageType = 1;
        gasLineX = -200;
        gasLineY = 0;
        minY = -200;
        gravity = -2000;
        minScale = 0.7;
        maxScale = 1.2;
        unitKey = "unit_heidan";
        blockRange = new int[]{-14000, 1000};
        modeIds = new int[]{0x6, 0x1, 0x3};

        // The stage opens with isFinished already true.
        isFinished = true;

        hasHeidan = true;
        bashKey = null;
        nerauKey = null;
        clearCount = 11;
        stageTitle = "stage59";
        message = GameSession.getMessage(17);
    }

    @Override
    public void initStage(ObjectList enemies,
                   ObjectList blocks, StageContext context) {
        // The stage context's player object is cast to Mine72, so this stage needs a Mine72
        // player.
        mine = (Mine72) context.getMine();

        this.blocks = blocks;
        spears = new ObjectList();

        rope = new Rope72();
        context.addStageObject(rope);

        ropeGuarder = new RopeGuarder72(-600, -300, rope);
        context.addEnemy(ropeGuarder);

        // The player is linked to the same rope and guard that were just added.
        mine.setRope(rope);
        mine.setRopeGuarder(ropeGuarder);

        blocks.add(new Block2(-800, -200, 3));
        blocks.add(new Block2(-1400, -800, 4));
        blocks.add(new Block2(-2000, -1400, 7));
        blocks.add(new Block2(-3200, -2000, 5));
        blocks.add(new Block2(-4400, -3200, 4));

        upIcon = new IconButton(new ImageResource("go_up_icon.png"));
        addObject(upIcon);
        downIcon = new IconButton(new ImageResource("go_down_icon.png"));
        addObject(downIcon);
        avoidIcon = new IconButton(new ImageResource("avoid_icon.png"));
        addObject(avoidIcon);
    }

    @Override
    protected void updateStage(int f) {
        switch (phase) {
            case 0:
                // Pins the rope top at x -1000 and at the screen's top edge every frame of phases
                // 0, 1 and 3, so the rope follows the camera vertically.
                rope.setTopPosition(-1000, GameSession.getScreenTopY());
                if (mine.getPhase() != 1) {
                    return;
                }
                // The direction is taken when the player first enters phase 1.
                facingRight = rope.getStartX() < rope.getEndX();
                phase = 1;
                frameCount = 0;
                break;
            case 1: // 足場移動
                if (frameCount < 300) {
                    for (int i = blocks.size() - 1; i >= 0; i--) {
                        GameObject b = (GameObject) blocks.get(i);
                        if (b instanceof Block2) {
                            // Each frame moves every Block2 3 units toward the rope's end, so 300
                            // frames move each platform 900 units. Other kinds of block stay put.
                            b.setX(b.getX() + (facingRight ? 1 : -1) * 3);
                        }
                    }
                } else if (frameCount == 300) {
                    // Both spawn timers start at 300, so the first drop and the first spear appear
                    // on frame 301.
                    dropTimer = frameCount;
                    spearTimer = frameCount;

                    upIcon.setVisible(true);
                    downIcon.setVisible(true);
                } else if (2500 == frameCount) {
                    phase = 2;
                    frameCount = 0;
                }
                // Spawning runs from frame 301 until phase 1 ends at frame 2500.
                if (300 < frameCount) {
                    RandomSource rand = GameManager.getRandom();
                    // The timer advances by one interval per spawn. Difficulty 0 gives a drop
                    // every 100 frames, difficulty 2 a random 30 to 60, and any other difficulty
                    // 30 to 90.
                    if (dropTimer < frameCount) {
                        if (difficulty == 0) {
                            dropTimer += 100;
                        } else if (difficulty == 2) {
                            dropTimer += rand.nextRange(30, 60);
                        } else {
                            dropTimer += rand.nextRange(30, 90);
                        }
                        double x;
                        if (rand.nextInt(2) == 0) {
                            x = GameSession.getScreenLeftX() + 5;
                        } else {
                            x = GameSession.getScreenRightX() - 5;
                        }
                        int h = GameSession.getDrawHeight();
                        // Keeps the drop 40 units inside the top and bottom of the view. With h =
                        // 480 and the camera at y 0, y falls between -200 and 199.
                        double y = GameSession.getViewCamera().getY()
                                - h / 2 + 40f + rand.nextInt(h - 80);
                        Drop72 a = new Drop72(x, y);
                        GameSession.addEnemy(a);
                    }
                    if (spearTimer < frameCount) {
                        spearTimer += rand.nextRange(60, 200);
                        // The spear starts at a random x at least 5 units inside both view edges,
                        // just below the screen top.
                        double x = GameSession.getViewCamera().getX() -
                                GameSession.getDrawWidth() / 2 + 5
                                + rand.nextInt(GameSession.getDrawWidth() - 10);
                        double y = GameSession.getScreenTopY() + 5;
                        int speed = 3 + rand.nextInt(2);
                        ChargingEnemy spear = new ChargingEnemy(x, y, speed);
                        // A small downward drift, which phase 4 sets back to zero.
                        spear.setSpeedY(0.1);
                        GameSession.addStageObject(spear);
                        spears.add(spear);
                    }
                }
                // While the player is settled in the air, the camera follows: x stays on the view
                // camera and y sits at the player's base flying height.
                if (mine.isStableInSky()) {
                    targetX = GameSession.getViewCamera().getX();
                    targetY = mine.getInitBaseFlyY();
                    hasAttackMode = true;
                }
                rope.setTopPosition(-1000, GameSession.getScreenTopY());
                break;
            case 2:
                if (frameCount != 200) {
                    return;
                }
                upIcon.setVisible(false);
                downIcon.setVisible(false);
                phase = 3;
                frameCount = 0;
                break;
            case 3:
                double dx, dy;
                dx = targetX - mine.getX();
                dy = targetY - mine.getY();
                // A squared distance under 4 means the target is within 2 units of the player.
                if (dx * dx + dy * dy < 4) {
                    airship = new Airship72(-1800, GameSession.getScreenTopY());
                    // The player's ship limits are the airship's horizontal extent, x ± half its
                    // width. If x = -1800 and the width is 800, the limits are -2200 and -1400.
                    mine.setShipLimitXs(airship.getX() - airship.getSizeW() / 2,
                            airship.getX() + airship.getSizeW() / 2);
                    GameSession.addBackObject(airship);
                    mine.setSubPhase(2);
                    hasAttackMode = false;
                    phase = 4;
                    frameCount = 0;
                } else {
                    // Otherwise the target steps 2 units along the angle MathUtil.getRad gives for
                    // target and player, until the distance check passes.
                    double t = MathUtil.getRad(targetX, targetY, mine.getX(), mine.getY());
                    targetX += 2 * MathUtil.cos(t);
                    targetY += 2 * MathUtil.sin(t);
                }
                rope.setTopPosition(-1000, GameSession.getScreenTopY());
                break;
            case 4:
                // Waits for the player's sub-phase to advance from 2, which phase 3 set, to 3.
                if (mine.getSubPhase() != 3) {
                    return;
                }
                for (int i = spears.size() - 1; i >= 0; i--) {
                    ((ChargingEnemy) spears.get(i)).setSpeedY(0);
                }
                phase = 5;
                frameCount = 0;
                break;
            case 5:
                // The airship opens and fires 20 frames into phase 5. This happens once, even if
                // the player is not yet in phase 2.
                if (frameCount == 20) {
                    airship.setOpen(true);
                    fireShots();
                }
                if (mine.getPhase() != 2) {
                    return;
                }
                avoidIcon.setVisible(true);
                targetX = mine.getX();
                targetY = mine.getY();
                hasAttackMode = true;
                // The zoom starts from the current draw scale, so phase 6 has no jump.
                targetScale = GameSession.getDrawScale();
                phase = 6;
                frameCount = 0;
                break;
            case 6:
                // 倍率を1.1まで徐々に上げる
                speed = targetScale;
                if (targetScale < 1.1) {
                    targetScale += 0.01;
                    if (1.1 < targetScale) {
                        targetScale = 1.1;
                    }
                    speed = targetScale;
                }
                break;
        }
    }

    private void fireShots() {
        // Shots start at the airship's lower edge. x is the airship's x minus a quarter of its
        // width, and each shot receives it as its third argument.
        double y = airship.getY() + airship.getSizeH() / 2;
        int x = airship.getX() - airship.getSizeW() / 4;
        // Only this shot, the one built with true, is kept in the shot field.
        shot = new Shot72(x + 180, y, x, true);
        GameSession.addEnemy(shot);
        GameSession.addEnemy(new Shot72(x + 220, y, x, false));
        GameSession.addEnemy(new Shot72(x + 270, y, x, false));
        // Difficulty 0 gets just the three fixed shots. Other difficulties add 8 more at random x
        // between x-300 and x+140.
        if (difficulty == 0) {
            return;
        }
        RandomSource rand = GameManager.getRandom();
        for (int i = 7; i >= 0; i--) {
            double sx = rand.nextRange(x - 300, x + 140);
            GameSession.addEnemy(new Shot72(sx, y, x, false));
        }
    }

    @Override
    public int getAttackCode(int fuskCount, int clearCount) {
        if (mine.getEnergy() > 0) {
            if (shot != null && shot.isDead()) {
                return 0xb;
            }
        }
        return 0;
    }

    @Override
    public boolean tryChangeAttackMode(int w, int h, int x, int y, boolean boosting, boolean avoiding, boolean longClicking) {
        // Returns true without acting while the player has no energy or during phase 5.
        if (mine.getEnergy() == 0 || phase == 5) {
            return true;
        }
        // The icons are tested with w and h, and the enemies with x and y. The order is up, down,
        // avoid (or any long click), then the first enemy with energy hit, scanning from the end
        // of the list.
        if (upIcon.contains(w, h)) {
            mine.useBoost(true);
            return true;
        } else if (downIcon.contains(w, h)) {
            mine.useBoost(false);
            return true;
        } else if (longClicking || avoidIcon.contains(w, h)) {
            mine.setAvoiding(true);
            return true;
        }
        ObjectList enemies = GameSession.getEnemies();
        for (int i = enemies.size() - 1; i >= 0; i--) {
            GameObject a = (GameObject) enemies.get(i);
            if (a.getEnergy() == 0) {
                continue;
            }
            if (a.isHit(x, y)) {
                // A hit enemy becomes the boost target, and the touch is consumed.
                mine.boost(x, y, a, null);
                return true;
            }
        }
        return false;
    }

    @Override
    public double getZero() {
        // In phase 6 the camera's x locks onto the player rather than targetX.
        if (phase == 6) {
            return mine.getX();
        }
        return targetX;
    }

    @Override
    public double getZero2() {
        if (phase == 6) {
            // Each call in phase 6 lowers targetY by 5 until it reaches 100 above the player's y,
            // and never raises it. With the player at 500 and targetY at 450, it takes 10 calls to
            // reach 400.
            double y = mine.getY() - 100;
            if (y < targetY) {
                targetY -= 5;
                if (targetY < y) {
                    targetY = y;
                }
            }
        }
        return targetY;
    }

    @Override
    public boolean isStageCleared(int fuskCount, int clearCount) {
        if (phase == 6) {
            return shot != null && shot.isDead();
        }
        return false;
    }

    @Override
    public void updateModeIconsPosition() {
        // The icons exist only after initStage, so layout does nothing before then.
        if (upIcon == null) {
            return;
        }
        // Up and down are laid out from the right edge with a 10-unit margin. The avoid icon sits
        // 10 units from the bottom-left corner.
        ButtonWidget.layoutFromRight(GameSession.getBaseDrawWidth() - 10, 10, 20, upIcon, downIcon);
        avoidIcon.setPosition(10, GameSession.getBaseDrawHeight() - avoidIcon.getHeight() - 10);
    }
}
