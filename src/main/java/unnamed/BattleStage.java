/*
 * Runs one of a pair of dueling boss actors: each tick walks a state machine of wind-up, attack
 * and reaction states, and attacks reach the other actor through partner, which must be set before
 * any attack state runs. An attacker calls partner.canSwitchTo with its own state. On success it
 * raises its rush gauge and calls partner.spawnAimedShots, which holds the partner in state 6
 * until the attacker returns to state 1. onStateEnter sets damage, pose and effects for each
 * state, bullets holds the straight shots of state 5, and drawHud draws the health ticks and the
 * rush gauge.
 */
package unnamed;

import android.graphics.Typeface;

public abstract class BattleStage extends Enemy2 {
    public SpinningSpike pikinEnemy;
    public BattleStage partner;
    
    /**
     * Pose sets for animate and setPattern; entering state 1 uses only the first entry.
     */
    public int[][][] enterPatterns;

    /**
     * Animated in state 2 and in the even sub-states of state 5.
     */
    public int[][][] fireAPatterns;

    /**
     * Animated in state 3 and in the odd sub-states of state 5.
     */
    public int[][][] fireBPatterns;

    /**
     * Reaction poses chosen when the partner attacks with mode 2; recoilBPatterns below serves
     * mode 3.
     */
    public int[][][] recoilAPatterns;

    public int[][][] recoilBPatterns;

    /**
     * Shown by an attacker whose state-3 strike the partner rejected.
     */
    public int[][] hurtPattern;
    
    /**
     * Its first entry is the counter pose set by canSwitchTo; the whole set animates the dash in
     * state 4, sub-state 2.
     */
    public int[][][] dashPatterns;
    
    public int[][][] flyAPatterns;
    
    public int[][] spriteFrames;
   
    /**
     * Rush charge kept between 0 and maxGauge by addGauge; entering state 5 resets it to 0.
     */
    public int gauge;
    
    /**
     * Wind-up ticks before a state-2 strike and before a countering dash; secondThreshold is the
     * state-3 wind-up.
     */
    public int firstThreshold;
    
    public int secondThreshold;
    
    public final Color2 playArea;
    
    /**
     * Straight shots of state 5: updated and pruned in tick, drawn in drawAll.
     */
    public final ObjectList bullets;

    /**
     * Ring shown for state 2 or 3; every state entry marks it finished.
     */
    public OrbitRing currentEffect;

    public final int maxGauge;
    
    /**
     * Reaction poses chosen by spawnAimedShots and animated while in state 6.
     */
    public int[][][] currentPatterns;

    public final double baseSpeed2;
    
    public final int difficulty;
    
    public final double shotPower;
    
    /**
     * The second argument is not used as a position: it is kept as baseSpeed2, and the vertical
     * position handed to the superclass is 0.
     */
    public BattleStage(double x, double y) {
        super(x, 0d, 1);
        
        this.baseSpeed2 = y;
        
        this.setStartHealth(45);

        // max rush gauge charge
        this.maxGauge = 20;

        // current difficulty
        this.difficulty = super.world.getDifficulty();
        this.shotPower = 7d;
        
        this.setSpeedScale(7d);
        
        this.setShapeSet(this.animationFrames);
        Actor2 gun = this.mainBody;
        gun.height = this.height;
        gun.animCycle = 6;
        gun.hitSound = null;
        
        this.attackRange = (int) (this.speedScale * 4d);
        this.active = false;
        this.moveStep = 0d;
        // The front gun is released before its reference is dropped, and nothing later in this
        // class uses frontGun.
        this.frontGun.release();
        this.frontGun = null;
        this.size = 8;

        this.playArea = new Color2(0, 0, 160, 180);

        this.bullets = new ObjectList();
        this.firstThreshold = 22;
        this.secondThreshold = 28;

        // difficulty adjusted threshold
        if (this instanceof PendulumBoss) {
            // A PendulumBoss gets 30/40 on difficulty 0 and 26/32 on difficulty 1, keeping 22/28
            // otherwise; any other subclass changes only on difficulty 2, to 18/22.
            if (this.difficulty == 0) {
                this.firstThreshold = 30;
                this.secondThreshold = 40;
            } else if (this.difficulty == 1) {
                this.firstThreshold = 26;
                this.secondThreshold = 32;
            }
        } else if (this.difficulty == 2) {
            this.firstThreshold = 18;
            this.secondThreshold = 22;
        }
    }

