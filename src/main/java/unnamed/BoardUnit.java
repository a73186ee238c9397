/*
 * An enemy driven by two separate machines. updateMovement runs the movement phases: it adds
 * moveStep to vy, switches phase on tile collisions and ground clearance, and plays the matching
 * animation. tick runs combat states 0 to 3. State 0 refills health once onLeave sets subState 1.
 * State 1 waits retreatTick ticks, state 2 fires a timed volley at playerShip, and state 3 fires
 * at a point locked when the linked body catches the player or a bomb. onStateEnter picks the shot
 * shape for each state and fires the first locked shot, so lockedTarget must be set before
 * setState(3).
 */
package unnamed;

public final class BoardUnit extends Enemy2 {
    /**
     * Movement phase: 0 is entry, 1 is the attack animation, 2 follows a tile hit, and 3 is
     * stopped on the ground; only phases below 3 add moveStep to vy.
     */
    public int phase;
    public MainUnit linkedTarget;
    public Player playerShip;
    public double aimOffset;
    public double aimPitch;
    /**
     * Age at which state 1 hands over to state 2; -1 keeps the unit in state 1.
     */
    public int retreatTick;
    /**
     * Position of lockedTarget captured on entering state 3; later state 3 shots aim here even if
     * that target moves.
     */
    public double lockX;
    public double lockY;
    /**
     * onStateEnter(3) reads this, so tick assigns it before each setState(3).
     */
    public Actor2 lockedTarget;
    public int[][] shotPathsA;
    public int[][] shotPathsB;
    public int[][][] entryFrames;
    public int[][][] attackFrames;
    public int[][][] exitFrames;
    /** Speed of its shots (ProgressBarSprite). */
    public double shotPower = 20.0;
    /** Ticks between the shots of a volley (state 2) and the timing base of state 3; must not be 0. */
    public int attackPeriod = 20;
    /** Colour of the name in its HUD gauge (BattleScene sets it to the "board" colour). */
    public Color2 nameColor;

    public BoardUnit(double y, double x, int type) {
        super(y, x, type);
    }

    @Override
    public final void updateMovement() {
        if (phase < 3) {
            vy += moveStep;
        }
        var world = gameWorld;
        // A value of -1 means no tile collision: phase 0 leaves on it, while phase 1 switches to
        // phase 2 on anything else.
        int tileNow = handleCollision(world.getMap().items);
        switch (phase) {
            case 0 -> {
                animate(entryFrames, age, 6, true);
                if (tileNow == -1) {
                    age = 1;
                    phase = 1;
                } else {
                    // While phase 0 still touches a tile, the fall accumulated this tick is
                    // cancelled.
                    vy = 0;
                }
            }
            case 1 -> {
                animate(attackFrames, age, 20, false);
                if (tileNow != -1) {
                    // Moves to posX + width / 2 and turns around, then falls under the smaller
                    // step until it reaches the ground.
                    moveToX(posX + width / 2);
                    facingRight = !facingRight;
                    moveStep = 0.30000000000000004;
                    age = 1;
                    phase = 2;
                    world.playDoonSound();
                } else if (groundClearance() <= 0) {
                    age = 1;
                    phase = 3;
                    vy = 0;
                    vx = 0;
                    world.playDoonSound();
                }
            }
            case 2 -> {
                if (groundClearance() <= 0) {
                    age = 1;
                    phase = 3;
                    vy = 0;
                    vx = 0;
                    world.playDoonSound();
                }
            }
            case 3 -> animate(exitFrames, age, 20, false);
        }
        advance();
        updateSprite();
    }

    @Override
    public final void resetState() {
        // Clears the linked body's finished flag, which keeps both hook checks in tick off until
        // it is set again.
        if (linkedTarget != null) {
            linkedTarget.mainBody.finished = false;
        }
        facingRight = true;
        vx = 15;
    }

    @Override
    public final void onLeave() {
        // Only state 0 reacts: leaving starts the health refill of subState 1.
        if (state == 0) {
            setSubState(1);
        }
    }

    @Override
    public final void onStateEnter(int newState) {
        if (newState == 1) {
            // Random delay before state 2, 50 added to nextRandomBelow(150); if this unit's own
            // mainBody is finished it is -1 and state 2 never starts.
            retreatTick = mainBody.finished ? -1 : Game.random.nextRandomBelow(150) + 50;
            applyShape(shotPathsA);
        } else if (newState == 2) {
            applyShape(shotPathsB);
        } else if (newState == 3) {
            var game = gameWorld;
            lockX = lockedTarget.drawX;
            lockY = lockedTarget.drawY;
            // The muzzle point is drawX shifted by aimOffset toward the facing side, at height
            // aimPitch. The start point is derived from the target-to-muzzle angle at distance 100
            // from the target, and the heading Math.PI + launchAngle reverses that direction.
            double horizontalPull = facingRight ? aimOffset : -aimOffset;
            double launchAngle = lockedTarget.angleToPoint(drawX + horizontalPull, aimPitch);
            double startX = Helpers.cosineAffine(launchAngle, 100, lockedTarget.drawX);
            double startY = TextUtil.sineAffine(launchAngle, 100, lockedTarget.drawY);
            var projectile = new ProgressBarSprite(startX, startY, Math.PI + launchAngle, shotPower, this);
            spawn(projectile);
            game.queueSound("gun");
            applyShape(shotPathsB);
        }
    }

