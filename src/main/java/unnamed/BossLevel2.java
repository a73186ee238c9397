/*
 * Runs a boss whose intro goes through subState 0 to 3, then fights in two states of its own, 10
 * and 11, with the inherited attacks otherwise. In the intro it flies in and fades in, then shows
 * a flickering ring effect. It then drops to the floor and refills its health, and finishPhase
 * hands control to startPhase. In state 10 it fires a spread of darts from the wall under the
 * player; in state 11 it reels after a bomb hit. The pose arrays are shared with the parent class,
 * and tick and update overwrite points 2 and 3 after the parent has set them.
 */
package unnamed;

import android.graphics.Color;

public final class BossLevel2 extends BossEnemy13 {
    /**
     * Image given to every Dart fired in state 10.
     */
    public Image trajectory;
    /**
     * Fallback target, chosen only when it is strictly closer than the nearest living object.
     */
    public Actor2 home;
    public ObjectList targets; // walls that can be broken
    public ObjectList objects; // candidate targets, dropped once their health is 0
    /**
     * Created in resetState; draw overwrites its alpha every frame so it fades with the boss.
     */
    public TogeProjectile shield;
    /**
     * collapsed is set once, when a bomb hit first takes health to three quarters or below; armed
     * is set by onDeath and cleared on any real state change.
     */
    public boolean collapsed, armed;
    public int[][][] sequenceFrames, spriteFrames, wallFrames;
    /**
     * pathOpen is played while dropping in subState 2 and pathClose on landing.
     */
    public int[][] pathOpen, pathClose;
    /**
     * State entered when finishPhase ends the intro.
     */
    public int startPhase;
    public int[][][] ringShape; // rings of points, [ring][point][x/y]
    /** Boss-rush setting (BossStage9 clears it); no pose reads it yet. */
    public int[][][] trailFrames;
    /**
     * Opacity used by applyTint; it ramps from 5 to 255 during the intro and finishPhase sets it
     * back to 255.
     */
    public int alpha;

    public BossLevel2(double centerX, double screenY, boolean isFacingRight) {
        super(centerX, screenY, isFacingRight);
    }

    @Override
    public final boolean isChasing() {
        return false;
    }

    @Override
    public final void drawSprite(Canvas2 canvas, int[] xPoints, int[] yPoints, double width) {
        // The hitbox is only drawn while the boss is alive.
        if (health > 0) {
            drawHitbox(canvas, xPoints, yPoints, width);
        }
    }

    @Override
    public final void drawBody(Canvas2 canvas) {
        int[][][] shape = ringShape;
        // While stunned, and only while the mine still has health, the body is skipped for 3 of
        // every 15 frames, which makes it blink.
        if (stage.getMine().health != 0 && (isStunned() && animFrame % 15 < 3)) {
            return;
        }
        // The glow and rings are only drawn during subState 1 of an unfinished intro.
        if (phaseDone || subState != 1) {
            drawDefault(canvas);
            return;
        }
        // The radius pulses between 150 and 158, switching every two ticks: ages 0 and 1 give 150,
        // ages 2 and 3 give 158.
        double alpha = age % 4 < 2 ? 0 : 8;
        int radius = 150 + (int)alpha;
        canvas.setShader(new ProxyHolder(renderX, renderY, radius * 2, 
            new float[] { 0, (float)0.8, 1 }, 
            new Color2[] { Color2.glowInner, Color2.glowInner, Color2.glowEdge } ));
        // The oval is 4 radii wide around the centre, so it covers the full 2-radius gradient.
        canvas.fillOval(renderX - radius * 2, renderY - radius * 2, radius * 4, radius * 4);
        if (60 < age) {
            canvas.save();
            canvas.scale(16);
            for (int i = 0; i < shape.length; i++) {
                int[][] points = shape[i];
                // Consecutive points are joined, so each ring is an open polyline and its last
                // point is not linked back to its first.
                for (int n = 0; n < points.length - 1; n++) {
                    int x1 = renderX + points[n][0];
                    int y1 = renderY + points[n][1];
                    int x2 = renderX + points[n + 1][0];
                    int y2 = renderY + points[n + 1][1];
                    canvas.drawLine(x1, y1, x2, y2);
                }
            }
            canvas.restore();
        }
        // Clearing the shader keeps the gradient off later drawing.
        canvas.setShader(null);
    }
    