    /**
     * Called on the defender by the attacker, with the attacker's state as mode and the attacker's
     * lower gun as target; modes 2, 3 and 4 pick recoil or fly poses, and any other mode keeps the
     * previous currentPatterns.
     */
    public final void spawnAimedShots(int mode, PlayerShip2 targeted) {
        // pick the reaction patterns for the attack mode
        if (mode == 2) {
            this.currentPatterns = this.recoilAPatterns;
            super.world.queueSound("ootoge");
        } else if (mode == 3) {
            this.currentPatterns = this.recoilBPatterns;
            super.world.queueSound("hit");
        } else if (mode == 4) {
            this.currentPatterns = this.flyAPatterns;
            super.world.queueSound("hit");
        }

        double spawnX = this.getAimX(mode);
        double spawnY = this.getAimY(mode);
        // Angle between the target's drawn position and joint 6; it is the centre of the particle
        // spread.
        double baseAngle = Actor2.angleBetween(targeted.drawX, targeted.drawY, this.jointX(6), this.jointY(6));
        ParticleCloud x = new ParticleCloud(spawnX, spawnY);
        x.count = 30;
        x.size = 10;
        x.lifetimes = new int[x.count];
        x.positions = new int[2][x.count];
        x.angles = new double[x.count];
        x.dead = new boolean[x.count];

        int originX = (int) spawnX;
        int originY = (int) spawnY;
        ProxyHolder proxy = Game.random;

        for (int i = 0; i < x.count; i++) {
            // Each of the 30 particles gets its own random lifetime offset by 20, and all start at
            // the integer aim point.
            x.lifetimes[i] = proxy.nextRandomSigned(15) + 20;

            // random spread in degrees, converted to radians
            x.angles[i] = proxy.nextRandomSigned(20) * 0.017453292519943295 + baseAngle;

            x.positions[0][i] = originX;
            x.positions[1][i] = originY;

        }

        // The later assignments are the ones kept: the cloud ends with size 8 and color (230, 80,
        // 0).
        x.color = Color2.WHITE;
        x.size = 8;
        x.color = new Color2(230, 80, 0);
        super.world.addEffect(x);

        super.world.playDoonSound();
        // State 6 makes tick animate currentPatterns until the partner is back in state 1.
        this.changeState(6);
    }

    @Override
    public void drawSprite(Canvas2 canvas, int[] poseX, int[] poseY, double angle) {
        drawHitbox(canvas, poseX, poseY, angle);
    }