    @Override
    public final void drawOverlay(Canvas2 g) {
        if (state == 0 && subState < 1) {
            return;
        }
        g.pushTransform();
        g.translate(0.0, 210.0);
        drawHud(g, nameColor);
        g.popTransform();
    }

    @Override
    public final void tick() {
        Player target = playerShip;
        double pitch = aimPitch;
        double offset = aimOffset;
        facingRight = drawX < target.drawX;
        var game = gameWorld;
        // a hit on the linked body locks onto the attacker and skips the remaining checks
        hookCheck:
        if (linkedTarget != null) {
            var mainBody = linkedTarget.mainBody;
            if (mainBody.finished) {
                double hx, hy;
                // The player can be caught only while alive, dealing damage and targeting
                // mainBody.
                if (target.health > 0 && target.damage > 0 && target.target == mainBody) {
                    double targetVy = target.vy, targetVx = target.vx;
                    double angle = Math.atan2(targetVy, targetVx);
                    double hitSum = mainBody.hitWidth + target.hitWidth;
                    int dx = mainBody.drawX - target.drawX;
                    // hx and hy are the per-axis gaps between the two hit boxes, clamped to 0 when
                    // they overlap.
                    hx = Math.abs(dx) - hitSum;
                    if (hx < 0) {
                        hx = 0;
                    }
                    int dy = mainBody.drawY - target.drawY;
                    hy = Math.abs(dy) - hitSum;
                    if (hy < 0) {
                        hy = 0;
                    }
                    // The catch radius is 40 times the player's heading from atan2(vy, vx). For
                    // example, a heading of π/2 gives about 62.8, so gaps hx 30 and hy 40
                    // (distance 50) count as a hit.
                    boolean hit = hx * hx + hy * hy < 40.0 * angle * angle;
                    if (hit) {
                        lockedTarget = target;
                        // The lock is set before setState(3) because onStateEnter aims at it.
                        // Breaking out skips the bomb scan, but the state checks below still run
                        // this tick.
                        target.takeDamage(1000000, lowerGun);
                        setState(3);
                        break hookCheck;
                    }
                }
                var shots = target.attachedActors;
                // Only live BombMissile actors that target mainBody and are not in state 2 are
                // tested. Their radius is twice their speed, so a speed of 10 gives 20.
                for (int i = shots.items.size() - 1; i >= 0; i--) {
                    Actor2 shot = (Actor2) shots.get(i);
                    if (shot.health > 0 && shot instanceof BombMissile) {
                        var bomb = (BombMissile) shot;
                        if (bomb.target == mainBody && bomb.state != 2) {
                            double radius = shot.speed * 2;
                            double hitSum = mainBody.hitWidth + shot.hitWidth;
                            int dx = mainBody.drawX - shot.drawX;
                            hx = Math.abs(dx) - hitSum;
                            if (hx < 0) {
                                hx = 0;
                            }
                            int dy = mainBody.drawY - shot.drawY;
                            hy = Math.abs(dy) - hitSum;
                            if (hy < 0) {
                                hy = 0;
                            }
                            boolean hit = hx * hx + hy * hy < radius * radius;
                            if (hit) {
                                bomb.phase = 0;
                                lockedTarget = shot;
                                shot.takeDamage(1000000, lowerGun);
                                game.queueSound("bomb");
                                setState(3);
                                // At most one bomb is caught per tick.
                                break;
                            }
                        }
                    }
                }
            }
        }
        if (state == 0) {
            if (subState != 0) {
                if (subState == 1) {
                    // Health rises by one every 3 ticks up to startHealth: age 3 gives 1 and age 6
                    // gives 2. The energy sound plays at ages 4, 7 and so on, one tick after each
                    // step.
                    int newHealth = age / 3;
                    if (1 <= newHealth && newHealth <= startHealth) {
                        health = newHealth;
                        if (age % 3 == 1) {
                            game.queueSound("energy");
                        }
                    }
                }
            }
        } else if (state == 1) {
            if (retreatTick != -1 && retreatTick < age) {
                setState(2);
            }
        } else if (state == 2) {
            if (subState == 0) {
                int retreatIntervalCheck = 50;
                if (age == retreatIntervalCheck) {
                    setSubState(1);
                }
            } else if (subState == 1) {
                int retreatInterval = attackPeriod;
                // With attackPeriod 20, shots go at ages 1, 20, 40, 60 and 80, and state 1 resumes
                // at 85.
                if ((age == 1) || age % retreatInterval == 0) {
                    double aimFace = facingRight ? 1 : -1;
                    double muzzleX = drawX + aimFace * offset;
                    // Adding Math.PI reverses the player-to-muzzle angle so the shot heads toward
                    // the player; its start point is derived from that angle at distance 100.
                    double launchAngle = target.angleToPoint(muzzleX, pitch) + Math.PI;
                    double spawnX = Helpers.cosineAffine(launchAngle, 100, muzzleX);
                    double spawnY = TextUtil.sineAffine(launchAngle, 100, pitch);
                    var shot = new ProgressBarSprite(spawnX, spawnY, launchAngle, shotPower, this);
                    spawn(shot);
                    game.queueSound("gun");
                } else if (age == retreatInterval * 4 + 5) {
                    setState(1);
                }
            }
        } else if (state == 3) {
            // With attackPeriod 20, the two shots go at ages 6 and 40 (integer division), then
            // state 1 resumes at age 50.
            int cooldownPhase = attackPeriod / 3;
            if (age == cooldownPhase || age == attackPeriod * 2) {
                double aimFace = facingRight ? 1 : -1;
                double muzzleX = drawX + aimFace * offset;
                double launchAngle = MathUtil.angleBetween(muzzleX, pitch, lockX, lockY);
                var shot = new ProgressBarSprite(muzzleX, pitch, launchAngle, shotPower, this);
                spawn(shot);
                game.queueSound("gun");
            } else if (age == 50) {
                setState(1);
            }
        }
    }

