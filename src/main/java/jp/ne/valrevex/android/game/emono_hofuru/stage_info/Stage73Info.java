/*
 * Runs a stage of repeated horse-herd waves taken from a shuffled queue of herd sizes. In state 0
 * a herd spawns off-screen to the left and slides right 8 units a frame until it reaches
 * horseEndX. In state 1 the stage waits for every horse to die, then queues the next wave or
 * starts the escape timer. While the player has energy, bushes scroll right to show motion; once
 * it has none, the living horses drift left. A throw button charges while held (isHitAt), throws
 * on release (touchReleased), and adjustDrawY draws its gauge. moveCamera runs every frame and
 * keeps the view between the player and horseEndX, setting zoom from that distance.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import jp.ne.valrevex.android.game.emono_hofuru.IconButton;
import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.stage73.Horse73;
import jp.ne.valrevex.android.game.emono_hofuru.stage73.Mine73;
import jp.ne.valrevex.android.game.emono_hofuru.stage73.Spike73;
import jp.ne.valrevex.util.andr_applet.ButtonWidget;
import jp.ne.valrevex.util.andr_applet.Color;
import jp.ne.valrevex.util.andr_applet.FeatureFlags;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.Graphics;
import jp.ne.valrevex.util.andr_applet.ImageResource;
import jp.ne.valrevex.util.andr_applet.MathUtil;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.RandomSource;
import jp.ne.valrevex.util.andr_applet.game.Bush;

public class Stage73Info extends StageInfo {
    private Mine73 mine;

    /**
     * Charge needed for a full-strength throw. throwCharge is 0 when idle and otherwise counts
     * from 1 up to this value.
     */
    private int maxCharge;
    private int throwCharge;
    private IconButton throwIcon;

    /**
     * escapeTimer stays 0 until the last herd is dead, then counts frames up to the clear.
     */
    private int state, bushTimer, escapeTimer;
    private double horseX, horseEndX;
    private ObjectList horses, horseCounts, bushes;

    private double cameraX, cameraY;

    public Stage73Info() {
        clearCount = 1;
        gasLineX = 0;
        gasLineY = 0;
        modeIds = new int[]{0x6, 0x4, 0x1, 0x3};

        drawDistance = 100;
        speed = 0.6;
        stageTitle = "stage23";

        hasAttackMode = true;
        message = GameSession.getMessage(5);
    }

    @Override
    public void initStage(ObjectList blocks,
                                ObjectList enemies, StageContext context) {
        mine = (Mine73) context.getMine();
        // The camera starts 800 left of the player. horseEndX starts a further 800 left, because
        // moveCamera reads it before the first wave sets it.
        cameraX = mine.getX() - 800;
        cameraY = -230;
        horseEndX = cameraX - 800;

        maxCharge = 100;

        horses = new ObjectList();
        bushes = new ObjectList();

        context.addStageObject(new Spike73(0.6, 0, mine));
        context.addStageObject(new Spike73(0.9, 1, mine));

        // 馬数の抽選
        horseCounts = new ObjectList();
        // Nine herd sizes, 29 horses in all, in random order. One single horse is then appended as
        // the tenth and last wave.
        int[] xs = new int[]{1, 2, 2, 3, 3, 3, 4, 5, 6};
        for (int i = 0; i < xs.length; i++) {
            horseCounts.add(xs[i]);
        }
        horseCounts = MathUtil.shuffle(horseCounts);
        horseCounts.add(1);

        throwIcon = new IconButton(new ImageResource("throw_icon.png"));
        throwIcon.setVisible(true);
        addObject(throwIcon);
    }

    @Override
    protected void updateStage(int f) {
        // Nothing runs until initStage has made the icon, and frameCount is stepped back by one.
        if (throwIcon == null) {
            frameCount--;
            return;
        }
        // Charging only advances after a press has set throwCharge to 1. With a maximum of 100, a
        // full charge takes 99 frames.
        if (0 < throwCharge && throwCharge < maxCharge) {
            throwCharge++;
        }
        if (0 < escapeTimer) {
            escapeTimer++;
        }
        bushTimer--;
        if (bushTimer <= 0) {
            // 草を追加
            RandomSource rand = GameManager.getRandom();
            // The next bush comes about 20 to 270 frames later, at 1.0 to 2.0 times the image
            // size.
            bushTimer = rand.nextInt(250) + 20;
            ImageResource img = new ImageResource("bush.png");
            double s = rand.nextRange(10, 20) / 10.0;
            img.setSize(MathUtil2.toInt(img.getWidth() * s),
                    MathUtil2.toInt(img.getHeight() * s));
            // The bush starts half its width left of the screen's left edge, so it slides in from
            // off-screen.
            Bush bush = new Bush(GameSession.getScreenLeftX() - img.getWidth() / 2, 0, true, img);
            GameSession.addStageObject(bush);
            bushes.add(bush);
        }
        if (mine.getEnergy() > 0) {
            // 草を移動
            double rx = GameSession.getScreenRightX();
            for (int i = bushes.size() - 1; i >= 0; i--) {
                Bush a = (Bush) bushes.get(i);
                // Each bush moves 14 units right per frame and is removed once its left edge
                // passes the screen's right edge.
                int x = a.getX() + 14;
                if (rx < x - a.getSizeW() / 2) {
                    a.kill();
                    bushes.remove(i);
                    continue;
                }
                a.setX(x);
            }
        } else {
            // 馬を移動
            for (int i = horses.size() - 1; i >= 0; i--) {
                Horse73 a = (Horse73) horses.get(i);
                if (a.getEnergy() <= 0) {
                    continue;
                }
                a.setX(a.getX() - 8);
            }
        }
        boolean isAlive = false;
        switch (state) {
            case 0: // 馬の群れが左から登場
                mine.resetCountForDamage();
                if (frameCount == 1) {
                    RandomSource rand = GameManager.getRandom();
                    int length = rand.nextRange(1500, 3400);
                    // With the player at 0 and length 2000, the herd stops at -1000 and starts at
                    // -2100. That is 1100 units, about 138 frames at 8 per frame.
                    horseEndX = mine.getX() - length / 2;
                    horseX = mine.getX() - length - 100;
                    double x = GameSession.getScreenLeftX() - 100 - 100;
                    // The start is clamped to at least 200 left of the screen's left edge, so the
                    // herd always enters from off-screen.
                    if (x < horseX) {
                        horseX = x;
                    }
                    int count = (Integer) horseCounts.remove(0);
                    // turn is true only for the final wave, the single horse appended after the
                    // shuffle.
                    boolean turn = horseCounts.size() == 0;
                    if (count == 1) {
                        addHorse(horseX, turn);
                    } else {
                        // Herds of two or more get a pair 100 apart on either side of horseX. Each
                        // extra horse gets a random offset of up to 100.
                        addHorse(horseX - 100, turn);
                        addHorse(horseX + 100, turn);
                        for (int i = 2; i < count; i++) {
                            double x1 = horseX + rand.nextSigned(100);
                            addHorse(x1, turn);
                        }
                    }
                    GameSession.playSound("horse");
                }
                if (1 < frameCount) {
                    if (horseX < horseEndX) {
                        // This local speed hides the inherited speed field.
                        double speed = 8;
                        horseX += speed;
                        boolean end = false;
                        if (horseEndX <= horseX) {
                            // On overshoot the step shrinks so the herd stops exactly at
                            // horseEndX. If horseX goes from -1004 to -996 with an end of -1000,
                            // the horses move only 4.
                            speed -= horseX - horseEndX;
                            end = true;
                        }
                        for (int i = horses.size() - 1; i >= 0; i--) {
                            Horse73 a = (Horse73) horses.get(i);
                            if (a.getEnergy() <= 0) {
                                continue;
                            }
                            a.setX(a.getX() + speed);
                        }
                        if (end) {
                            state = 1;
                        }
                    }
                }
                break;
            case 1: // 戦闘
                for (int i = horses.size() - 1; i >= 0; i--) {
                    Horse73 a = (Horse73) horses.get(i);
                    // Removing from the end keeps the indices valid. When the last horse is
                    // removed, the stage either returns to state 0 for the next wave or starts the
                    // escape.
                    if (a.isDead()) {
                        horses.remove(i);
                        mine.resetCountForDamage();
                        if (horses.size() == 0) {
                            // 次の群れを追加
                            if (horseCounts.size() > 0) {
                                state = 0;
                                frameCount = 0;
                            } else {
                                // 終了
                                escapeTimer = 1;
                            }
                        }
                        continue;
                    }
                    // A horse with no energy that is not yet dead does not count as alive. While
                    // none is alive, the damage count is reset every frame.
                    if (a.getEnergy() <= 0) {
                        continue;
                    }
                    isAlive = true;
                }
                if (!isAlive) {
                    mine.resetCountForDamage();
                }
        }
        moveCamera();
        // Throwing is possible only during a fight, and not while a throw is already under way.
        throwIcon.setEnabled(state == 1 && !mine.isThrowing());
    }

    @Override
    public double getZero() {
        return cameraX;
    }

    @Override
    public double getZero2() {
        return cameraY;
    }

    @Override
    public int getAttackCode(int fuskCount, int clearCount) {
        // Code 0xb applies once the final wave has been taken from the queue and the player still
        // has energy.
        if (mine.getEnergy() > 0 && horseCounts.size() == 0) {
            return 0xb;
        }
        return 1;
    }

    @Override
    public boolean isStageCleared(int fuskCount, int clearCount) {
        // The stage also ends when escapeTimer passes 100, about 100 frames after the last horse
        // dies.
        return mine.isDead() || 100 < escapeTimer;
    }

    @Override
    public boolean isHitAt(double fx, double fy, int key) {
        if (throwIcon == null) {
            return false;
        }
        // Touch coordinates are converted to draw space before the icon hit test. A press on the
        // icon starts charging at 1.
        double x = GameSession.toDrawX(fx);
        double y = GameSession.toDrawY(fy);
        if (throwIcon.contains(x, y)) {
            throwCharge = 1;
            return true;
        }
        return false;
    }

    @Override
    public void touchReleased() {
        if (0 < throwCharge) {
            // Throw strength is the fraction of full charge; releasing at 50 throws at 0.5.
            mine.throwKyojin(throwCharge / (double) maxCharge);
            throwCharge = 0;
        }
    }

    @Override
    public int adjustDrawY(Graphics g, int y) {
        if (throwIcon == null) {
            return y;
        }
        int w = throwIcon.getWidth();
        // The gauge is 8 units high and 80% of the icon's width. It sits 5 below the icon in
        // vertical layout, and otherwise 10 to its left, centred on it.
        int h = 8;
        w = MathUtil2.toInt(w * 0.8);
        final int WY = 5;
        int x, wy;
        if (FeatureFlags.isVertical()) {
            x = throwIcon.getCenterX() - w / 2;
            wy = throwIcon.getTop() + throwIcon.getHeight() + WY;
        } else {
            x = throwIcon.getLeft() - 10 - w;
            wy = throwIcon.getCenterY() - h / 2;
        }
        double rate = throwCharge / (double) maxCharge;
        int bw = MathUtil2.toInt(w * rate);
        Color c;
        if (rate < 1f) {
            c = StageContext.GAUGE_COLOR;
        } else {
            // At full charge the green channel cycles between 128 and 255 every 120 frames, so the
            // gauge flashes from orange to yellow.
            c = new Color(255, 128 + MathUtil2.toInt(
                    127 * MathUtil.abs(MathUtil.sin(frameCount * Math.PI / 120))), 0);
        }
        g.setColor(c);
        g.fillRect(x, wy, bw, h);
        g.setColor(Color.BLACK);
        g.drawRect(x, wy, w, h);
        // The gauge is drawn as a side effect, and y is returned unchanged.
        return y;
    }

    @Override
    public void updateModeIconsPosition() {
        if (throwIcon != null) {
            ButtonWidget.layoutFromRight(
                    GameSession.getBaseDrawWidth() - 10, 10, 20, throwIcon);
        }
    }

    private void addHorse(double x, boolean turn) {
        Horse73 a = new Horse73(x, turn);
        horses.add(a);
        GameSession.addEnemy(a);
    }

    private void moveCamera() {
        // The camera aims midway between the player and the herd's stopping point, moving at most
        // 4 units per frame and never overshooting.
        double targetX = (mine.getX() + horseEndX) / 2;
        if (cameraX < targetX) {
            cameraX += 4;
            if (targetX < cameraX) {
                cameraX = targetX;
            }
        } else if (targetX < cameraX) {
            cameraX -= 4;
            if (cameraX < targetX) {
                cameraX = targetX;
            }
        }
        // The scale is chosen so the view spans the camera-to-player distance plus 300 on each
        // side. With a base width of 800 and a distance of 700, speed = 800 / 2000 = 0.4.
        speed = GameSession.getBaseDrawWidth() /
                ((MathUtil.abs(cameraX - mine.getX()) + 300) * 2);
        // With a base height of 480 and speed 0.4, cameraY = -600 + 125 = -475.
        cameraY = -(GameSession.getBaseDrawHeight() / speed) / 2
                + 50f / speed;
    }
}