    @Override
    public void tick() {
        super.tick();
        int i;
        FloatingText boss = null;

        // update + remove finished elements
        ObjectList hazards = this.bullets;

        // Walking from the end lets removeAt drop a finished bullet without skipping the one after
        // it.
        for (i = hazards.items.size() - 1; i >= 0; i--) {
            boss = (FloatingText) hazards.get(i);
            boss.update(null);
            if (boss.isFinished()) {
                // remove from collection
                hazards.removeAt(i);
            }
        }

        if (this.state == 2 && this.subState == 0) {
            // switch mode
            if (this.firstThreshold < this.age) {
                this.setSubState(1);
            }
        } else if (this.state == 2 && this.subState == 1) {
            this.animate(this.fireAPatterns, this.age, 2, false);
            // At age 2 the strike lands only if the partner accepts it; the gauge then rises by 1
            // and the gun stays enabled until age 6.
            if (this.age == 2) {
                if (this.partner.canSwitchTo(this.state)) {
                    this.addGauge(1);

                    this.lowerGun.disabled = false;

                    this.partner.spawnAimedShots(this.state, this.lowerGun);
                }
            } else if (this.age == 6) {
                this.lowerGun.disabled = true;
            } else if (30 < this.age) {
                // back to main idle
                this.changeState(1);
            }
        } else if (this.state == 3 && this.subState == 0) {
            // switch mode
            if (this.secondThreshold < this.age) {
                this.setSubState(1);
            }
        } else if (this.state == 3 && this.subState == 1) {
            this.fireBurst();
        } else if (this.state == 4 && this.subState == 1) {
            if (this.firstThreshold < this.age) {
                this.setSubState(2);
            }
        } else if (this.state == 4 && this.subState == 2) {
            this.animate(this.dashPatterns, this.age, 3, false);
            // The dash skips canSwitchTo, so it cannot be refused, and sends mode 4, which gives
            // the partner the fly poses.
            if (this.age == 6) {
                this.addGauge(1);

                this.lowerGun.disabled = false;
                this.partner.spawnAimedShots(this.state, this.lowerGun);
            } else if (this.age == 12) {
                this.lowerGun.disabled = true;
                
            } else if (30 < this.age) {
                // finish attack
                this.changeState(1);
            }
        } else if (this.state == 5 && this.subState == 0) {
            // wait for the spawned enemy to finish
            if (this.pikinEnemy.finished) {
                ((BossStageScene2) (super.world.getStageInfo())).setGuard(this, this.partner, false);
                
                // setGuard is called with false once the spike is done, and the volleys then start
                // at sub-state 1.
                this.setSubState(1);
            }
        } else if (this.state == 5) {
            // Sub-states 1 to 10 alternate volleys: odd ones use fireB and mode 3, even ones fireA
            // and mode 2, and each moves on once age passes 10; sub-state 11 is the closing
            // cool-down.
            if (this.subState == 11) {
                if (30 < this.age) {
                    // finish attack
                    this.changeState(1);
                }
            } else if (this.subState % 2 == 0) {
                this.animate(this.fireAPatterns, this.age, 2, false);
                // State-5 volleys call spawnAimedShots directly, skipping canSwitchTo and the
                // gauge.
                if (this.age == 2) {
                    this.lowerGun.disabled = false;
                    this.partner.spawnAimedShots(2, this.lowerGun);
                } else if (10 < this.age) {
                    this.setSubState(this.subState + 1);
                }

                // bullet every second frame
                if (this.age % 2 == 0) {
                    double shotSize = 1.5;
                    Actor2 text = new FloatingText(this.drawX, this.drawY, this.pose, this.facingRight, this.playArea);
                    text.setSpeedScale(0.6666666666666666);
                    // vx is 1.5 × shotPower × 4, which is 42 with shotPower 7; the shot also
                    // copies this actor's pose, facing and size.
                    text.vx = (shotSize * this.shotPower) * 4d;
                    text.size = this.size;
                    this.bullets.add(text);
                }
            } else if (this.subState % 2 == 1) {
                this.animate(this.fireBPatterns, this.age, 2, false);
                if (this.age == 2) {
                    this.lowerGun.disabled = false;
                    this.partner.spawnAimedShots(3, this.lowerGun);
                } else if (10 < this.age) {
                    this.setSubState(this.subState + 1);
                }

                // bullet every second frame
                if (this.age % 2 == 0) {
                    double shotSize = 1.5;
                    Actor2 text = new FloatingText(this.drawX, this.drawY, this.pose, this.facingRight, this.playArea);
                    text.setSpeedScale(0.6666666666666666);
                    text.vx = (shotSize * this.shotPower) * 4d;
                    text.size = this.size;
                    this.bullets.add(text);
                }
            }
        } else if (this.state == 6) {
            this.animate(this.currentPatterns, this.age, 8, false);
            // The reaction lasts only as long as the partner's attack.
            if (this.partner.state == 1) {
                // finish move
                this.changeState(1);
            }
        }
    }

    @Override
    public void drawAll(Canvas2 canvas) {
        ObjectList actors = this.bullets;

        // Bullets are drawn before super.drawAll, so the actor is painted over them.
        for (int i = actors.items.size() - 1; i >= 0; i--) {
            FloatingText sprite = (FloatingText) actors.get(i);
            sprite.draw(canvas);
        }

        super.drawAll(canvas);
    }
    
    @Override
    public void onStateEnter(int state) {
        // The old state is still in this.state here (Actor2.setState calls this before the change).
        this.onStateExit(state);
        // Exit handling runs first, then the superclass entry, then the cleanup below that applies
        // to every new state.
        super.onStateEnter(state);
        // turn off last effect
        if (this.currentEffect != null) {
            this.currentEffect.finished = true;
            this.currentEffect = null;
        }

        // disable guns
        this.upperGun.disabled = true;
        // Both guns start each state disabled; the attack code enables the lower gun for only a
        // few ticks.
        this.lowerGun.disabled = true;

        if (state == 1) {
            this.setSpeed(this.baseSpeed2);
            this.vx = 0.0;
            this.setPattern(this.enterPatterns[0]);
        } else if (state == 2) {
            // Lower-gun damage grows with the attack: 1 in states 2 and 5, 2 in state 3, and 3 for
            // the state-4 dash.
            this.lowerGun.damage = 1;
            this.setPattern(this.fireAPatterns[0]);

            // show effect
            OrbitRing effect = new OrbitRing(this.getShotX(state), this.getShotY(state), 40);
            this.world.addEffect(effect);
            // Keeping the ring here lets the next state entry mark it finished.
            this.currentEffect = effect;
        } else if (state == 3) {
            this.lowerGun.damage = 2;

            this.setPattern(this.fireBPatterns[0]);

            // show effect
            OrbitRing effect = new OrbitRing(this.getShotX(state), this.getShotY(state), 40);
            this.world.addEffect(effect);
            this.currentEffect = effect;
        } else if (state == 4) {
            this.lowerGun.damage = 3;
            this.setPattern(this.spriteFrames);
        } else if (state == 5) {
            this.lowerGun.damage = 1;
            // Entering state 5 spends the whole rush gauge.
            this.gauge = 0;
            
            // spawn ring enemy
            SpinningSpike enemy = new SpinningSpike(this.drawX, this.drawY);
            enemy.lifetime = 30;
            enemy.scale = 2d;
            // tick polls this spike's finished flag in state 5, sub-state 0, before the volleys
            // start.
            this.pikinEnemy = enemy;
            this.world.addEffect(enemy);
            
            this.world.queueSound("pikin");
        }
    }

