/*
 * Drives a boss that arrives in a scripted descent, refills its health bar, then fights with a
 * wall-breaking dart attack and a joint move with a partner boss. updateDescent steps through four
 * subStates keyed on age and ends in finishPhase, which hands over to the regular states.
 * updateState handles state 10 (break a wall, fire darts) and state 11 (reach the partner, steer
 * bombs at the shield) and defers all other states to the parent. setState intercepts the end of
 * state 11 to spawn a one-time sprite, and onDeath builds the sinking animation and a fading tail
 * that onDeathTick updates.
 */
package unnamed;

import android.graphics.Color;

public final class BossStageScene3 extends ThunderBoss {
    public int[][] approachPath;
    /**
     * One list of [x, y] points per branch, as offsets from the render position; updateDescent
     * rewrites them every third tick of subState 1 and drawBody joins consecutive points with
     * lines.
     */
    public int[][][] burstSegments;
    public int[][][] cycleFrames;
    public int[][][] idlePaths;
    public int[][][] sinkFrames;
    public int[][] retreatPath;
    public int[][][] waveFrames;

    /**
     * Created in onDeath. onDeathTick writes to it every death tick, after onDeath has run.
     */
    public TogeProjectile tail;
    /**
     * Opacity used by applyTint: 255 draws baseColor unchanged, lower values fade it; the descent
     * raises it from 5 to 255 and finishPhase resets it to 255.
     */
    public int alpha;
    public BossLevel2 partner;
    /**
     * Set once, when state 11 ends in subState 1; from then on pose point 2 is snapped to point 3
     * on every tick and every death tick.
     */
    public boolean tailFixed;
    /** Boss-rush setting (BossStage9 clears it); no attack reads it yet. */
    public boolean firing;
    /**
     * Turrets considered for targeting; rememberPlayer drops any whose health has reached 0.
     */
    public ObjectList turrets;
    public ObjectList walls;
    public Image texture;

    public BossStageScene3(double x, double y, boolean facingRight) {
        super(x, y, facingRight);
    }

    @Override
    public final boolean shouldBlock() {
        return true;
    }

    @Override
    public final void drawHud(Canvas2 g) {
        // The HUD stays hidden during the descent (subState below 3) unless phaseDone is set.
        if (!phaseDone && subState < 3) return;
        drawTinted(g, baseColor);
    }

    @Override
    public final boolean isChasing() {
        return false;
    }

    @Override
    public final void drawWarning(Canvas2 g) {
    }

    /**
     * Only a BombMissile is kept as target; anything else, including null, clears it.
     */
    @Override
    public final void setTarget(Actor2 target) {
        if ((target instanceof BombMissile)) this.target = target;
        else this.target = null;
    }

    /**
     * Picks the nearer of the player and the closest live turret by squared distance, pruning dead
     * turrets on the way; a tie goes to the turret.
     */
    @Override
    public final void rememberPlayer() {
        GunnerEnemy nearestTurret = null;
        double minDistance = 1000000;
        // Walking from the end keeps the remaining indices valid when removeAt deletes an entry.
        for (int i = this.turrets.items.size() - 1; i >= 0; i--) {
            GunnerEnemy gunnerEnemy = (GunnerEnemy) this.turrets.get(i);
            if (gunnerEnemy.health == 0) {
                this.turrets.removeAt(i);
            } else {
                double d = this.distanceSqToActor(gunnerEnemy);
                if (nearestTurret == null || d < minDistance) {
                    nearestTurret = gunnerEnemy;
                    minDistance = d;
                }
            }
        }
        double dsq1 = this.distanceSqToActor(this.player);
        Actor2 target;
        if (nearestTurret != null && dsq1 >= minDistance) {
            target = nearestTurret;
        } else {
            target = this.player;
        }
        this.target = target;
    }

    @Override
    public final void chooseNextState() {
        if (this.player.health == 0) return;
        this.rememberPlayer();
        Actor2 target1 = this.target;
        // A target with drawY at or below -1200 switches to the wall attack, state 10; a dead
        // player leaves the state unchanged.
        if (target1 != null && -1200 >= target1.drawY) {
            super.setState(10);
            return;
        } else {
            super.chooseNextState();
        }
    }

    @Override
    public final void drawSprite(Canvas2 g, int[] positions, int[] baseY, double jumpY) {
        if (this.health > 0) {
            this.drawHitbox(g, positions, baseY, jumpY);
        }
    }

    @Override
    public final void applyTint(Canvas2 g) {
        if (this.alpha == 255) {
            g.setColor(this.baseColor);
            return;
        }
        Color2 color = this.baseColor;
        g.setColor(new Color2(Color.red(color.argb), Color.green(color.argb), Color.blue(color.argb), this.alpha));
    }

