/*
 * A three-phase stage run by the phase field. Phase 0 slides the horse in and, at count 90, lines
 * up a column of missiles ahead of it. Phase 1 scrolls the bushes until the lead missile comes
 * within 220 px of the horse, then halts the missiles. In phase 2 the player aims ready missiles
 * at enemies, rain bursts fall on a timer that tightens with difficulty and time, and a turret
 * arrives at supplyInterval followed by arrow rain. tryChangeAttackMode only records a target
 * point, and the next update resolves it. onSubPhase(999) drives update directly to skip ahead to
 * phase 2.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.man.Enemy;
import jp.ne.valrevex.android.game.emono_hofuru.man.Enemy2;
import jp.ne.valrevex.android.game.emono_hofuru.stage9.Rider;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.ImageResource;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.RandomSource;
import jp.ne.valrevex.util.andr_applet.game.ActionGame;
import jp.ne.valrevex.util.andr_applet.game.Bush;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

import stage56.Missile;
import stage56.Rain;
import stage56.Shot;
import stage56.Turret;

public class Stage56Info extends StageInfo {
    private Missile horse;
    private Missile leadBullet;
    private ObjectList bushes;
    private ObjectList bullets;
    private double baseSpeed;
    private int wrapWidth;
    private int phase;

    private int nextAttackTime;
    private int supplyInterval;
    private int nextSupplyTime;
    private Turret lastCannon;
    private ObjectList enemies;
    private int pendingTargetX;
    private int pendingTargetY;

    @Override
    public double getZero() {
        return 0.0;
    }

    @Override
    public double getZero2() {
        return 0.0;
    }

    @Override
    public int getAttackCode(int range, int gravity) {
        // Once the last turret is dead the code is 11. Otherwise a range of 100 or more gives 10,
        // and anything smaller gives 1.
        if (lastCannon != null && lastCannon.isDead()) {
            return 11;
        }
        if (100 <= range) {
            return 10;
        }
        return 1;
    }

    @Override
    public boolean tryChangeAttackMode(int mx, int my, int addX, int addY, boolean realMove, boolean click, boolean init) {
        // In phase 2 with missiles left, only addX/addY are stored, and mx/my are ignored. update
        // consumes the point on its next phase 2 pass, and returning true claims the input.
        if ((phase == 2) && (bullets.size() != 0)) {
            pendingTargetX = addX;
            pendingTargetY = addY;
            return true;
        }
        return false;
    }

    @Override
    protected void update(int count) {
        if (phase == 0) {
            if (50 < count) {
                // After count 50, speed eases down by 0.05 per update to baseSpeed. From 2.5 this
                // takes 40 updates.
                if (baseSpeed < speed) {
                    speed -= 0.05;
                    if (speed < baseSpeed) {
                        speed = baseSpeed;
                    }
                }
                if (count <= 90) {
                    double screenW = game.getDrawWidth();
                    // Over counts 51..90 the horse slides from 1% to 40% of the draw width.
                    horse.setX(screenW * (count - 50) / 100.0);
                    if (count == 90) {
                        horse.setSpeedXY(-2, 0);
                        horse.startRun();
                        // The column starts 500 px ahead of the horse. Difficulty 0 gives 16
                        // missiles 35 px apart, difficulty 2 gives 4 missiles 150 px apart, and
                        // any other value gives 8 missiles 70 px apart. Each missile gets up to
                        // ±20 px x jitter and ±70 px y.
                        int ax = horse.getX() + 500;
                        int n = 8;
                        int interval = 150;
                        if (difficulty == 0) {
                            n = 16;
                            interval = 35;
                        } else if (difficulty == 2) {
                            n = 4;
                            interval = 150;
                        } else {
                            interval = 70;
                        }
                        RandomSource r = GameManager.getRandom();
                        ActionGame mine = (ActionGame) game.getMine();
                        int minDistance = 10000;
                        for (int i = n - 1; 0 <= i; i--) {
                            int x = ax + i * interval + r.nextSigned(20);
                            int y = r.nextSigned(70);
                            Missile m = new Missile(x, y, 2.5);
                            bullets.add(m);
                            mine.setBullet(m);
                            // The lead is the missile with the smallest offset from ax, not simply
                            // i = 0, because the jitter can reorder close missiles.
                            int d = x - ax;
                            if (d < minDistance) {
                                minDistance = d;
                                leadBullet = m;
                            }
                        }
                        GameManager.getSoundPlayer().playBgm(stageTitle, true);
                        phase = 1;
                    }
                }
            }
        } else if (phase == 1) {
            scrollBushes();
            int x = horse.getX();
            // The horse drifts left at -2 until it is clamped at x = -100.
            if (horse.getX() < -100) {
                horse.setX(-100.0);
                horse.setSpeedXY(0, 0);
            }
            if (leadBullet.getX() - x < 220) {
                // The loop stops before index 0, so the horse, added first in init, keeps its own
                // speed while every other missile stops.
                for (int i = bullets.size() - 1; 0 < i; i--) {
                    Missile m = (Missile) bullets.get(i);
                    m.setSpeedXY(0, 0);
                }
                nextAttackTime = 200;
                phase = 2;
                game.setSubPhase(999);
            }

        } else {
            // Spent missiles (energy 0) are removed before targeting, so isLast and the clear
            // check see only live ones.
            for (int i = bullets.size() - 1; 0 <= i; i--) {
                Missile m = (Missile) bullets.get(i);
                if (m.getEnergy() == 0) {
                    bullets.remove(i);
                }
            }
            // -100000 marks "no pending target". It is reset after every attempt, whether or not
            // an enemy is found at the point.
            if (pendingTargetX != -100000) {
                Enemy2 e = game.findEnemyAt(pendingTargetX, pendingTargetY);
                if (e != null) {
                    // Distances are compared by getDistance2 to the enemy's weak point. A missile
                    // that is not ready is skipped, and "beep" plays when none qualifies.
                    boolean isLast = (bullets.size() == 1);
                    Enemy weak = e.getWeakPoint();
                    Rider target = null;
                    double targetDd = 0;
                    // pick the nearest ready bullet; the horse only when it is the last one
                    for (int i = bullets.size() - 1; 0 <= i; i--) {
                        Missile m = (Missile) bullets.get(i);
                        if (m.isReady()) {
                            if (!m.isHorse() || isLast) {
                                double dd = m.getDistance2(weak);
                                if (target == null) {
                                    target = (Rider) m;
                                    targetDd = dd;
                                } else if (dd < targetDd) {
                                    target = (Rider) m;
                                    targetDd = dd;
                                }
                            }
                        }
                    }
                    if (target == null) {
                        game.playSound("beep");
                    } else {
                        target.setTarget(e);
                        game.playSound("nerau");
                    }
                }
                pendingTargetX = -100000;
            }

            // The turret is created once, at count 5000 with the init value. Its shot starts 200
            // px beyond the left half-width at y = -80. The first arrow rain is scheduled 1200
            // counts later.
            if (count == supplyInterval) {
                Shot cannonShot = new Shot(-game.getDrawWidth() / 2 - 200, -80.0);
                Turret cannon = new Turret(cannonShot);
                lastCannon = cannon;
                lastCannon.setShotY(cannonShot.getY() + cannonShot.getSizeH() / 2);
                ((ActionGame) game.getMine()).setBullet(cannonShot);
                game.addCharacter(lastCannon);
                nextSupplyTime = count + 1200;
            }
            // Half of supplyInterval, 2500, is both the count when "supplier" sounds and the point
            // after which bursts grow.
            int nextSupplyTime1 = MathUtil2.toInt(supplyInterval * 50 / 100);
            if (count == nextSupplyTime1) {
                game.playSound("supplier");
            }
            // Bursts hold 1 rain until count 2500. After that, difficulty 1 adds one per 4000
            // counts up to 8, difficulty 2 up to 6, and difficulty 0 adds one per 2000 counts up
            // to 12. For example, difficulty 0 at count 6600 gives 4100/2000 = 2, so 3 rains.
            if (count == nextAttackTime) {
                int interval1 = 60;
                int interval2 = 120;
                int n = 8;
                if (difficulty == 1) {
                    if (1500 < count) {
                        interval1 = 40;
                        interval2 = 80;
                    }
                    if (nextSupplyTime1 < count) {
                        n = MathUtil2.toInt((count - nextSupplyTime1) / 4000) + 1;
                        if (8 < n) {
                            n = 8;
                        }
                    } else {
                        n = 1;
                    }
                } else if (difficulty == 2) {
                    if (1500 < count) {
                        interval1 = 30;
                        interval2 = 60;
                    }
                    if (nextSupplyTime1 < count) {
                        n = MathUtil2.toInt((count - nextSupplyTime1) / 4000) + 1;
                        if (6 < n) {
                            n = 6;
                        }
                    } else {
                        n = 1;
                    }
                } else if (difficulty == 0) {
                    interval1 = 50;
                    interval2 = 100;
                    if (count <= 1500) {
                        interval1 = 60;
                        interval2 = 120;
                    }
                    if (nextSupplyTime1 < count) {
                        n = MathUtil2.toInt((count - nextSupplyTime1) / 2000) + 1;
                        if (12 < n) {
                            n = 12;
                        }
                    } else {
                        n = 1;
                    }
                } else {
                    n = 1;
                }
                for (int i = n - 1; i >= 0; i--) {
                    spawnRain(false);
                }

                RandomSource r = GameManager.getRandom();
                // The next burst is scheduled interval1..interval2 counts ahead. These are 60..120
                // by default, narrowing after count 1500 except on difficulty 0 and any other
                // difficulty value.
                int nextTime = r.nextBetween(interval1, interval2);
                nextAttackTime = count + nextTime;
            }
            if (lastCannon != null) {
                // Arrow rain starts only once a turret exists, then repeats every 150..400 counts.
                if (count == nextSupplyTime) {
                    RandomSource r = GameManager.getRandom();
                    nextSupplyTime = count + r.nextBetween(150, 400);
                    spawnRain(true);
                }
            }

            // keep enemies sorted by y
            boolean change;
            int i;
            // Adjacent swaps repeat until a full pass makes none, leaving the greatest y at index
            // 0.
            do {
                change = false;
                for (i = enemies.size() - 1; 0 < i; i--) {
                    GameObject e = (GameObject) enemies.get(i);
                    if (e.getY() > ((GameObject) enemies.get(i - 1)).getY()) {
                        GameObject e2 = (GameObject) enemies.remove(i);
                        enemies.insert(i - 1, e2);
                        change = true;
                    }
                }
            } while (change == true);

            scrollBushes();
        }
    }

    @Override
    public void onSubPhase(int subPhase) {
        // If still in phase 0, the speed is snapped to baseSpeed and update(90) is called to
        // launch the missiles at once. The loop then moves each missile and its mount with
        // fast-forward on, calling update(0) until update itself sets phase to 2.
        if (subPhase == 999) {
            if (phase == 0) {
                speed = baseSpeed;
                update(90);
            }
            for (int i = bullets.size() - 1; 0 <= i; i--) {
                Missile m = (Missile) bullets.get(i);
                m.setFastForward(true);
            }
            while (phase < 2) {
                for (int i = bullets.size() - 1; 0 <= i; i--) {
                    Missile m = (Missile) bullets.get(i);
                    m.getMount().move(null);
                    m.move(null);
                }
                update(0);
            }
            for (int i = bullets.size() - 1; 0 <= i; i--) {
                Missile m = (Missile) bullets.get(i);
                m.setFastForward(false);
            }
        }
    }

    @Override
    public boolean isStageCleared(int count, int rescuedNum) {
        // The stage clears when every missile, including the horse, is spent, or once the last
        // turret is dead.
        if (bullets.size() == 0 || (lastCannon != null && lastCannon.isDead())) {
            return true;
        }
        return false;
    }

    @Override
    public void init(ObjectList enemyXList, ObjectList enemyYList, StageContext context) {
        // bullets, bushes and the horse must exist before any update or input, because every phase
        // reads them.
        bullets = new ObjectList();
        bushes = new ObjectList();
        enemies = context.getEnemies();
        baseSpeed = 0.5;
        wrapWidth = 1200;
        supplyInterval = 5000;
        pendingTargetX = -100000;
        horse = new Missile(0.0, 0.0, 0.0);
        horse.initAsHorse();
        horse.setHorse(true);

        GameManager.getGame().playSound("horse");
        // The horse goes in first so that it sits at index 0, which the phase 1 halt loop relies
        // on.
        bullets.add(horse);
        ((ActionGame) context.getMine()).setBullet(horse);
        RandomSource r = GameManager.getRandom();
        ImageResource bushImage = new ImageResource("bush.png");
        // Eleven bushes are scattered across ±1200 in x. Each is placed at 50 ± 80 in y, shifted
        // 400 px to either side at random.
        for (int i = 10; i >= 0; i--) {
            int x = r.nextSigned(wrapWidth);
            int n = (r.nextInt(2) == 0) ? 1 : -1;
            int y = 50 + r.nextSigned(80) + n * 400;
            Bush e = new Bush(x, y, true, bushImage);
            e.setThroughAttack(true);
            bushes.add(e);
            context.addCharacter(e);

        }
    }

    public Stage56Info() {
        stageType = 0;
        stageTime = 0;
        clearCount = 8;
        gasLineX = 0;
        gasLineY = 0;
        // The start speed of 2.5 sits above baseSpeed and is eased down during phase 0.
        speed = 2.5;
        modeIds = new int[]{1, 3};
        blockRange = new int[]{-3000, 800};
        hasStageDrop = true;
        hasRetreat = true;
        hasWire = true;
        hasFlyEnemies = true;
        hasCeiling = false;
        hasHeidan = true;
        hasAttackMode = true;
        stageTitle = "stage31";
    }

    private final void scrollBushes() {
        // Every call moves each bush 10 px. Past wrapWidth it jumps back by twice the width, for
        // example 1205 becomes -1195, which keeps bushes within about ±1200.
        for (int i = bushes.size() - 1; 0 <= i; i--) {
            Bush e = (Bush) bushes.get(i);
            double x = e.getX() + 10;
            if (wrapWidth < x) {
                x -= wrapWidth * 2;
            }
            e.setX(x);
        }
    }

    private final void spawnRain(boolean arrow) {
        RandomSource r = GameManager.getRandom();
        int halfW = game.getDrawWidth() / 2;
        int halfH = game.getDrawHeight() / 2;
        int x;
        int y;
        double speed1 = 6;
        // Arrow rain enters 200 px beyond the left half-width, 50..100 px to either side of y = 0.
        if (arrow) {
            x = -halfW - 200;
            y = ((r.nextInt(2) == 0) ? 1 : -1) * r.nextBetween(50, 100);
        } else {
            // Normal rain enters at a random x within the half-width, 200 px beyond the
            // half-height, on the positive side one time in four. Base speed is 6, or 3 on
            // difficulty 0 and 7 on difficulty 2, plus 0.0001 per frame; for example, frame 10000
            // adds 1.0.
            x = r.nextSigned(halfW);
            y = ((r.nextInt(4) == 0) ? 1 : -1) * (halfH + 200);
            if (difficulty == 0) {
                speed1 = 3;
            } else if (difficulty == 2) {
                speed1 = 7;
            }
            speed1 += frameCount * 0.0001;
        }
        // The fourth argument is 1.0 plus up to ±0.20. The rain also receives the bullets list.
        Rain rain = new Rain(x, y, speed1, 1.0 + r.nextSigned(20) / 100.0, bullets, arrow);
        game.addCharacter(rain);
    }

}