    /**
     * Reads the old state from this.state and the new one from the argument: leaving 2 or 3 for 1
     * ends the ring, and going from 3 to 2 disables the lower gun.
     */
    public final void onStateExit(int state) {
        // remove boss effect
        if ((this.state == 2 || this.state == 3) && state == 1) {
            if (this.currentEffect != null) {
                this.currentEffect.finished = true;
                this.currentEffect = null;
            }
        }

        // turn off gun
        if (this.state == 3 && state == 2) {
            this.lowerGun.disabled = true;
        }
    }

    @Override
    public final void drawHud(Canvas2 canvas) {
        if (this.state == 0) {
            return;
        }
        canvas.save();
        
        // fixed placement
        int hudTop = 240;
        int hudLeft = 0;
        canvas.translate(hudLeft, hudTop);
        int startHp = this.startHealth;

        // at most 15 ticks per row
        int displayTicks = 15 <= startHp ? 15 : startHp;

        // With the starting health of 45 this gives 15 ticks, a limit of 150 px, a frame 152 px
        // wide, and two rows, so the frame is 2 × 15 + 2 = 32 px tall.
        int limitBlur = 10;
        int tickInterval = 15;
        int limit = displayTicks * limitBlur;
        int frameWidth = limit + 2;
        int limitScaleHeight = (15 < startHp ? 2 : 1) * tickInterval + 2;

        // The panel is right-aligned to the base draw width, and its background starts 5 px
        // further left.
        int hudRight = Game.view.getBaseDrawWidth() - frameWidth;
        int columnStart = hudRight - 5;
        // draw background
        Helpers.setColorArgb(0, 0, 0, 0xb4, canvas);
        canvas.fillRect(columnStart, 0, frameWidth, limitScaleHeight);

        // name text
        canvas.setColor(Color2.BLACK);
        Typeface typeface = Typeface.SERIF;
        Helpers.setTextStyle(canvas.paint, 22, typeface, 0);
        String statusText = this.label;

        int padding = 5;
        canvas.drawText(statusText, TextUtil.fitText(canvas, statusText, columnStart, padding), 0x12);

        Color2[] hurtLimits = { Color2.WHITE, Color2.YELLOW, Color2.ORANGE, Color2.RED };

        // draw hp in blocks of 30, each block with its own color
        int statusIndex;
        // One tick per health point, and index % 30 picks its slot, so each 30 points reuse the
        // same slots in a new color; with 45 health, points 0–29 fill both rows in white, then
        // 30–44 redraw the top row in yellow.
        for (statusIndex = 0; statusIndex < this.health; statusIndex++) {
            int statusRem = statusIndex % 30;

            // start of block + set fill
            if (statusRem == 0) {
                // Block colors cycle white, yellow, orange, red every 30 points, each as a
                // vertical gradient running through gray at mid-height.
                int statusFrames = (int) (double) (statusIndex / 30) % 4;
                Color2[] paints = new Color2[] { hurtLimits[statusFrames], Color2.GRAY, hurtLimits[statusFrames] };
                float gradientX = columnStart;
                float[] offsets = new float[] {0.0F, 0.5F, 1.0F};

                canvas.setShader(new ProxyHolder(
                                    gradientX,
                                    0.0F,
                                    gradientX,
                                    limitScaleHeight, offsets, paints)
                    );
            }

            int statusIndexStart = TextUtil.computeBarX(statusRem, tickInterval, limitBlur, hudRight - 3);

            // second row after 15 ticks
            int statusY = (int) ((double) (statusRem / tickInterval) * tickInterval);
            canvas.fillRect(statusIndexStart, statusY + 2, 8, 13);
        }

        // reset shader
        canvas.setShader(null);
        
        // draw gauge
        String ont = Game.strings.get("rush");
        canvas.setColor(Color2.BLACK);
        int rushTextHeight = 0x32;
        Typeface sansSerif = Typeface.SERIF;
        int rushTextSize = 14;
        Helpers.setTextStyle(canvas.paint, rushTextSize, sansSerif, 0);
        // title
        canvas.drawText(ont, TextUtil.fitText(canvas, ont, columnStart, padding), rushTextHeight);
        Helpers.setColorArgb(0, 0, 0, 0xb4, canvas);
        canvas.fillRect(columnStart, 0x28, frameWidth, 10);
        
        // When full, the fill switches between gray and white every 3 ticks of age.
        if (this.gauge == this.maxGauge) {
            // flash when full
            canvas.setColor(this.age % 6 < 3 ? Color2.GRAY : Color2.WHITE);
        } else {
            canvas.setColor(Color2.WHITE);
        }

        // Fill width is proportional to the gauge; for example 10 of 20 over a 150 px limit gives
        // 75 px.
        double gaugeWidth = (double) limit * this.gauge / this.maxGauge;
        int gaugeX = (int) gaugeWidth;
        canvas.fillRect(hudRight - 4, 0x29, gaugeX, 8);

        // reset
        canvas.restore();
    }
    