    @Override
    public final void drawBody(Canvas2 g) {
        // While stunned and the world's mine is alive, the body is skipped on 3 of every 15
        // animFrame ticks, so it blinks.
        if (this.world.getMine().health != 0 && this.isStunned() && animFrame % 15 < 3) {
            return;
        }
        // Outside descent subState 1 the normal body is drawn; subState 1 draws a pulsing glow and
        // lightning instead.
        if (phaseDone || subState != 1) {
            super.drawBody(g);
            return;
        }
        int r = 150;
        // Radius alternates between 150 and 158 every two ticks: age 6 gives 6 % 4 = 2, so r = 158
        // and d = 316, and the square drawn is 632 wide, centred on the render point to cover the
        // gradient of radius d.
        int xOffset = age % 4 < 2 ? 0 : 8;
        r += xOffset;
        int d = r * 2;
        ProxyHolder shader = new ProxyHolder(this.renderX, this.renderY, d, new float[]{0f, 0.8f, 1f}, new Color2[]{Color2.white, Color2.white, Color2.water});
        g.setShader(shader);
        g.drawRect(this.renderX - d, this.renderY - d, r * 4, r * 4);
        // The lines are drawn 16 wide between consecutive points of each branch, only once age
        // exceeds 60.
        if (60 < this.age) {
            g.save();
            g.setStrokeWidth(16f);
            for (int i = 0; i < burstSegments.length; i++) {
                for (int j = 0; j < burstSegments[i].length - 1; j++) {
                    int[] p1 = burstSegments[i][j];
                    int[] p2 = burstSegments[i][j + 1];
                    g.drawLine(this.renderX + p1[0], this.renderY + p1[1], this.renderX + p2[0], this.renderY + p2[1]);
                }
            }
            g.restore();
        }
        // Clears the shader so later drawing is not filled with the glow.
        g.setShader(null);
    }

    @Override
    public final void onStateEnter(int state) {
        super.onStateEnter(state);
        // State 10 turns to face the target, so this branch needs a non-null target;
        // chooseNextState only enters it when one is set.
        if (state == 10) {
            this.facingRight = this.drawX < this.target.drawX;
            return;
        }
        if (state == 11) {
            this.vx = this.partner.drawX < this.drawX ? -60 : 60;
            this.setPath(idlePaths[0]);
        }
    }

    @Override
    public final void setState(int newState) {
        // Leaving state 11 for state 8 during subState 1 is intercepted: the boss stays in state
        // 11 and moves to subState 2, the sinking step run in updateState.
        if (newState == 8 && state == 11) {
            if (this.subState == 1) {
                this.setPath(idlePaths[2]);
                if (!this.tailFixed) {
                    this.tailFixed = true;
                    double d = baseSpeed / 1.5;

                    Actor2 spritem = new SpinningSprite(this.anchorX(3), this.anchorY(3), this.anchorX(2), this.anchorY(2), d, this.baseColor);
                    spritem.vx = this.facingRight ? 7 : -7;
                    spritem.vy = -20.0;
                    this.world.addEntity(spritem);
                }
                this.setSubState(2);
                return;
            }
        }
        super.setState(newState);
    }

    @Override
    public final void onDeathTick() {
        super.onDeathTick();
        if (this.tailFixed) {
            this.pose[0][2] = this.pose[0][3];
            this.pose[1][2] = this.pose[1][3];
        }
        // Full opacity until the last 100 ticks of lifespan, then 3 less per tick: with lifespan
        // 300, age 250 gives 255 - 50 * 3 = 105, and from age 285 the value is 0.
        int tailAlpha = 255 - (this.age < this.lifespan - 100 ? 0 : (this.age - (this.lifespan - 100)) * 3);
        if (tailAlpha <= 0) tailAlpha = 0;
        this.tail.trailX = tailAlpha;
    }

    @Override
    public final void onDeath() {
        super.onDeath();
        int[][][] frames = this.sinkFrames;
        // the first sink frame starts as a copy of the current frame table
        frames[0] = new int[2][11];
        for (int i = 0; i < 11; i++) {
            frames[0][0][i] = this.pose[0][i];
            frames[0][1][i] = this.pose[1][i];
        }
        // The death animation plays sinkFrames, so it starts from the exact pose the boss had when
        // it died.
        this.animationFrames = frames;
        // The tail starts at anchor point 6 and is added to the world; onDeathTick writes to it
        // from then on.
        this.tail = new TogeProjectile(this.anchorX(6), this.anchorY(6), (int) (this.scale * this.baseSpeed), this.facingRight ? 3 : -3, this.baseColor, this);
        this.world.addEntity(this.tail);
    }