    @Override
    public final void drawBody(Canvas2 g) {
        var mino = gameWorld.getMine();
        // While the mine and this unit are alive and this unit is stunned, it is hidden for 3 of
        // every 15 animation frames.
        if (mino.health == 0 || health == 0 || !isStunned() || animFrame % 15 >= 3) {
            super.drawBody(g);
            int gx1, gx2;
            // Two 50 by 60 shaded boxes are centred at drawX + 16 and drawX - 40 when facing
            // right, mirrored otherwise. For example, drawX 100 gives centres 116 and 60, and each
            // box gets an 8-wide line running 30 further out from its outer edge.
            if (facingRight) {
                gx1 = 16;
                gx2 = -40;
            } else {
                gx1 = -16;
                gx2 = 40;
            }
            gx1 += drawX;
            gx2 += drawX;
            int gw = 50;
            int gh = 60;
            int gy = (int) pointY(5);
            g.setColor(Color2.SHADE);
            g.fillRect(gx1 - gw / 2, gy - 62, gw, gh);
            g.fillRect(gx2 - gw / 2, gy - 62, gw, gh);
            g.beginStroke();
            g.setLineWidth(8.0F);
            int sy = gy - 36;
            int ty = gy - 44;
            if (facingRight) {
                g.drawLine(gx1 + gw / 2, sy, gx1 + 55, ty);
                g.drawLine(gx2 - gw / 2, sy, gx2 - 55, ty);
            } else {
                g.drawLine(gx1 - gw / 2, sy, gx1 - 55, ty);
                g.drawLine(gx2 + gw / 2, sy, gx2 + 55, ty);
            }
            g.endStroke();
        }
    }

    @Override
    public final void drawSprite(Canvas2 g, int[] gx, int[] gy, double scaleFactor) {
        // The start angle depends on facing and on whether health is 0. The arc is drawn before
        // the fade check, so it does not fade.
        int startAngle = facingRight ? (health == 0 ? 50 : 25) : (health == 0 ? 180 : 205);
        g.fillArc((int) (gx[6] - 3.0 * scaleFactor), (int) (gy[6] - 7.0 * scaleFactor), (int) (6.0 * scaleFactor), (int) (scaleFactor * 16.0), startAngle, 310);
        int alpha = 255;
        if (health == 0) {
            // After death, alpha drops by 3 per tick over the last 100 ticks of lifespan. For
            // example, lifespan 300 at age 250 gives 255 - 150 = 105, and at age 285 alpha reaches
            // 0, so nothing more is drawn.
            int fadeStart = lifespan - 100;
            alpha = 255 - (age < fadeStart ? 0 : (age - fadeStart) * 3);
        }
        if (alpha <= 0) {
            return;
        }
        // The array is built fresh on each call, so the in-place mirroring and translating do not
        // build up across frames.
        int[][] gauntlet = {{20, -20, -80, -80, -60, -40}, {-60, -60, -3, 50, 50, -3}};
        int pointCount = gauntlet[0].length;
        for (int i = pointCount - 1; i >= 0; i--) {
            if (facingRight) {
                gauntlet[0][i] *= -1;
            }
            gauntlet[0][i] += gx[6];
            gauntlet[1][i] += gy[6];
        }
        Helpers.setColorArgb(192, 192, 192, alpha, g);
        g.fillPolygon(gauntlet);
        Helpers.setColorArgb(255, 255, 0, alpha, g);
        int gemX = facingRight ? 36 : -36;
        g.fillOval(gx[6] + gemX - 10, gy[6] - 40, 20, 20);
    }
}