    /**
     * The gauge is capped at maxGauge: for example 19 + 3 ends at 20.
     */
    public void addGauge(int x) {
        this.gauge += x;

        // limit to max
        if (this.maxGauge < this.gauge) {
            this.gauge = this.maxGauge;
        }
    }

    /**
     * Sets the world to fps mode 45, disables its timer and stops the current BGM player.
     */
    public void playStageBgm() {
        StageScene9 world = super.world;
        world.setFpsMode(45, true);
        world.getTimer().enabled = false;
        world.getBgmPlayer().stop(true);
    }
    
    public final boolean isReady() {
        // Idle state 1, and state 4 while it waits in sub-state 0, both count as ready.
        return this.state == 1 || (this.state == 4 && this.subState == 0);
    }

    @Override
    public void update() {
        super.update();
        
        // "dooon" 45 frames after spawn
        if (this.age == 45) {
            super.world.playDoonSound();
        }
    }

    /**
     * Origin of the state 2 and 3 ring; the state argument is not used here, and subclasses can
     * override the method to vary the origin by state.
     */
    public double getShotX(int stateId) {
        return this.jointX(2);
    }
    
    public double getShotY(int stateId) {
        return this.jointY(2);
    }

    /**
     * Aim point that sets the partner's reaction particle origin and base angle.
     */
    public double getAimX(int stateId) {
        return this.jointX(6);
    }

    public double getAimY(int stateId) {
        return this.jointY(6);
    }

    /**
     * Called on the defender with the attacker's state. A state-2 strike fails while the defender
     * is in state 3. A state-3 strike against a defender in state 4 is countered: the defender
     * takes the dash pose and moves to sub-state 1, from which it dashes after firstThreshold
     * ticks.
     */
    public final boolean canSwitchTo(int state) {
        if (state == 2 && this.state == 3) {
            return false;
        }

        if (state == 3 && this.state == 4) {
            // counter the incoming attack
            this.setPattern(this.dashPatterns[0]);
            this.setSubState(1);
            super.world.queueSound("dosu");
            return false;
        }

        return true;
    }
    
    /**
     * The state-3 strike. At age 3 an accepted strike adds 3 to the gauge, while a refused one
     * puts this actor in the hurt pose in sub-state 2, where fireBurst is no longer called.
     */
    public void fireBurst() {
        this.animate(this.fireBPatterns, this.age, 3, false);

        if (this.age == 3) {
            if (this.partner.canSwitchTo(this.state)) {
                // add to gauge
                this.addGauge(3);

                this.lowerGun.disabled = false;

                this.partner.spawnAimedShots(this.state, this.lowerGun);
            } else {
                this.setPattern(this.hurtPattern);
                this.setSubState(2);
            }
        } else if (this.age == 9) {
            // The gun stays live from age 3 to age 9.
            this.lowerGun.disabled = true;

        } else if (30 < this.age) {
            // back to main idle
            this.changeState(1);
        }
    }
}
