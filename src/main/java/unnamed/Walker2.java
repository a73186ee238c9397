package unnamed;

/**
 * Enemy that waits in state 10, then jumps at the player in state 11. subState 1 is the midair
 * slash.
 */
public final class Walker2
extends EnemyStage2 {
    public final ObjectList platformList;
    public final int[][] walkFrames = new int[][]{{15, 5, -5, 1, 8, -5, -9, -4, -9, 7, 13}, {12, 7, 15, 7, -1, -1, -1, -12, -25, -9, -14}};
    public final int[][] jumpFrames = new int[][]{{16, 1, -21, -10, 4, -7, -11, 0, -3, -1, 14}, {14, 8, 10, 3, 2, -7, -11, -18, -29, 1, 9}};
    public final int[][] fallFrames = new int[][]{{19, 14, -26, -18, 5, -6, -10, 1, -1, 7, 20}, {-12, -4, -1, -2, -4, 3, 7, 12, 21, -11, -20}};
    public final int[][][] attackFrames = new int[][][]{{{16, 1, 0, 4, 4, -7, -8, -8, -16, 0, 14}, {14, 8, -24, -10, 2, -7, -10, 0, -7, 3, 9}}, {{16, 1, -11, -17, 4, -7, -8, -4, -13, 0, 14}, {14, 8, -26, -14, 2, -7, -10, -2, 4, 3, 9}}, {{16, 1, -28, -18, 4, -7, -9, 0, -8, 0, 14}, {14, 8, -4, -8, 2, -7, -8, -5, -1, 3, 9}}, {{16, 1, -11, -17, 4, -7, -9, 0, -6, 0, 14}, {14, 8, 8, 0, 2, -7, -8, -5, -2, 3, 9}}};
    public final int[][] restFrames = new int[][]{{16, 5, -17, -19, 6, -10, -11, 0, -3, 0, 9}, {20, 18, 20, 15, 12, 12, 11, 15, 20, 18, 20}};
    public Swing lowestPlatform;
    public Swing highestPlatform;
    public final Image slashSprite;
    public boolean chasing;
    public int waitTicks;
    public Swing target;
    public final int homeY;
    public final int homeX;
    public double jumpDistance;

    public Walker2(double x, double y, double gravity, ObjectList platformList) {
        super(x, y, gravity, 1);
        int[][] arrn = new int[][]{{11, 3, -9, -9, 7, -3, -6, 1, -1, 7, 14}, {7, 10, 13, 5, -1, -2, -1, 1, 11, 8, 4}};
        this.animationFrames = new int[][][]{{{13, 5, -9, -5, 7, -15, -17, -24, -32, 16, 18}, {18, 8, 16, 7, 3, 3, 6, -4, -6, 1, 14}}, {{13, 4, -9, -5, 5, -15, -17, -26, -33, 15, 18}, {18, 10, 16, 7, 2, 5, 8, 0, 1, 2, 14}}, {{13, 4, -9, -5, 5, -15, -17, -26, -33, 15, 18}, {18, 10, 16, 7, 2, 5, 8, 0, 1, 2, 14}}, {{13, 2, -9, -5, 4, -13, -16, -27, -35, 14, 19}, {18, 14, 16, 8, 4, 8, 5, 0, -2, 0, 5}}, {{13, 1, -9, -7, 4, -15, -17, -29, -39, 10, 20}, {18, 14, 16, 5, 5, 10, 6, 2, -1, -2, 0}}, {{13, 2, -10, -9, 0, -20, -21, -32, -40, 8, 23}, {18, 16, 20, 7, 8, 15, 10, 7, 9, 3, 7}}, {{13, 1, -10, -13, 5, -17, -20, -34, -42, 5, 20}, {20, 20, 20, 8, 12, 19, 15, 14, 15, 6, 14}}, {{13, 1, -10, -14, 5, -17, -21, -34, -41, 4, 17}, {20, 20, 20, 8, 16, 20, 17, 18, 20, 11, 20}}};
        this.setFrames(arrn);
        this.slashSprite = new Image("slash_big_1.png");
        this.slashSprite.resize(this.slashSprite.getWidth() * 2, this.slashSprite.getHeight() * 2);
        this.platformList = platformList;
        // Expects platformList to hold at least one Swing. After the swap, lowestPlatform is the
        // one further left by drawX and highestPlatform the one further right.
        this.lowestPlatform = (Swing)platformList.get(0);
        this.highestPlatform = (Swing)platformList.get(platformList.items.size() - 1);
        if (this.highestPlatform.drawX < this.lowestPlatform.drawX) {
            Swing platform = this.lowestPlatform;
            this.lowestPlatform = this.highestPlatform;
            this.highestPlatform = platform;
        }
        this.airborne = false;
        this.waitTicks = Game.random.nextRandomBelow(100) + 150;
        this.jumpDistance = 6;
        // Resting hit size of the lower gun. State 11 enlarges it, and every landing and every
        // entry into state 10 puts it back.
        this.homeX = this.lowerGun.hitWidth;
        this.homeY = this.lowerGun.hitHeight;
        this.motionA = this.walkFrames;
    }

    @Override
    public void drawSprite(Canvas2 canvas, int[] arrn, int[] arrn2, double f2) {
        int n2 = this.alpha;
        if (this.health == 0) {
            int n3 = this.age;
            int n4 = this.lifespan - 100;
            // After death, alpha fades 3 per tick over the last 100 ticks of lifespan; 40 ticks in
            // gives 135. Drawing stops at 0, after 85 ticks.
            n2 = 255 - (n3 >= n4 ? (n3 - n4) * 3 : 0);
            if (n2 <= 0) {
                return;
            }
        }
        // Start angle of a 310-degree arc, so a 50-degree gap turns with facing and shifts
        // slightly when dead.
        int n5 = this.facingLeft ? (this.health == 0 ? 50 : 25) : (this.health == 0 ? 180 : 205);
        int n6 = (int)((double)this.attackRange * f2);
        Helpers.setColor(255, 255, 255, n2, canvas);
        canvas.fillArc(arrn[6] - n6, arrn2[6] - n6, n6 * 2, n6 * 2, n5, 310);
        canvas.beginStroke();
        canvas.setStrokeWidth(16.0f);
        canvas.setColor(Color2.withAlpha(this.baseColor, n2));
        canvas.drawArc(arrn[6] - n6 - 7, arrn2[6] - n6 - 7, 14 + n6 * 2, 14 + n6 * 2, n5, 310);
        canvas.endStroke();
    }

    @Override
    public void tick() {
        super.tick();
        if (this.entering) {
            return;
        }
        int n2 = this.state;
        Swing platform = this.highestPlatform;
        Swing platform2 = this.lowestPlatform;
        Actor2 actor = this.mine;
        StageScene9 stage = this.world;
        if (n2 == 10) {
            // setState(10) re-rolls waitTicks to 150-249, so each branch that re-enters state 10
            // restarts the wait.
            if (this.waitTicks < this.age) {
                if (this.isOffScreen() || actor.health == 0) {
                    this.setState(10);
                } else if (this.chasing) {
                    if (this.target != null) {
                        // The chase ended at an end platform, and the player is still beyond it,
                        // so the enemy stays and waits again instead of jumping.
                        if (this.target == platform2 && actor.drawX < platform2.drawX || this.target == platform && platform.drawX < actor.drawX) {
                            this.setState(10);
                        } else {
                            this.setState(11);
                        }
                    } else {
                        this.setState(11);
                    }
                } else {
                    this.setState(11);
                }
            }
        } else if (n2 == 11) {
            int n3 = this.subState;
            int[][] arrarrn = this.restFrames;
            int n4 = this.homeY;
            int n5 = this.homeX;
            if (n3 == 0) {
                int n6;
                int n7;
                if (this.vy < 0) {
                    this.setFrames(this.jumpFrames);
                } else {
                    this.setFrames(this.fallFrames);
                }
                n6 = actor.drawX;
                n7 = actor.drawY;
                if (0 < this.vy) {
                    this.lowerGun.hitWidth = n5;
                    this.lowerGun.hitHeight = n4;
                }
                // drawY at or below -height/2 counts as landed, which ends the jump back in state
                // 10.
                if (-(this.height / 2) <= this.drawY) {
                    stage.playDoonSound();
                    this.setFrames(arrarrn);
                    this.vx = 0;
                    this.lowerGun.hitWidth = n5;
                    this.lowerGun.hitHeight = n4;
                    this.setState(10);
                } else if (this.vy < 0) {
                    // The slash starts only while rising, moving toward the player, and within 300
                    // units of it on both axes.
                    if (0 < this.vx && this.drawX < n6 || this.vx < 0 && n6 < this.drawX) {
                        int n8;
                        int n9 = n6 - this.drawX;
                        if ((n9 <= 0 ? -n9 : n9) < 300 && ((n8 = n7 - this.drawY) <= 0 ? -n8 : n8) < 300) {
                            this.setSubState(1);
                        }
                    }
                }
            } else if (n3 == 1) {
                this.animateFrames(this.attackFrames, this.age, 3, false);
                if (-(this.height / 2) <= this.drawY) {
                    this.setY(-(this.height / 2));
                    stage.playDoonSound();
                    this.setFrames(arrarrn);
                    this.vx = 0;
                    this.lowerGun.hitWidth = n5;
                    this.lowerGun.hitHeight = n4;
                    this.setState(10);
                }
            }
            // During the slash, platform checks wait until age exceeds 20.
            if (this.subState == 0 || this.subState == 1 && 20 < this.age) {
                ObjectList list;
                int n10;
                Swing platform3;
                // A chase stops at the midpoint of an end platform's drawX and centerX, and
                // remembers that platform as target.
                if (this.chasing && this.vx < 0 && this.drawX < (platform2.drawX + platform2.centerX) / 2) {
                    this.target = platform2;
                    this.setState(10);
                } else if (this.chasing && 0 < this.vx && (platform.drawX + platform.centerX) / 2 < this.drawX) {
                    this.target = platform;
                    this.setState(10);
                } else {
                    list = this.platformList;
                    n10 = list.items.size() - 1;
                    // The loop does not stop on a match. Each platform under the body has a 1-in-3
                    // chance, so setState(10) may run more than once.
                    while (n10 >= 0) {
                        platform3 = (Swing)list.get(n10);
                        if (platform3.hitTest(this.drawX, this.drawY, this.width / 2) && Game.random.nextRandomBelow(3) == 0) {
                            this.target = platform3;
                            this.setState(10);
                        }
                        --n10;
                    }
                }
            }
        }
        // Keeps a full width of margin inside the map's x range and stops horizontal motion at the
        // edge.
        int[] arrn = stage.getMapMinMaxXs();
        int n11 = this.drawX;
        int n12 = this.width;
        if (n11 - n12 < arrn[0]) {
            this.setX(arrn[0] + n12);
            this.vx = 0;
        } else if (arrn[1] < n11 + n12) {
            this.setX(arrn[1] - n12);
            this.vx = 0;
        }
        // Ceiling at -1600. A small downward vy starts the fall.
        if (this.drawY < -1600) {
            this.setY(-1600.0);
            this.vy = 0.1;
        }
    }

    @Override
    public void draw(Canvas2 canvas) {
        super.draw(canvas);
        // The slash sprite shows only for ages 4-9 of the attack.
        if (this.state == 11 && this.subState == 1 && 3 < this.age && this.age < 10) {
            int n2 = Helpers.mulDivAdd(this.facingLeft ? 1 : -1, this.width, 2, this.renderX);
            canvas.drawImage(this.slashSprite, n2, this.renderY, !this.facingLeft, false);
        }
    }

    @Override
    public void onStateChanged(int n2) {
        double d2;
        if (n2 == 10) {
            this.airborne = false;
            this.waitTicks = Game.random.nextRandomBelow(100) + 150;
            this.lowerGun.disabled = true;
            this.upperGun.disabled = true;
            this.lowerGun.hitWidth = this.homeX;
            this.lowerGun.hitHeight = this.homeY;
            this.vx = 0;
            this.vy = 0;
            if (-(this.height / 2) <= this.drawY) {
                this.setFrames(this.restFrames);
            } else {
                this.setFrames(this.walkFrames);
            }
        } else if (n2 == 11) {
            this.airborne = true;
            this.lowerGun.disabled = false;
            this.upperGun.disabled = false;
            this.lowerGun.hitWidth = this.width;
            this.lowerGun.hitHeight = this.height / 2;
            Actor2 actor = this.mine;
            double d3 = actor.posX;
            double d4 = actor.posY - (double)this.height;
            d2 = d3 - this.posX;
            // The horizontal offset is capped at ±300 before dividing by jumpDistance (6), so |vx|
            // is at most 50.
            d2 = 300.0 < MathUtil.abs(d2) ? (0 < d2 ? 1 : -1) * 300 : d2;
            d3 = this.jumpDistance;
            this.vx = d2 / d3;
            double d5 = this.drawY;
            if (d4 < d5) {
                // Accumulate speed until the jump reaches the current height.
                d2 = 0;
                // Needs moveStep > 0. Otherwise d4 never reaches drawY and the loop does not end.
                // The resulting speed is the one whose steps, shrinking by moveStep, span the
                // climb.
                do {
                    d2 += this.moveStep;
                } while (!(this.drawY <= (d4 += d2)));
                this.vy = -d2;
            } else {
                this.vy = (d4 - d5) / d3;
                // A target at or below the body still gives at least 0.2 downward speed.
                if (this.vy < 0.2) {
                    this.vy = 0.2;
                }
            }
        }
    }

    @Override
    public void moveLowerTurret() {
        // While jumping before the slash, the lower gun sits exactly on the body.
        if (this.state == 11 && this.subState == 0) {
            this.lowerGun.setPosition(this.drawX, this.drawY);
            return;
        }
        super.moveLowerTurret();
    }

    @Override
    public int getAttackState() {
        return 10;
    }

    @Override
    public void onDeath() {
        super.onDeath();
        // Unless hit or dormant, the enemy enters falling so that update detects the landing.
        if (!this.hitByPlayer && !this.primaryFlag) {
            this.vy = 0.1;
            this.airborne = true;
        }
    }

    @Override
    public boolean isMineClear(int n2) {
        return false;
    }

    @Override
    public boolean isAlive(int n2) {
        return false;
    }

    @Override
    public void update() {
        // airborne is cleared here, so the landing sound plays once per fall.
        if (this.airborne && -this.height / 2 <= this.drawY) {
            this.airborne = false;
            this.world.playDoonSound();
        }
        super.update();
    }
}
