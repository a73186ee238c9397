/*
 * Walker2 is a jumping enemy that alternates between state 10, waiting, and state 11, a jump
 * toward the actor held in mine. During a jump, substate 0 is flight and substate 1 is a slash
 * attack. onStateChanged sets velocities, gun activity and the lower gun's hitbox for each state.
 * tick chooses transitions, lands the walker, picks platforms from platformList, and clamps it to
 * the map's x range and a ceiling of -1600.
 */
package unnamed;

public final class Walker2
extends EnemyStage2 {
    public final ObjectList platformList;
    public final int[][] walkFrames = new int[][]{{15, 5, -5, 1, 8, -5, -9, -4, -9, 7, 13}, {12, 7, 15, 7, -1, -1, -1, -12, -25, -9, -14}};
    public final int[][] jumpFrames = new int[][]{{16, 1, -21, -10, 4, -7, -11, 0, -3, -1, 14}, {14, 8, 10, 3, 2, -7, -11, -18, -29, 1, 9}};
    public final int[][] fallFrames = new int[][]{{19, 14, -26, -18, 5, -6, -10, 1, -1, 7, 20}, {-12, -4, -1, -2, -4, 3, 7, 12, 21, -11, -20}};
    /**
     * Four attack poses, each two rows of 11 values like the single frame sets, are animated in
     * substate 1.
     */
    public final int[][][] attackFrames = new int[][][]{{{16, 1, 0, 4, 4, -7, -8, -8, -16, 0, 14}, {14, 8, -24, -10, 2, -7, -10, 0, -7, 3, 9}}, {{16, 1, -11, -17, 4, -7, -8, -4, -13, 0, 14}, {14, 8, -26, -14, 2, -7, -10, -2, 4, 3, 9}}, {{16, 1, -28, -18, 4, -7, -9, 0, -8, 0, 14}, {14, 8, -4, -8, 2, -7, -8, -5, -1, 3, 9}}, {{16, 1, -11, -17, 4, -7, -9, 0, -6, 0, 14}, {14, 8, 8, 0, 2, -7, -8, -5, -2, 3, 9}}};
    public final int[][] restFrames = new int[][]{{16, 5, -17, -19, 6, -10, -11, 0, -3, 0, 9}, {20, 18, 20, 15, 12, 12, 11, 15, 20, 18, 20}};
    /**
     * After the constructor swap, lowestPlatform holds whichever end platform has the smaller
     * drawX.
     */
    public Swing lowestPlatform;
    public Swing highestPlatform;
    public final Image slashSprite;
    public boolean chasing;
    /**
     * waitTicks is the age state 10 must pass before a new jump. It is 150 plus a random value
     * below 100.
     */
    public int waitTicks;
    public Swing target;
    /**
     * homeX and homeY store the lower gun's hit size at construction. Every landing restores them.
     */
    public final int homeY;
    public final int homeX;
    /**
     * Horizontal jump speed is the clamped distance divided by this value, so the jump covers it
     * in about 6 ticks.
     */
    public double jumpDistance;

    public Walker2(double x, double y, double gravity, ObjectList platformList) {
        super(x, y, gravity, 1);
        int[][] initialFrames = new int[][]{{11, 3, -9, -9, 7, -3, -6, 1, -1, 7, 14}, {7, 10, 13, 5, -1, -2, -1, 1, 11, 8, 4}};
        this.animationFrames = new int[][][]{{{13, 5, -9, -5, 7, -15, -17, -24, -32, 16, 18}, {18, 8, 16, 7, 3, 3, 6, -4, -6, 1, 14}}, {{13, 4, -9, -5, 5, -15, -17, -26, -33, 15, 18}, {18, 10, 16, 7, 2, 5, 8, 0, 1, 2, 14}}, {{13, 4, -9, -5, 5, -15, -17, -26, -33, 15, 18}, {18, 10, 16, 7, 2, 5, 8, 0, 1, 2, 14}}, {{13, 2, -9, -5, 4, -13, -16, -27, -35, 14, 19}, {18, 14, 16, 8, 4, 8, 5, 0, -2, 0, 5}}, {{13, 1, -9, -7, 4, -15, -17, -29, -39, 10, 20}, {18, 14, 16, 5, 5, 10, 6, 2, -1, -2, 0}}, {{13, 2, -10, -9, 0, -20, -21, -32, -40, 8, 23}, {18, 16, 20, 7, 8, 15, 10, 7, 9, 3, 7}}, {{13, 1, -10, -13, 5, -17, -20, -34, -42, 5, 20}, {20, 20, 20, 8, 12, 19, 15, 14, 15, 6, 14}}, {{13, 1, -10, -14, 5, -17, -21, -34, -41, 4, 17}, {20, 20, 20, 8, 16, 20, 17, 18, 20, 11, 20}}};
        this.setFrames(initialFrames);
        this.slashSprite = new Image("slash_big_1.png");
        this.slashSprite.resize(this.slashSprite.getWidth() * 2, this.slashSprite.getHeight() * 2);
        this.platformList = platformList;
        // platformList must not be empty. With one item, both ends are the same platform.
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
        this.homeX = this.lowerGun.hitWidth;
        this.homeY = this.lowerGun.hitHeight;
        this.motionA = this.walkFrames;
    }

    @Override
    public void drawSprite(Canvas2 canvas, int[] xs, int[] ys, double scale) {
        int drawAlpha = this.alpha;
        if (this.health == 0) {
            int age = this.age;
            int fadeStart = this.lifespan - 100;
            // Dead walkers fade from lifespan minus 100. With lifespan 300, age 250 gives alpha
            // 105 and age 285 gives 0, at which point nothing is drawn.
            drawAlpha = 255 - (age >= fadeStart ? (age - fadeStart) * 3 : 0);
            if (drawAlpha <= 0) {
                return;
            }
        }
        // These start angles match the arc used by Enemy kind 3.
        int startAngle = this.facingLeft ? (this.health == 0 ? 50 : 25) : (this.health == 0 ? 180 : 205);
        int arcRadius = (int)(this.attackRange * scale);
        Helpers.setColor(255, 255, 255, drawAlpha, canvas);
        canvas.fillArc(xs[6] - arcRadius, ys[6] - arcRadius, arcRadius * 2, arcRadius * 2, startAngle, 310);
        canvas.beginStroke();
        canvas.setStrokeWidth(16.0f);
        canvas.setColor(Color2.withAlpha(this.baseColor, drawAlpha));
        // The outline box is 7 pixels larger on every side than the filled arc, with a 16-wide
        // stroke.
        canvas.drawArc(xs[6] - arcRadius - 7, ys[6] - arcRadius - 7, 14 + arcRadius * 2, 14 + arcRadius * 2, startAngle, 310);
        canvas.endStroke();
    }

    @Override
    public void tick() {
        super.tick();
        if (this.entering) {
            // While entering, neither the state logic nor the map clamping runs.
            return;
        }
        int currentState = this.state;
        Swing highest = this.highestPlatform;
        Swing lowest = this.lowestPlatform;
        Actor2 actor = this.mine;
        StageScene9 stage = this.world;
        if (currentState == 10) {
            if (this.waitTicks < this.age) {
                // Setting state 10 again rerolls waitTicks through onStateChanged, so the walker
                // keeps waiting.
                if (this.isOffScreen() || actor.health == 0) {
                    this.setState(10);
                } else if (this.chasing) {
                    if (this.target != null) {
                        // While chasing, the walker stays put if the actor is beyond the edge
                        // platform it last targeted.
                        if (this.target == lowest && actor.drawX < lowest.drawX || this.target == highest && highest.drawX < actor.drawX) {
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
        } else if (currentState == 11) {
            int currentSubState = this.subState;
            int[][] restPose = this.restFrames;
            int homeHeight = this.homeY;
            int homeWidth = this.homeX;
            if (currentSubState == 0) {
                int playerX;
                int playerY;
                if (this.vy < 0) {
                    this.setFrames(this.jumpFrames);
                } else {
                    this.setFrames(this.fallFrames);
                }
                playerX = actor.drawX;
                playerY = actor.drawY;
                // Once falling, the lower gun returns to its home size.
                if (0 < this.vy) {
                    this.lowerGun.hitWidth = homeWidth;
                    this.lowerGun.hitHeight = homeHeight;
                }
                // The ground is reached when drawY is at least minus half the height. Landing
                // stops horizontal motion and returns to state 10.
                if (-(this.height / 2) <= this.drawY) {
                    stage.playDoonSound();
                    this.setFrames(restPose);
                    this.vx = 0;
                    this.lowerGun.hitWidth = homeWidth;
                    this.lowerGun.hitHeight = homeHeight;
                    this.setState(10);
                } else if (this.vy < 0) {
                    // Only while rising toward the actor does the walker switch to the slash, and
                    // only within 300 on both axes. For example, dx 250 and dy -120 qualify.
                    if (0 < this.vx && this.drawX < playerX || this.vx < 0 && playerX < this.drawX) {
                        int dy;
                        int dx = playerX - this.drawX;
                        if ((dx <= 0 ? -dx : dx) < 300 && ((dy = playerY - this.drawY) <= 0 ? -dy : dy) < 300) {
                            this.setSubState(1);
                        }
                    }
                }
            } else if (currentSubState == 1) {
                this.animateFrames(this.attackFrames, this.age, 3, false);
                if (-(this.height / 2) <= this.drawY) {
                    // The walker snaps to ground level so it does not sink below it.
                    this.setY(-(this.height / 2));
                    stage.playDoonSound();
                    this.setFrames(restPose);
                    this.vx = 0;
                    this.lowerGun.hitWidth = homeWidth;
                    this.lowerGun.hitHeight = homeHeight;
                    this.setState(10);
                }
            }
            // Platform checks run during flight, or in the attack once age is past 20.
            if (this.subState == 0 || this.subState == 1 && 20 < this.age) {
                ObjectList list;
                int i;
                Swing platform;
                if (this.chasing && this.vx < 0 && this.drawX < (lowest.drawX + lowest.centerX) / 2) {
                    this.target = lowest;
                    this.setState(10);
                } else if (this.chasing && 0 < this.vx && (highest.drawX + highest.centerX) / 2 < this.drawX) {
                    this.target = highest;
                    this.setState(10);
                } else {
                    list = this.platformList;
                    i = list.items.size() - 1;
                    // The loop does not break. Every hit platform gets a 1 in 3 roll, and the last
                    // success, the one with the lowest index, becomes the target.
                    while (i >= 0) {
                        platform = (Swing)list.get(i);
                        if (platform.hitTest(this.drawX, this.drawY, this.width / 2) && Game.random.nextRandomBelow(3) == 0) {
                            this.target = platform;
                            this.setState(10);
                        }
                        --i;
                    }
                }
            }
        }
        int[] mapXs = stage.getMapMinMaxXs();
        int x = this.drawX;
        int margin = this.width;
        // With map x range 0 to 2000 and width 100, drawX is kept between 100 and 1900, and vx is
        // zeroed at either edge.
        if (x - margin < mapXs[0]) {
            this.setX(mapXs[0] + margin);
            this.vx = 0;
        } else if (mapXs[1] < x + margin) {
            this.setX(mapXs[1] - margin);
            this.vx = 0;
        }
        // The walker cannot rise above -1600; vy 0.1 starts it falling again.
        if (this.drawY < -1600) {
            this.setY(-1600.0);
            this.vy = 0.1;
        }
    }

    @Override
    public void draw(Canvas2 canvas) {
        super.draw(canvas);
        // The slash image shows only in attack ages 4 through 9.
        if (this.state == 11 && this.subState == 1 && 3 < this.age && this.age < 10) {
            int slashX = Helpers.mulDivAdd(this.facingLeft ? 1 : -1, this.width, 2, this.renderX);
            canvas.drawImage(this.slashSprite, slashX, this.renderY, !this.facingLeft, false);
        }
    }

    @Override
    public void onStateChanged(int newState) {
        double dx;
        if (newState == 10) {
            this.airborne = false;
            this.waitTicks = Game.random.nextRandomBelow(100) + 150;
            // Both guns are off while waiting and on while jumping.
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
        } else if (newState == 11) {
            this.airborne = true;
            this.lowerGun.disabled = false;
            this.upperGun.disabled = false;
            // During a jump, the lower gun's hitbox widens to the full width and half the height.
            this.lowerGun.hitWidth = this.width;
            this.lowerGun.hitHeight = this.height / 2;
            Actor2 actor = this.mine;
            double aimX = actor.posX;
            double aimY = actor.posY - this.height;
            dx = aimX - this.posX;
            // Distance is clamped to 300 either way. A dx of -450 becomes -300, which gives vx -50
            // with jumpDistance 6.
            dx = 300.0 < MathUtil.abs(dx) ? (0 < dx ? 1 : -1) * 300 : dx;
            double jumpSteps = this.jumpDistance;
            this.vx = dx / jumpSteps;
            double startY = this.drawY;
            if (aimY < startY) {
                // Accumulate speed until the jump reaches the current height.
                double riseSpeed = 0;
                // Needs moveStep > 0. Otherwise aimY never reaches drawY and the loop does not end.
                // The resulting speed is the one whose steps, shrinking by moveStep, span the
                // climb.
                do {
                    // With moveStep 1 and a climb of 10, riseSpeed goes 1, 2, 3, 4 while the climb
                    // totals 1, 3, 6, 10, so vy becomes -4.
                    riseSpeed += this.moveStep;
                } while (!(this.drawY <= (aimY += riseSpeed)));
                this.vy = -riseSpeed;
            } else {
                // When the aim point is level or lower, vy spreads the drop over jumpDistance
                // ticks, with at least 0.2 downward.
                this.vy = (aimY - startY) / jumpSteps;
                if (this.vy < 0.2) {
                    this.vy = 0.2;
                }
            }
        }
    }

    @Override
    public void moveLowerTurret() {
        if (this.state == 11 && this.subState == 0) {
            // In flight, the lower gun sits exactly on the walker instead of using the base
            // placement.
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
        // Unless it was hit by the player or primaryFlag is set, a dying walker starts falling.
        if (!this.hitByPlayer && !this.primaryFlag) {
            this.vy = 0.1;
            this.airborne = true;
        }
    }

    @Override
    public boolean isMineClear(int newState) {
        return false;
    }

    @Override
    public boolean isAlive(int newState) {
        return false;
    }

    @Override
    public void update() {
        // Touching the ground while airborne ends the airborne flag and plays the landing sound
        // once.
        if (this.airborne && -this.height / 2 <= this.drawY) {
            this.airborne = false;
            this.world.playDoonSound();
        }
        super.update();
    }
}