    @Override
    public final void finishPhase() {
        super.finishPhase();
        // Prepares the fight: facing right, fully opaque, hitbox 20 smaller than the sprite in
        // each dimension, placed at x -614 and y -height/2, the height where the descent lands.
        this.facingRight = true;
        shield.hitsTargetsOnly = true;
        this.alpha = 255;
        this.hitWidth = this.width - 20;
        this.hitHeight = this.height - 20;
        this.setPosition(-614.0, -((int) (double) (this.height / 2)));
        this.setPath(this.restFrames);
        this.setState(this.startPhase);
    }

    @Override
    public final void updateState() {
        final int[][][] g = waveFrames;
        if (this.state == 10) {
            this.advanceFrames(g, this.age, 4, false);
            // The attack fires on the single tick where age equals g.length * 4 - 2, two ticks
            // before the last 4-tick wave frame would end.
            if (this.age == g.length * 4 - 2) {
                double targetCenterX = this.anchor.drawX;
                // Uses the first wall, scanning from the end of the list, whose horizontal span
                // strictly contains the anchor's x; the break below keeps it to one wall.
                for (int i = this.walls.items.size() - 1; i >= 0; i--) {
                    WallRow wall = (WallRow) this.walls.get(i);
                    int c = wall.drawX;
                    int halfW = wall.width / 2;
                    if (c - halfW >= targetCenterX || targetCenterX >= c + halfW) continue;
                    int sy = Helpers.subtractDivideAdd(wall.height, 2, wall.drawY, 30);
                    // Without a target the darts use a fixed direction chosen by facing; otherwise
                    // they aim from the wall point at the target.
                    double direction = this.target == null ? Helpers.scaleDivideOffset(this.facingRight ? 1 : -1, 3.141592653589793, 6.0, -1.5707963267948966) : Actor2.angleBetween(targetCenterX, sy, this.target.drawX, this.target.drawY);
                    // Difficulty 0 fires 1 dart, 2 fires 5, and any other value fires 3.
                    int difficulty = this.world.getDifficulty();
                    int count;
                    if (difficulty == 0) {
                        count = 1;
                    } else if (difficulty == 2) {
                        count = 5;
                    } else {
                        count = 3;
                    }

                    for (int j = 0; j < count; j++) {
                        Actor2 dart = new Dart(targetCenterX, sy, this.texture, this.facingRight);
                        // Darts fan out 0.349 rad (20 degrees) apart, centred on direction: with
                        // count 3 the offsets are -20, 0 and +20 degrees, each at speed 40.
                        dart.setVelocityPolar((double) j * 0.3490658503988659 + (direction - (count - 1) * 0.5 * 0.3490658503988659), 40.0);
                        dart.detached = true;
                        this.world.onEnemyAdded(dart);
                    }

                    this.world.addKills(1);
                    this.world.queueSound("wall_broken");
                    break;
                }
            } else if (this.age == (g.length + 20) * 4) {
                this.chooseNextState();
            }
        } else if (this.state == 11) {
            if (this.subState != 0) {
                BombMissile bomb = null;
                ObjectList carried = ((BashingPlayer) this.player).attachedActors;
                // On the player only one bomb is redirected, the one nearest the end of the list.
                for (int i = carried.items.size() - 1; i >= 0; i--) {
                    Actor2 carriedActor = (Actor2) carried.get(i);
                    if (!((carriedActor instanceof BombMissile))) continue;
                    bomb = (BombMissile) carriedActor;
                    break;
                }
                if (bomb != null) {
                    bomb.target = this.shield;
                    // With no shield the bomb's target becomes null and its angle is left
                    // unchanged.
                    if (this.shield != null) {
                        bomb.angle = bomb.angleTo(this.shield);
                    }
                }

                for (int i = this.turrets.items.size() - 1; i >= 0; i--) {
                    TurretUnit turret = (TurretUnit) this.turrets.get(i);
                    ObjectList carriedList = turret.attachedActors;
                    // Unlike the player, every bomb attached to each turret is retargeted.
                    for (int j = carriedList.items.size() - 1; j >= 0; j--) {
                        Actor2 carriedActor = (Actor2) carriedList.get(j);
                        if (!((carriedActor instanceof BombMissile))) continue;
                        bomb = (BombMissile) carriedActor;
                        bomb.target = this.shield;
                        if (this.shield != null) {
                            bomb.angle = bomb.angleTo(this.shield);
                        }
                    }
                }
            }
            if (this.subState == 0) {
                int a = this.drawX - this.partner.drawX;
                // Stops within 200 horizontally of the partner, facing away from it, and moves to
                // subState 1.
                if (Math.abs(a) < 200) {
                    this.vx = 0.0;
                    this.setPath(idlePaths[1]);
                    this.facingRight = this.partner.drawX < this.drawX;
                    this.setSubState(1);
                }
            } else if (this.subState == 2) {
                // From age 120 the cycle frames loop at 30 ticks each; at 80 the sink path starts,
                // and at 150 the boss returns to state 0 through the parent setState, bypassing
                // this class's interception.
                if (120 <= this.age) {
                    this.advanceFrames(cycleFrames, this.age, 30, false);
                }
                if (this.age == 80) {
                    this.setPath(sinkFrames[1]);
                    this.world.playDoonSound();
                } else if (this.age == 150) {
                    super.setState(0);
                }
            }
        } else {
            super.updateState();
        }

        // In BossStage9 with the spear option checked, the boss joins its live partner's state 11
        // unless it is already in state 8 or 11.
        if (this.state != 8 && this.state != 11 && this.partner.health > 0) {
            BattleStage2 battleStage2 = this.world.getStageInfo();
            if ((battleStage2 instanceof BossStage9) && ((BossStage9) battleStage2).spearButton.checked) {
                if (this.partner.state == 11) {
                    super.setState(11);
                }
            }
        }
        // Done after all state logic so the snapped point overrides any frame set this tick.
        if (this.tailFixed) {
            this.pose[0][2] = this.pose[0][3];
            this.pose[1][2] = this.pose[1][3];
        }
    }