    @Override
    public final void applyTint(Canvas2 canvas) {
        // When fully opaque, baseColor is used directly instead of allocating a new colour.
        if (alpha == 255) {
            canvas.setColor(baseColor);
        } else {
            canvas.setColor(new Color2(Color.red(baseColor.argb), Color.green(baseColor.argb), Color.blue(baseColor.argb), alpha));
        }
    }

    @Override
    public final void updatePhaseTimers() {
        int[][][] shape = ringShape;
        if (subState == 0) {
            // From age 100 the boss launches toward (-1300, -800) at speed 35, drops to 4% speed
            // at age 119, and stops and moves to subState 1 at age 160.
            if (100 <= age) {
                switch (age - 100) {
                    case 0:
                        setVelocityPolar(angleToPoint(-1300.0, -800.0), 35.0);
                        break;
                    case 19:
                        vx *= 0.04;
                        vy *= 0.04;
                        break;
                    case 60:
                        vx = 0;
                        vy = 0;
                        setSubState(1);
                        break;
                }
                if (age - 100 <= 10) {
                    // The fade-in covers ages 100 to 110: at age 110, 5 + 10 * 25 = 255, fully
                    // opaque.
                    alpha = 5 + (age - 100) * 25;
                }
            }
        } else if (subState == 1) {
            ProxyHolder r = Game.rng;
            // Every third tick the rings are rebuilt: each point is jittered within
            // nextRandomSigned(6) degrees, and the distance starts at 300 and grows by 48 plus a
            // random step below 10.
            if (age % 3 == 0) {
                // rings start at 40 degrees and are 60 degrees apart, each point jittered a little
                double ringAngle = 0.6981317007977318;
                for (int ring = 0; ring < shape.length; ring++) {
                    double distance = 300.0;
                    for (int i = 0; i < shape[ring].length; i++) {
                        double angle = r.nextRandomSigned(6) * 0.017453292519943295 + ringAngle;
                        shape[ring][i][0] = (int)(Math.cos(angle) * distance);
                        shape[ring][i][1] = (int)(Math.sin(angle) * distance);
                        distance += r.nextRandomBelow(10) + 48;
                    }
                    ringAngle += 1.0471975511965976;
                }
            }
            if (age == 200) {
                facingRight = true;
                // At age 200 the boss starts falling, gaining 0.4 of vertical speed per tick.
                moveStep = 0.4;
                setSpeedScale(pendingX);
                setSequence(pathOpen);
                setSubState(2);
            }
        } else if (subState == 2) {
            vy += moveStep;
            // It lands once drawY reaches minus half its height, for example -200 for a height of
            // 400; the position is clamped there and motion stops.
            if (-(int)(0.0 + height / 2) <= drawY) {
                setY(-(int)(0.0 + height / 2));
                vy = 0;
                setSequence(pathClose);
                stage.playDoonSound();
                setSubState(3);
            }
        } else if (subState == 3) {
            if (age >= 50) {
                int counter = age - 50;
                if (counter % 3 == 1) {
                    stage.playSound("energy");
                }
                // From age 50, health rises by one point every three ticks. With startHealth 100,
                // the rest pose starts at amount 25 (age 125), sub-phase 101 at amount 50, and the
                // intro ends at amount 100 (age 350).
                int amount = (int)(0.0 + counter / 3);
                if (1 <= amount && amount <= startHealth) {
                    health = amount;
                }
                if (amount == (int)(0.0 + startHealth / 4)) {
                    setSequence(restAnim);
                } else if (amount == (int)(0.0 + startHealth / 2)) {
                    stage.setSubPhase(101);
                }
                if (startHealth <= amount) {
                    stage.setSubPhase(999);
                    finishPhase();
                }
            }
        }
    }

    @Override
    public final void chooseNextAttack() {
        BattleStage2 battle = stage.getStageInfo();
        // In BossStage9 the wall attack is forced when the target's drawY is strictly between
        // -1400 and -1200, or when the spear button is checked.
        if (battle instanceof BossStage9) {
            if (target != null && -1400 < target.drawY && target.drawY < -1200) {
               setState(10);
               return;
            }
            if (((BossStage9)battle).spearButton.checked) {
                setState(10);
                return;
            }
        }
        super.chooseNextAttack();
    }

