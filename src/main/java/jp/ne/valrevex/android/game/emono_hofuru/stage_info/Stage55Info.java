/*
 * Stage setup and per-frame logic for a horizontal course of hook trees, meteor volleys and vine
 * enemies, with an avoid toggle for the player. init places the hook trees (Barrier objects),
 * gives each an empty enemy group in groupMap, and creates the avoid button, so it must run before
 * update, painting or input. update launches meteor volleys when frameCount reaches nextSpawn, and
 * every 400 counts spawnEnemyGroups refills emptied groups beside qualifying hook trees. The avoid
 * state lives in the Mine37 instance: the button click flips it, update enables the button from
 * it, and the phase 2 gauge is drawn from it.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import jp.ne.valrevex.android.game.emono_hofuru.IconButton;
import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.man.Enemy2;
import jp.ne.valrevex.android.game.emono_hofuru.stage11.Barrier;
import jp.ne.valrevex.android.game.emono_hofuru.stage33.Meteor;
import jp.ne.valrevex.android.game.emono_hofuru.stage37.BigEnemy;
import jp.ne.valrevex.android.game.emono_hofuru.stage37.Mine37;
import jp.ne.valrevex.android.game.emono_hofuru.stage37.Vine;
import jp.ne.valrevex.util.andr_applet.Graphics;
import jp.ne.valrevex.util.andr_applet.GroupMap;
import jp.ne.valrevex.util.andr_applet.ImageResource;
import jp.ne.valrevex.util.andr_applet.MathUtil;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.RandomSource;
import jp.ne.valrevex.util.andr_applet.Color;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.game.Camera;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

public class Stage55Info extends StageInfo {
    private Mine37 mine;
    private ObjectList enemyList;
    private int nextSpawn;
    private ObjectList hookTrees;
    private GroupMap groupMap;
    private BigEnemy boss;
    private IconButton avoidButton;

    /**
     * Only the range matters here, and gravity is ignored: a range of 51 or more gives 10, and
     * anything up to 50 gives 1.
     */
    @Override
    public int getAttackCode(int range, int gravity) {
        if (50 < range) {
            return 10;
        }
        return 1;
    }

    @Override
    public boolean tryChangeAttackMode(int mx, int my, int addX, int addY, boolean realMove, boolean click, boolean init) {
        // Before init has created the button, no input is handled here.
        if (avoidButton == null) {
            return false;
        }
        // On init with the button selected, the call re-enters with the button's inner point as a
        // non-click, non-init move, so it falls through to the superclass handling at that point.
        if (init) {
            if (avoidButton.isSelected()) {
                return tryChangeAttackMode(avoidButton.getX() + 10, avoidButton.getY() + 10, 0, 0, true, false, false);
            }
            return false;
        }
        if (click) {
            // A click inside the button toggles avoid and consumes the event, so the superclass
            // never sees it.
            if (avoidButton.contains(mx, my)) {
                mine.setAvoid(!mine.isAvoiding());
                return true;
            }
        }
        return super.tryChangeAttackMode(mx, my, addX, addY, realMove, click, init);
    }

    @Override
    protected void update(int count) {
        // Enemy groups are refreshed at counts 10, 410, 810 and so on.
        if (count % 400 == 10) {
            spawnEnemyGroups();
        }
        // The check needs an exact match, so frameCount must land on nextSpawn itself for a volley
        // to fire. Each volley then pushes nextSpawn forward. Before frame 2500 the gap is 500
        // plus 0..299 and there are 3 meteors. Before 8000 it is 400 plus 0..199 with 3–4 meteors.
        // Later it is 200 plus 0..99 with 3–6 meteors.
        if (frameCount == nextSpawn) {
            RandomSource r = GameManager.getRandom();
            int num = 3;
            int rand;
            if (frameCount < 2500) {
                nextSpawn += 500;
                rand = r.nextInt(300);
            } else if (frameCount < 8000) {
                num = 3 + r.nextInt(2);
                nextSpawn += 400;
                rand = r.nextInt(200);
            } else {
                num = 3 + r.nextInt(4);
                nextSpawn += 200;
                rand = r.nextInt(100);
            }
            nextSpawn += rand;
            Camera cam = game.getViewCamera();
            double x = mine.getRealX();
            double y = mine.getRealY();
            // By default the volley is centred on the direction from the mine toward the camera,
            // jittered by r.nextSigned(20) degrees, at 250..349 px from the mine.
            double rad = MathUtil.getRad(x, y, cam.getX(), cam.getY()) + r.nextSigned(20) * (Math.PI / 180);
            double distance = 250 + r.nextInt(100);
            // One time in five before frame 2000, and one in four after, the volley is instead
            // centred near the camera pointing at -π/2. With distance = camY − topY − 80, the
            // centre meteor lands near y = topY + 80.
            if ((frameCount < 2000 && r.nextInt(5) == 0) || (2000 <= frameCount && r.nextInt(4) == 0)) {
                distance = cam.getY() - game.getScreenTopY() - 80;
                x = cam.getX() + r.nextSigned(20);
                y = cam.getY() + r.nextSigned(20);
                rad = -Math.PI / 2;
            }

            // The meteors are spaced 40..59 degrees apart and centred on rad. For example, with
            // num = 3 and n = 50, the angles are rad − 50°, rad and rad + 50°.
            int n = r.nextInt(20) + 40;
            double addRad = n * (Math.PI / 180);
            double startRad = rad - (num - 1) * addRad / 2;
            for (int i = 0; i < num; i++) {
                int rx = MathUtil2.toInt(x + MathUtil.cos(startRad) * distance);
                int ry = MathUtil2.toInt(y + MathUtil.sin(startRad) * distance);
                // The horizontal speed is -6.0 to -8.9, because nextInt(30)/10.0 adds 0..2.9.
                Meteor m = new Meteor(rx, ry, -6 - r.nextInt(30) / 10.0, -1.0);
                m.setScale(2);
                game.addCharacter(m);
                startRad += addRad;
            }
        }

        // This is refreshed every update, so the button follows mine.canAvoid() frame by frame.
        avoidButton.setEnabled(mine.canAvoid());

    }

    @Override
    public int paintSupplyAndHints(Graphics g, int score, int keyIndex) {
        // The gauge sits 13 px above the button and is 8 px tall, with its width 20 px narrower
        // than the button. The fill is proportional to getAvoidCountRate. For example, an 80 px
        // button gives w = 60, and a rate of 0.5 fills 30 px. The score is returned unchanged.
        if (game.getPhase() == 2) {
            super.paintSupplyAndHints(g, score, keyIndex);

            int w = avoidButton.getWidth() - 20;
            int x = avoidButton.getCenterX() - w / 2;
            int y = avoidButton.getY() - 13;

            double rate = mine.getAvoidCountRate();
            int wRate = MathUtil2.toInt(w * rate);
            if (mine.isAvoiding()) {
                // blink while the avoid gauge is nearly empty
                if ((rate < 0.2) && ((frameCount % 4) < 2)) {
                    g.setColor(Color.WARNING);
                } else {
                    g.setColor(Color.ACTIVE);
                }
            } else {
                g.setColor(StageContext.GAUGE_COLOR);
            }
            g.fillRect(x, y, wRate, 8);
            g.setColor(Color.OUTLINE);
            g.drawRect(x, y, w, 8);
        }
        return score;
    }

    @Override
    public void updateModeIconsPosition() {
        super.updateModeIconsPosition();
        if (avoidButton != null) {
            // Places the button 10 px right of the first mode icon, with its bottom edge 10 px
            // above the base draw height.
            avoidButton.setPosition(modeIcons[0].getX() + modeIcons[0].getWidth() + 10, game.getBaseDrawHeight() - 10 - avoidButton.getHeight());
        }
    }

    @Override
    public void init(ObjectList enemyXList, ObjectList enemyYList, StageContext context) {
        enemyList = new ObjectList();
        // The first meteor volley comes at frame 1000.
        nextSpawn = 1000;
        hookTrees = new ObjectList();
        groupMap = new GroupMap();
        // Twenty-two hook trees run from x = 50 down to x = -19400. Each gets an empty enemy group
        // through addHookTree.
        addHookTree(50, 100, hookTrees, groupMap);
        addHookTree(-1600, 120, hookTrees, groupMap);
        addHookTree(-2300, 90, hookTrees, groupMap);
        addHookTree(-3900, 40, hookTrees, groupMap);
        addHookTree(-5400, 100, hookTrees, groupMap);
        addHookTree(-6900, 40, hookTrees, groupMap);
        addHookTree(-7400, 120, hookTrees, groupMap);
        addHookTree(-8800, 100, hookTrees, groupMap);
        addHookTree(-9800, 80, hookTrees, groupMap);
        addHookTree(-10100, 40, hookTrees, groupMap);
        addHookTree(-11200, 40, hookTrees, groupMap);
        addHookTree(-11800, 100, hookTrees, groupMap);
        addHookTree(-12600, 100, hookTrees, groupMap);
        addHookTree(-13500, 80, hookTrees, groupMap);
        addHookTree(-14100, 120, hookTrees, groupMap);
        addHookTree(-14700, 60, hookTrees, groupMap);
        addHookTree(-15500, 90, hookTrees, groupMap);
        addHookTree(-16200, 40, hookTrees, groupMap);
        addHookTree(-17300, 120, hookTrees, groupMap);
        addHookTree(-17900, 120, hookTrees, groupMap);
        addHookTree(-18400, 120, hookTrees, groupMap);
        addHookTree(-19400, 50, hookTrees, groupMap);
        // The context's mine must be a Mine37, or the cast throws. The same object also receives
        // the hook tree list.
        mine = (Mine37) context.getMine();
        mine.setHookTrees(hookTrees);
        setupModeIcons(5, 0);
        avoidButton = new IconButton(new ImageResource("avoid_icon.png"));
        avoidButton.setVisible(true);
        addObject(avoidButton);
    }

    private void spawnEnemyGroups() {
        // Defeated enemies (energy 0) are dropped first. While more than 30 remain alive, no new
        // groups spawn.
        for (int i = enemyList.size() - 1; 0 <= i; i--) {
            Enemy2 e = (Enemy2) enemyList.get(i);
            if (e.getEnergy() == 0) {
                enemyList.remove(i);
            }
        }
        if (30 < enemyList.size()) {
            return;
        }
        RandomSource r = GameManager.getRandom();
        double spawnYBase = (game.getScreenTopY() + game.getScreenBottomY()) / 2.0;
        GameObject ne = boss;
        // A boss may appear only when none exists or the last one is defeated, and at most once
        // per call, because isEnableBoss is cleared after the first one.
        boolean isEnableBoss = (ne == null || ne.getEnergy() == 0);
        // The loop starts at size − 2 and stops before 0, so the first and last hook trees never
        // get enemies. Only trees whose isOut() is true and whose width is over 150 qualify.
        for (int i = hookTrees.size() - 2; 0 < i; i--) {
            Barrier hook = (Barrier) hookTrees.get(i);
            if (!hook.isOut() || hook.getSizeW() <= 150) {
                continue;
            }
            ObjectList trees = (ObjectList) groupMap.get(hook);
            for (int j = trees.size() - 1; 0 <= j; j--) {
                Enemy2 e = (Enemy2) trees.get(j);
                if (e.getEnergy() == 0) {
                    trees.remove(j);
                }
            }
            // A group is refilled only after every enemy in it has been defeated. Group size is 2
            // (35%), 3 (40%), 4 (15%) or 5 (10%).
            if (trees.size() == 0) {
                int x = hook.getX();
                int count;
                int n = r.nextInt(100);
                if (n < 35) {
                    count = 2;
                } else if (n < 75) {
                    count = 3;
                } else if (n < 90) {
                    count = 4;
                } else {
                    count = 5;
                }
                // The enemies stack upward from the screen's vertical middle. For example, with
                // count 3 the gap is 200 and the jitter is nextSigned(66), so they sit at base −
                // 400, base − 200 and base.
                int spawnGap = 600 / count;
                int spawnVar = MathUtil2.toInt(spawnGap / 3);
                double spawnY = spawnYBase - spawnGap * (count - 1);
                for (int j = count - 1; j >= 0; j--) {
                    double y = spawnY + spawnGap * j + r.nextSigned(spawnVar);
                    // Each spawned member has a 1-in-20 chance to become the boss while a boss is
                    // allowed.
                    if (isEnableBoss && r.nextInt(20) == 0) {
                        boss = new BigEnemy(x, y);
                        game.addCharacter(boss);
                        trees.add(boss);
                        enemyList.add(boss);
                        isEnableBoss = false;
                    } else {
                        Vine e = new Vine(x, y);
                        game.addCharacter(e);
                        trees.add(e);
                        enemyList.add(e);
                    }
                }
            }
        }
    }

    private void addHookTree(int x, int y, ObjectList hookTrees, GroupMap groupMap) {
        // Each tree is a fixed Barrier. Its group list, keyed by the Barrier in groupMap, is what
        // spawnEnemyGroups fills and prunes.
        Barrier b = new Barrier(x, y, true);
        game.addFixedObject(b);
        hookTrees.add(b);
        ObjectList l = new ObjectList();
        groupMap.put(b, l);
    }

    public Stage55Info() {
        stageType = 1;
        blockRange = new int[]{-20000, 200};
        modeIds = new int[]{4, 1, 3};
        gasLineX = -4000;
        gasLineY = -900;
        gravity = -600;
        minScale = 0.4;
        maxScale = 1.2;
        clearCount = 5;
        hasSpeedBoost = true;
        hasFlyEnemies = true;

        clearKey = "Cleared";
        unitKey = "unit_enemy";
        stageTitle = "stage9";
        // The message is read from game during construction, so game must already be reachable at
        // that point.
        message = game.getStageMessage(0);
    }
}