    @Override
    public final void updateDescent() {
        final int[][][] g = burstSegments;
        if (this.subState == 0) {
            // Counts t = age - 100: at t 0 it launches toward (-400, -800) at speed 35, at t 19
            // keeps 4% of that velocity, and at t 60 stops and starts the glow.
            if (100 <= this.age) {
                int doubleRadius = this.age - 100;
                if (doubleRadius == 0) {
                    this.setVelocityPolar(this.angleToPoint(-400.0, -800.0), 35.0);
                } else if (doubleRadius == 19) {
                    this.vx *= 0.04;
                    this.vy *= 0.04;
                } else if (doubleRadius == 60) {
                    this.vx = this.vy = 0.0;
                    this.world.queueSound("appear");
                    this.setSubState(1);
                }
                // Fades in over t 0 to 10, as 5 + 25t runs from 5 to 255.
                if (doubleRadius <= 10) {
                    this.alpha = 5 + doubleRadius * 25;
                }
            }
        } else if (this.subState == 1) {
            ProxyHolder random = Game.random;
            // Every third tick the lightning is rebuilt: branch i starts at 40 degrees plus 60 per
            // branch, each point is shifted by nextRandomSigned(6) degrees, and its radius starts
            // at 300 and grows by nextRandomBelow(10) + 48 per point.
            if (this.age % 3 == 0) {
                double angle = 0.6981317007977318;
                for (int i = 0; i < g.length; i++) {
                    double radius = 300.0;
                    for (int j = 0; j < g[i].length; j++) {
                        double a = random.nextRandomSigned(6) * 0.017453292519943295 + angle;
                        int[] point = g[i][j];
                        point[0] = (int) (Math.cos(a) * radius);
                        g[i][j][1] = (int) (Math.sin(a) * radius);
                        radius += (double) (random.nextRandomBelow(10) + 48);
                    }
                    angle += 1.0471975511965976;
                }
            }
            if (this.age == 200) {
                this.facingRight = false;
                this.moveStep = 0.4;
                this.setBaseSize(pendingX);
                this.setPath(approachPath);
                this.setSubState(2);
            }
        } else if (this.subState == 2) {
            // Falls with vy growing by moveStep (0.4 from age 200) each tick until drawY reaches
            // -height/2, where it is snapped and lands.
            this.vy += this.moveStep;
            final int n = -(int) (double) (this.height / 2);
            if (n <= this.drawY) {
                this.setY(n);
                this.vy = 0.0;
                this.setPath(retreatPath);
                this.world.playDoonSound();
                this.setSubState(3);
            }
        } else if (this.subState == 3) {
            int a = this.age;
            if (50 <= a) {
                // Health refills one point per three ticks, h = (age - 50) / 3: with startHealth
                // 40, h reaches 10 at age 80 (rest pose), 20 at age 110 (sub-phase 101) and 40 at
                // age 170, which ends the descent.
                int frameN = a - 50;
                if (frameN % 3 == 1) {
                    this.world.queueSound("energy");
                }
                int h = (int) (double) (frameN / 3);
                if (1 <= h && h <= this.startHealth) {
                    this.health = h;
                }
                // These equality checks hold on all three ticks sharing one h, so the path or
                // sub-phase is set up to three times.
                if (h == (int) (double) (this.startHealth / 4)) {
                    this.facingRight = true;
                    this.setPath(this.restFrames);
                } else if (h == (int) (double) (this.startHealth / 2)) {
                    this.world.setSubPhase(101);
                }
                if (this.startHealth <= h) {
                    this.world.setSubPhase(999);
                    this.finishPhase();
                }
            }
        }
    }
}