    @Override
    public final void resetState() {
        super.resetState();
        // spriteFrames[0] becomes a fresh 2x11 copy of the current pose, so it keeps a snapshot
        // even after later code moves the pose points.
        spriteFrames[0] = new int[2][11];
        for (int i = 0; i < 11; i++) {
            spriteFrames[0][0][i] = pose[0][i];
            spriteFrames[0][1][i] = pose[1][i];
        }
        animationFrames = spriteFrames;
        // The shield starts at point 6; its size is scale times baseSpeed, and its direction value
        // is 3 with the sign of the facing side.
        stage.addEntity(shield = new TogeProjectile(pointX(6), pointY(6), (int)(0 + scale * baseSpeed), 3 * (facingRight ? 1 : -1), baseColor, this));
    }

    @Override
    public final void onStateEnter(int value) {
        // Checked before the parent runs, so re-entering the same state keeps armed.
        if (state != value) {
            armed = false;
        }
        super.onStateEnter(value);
        // Both own states stop all motion; state 11 also starts the first reel sequence.
        if (value == 10) {
            vx = 0;
            vy = 0;
            return;
        }
        if (value == 11) {
            vx = 0;
            vy = 0;
            setSequence(sequenceFrames[0]);
        }
    }

    // nearest living object, unless home is closer
    @Override
    public final void pickTarget() {
        // Only BossStage9 hands this boss its objects and home; elsewhere it aims at the mine like BossEnemy13.
        if (objects == null) { super.pickTarget(); return; }
        // The 1000-unit squared bound does not limit the search, because the closest == null test
        // accepts the first living object whatever its distance.
        double distanceSq = 1000 * 1000, min = distanceSq;
        GunnerEnemy closest = null;
        Actor2 me = home;
        // The loop walks backwards so that removeAt does not skip the next element.
        for (int i = objects.items.size() - 1; i >= 0; i--) {
            GunnerEnemy obstacle = (GunnerEnemy)objects.get(i);
            if (obstacle.health == 0) {
                objects.removeAt(i);
                continue; 
            }
            distanceSq = distanceSqToActor(obstacle);
            if (closest == null || distanceSq < min) {
                min = 0 + distanceSq;
                closest = obstacle;
            }
        }
        double distToMe = distanceSqToActor(me);
        // Ties go to the object; home is used only when it is strictly closer, or when no living
        // object remains.
        target = closest != null && !(distToMe < min) ? closest : me;
    }

    @Override
    public final void drawThunder(Canvas2 canvas) {}
    @Override
    public final void drawHud(Canvas2 canvas) {
        // The highlight tint is drawn once the boss has landed (subState 3) or the intro has
        // finished.
        if (phaseDone || subState >= 3) {
            drawTinted(canvas, Color2.highlight);
        }
    }

    @Override
    public final void draw(Canvas2 canvas, int frame) {
        // After age 100 the opacity drops by 3 per tick and is clamped at 0: age 150 gives 105,
        // and age 185 or later gives 0.
        int fade = 255 - (age < 100 ? 0 : (age - 100) * 3);
        int alpha = 0;
        if (fade > 0) {
            alpha = fade;
        }
        shield.alpha = alpha;
        canvas.setColor(new Color2(Color.red(baseColor.argb), Color.green(baseColor.argb), Color.blue(baseColor.argb), alpha));
        drawBodyAt(canvas, drawX, drawY, baseSpeed, facingRight);
    }

    @Override
    public final void onDeath() {
        // armed makes tick move pose points 2 and 3 next to point 5 in every state except 11.
        armed = true;
    }

    @Override
    public final void update() {
        super.update();
        if (collapsed) {
            // Copies point 3 onto point 2, so the two coincide after the parent update.
            pose[0][2] = pose[0][3];
            pose[1][2] = pose[1][3];            
        }
    }

    @Override
    public final void tick() {
        int[][][] sequenceFrames5 = wallFrames;
        super.tick();
        Actor2 target = this.target;
        int state = this.state;
        if (state == 10) {
            // In state 10 the wall frames advance every 4 ticks. With 5 frames, the volley fires
            // at age 18 and the next attack is chosen at age (5 + 20) * 4 = 100.
            advanceFrames(sequenceFrames5, age, 4, false);
            if (age == sequenceFrames5.length * 4 - 2) {
                double x = player.drawX;
                // find the wall spanning the player's x position
                for (int i = targets.items.size() - 1; i >= 0; i--) {
                Actor2 wall = (WallRow)targets.get(i);
                    if (wall.drawX - wall.width / 2 < x && x < wall.drawX + wall.width / 2) {
                        int shotY = Helpers.subtractDivideAdd(wall.height, 2, wall.drawY, 30);
                        int range = 3;
                        // Without a target, the angle comes from the facing side instead of aiming
                        // at a point.
                        double angle = target == null ? Helpers.scaleDivideOffset(facingRight ? 1 : -1, Math.PI, 6, -Math.PI / 2) : Actor2.angleBetween(x, shotY, target.drawX, target.drawY);
                        // Difficulty 0 fires a single dart; every other difficulty fires three.
                        if (stage.getDifficulty() == 0) {
                            range = 1;
                        }
                        // shots fan out 20 degrees apart around the aim angle
                        for (int n = 0; n < range; n++) {
                            Actor2 shot = new Dart(x, shotY, trajectory, facingRight);
                            // The fan is centred on the aim angle: with range 3 the offsets are
                            // -20, 0 and +20 degrees, and with range 1 the only offset is 0.
                            shot.setVelocityPolar(angle - (range - 1) * 0.5 * 0.3490658503988659 + n * 0.3490658503988659, 32.0);
                            shot.detached = true;
                            stage.onEnemyAdded(shot);
                        }
                        stage.addImpact(1);
                        stage.playSound("wall_broken");
                        break;
                    }
                }
            } else if (age == (sequenceFrames5.length + 20) * 4) {
                chooseNextAttack();
            }
        } else if (state == 11) {
            // The reel lasts 240 ticks, and the second sequence starts at tick 80.
            if (age == 80) {
                setSequence(sequenceFrames[1]);
            } else if (age == 240) {
                chooseNextAttack();
            }  
        }
        // Whenever the boss is on the floor outside its own states, a checked spear button in
        // BossStage9 starts the wall attack.
        if (this.state != 11 && this.state != 10 && drawY == (int)(0.0 + -height / 2)) {
            BattleStage2 battle2 = stage.getStageInfo();
            if (battle2 instanceof BossStage9 && ((BossStage9)battle2).spearButton.checked) {
                setState(10);
            }
        }
        // This runs after super.tick, so these pose changes win each tick; armed places points 2
        // and 3 relative to point 5.
        if (collapsed) {
            pose[0][2] = pose[0][3];
            pose[1][2] = pose[1][3];
        } else if (armed && this.state != 11) {
            pose[0][2] = pose[0][5];
            pose[0][3] = pose[0][5] - 10;
            pose[1][2] = pose[1][5] - 3;
            pose[1][3] = pose[1][5] - 9;
        }
    }

    @Override
    public final void onHit(int baseDamage, Actor2 enemy) {
        // Health is read before and after the parent hit, so the three-quarter crossing is
        // detected only once.
        int amount = health;
        super.onHit(baseDamage, enemy);
        int current = health;
        if (0 < current && enemy instanceof BombMissile) {
            if (target != null) {
                // The boss is pushed 18 units sideways, in the direction the bomb travelled from
                // the target.
                accX = 18 * (target.drawX < enemy.drawX ? -1 : 1);
            }
            // With startHealth 100 the threshold is 75: a hit from 80 to 70 breaks the part, but
            // 74 to 60 does not. Integer division makes startHealth 10 give 6.
            int amount2 = startHealth / 4 * 3;
            // once health drops below three quarters, a part breaks off and tumbles away
            if (current <= amount2 && amount2 < amount) {
                collapsed = true;
                Actor2 gatePart = new SpinningSprite(pointX(3), pointY(3), pointX(2), pointY(2), 
                    baseSpeed / 1.5, baseColor);
                gatePart.vx = 7 * (facingRight ? 1 : -1);
                gatePart.vy = -20;
                stage.addEntity(gatePart);
            }
            // Any bomb hit the boss survives sends it into the reel state.
            setState(11);
        }
    }

    @Override
    public final void finishPhase() {
        super.finishPhase();
        facingRight = true;
        alpha = 255;
        // The hitbox becomes 20 smaller than the sprite in each dimension, and the boss is placed
        // on the floor at x -1085.
        hitWidth = width - 20;
        hitHeight = height - 20;
        setPosition(-1085, -(int)(0.0 + height / 2));
        setSequence(restAnim);
        setState(startPhase);
    }
}
