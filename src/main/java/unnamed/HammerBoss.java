/*
 * Runs a stage boss as an integer state machine that is advanced once per tick by update. State 0
 * is the entrance: a pause, a growth phase with a flashing thunder image, then a health bar that
 * fills up before setSubPhase(999) is raised. State 1 is idle or walking. States 3 and 4 draw out
 * the hammer or the cannon, state 2 runs the attack chosen by attackMode (hammer, cannon, spike
 * row or pillar), and state 5 is the knockback after a hit. onCommand and setAttackMode feed
 * targets, moves and weapon changes in from outside and are refused while the boss is busy.
 * onStateChange builds the pose and effects for each state as it is entered, and render draws the
 * body, the line to clipRightX, the active weapon and the entrance flash. These methods share
 * attackMode, lockedTarget, ammo, chargeRing, hammerEffect and pillar.
 */
package unnamed;

/**
 * ▼ステージ14-AI
 */
public final class HammerBoss extends ThunderBoss4
{
    /** ▼攻撃モード */
    public int attackMode;
    /**
     * Counts ticks spent in state 1 and drives the walk cycle. onStateChange resets it only when
     * state 1 is entered from a different state.
     */
    public int attackTimer;

    /** ▼残弾数 */
    public int ammo;
    /** ▼この数にチャージする */
    public final int maxAmmo;

    /**
     * Scale the entrance growth stops at, fixed at sizeFactor / 1.5 by the constructor.
     */
    public final double maxRaise;
    /**
     * Current scale during the entrance. It grows by 0.25 every third tick of sub-state 1 until it
     * reaches maxRaise and is clamped there.
     */
    public double raiseLevel;

    /**
     * Holds the same Color2 as color. It strokes the line drawn to clipRightX and tints the hammer
     * beam.
     */
    public final Color2 paint;

    /**
     * Hammer sprite used when attackMode is 1. update aims it and moves it to joint 2 before each
     * hit, and render draws it at joint 2.
     */
    public final BeamSprite hammerArm;
    /** ▼射撃する後腕 */
    public final CannonSprite cannonArm;

    /** ▼エフェクト */
    public OrbitRing chargeRing;
    /**
     * Effect created at the hand when a knockback ends while armed. update moves it to joint 2
     * every tick until the next knockback ends and marks it finished.
     */
    public Effect2 hammerEffect;
    /**
     * Last pillar spawned by attack mode 4. A hammer slam breaks it while its health is still
     * above zero.
     */
    public Projectile pillar;

    /**
     * Builds the boss with its difficulty-dependent health, its movement tuning and its entrance
     * scale.
     */
    public HammerBoss()
    {
        super(0.0, 7.0);

        // Health starts at 1 and is raised to startHealth only by the entrance fill in state 0,
        // sub-state 2.
        this.health = 1;
        // Default for difficulties other than 0 and 2. Difficulty 0 gives 60 and difficulty 2
        // gives 5.
        this.startHealth = 30;

        switch (this.gameScreen.getDifficulty())
        {
            case 0:
                this.startHealth = 60;
                break;

            case 2:
                this.startHealth = 5;
                break;
        }

        // The shield ring gets the same starting health as the boss body.
        this.shieldRing.health = this.startHealth;

        // Releases the inherited leg and fin parts, which this boss does not keep.
        this.frontLeg.release();
        this.rearLeg.release();

        this.leftFin.release();
        this.rightFin.release();

        // Upper limit for |vx| in onCommand. vx is set to 10% of the distance to the target and
        // then clamped to this value.
        this.moveSpeed = 20.0;
        this.decayRate = 0.8;
        this.animCycle = 100;

        // onStateChange shows the cannon dial while ammo is non-zero, and setAttackMode(2) refills
        // ammo to this count.
        this.maxAmmo = 5;

        // Both maxRaise and raiseLevel start at sizeFactor / 1.5, while the drawn scale starts at
        // 2/3.
        this.maxRaise = this.sizeFactor / 1.5;
        this.setScale(0.6666666666666666);
        this.raiseLevel = this.sizeFactor / 1.5;
        // After every scale change the boss is re-placed at -height / 2 so its vertical position
        // follows the new height.
        this.setY(-this.height / 2);

        // onDeathTick times its shakes from the length of this array.
        this.keyframes = this.stageFrames;
        // The colour comes from the screen's per-character setting, with silver as the fallback.
        // The same value is used as the death colour.
        this.color = this.deadColor = this.gameScreen.getCharacterColor("hammer", GameConstants.COLOR_SILVER);
        this.setPose(this.idleFrames);

        // paint must be assigned before hammerArm, because the BeamSprite is built from it.
        this.paint = this.color;
        this.hammerArm = new BeamSprite(this.paint);
        this.cannonArm = new CannonSprite(this.color);

        // The display label is the stage 14 name taken from the game screen.
        this.label = this.gameScreen.getStageName(14, false);
    }

    /**
     * Advances the state machine by one tick, then keeps the body inside the screen edges.
     */
    @Override
    public final void update()
    {
        this.updateMotion();

        {
            // The hammer effect is moved to the hand first, so it stays there whatever state runs
            // below.
            var thisEffect = this.hammerEffect;

            if (thisEffect != null)
            {
                //エフェクト
                thisEffect.setOrigin(this.pointX(2), this.pointY(2));
            }
        }

        //▽ステートC

        int currentState = this.state;
        var stage = this.gameScreen;

        // Entrance. Sub-state 0 waits 60 ticks, sub-state 1 grows the body, and sub-state 2 fills
        // the health bar.
        if (currentState == 0)
        {
            int subState = this.subState;

            if (subState == 0)
            {
                if (this.age == 1)
                {
                    //モンスター登場
                    this.setY(-this.height / 2);
                }
                else if (this.age == 60)
                {
                    //モンスター登場
                    this.clipRightX = (int)this.pointX(0);
                    // clipRightX is fixed at joint 0's x just before render starts drawing the
                    // line, because render only draws it from sub-state 1 onward.
                    this.setSubState(1);
                }
            }
            else if (subState == 1)
            {
                if (this.age == 1)
                {
                    stage.playSound("thunder");
                }

                // Growth steps happen on every third tick (age 3, 6, 9, ...). The clamp makes the
                // final scale exactly maxRaise even if the last 0.25 step overshoots it.
                if (this.age % 3 == 0)
                {
                    //ｼｭｲｨｨーン…
                    this.setScale(this.raiseLevel += 0.25);
                    this.setY(-this.height / 2);

                    if (this.maxRaise <= this.raiseLevel)
                    {
                        this.setScale(this.maxRaise);
                        this.setY(-this.height / 2);
                        this.setSubState(2);
                    }
                }
            }
            else if (subState == 2)
            {
                // The energy sound plays at ages 1, 4, 7, and so on, in step with the health
                // increments below.
                if (this.age % 3 == 1)
                {
                    stage.playSound("energy");
                }

                {
                    // Health rises by one every three ticks. With startHealth 30 it reaches 30 at
                    // age 90, and the bar is capped at startHealth.
                    int life = this.age / 3;

                    if (1 <= life && life <= this.startHealth)
                    {
                        this.health = life;
                    }

                    if (life == this.startHealth)
                    {
                        // Raises sub-phase 999 once the bar is full. age / 3 keeps the value
                        // startHealth for three ages in a row (90 to 92 with 30).
                        stage.setSubPhase(999);
                    }
                }
            }
        }
        else
        {
            var cannonArm3 = this.cannonArm;
            var hammerArm2 = this.hammerArm;

            // Idle or walking. vx is damped toward zero each tick, and the walk animation plays
            // only while vx is non-zero.
            if (currentState == 1)
            {
                //待機

                this.attackTimer++;
                this.approachZero(0.2);

                if (this.vx == 0.0)
                {
                    //待機モーション
                    this.setPose(this.idleFrames);
                }
                else
                {
                    //歩行モーション
                    this.animateFrames(this.hammerFrames, this.attackTimer, 20, true);
                }

                // While idle, the held weapon is kept turned along the line from joint 2 to joint
                // 3, mirrored by the facing sign.
                int currentAttackMode = this.attackMode;

                if (currentAttackMode == 1)
                {
                    //ハンマーの角度

                    double angle = MathUtil.angleBetween(this.pointX(2), this.pointY(2), this.pointX(3), this.pointY(3));
                    hammerArm2.angle = Helpers.scaleDivideOffset(this.facingRight ? 1 : -1, Math.PI, 2.0, angle);
                }
                else if (currentAttackMode == 2)
                {
                    //砲台を回転する

                    double angle = MathUtil.angleBetween(this.pointX(2), this.pointY(2), this.pointX(3), this.pointY(3));
                    cannonArm3.rotation = Helpers.scaleDivideOffset(this.facingRight ? 1 : -1, Math.PI, 2.0, angle);
                }
            }
            else if (currentState == 3)
            {
                //ハンマーを取り出す

                int subState = this.subState;

                // Hammer draw-out. At age 20 the charge ring made by onStateChange is finished and
                // the hammer is set pointing straight up (-π/2). At age 30 of the next sub-state
                // the boss returns to idle.
                if (subState == 0)
                {
                    if (this.age == 20)
                    {
                        this.chargeRing.finished = true;
                        // -π/2 is straight up, because y grows downward in this drawing convention
                        // (negative y is above). render starts drawing the hammer from sub-state
                        // 1.
                        hammerArm2.angle = -Math.PI / 2;
                        stage.shake(1);
                        stage.playSound("thunder");
                        this.setSubState(1);
                    }
                }
                else if (subState == 1)
                {
                    if (this.age == 30)
                    {
                        this.setState(1);
                    }
                }
            }
            else if (currentState == 4)
            {
                //砲台を取り出す

                int subState = this.subState;

                // Cannon draw-out, with the same 20 and 30 tick timing as the hammer and the
                // cannon rotation set straight up.
                if (subState == 0)
                {
                    if (this.age == 20)
                    {
                        this.chargeRing.finished = true;
                        cannonArm3.rotation = -Math.PI / 2;
                        stage.shake(1);
                        stage.playSound("thunder");
                        this.setSubState(1);
                    }
                }
                else if (subState == 1)
                {
                    if (this.age == 30)
                    {
                        this.setState(1);
                    }
                }
            }
            else if (currentState == 2)
            {
                //攻撃
                int currentAttackMode = this.attackMode;

                // Hammer attack. Sub-state 0 winds up, then either sub-state 1 (slam) or sub-state
                // 2 (sweep) runs and ends back in state 1.
                if (currentAttackMode == 1)
                {
                    //ハンマーを振り回す

                    final int subUpdateSprites = this.subState;

                    if (subUpdateSprites == 0)
                    {
                        {
                            int animFrame = this.age;
                            int[][][] keyframes = this.sweepFrames;
                            this.animateFrames(keyframes, animFrame, 8, false);

                            // The wind-up has 3 keyframes at 8 ticks each, so the decision comes
                            // at age 24.
                            if (this.age == keyframes.length * 8)
                            {
                                var target = this.lockedTarget;

                                // With no target, or a target at zero health, the boss falls back
                                // to the slam.
                                if (target == null || target.health == 0)
                                {
                                    this.setSubState(1);
                                }
                                else
                                {
                                    // A target within 800 pixels horizontally, counted either way,
                                    // gets the sweep. A target farther away gets the slam. For
                                    // example, a gap of -900 gives a distance of 900, so the slam
                                    // is chosen.
                                    int distance = this.drawX - target.drawX;
                                    var sharedRandom = MathUtil.random;

                                    //攻撃範囲内
                                    if (800 >= (distance < 0 ? -distance : +distance))
                                    {
                                        this.setSubState(2);
                                    }
                                    else
                                    {
                                        this.setSubState(1);
                                    }
                                }
                            }
                        }
                    }
                    else if (subUpdateSprites == 1)
                    {
                        //叩きつけ

                        if (this.age == 1)
                        {
                            // At the start of a slam aimed at a shield owned by a HammerBossLevel
                            // that is in state 4 and has a running spawn timer, that level is
                            // pushed to state 7.
                            var target = this.lockedTarget;

                            if (target instanceof ShieldUnit shield)
                            {
                                var shieldsOwner = shield.owner;

                                if (shieldsOwner instanceof HammerBossLevel bosslevel)
                                {
                                    if (bosslevel.state == 4)
                                    {
                                        //▼すでに発生していたら
                                        if (bosslevel.spawnTimer > 0)
                                        {
                                            bosslevel.setState(7);
                                        }
                                    }
                                }
                            }
                        }

                        {
                            int age2 = this.age;
                            int[][][] keyframes = this.slamFrames;
                            int frames = 5;

                            this.animateFrames(keyframes, age2, frames, false);

                            // slamFrames has 3 keyframes at 5 ticks each. The hit lands at age (3
                            // - 1) * 5 = 10, on the last keyframe, and the boss stands up at (3 +
                            // 3) * 5 = 30.
                            if (this.age == (keyframes.length - 1) * frames)
                            {
                                //叩きつけ
                                hammerArm2.setPosition2(this.pointX(2), this.pointY(2));

                                var projectile = new PlayerShip2(400, 300, this);
                                projectile.damage = 8;
                                projectile.lifetime = 2;
                                // A two-tick hitbox of 400 by 300 with damage 8, placed 40 pixels
                                // beyond the hammer head in the facing direction.
                                projectile.setPosition(hammerArm2.getInterpolatedX() + 40 * (this.facingRight ? 1 : -1), -projectile.hitHeight / 2);
                                this.spawn(projectile);

                                //柱を壊す
                                var effect3 = this.pillar;

                                // A pillar that is still alive is shattered. Particles are spawned
                                // every 150 pixels from its base up to its top. With baseY 0 and
                                // hitHeight 1200, as set in attack mode 4, that gives 8 particles,
                                // at 0, -150, ... -1050.
                                if (effect3 != null && 0 < effect3.health)
                                {
                                    effect3.broken = true;

                                    for (int h = effect3.baseY; effect3.baseY - effect3.hitHeight < h; h -= 150)
                                    {
                                        var spark = new ParticleSystem(effect3.drawX, h, 0, 1, 2.5, 60);
                                        spark.setTint(effect3.outerColor);

                                        Game.scene.addParticle(spark);
                                    }

                                    effect3.release();
                                    stage.playSound("wall_broken");
                                }

                                stage.shake(1);
                                stage.playSound("doon");
                            }
                            else if (this.age == (keyframes.length + 3) * frames)
                            {
                                //身を起こす
                                this.setState(1);
                            }
                        }
                    }
                    else if (subUpdateSprites == 2)
                    {
                        //横なぎ

                        {
                            int repeat = this.age;
                            int[][][] keyframes = this.swingFrames;
                            int now = 4;
                            this.animateFrames(keyframes, repeat, now, false);

                            // swingFrames has 4 keyframes at 4 ticks each. The hit comes at age (4
                            // - 2) * 4 = 8, and idle resumes at (4 + 4) * 4 = 32.
                            if (this.age == (keyframes.length - 2) * now)
                            {
                                //横なぎ
                                hammerArm2.setPosition2(this.pointX(2), this.pointY(2));

                                var the_hammer_x = hammerArm2.getInterpolatedX();
                                // The hitbox spans from the body centre to the hammer head. For
                                // example, a body at x 100 and a hammer at 300 give a box 200 wide
                                // centred at 200.
                                var width = (int)MathUtil.abs(the_hammer_x - this.drawX);

                                var projectile = new PlayerShip2(width, 300, this);
                                projectile.damage = 3;
                                projectile.lifetime = 2;
                                projectile.setPosition((the_hammer_x + this.drawX) / 2.0, -projectile.hitHeight / 2);
                                this.spawn(projectile);
                                stage.playSound("swing");
                            }
                            else if (this.age == (keyframes.length + 4) * now)
                            {
                                //身を起こす
                                this.setState(1);
                            }
                        }
                    }

                    //ハンマーを回す

                    double angle = MathUtil.angleBetween(this.pointX(2), this.pointY(2), this.pointX(3), this.pointY(3));
                    // During the attack the hammer angle is offset by ±π from the hand-to-joint-3
                    // line, which differs from the formula used while idle.
                    hammerArm2.angle = (this.facingRight ? 1 : -1) * Math.PI + angle;
                }
                else if (currentAttackMode == 2)
                {
                    //砲台を回転する

                    int arrayIndex = this.subState;

                    // Cannon aim. Each tick the cannon pose is applied, then joints 2, 7 and 8 are
                    // swung about joint 5 toward the target. A missing or dead target ends the
                    // attack.
                    if (arrayIndex == 0)
                    {
                        var target4 = this.lockedTarget;

                        if (target4 != null && target4.health != 0)
                        {
                            this.setPose(this.cannonFrames);

                            // angle1 is the aim from joint 5 to the target's position. angle2 and
                            // angle3 keep each joint's own offset around joint 5 in the cannon
                            // pose, plus the aim, plus π.
                            double angle1 = MathUtil.angleBetween(this.pointX(5), this.pointY(5), target4.posX, target4.posY);
                            double angle4;
                            double angle2 = MathUtil.angleBetween(this.pose[0][5], this.pose[1][5], this.pose[0][7], this.pose[1][7]) + angle1 + Math.PI;
                            double angle3 = MathUtil.angleBetween(this.pose[0][5], this.pose[1][5], this.pose[0][8], this.pose[1][8]) + angle1 + Math.PI;

                            // The pose arrays are in the body's own frame, so when facing right
                            // each angle is mirrored as π - angle.
                            if (this.facingRight)
                            {
                                //▼砲台の向きを体の向きに合わせる
                                angle4 = Math.PI - angle1;

                                angle2 = Math.PI - angle2;
                                angle3 = Math.PI - angle3;
                            }
                            else
                            {
                                angle4 = angle1;
                            }

                            //▼腕の関節を砲台の向きに回す
                            double length2 = MathUtil.distance(this.pose[0][5], this.pose[1][5], this.pose[0][2], this.pose[1][2]);
                            this.pose[0][2] = this.pose[0][5] + (int)(Math.cos(angle4) * length2);
                            this.pose[1][2] = this.pose[1][5] + (int)(Math.sin(angle4) * length2);

                            double length7 = MathUtil.distance(this.pose[0][5], this.pose[1][5], this.pose[0][7], this.pose[1][7]);
                            this.pose[0][7] = this.pose[0][5] + (int)(Math.cos(angle2) * length7);
                            this.pose[1][7] = this.pose[1][5] + (int)(Math.sin(angle2) * length7);

                            double length8 = MathUtil.distance(this.pose[0][5], this.pose[1][5], this.pose[0][8], this.pose[1][8]);
                            this.pose[0][8] = this.pose[0][5] + (int)(Math.cos(angle3) * length8);
                            this.pose[1][8] = this.pose[1][5] + (int)(Math.sin(angle3) * length8);

                            cannonArm3.rotation = angle1;

                            // The shot comes at age 20. With ammo at zero only an empty click
                            // plays, but the attack still moves on to the recovery sub-state.
                            if (this.age == 20)
                            {
                                //発射

                                if (this.ammo == 0)
                                {
                                    stage.playSound("blade_empty");
                                }
                                else
                                {
                                    this.ammo--;

                                    // The dial is hidden once a shot is fired. onStateChange shows
                                    // it again on entering state 1 if ammo remains.
                                    cannonArm3.showDial = false;

                                    //globalX
                                    var x3 = cannonArm3.computeX();

                                    //globalY
                                    var y2 = cannonArm3.computeY();

                                    // The bullet starts at the cannon's computed position, travels
                                    // along angle1 and is tinted with the boss colour.
                                    var bullet3 = new BarrierObstacle(x3, y2, angle1, 50.0, this, this.color);
                                    this.spawn(bullet3);

                                    stage.playSound("cannon");
                                }

                                this.setSubState(1);
                            }
                        }
                        else
                        {
                            this.setState(1);
                        }
                    }
                    else if (arrayIndex == 1)
                    {
                        //余韻

                        if (this.age == 50)
                        {
                            this.setState(1);
                        }
                    }
                }
                else if (currentAttackMode == 3)
                {
                    // Spike row. A spark appears at age 1, the row spawns under the target's x at
                    // age 20, and idle resumes at age 30.
                    if (this.age == 1)
                    {
                        double sparkX = this.pointX(6) - 25;
                        double sparkY = this.pointY(6) - 30;

                        var spark = new Spark(sparkX, sparkY, 3);
                        spark.gravity = 0.15;
                        spark.friction = 0.6;
                        spark.startOffset = -8;
                        stage.addParticle(spark);

                        stage.playSound("pikin");
                    }
                    else if (this.age == 20)
                    {
                        var target = this.lockedTarget;

                        if (target != null)
                        {
                            // The row is a 300 by 50 obstacle with damage 0 and health 10000.
                            var mine = new BulletBarrage(target.drawX, 0.0, 0);
                            mine.topSprite = this.color;
                            mine.health = 10000;
                            mine.damage = 0;
                            mine.hitWidth = 300;
                            mine.width = 300;
                            mine.hitHeight = 50;
                            mine.height = 50;
                            mine.offsets = new int[5];

                            // Five spikes are spread 75 pixels apart across the 300 width: -150,
                            // -75, 0, 75 and 150.
                            for (int i = 4; 0 <= i; i--)
                            {
                                mine.offsets[i] = i * 75 + -mine.width / 2;
                            }

                            mine.heights = new int[5];
                            var random = Game.random;

                            // Each spike height is -50 minus a random value taken from
                            // nextRandomInRange(-5, 15), so the spikes vary slightly in height.
                            for (int i = mine.heights.length - 1; i >= 0; i--)
                            {
                                mine.heights[i] = -mine.height - random.nextRandomInRange(-5, 15);
                            }

                            mine.setY(0.0 - mine.height / 2);
                            // The lower sprite is the boss colour darkened by 40 on each channel.
                            mine.bottomSprite = Color2.shade(this.color, -40, -40, -40);
                            this.spawn(mine);

                            stage.playSound("toge");
                        }
                    }
                    else if (this.age == 30)
                    {
                        this.setState(1);
                    }
                }
                else if (currentAttackMode == 4)
                {
                    // Pillar strike. A spark appears at age 1, the pillar lands at age 30, and
                    // idle resumes at age 40.
                    if (this.age == 1)
                    {
                        double sparkX = this.pointX(6) - 25;
                        double sparkY = this.pointY(6) - 30;

                        var spark = new Spark(sparkX, sparkY, 3);
                        spark.gravity = 0.2;
                        spark.friction = 0.8;
                        spark.startOffset = -8;
                        stage.addParticle(spark);

                        stage.playSound("pikin");
                    }
                    else if (this.age == 30)
                    {
                        var target = this.lockedTarget;
                        ShieldUnit shield = null;

                        // A shield target is replaced by its owner, so the pillar lands on the
                        // owner. The shield itself is kept for removal below.
                        if (target instanceof ShieldUnit target2)
                        {
                            shield = target2;
                            target = target2.owner;
                        }

                        if (target != null)
                        {
                            // The pillar is attached to the target with a random vertical offset.
                            // Its hitbox is 40 wide and 1200 tall with damage 5.
                            var laser2 = new Projectile(target.drawX, 0.0, 0);
                            laser2.attached = target;
                            laser2.outerColor = this.color;
                            laser2.offsetY = Game.random.nextRandomSigned(50);
                            laser2.damage = 5;
                            laser2.baseY = 0;
                            laser2.width = 100;
                            laser2.height = 300;
                            laser2.hitWidth = 40;
                            laser2.hitHeight = 1200;
                            laser2.setY(-600.0);
                            laser2.lifeTime = 255;
                            laser2.innerColor = Color2.shade(this.color, -40, -40, -40);
                            // The pillar is kept in pillar so that a later hammer slam can break
                            // it.
                            this.pillar = laser2;

                            // Damage is applied straight away rather than waiting for the pillar's
                            // hitbox.
                            target.takeDamage(laser2.damage, laser2);

                            // The shield is removed and released unless its owner is a
                            // HammerBossLevel.
                            if (shield != null && !(target instanceof HammerBossLevel))
                            {
                                stage.removeEnemy(shield);
                                shield.release();
                            }

                            stage.addEntity(this.pillar);

                            stage.playSound("ootoge");
                            stage.shake(1);
                        }
                    }
                    else if (this.age == 40)
                    {
                        this.setState(1);
                    }
                }
            }
            else if (currentState == 5)
            {
                //仰け反り
                hammerArm2.angle = this.facingRight ? -1.3463968515384828 : 4.487989505128276;
                cannonArm3.rotation = this.facingRight ? -1.3463968515384828 : 4.487989505128276;

                // Knockback ends when the sideways acceleration set in onStateChange has run out,
                // or after 40 ticks.
                if (this.accX == 0.0 || 40 < this.age)
                {
                    this.setState(1);
                }
            }
        }

        //壁を突き抜けない
        var screenRightX = stage.getScreenRightX();
        var screenLeftX = stage.getScreenLeftX();
        // The body's half width is used as its radius when it is clamped between the screen edges.
        var radius = this.width / 2;

        //▼右の壁
        if (screenRightX - radius < this.drawX)
        {
            // Hitting a wall stops horizontal motion and forces state 1. This cuts short any
            // attack, draw-out or knockback that is running.
            this.setX(screenRightX - radius);
            this.vx = 0.0;
            this.setState(1);
        }
        //▼左の壁
        else if (this.drawX < screenLeftX + radius)
        {
            this.setX(screenLeftX + radius);
            this.vx = 0.0;
            this.setState(1);
        }
    }

    /**
     * Draws the body, the line, the active weapon and the entrance flash, skipping some frames
     * while stunned.
     */
    @Override
    public final void render(Canvas2 canvas)
    {
        //無敵中は点滅させる
        if (this.health <= 0 || !this.isStunned() || this.animFrame % 15 >= 3)
        {
            // While the boss is alive and stunned, the body is skipped when animFrame % 15 is 0, 1
            // or 2, which gives a blink of 3 frames in every 15.
            super.render(canvas);

            // The line runs from joint 0 to clipRightX, stopped at the screen's right edge, at
            // joint 0's height. It is drawn from entrance sub-state 1 onward.
            if (this.state != 0 || 1 <= this.subState)
            {
                canvas.save();
                canvas.setStrokeWidth(5.0f);

                canvas.setPaint(this.paint);

                var startX = (int)this.pointX(0);
                var startY = (int)this.pointY(0);
                var screenRight = (int)this.gameScreen.getScreenRightX();
                var clipRight = this.clipRightX;

                canvas.drawLine(startX, startY, (screenRight < clipRight ? screenRight : clipRight), startY);
                canvas.restore();
            }

            {
                int currentAttackMode = this.attackMode;

                if (currentAttackMode == 1)
                {
                    int currentState2 = this.state;

                    // The hammer is drawn while idle, attacking or knocked back, and in the
                    // draw-out only after its age-20 reveal.
                    if (currentState2 == 1 || currentState2 == 2 || currentState2 == 5 || currentState2 == 3 && this.subState == 1)
                    {
                        double h = this.pointX(2);
                        double r = this.pointY(2);
                        var hammerArm = this.hammerArm;
                        hammerArm.setPosition2(h, r);
                        hammerArm.drawSprite(canvas);
                    }
                }
                else if (currentAttackMode == 2)
                {
                    int currentState2 = this.state;

                    // The cannon follows the same rule, with state 4 as its draw-out. Its origin
                    // and position are both set to the hand.
                    if (currentState2 == 1 || currentState2 == 2 || currentState2 == 5 || currentState2 == 4 && this.subState == 1)
                    {
                        double h = this.pointX(2);
                        double r = this.pointY(2);
                        var cannonArm2 = this.cannonArm;
                        cannonArm2.originX = h;
                        cannonArm2.originY = r;
                        cannonArm2.setPosition(h, r);
                        cannonArm2.drawSprite(canvas);
                    }
                }
            }

            //エフェクト（雷）
            if (this.state == 0 && this.subState == 1)
            {
                int t = this.age;

                if (t < 60)
                {
                    // The flash flickers between 220 and 110 every two ticks and fades by one per
                    // tick. For example, t = 10 gives 110 - 10 = 100. Within t < 60 the alpha
                    // always stays positive.
                    int alpha = (t % 4 < 2 ? 220 : 110) - t;

                    if (alpha > 0)
                    {
                        var image = this.thunderSprite;
                        image.alpha = alpha;
                        canvas.drawImage(image, this.renderX, -800);
                    }
                }
            }
        }
    }

    /**
     * Treats this.state as the state being left and the parameter as the state being entered, and
     * sets up poses, effects and the dial for the new state.
     */
    @Override
    public final void onStateChange(int state)
    {
        int prevState = this.state;
        var stage = this.gameScreen;

        //▼仰け反りが終わったとき
        if (prevState == 5 && state != 5)
        {
            //ハンマーのエフェクトを消す

            var spriteB = this.hammerEffect;

            if (spriteB != null)
            {
                spriteB.finished = true;
            }

            var currentAttackMode = this.attackMode;

            if (currentAttackMode == 1 || currentAttackMode == 2)
            {
                this.hammerEffect = new Effect2(this.pointX(2), this.pointY(2), 0);
                stage.addParticle(this.hammerEffect);
            }

            //攻撃モードを解除
            this.attackMode = 0;
        }

        var cannonArm = this.cannonArm;

        if (state == 1)
        {
            // attackTimer is reset only when state 1 is entered from another state, so re-entering
            // idle from idle does not restart the walk cycle.
            if (prevState != 1)
            {
                this.attackTimer = 0;
            }

            cannonArm.showDial = this.ammo != 0;
        }
        else if (state == 3)
        {
            this.setPose(this.jumpFrames);
            // The draw-out charge ring is stored so that the age-20 reveal, or a knockback, can
            // finish it.
            this.chargeRing = new OrbitRing(this.pointX(2), this.pointY(2), 100);
            stage.addParticle(this.chargeRing);
        }
        else if (state == 4)
        {
            // The dial visibility relies on ammo already having been refilled, which setAttackMode
            // does before calling setState(4).
            cannonArm.showDial = this.ammo != 0;
            this.setPose(this.pounceFrames);
            this.chargeRing = new OrbitRing(this.pointX(2), this.pointY(2), 100);
            stage.addParticle(this.chargeRing);
        }
        else if (state == 2)
        {
            if (this.attackMode == 2)
            {
                cannonArm.showDial = this.ammo != 0;
                this.setPose(this.cannonFrames);
            }
        }
        else if (state == 5)
        {
            //仰け反り

            var spriteB = this.chargeRing;

            if (spriteB != null)
            {
                spriteB.finished = true;
            }

            this.vx = 0.0;
            // The push goes away from the facing side. takeDamage turns the boss toward the
            // shooter first, so a shooter on the right pushes it left at 20.
            this.accX = (this.facingRight ? -1 : 1) * 20;
            this.setPose(this.knockbackFrames);
        }
    }

    /**
     * The health gauge stays hidden until the entrance reaches its health fill.
     */
    @Override
    public final void renderOverlay(Canvas2 canvas)
    {
        if (this.state == 0 && this.subState < 2)
        {
            return;
        }

        //ヒットゲージ
        this.drawHealthGauge(canvas, this.color);
    }

    /**
     * Takes a command from outside. An armed boss with a valid target turns toward it and attacks.
     * Otherwise the boss clears its target and walks toward x.
     */
    @Override
    public final void onCommand(int x, int y, Actor2 target)
    {
        if (this.health == 0)
        {
            return;
        }

        //▼仰け反り中は何もしない
        int currentState = this.state;

        // Commands are ignored while attacking, drawing out or knocked back.
        if (currentState == 5 || currentState == 3 || currentState == 4 || currentState == 2)
        {
            return;
        }

        boolean currentFacingRight = true;

        // An attack needs a living, unfinished target and a non-zero attackMode. Otherwise the
        // code falls through to walking.
        if (target != null && target.health != 0 && !target.finished)
        {
            int currentAttackMode = this.attackMode;

            if (currentAttackMode != 0)
            {
                //▼攻撃中は停止する

                this.vx = 0.0;

                //▼この相手には攻撃しない
                if (target instanceof DelayedDrop2 && (currentAttackMode == 3 || currentAttackMode == 4))
                {
                    return;
                }

                // The pillar (mode 4) is not used on a shield whose HammerBossLevel owner is in
                // state 5. In that case, and for DelayedDrop2 targets in modes 3 and 4, the
                // command ends with vx already zeroed.
                if (target instanceof ShieldUnit shield)
                {
                    var shieldsOwner = shield.owner;

                    if (currentAttackMode == 4 && shieldsOwner instanceof HammerBossLevel bosslevel && bosslevel.state == 5)
                    {
                        return;
                    }
                }

                this.lockedTarget = target;
                // The boss faces right only when the target is strictly to its right. A target at
                // the same x leaves it facing left.
                this.facingRight = this.drawX < target.drawX ? currentFacingRight : false;
                this.setState(2);
                return;
            }
        }

        this.lockedTarget = null;

        // vx is 10% of the gap to x and clamped to moveSpeed. For example, a gap of 300 gives 30,
        // clamped to 20, and a gap of 50 gives 5. A gap of zero leaves vx unchanged.
        var speed3 = this.moveSpeed;

        //▼ターゲットの位置へ移動する
        if (this.drawX < x)
        {
            //右へ移動する

            this.vx = (x - this.drawX) * 0.1;

            //移動速度の上限
            if (speed3 < this.vx)
            {
                this.vx = speed3;
            }
        }
        else if (x < this.drawX)
        {
            //左へ移動する

            this.vx = (x - this.drawX) * 0.1;

            //移動速度の上限
            if (this.vx < -speed3)
            {
                this.vx = -speed3;
            }
        }

        this.setState(1);
    }

    @Override
    public final void stop()
    {
        //即刻停止
        this.vx = 0.0;
    }

    /** ▼攻撃モードを設定する。<br>
     * return ：攻撃モードが変化した場合はtrueを返す */
    public final boolean setAttackMode(int attackMode)
    {
        if (attackMode != this.attackMode)
        {
            int currentState2 = this.state;

            //ステート遷移中なら失敗
            if (currentState2 == 3 || currentState2 == 4 || currentState2 == 2 || currentState2 == 5)
            {
                return false;
            }

            //▼ハンマー
            if (attackMode == 1)
            {
                this.vx = 0.0;
                this.setState(3);
            }
            //▼砲台
            else if (attackMode == 2)
            {
                this.vx = 0.0;

                // ammo is refilled before setState(4) so that the dial set up in onStateChange
                // sees the full count.
                this.ammo = this.maxAmmo;
                this.setState(4);
            }
            else if (attackMode == 3)
            {
                this.vx = 0.0;
                this.setPose(this.idleFrames);
            }
            else if (attackMode == 4)
            {
                this.vx = 0.0;
                this.setPose(this.idleFrames);
            }

            // attackMode is stored after setState, so onStateChange for states 3 and 4 still sees
            // the previous mode.
            this.attackMode = attackMode;
            return true;
        }

        return false;
    }

    @Override
    public final void draw(Canvas2 canvas)
    {
        this.render(canvas);
    }

    /**
     * After the base damage is applied, a surviving boss turns toward the shooter and enters
     * knockback. The hit sound plays only for PlayerShip2 shooters.
     */
    @Override
    public final void takeDamage(int damage, Actor2 shooter)
    {
        super.takeDamage(damage, shooter);

        //▼仰け反り
        if (0 < this.health)
        {
            if (shooter instanceof PlayerShip2)
            {
                this.gameScreen.playSound("hit");
            }

            this.facingRight = this.drawX < shooter.drawX;

            this.setState(5);
        }
    }

    /**
     * Runs the death sequence: the background music stops at age 1, two shakes with a thud follow,
     * and the base death handling runs at the end of each tick.
     */
    @Override
    public final void onDeathTick()
    {
        // Death effect

        if (this.age == 1)
        {
            //BGMを鳴らす
            Game.bgmPlayer.stop(true);
        }

        // Shakes at age 20 and at (8 - 1) * 5 = 35, the start of the last death keyframe.
        if (this.age == 20 || this.age == (this.stageFrames.length - 1) * 5)
        {
            //揺れる

            var stage = this.gameScreen;
            stage.shake(1);
            stage.playSound("doon");
        }

        // Runs after this tick's death effects.
        super.onDeathTick();
    }

    /** ▼線の右端 */
    public int clipRightX;

    /** ▼待機モーション */
    public final int[][] idleFrames=
    {
        {-4, -2,  -3,  -2,  0,  0, +1, +4, +5, +2, +3},
        {+20, +11, +10, -1, + 4, -10, -13, -1, +10,+11,+20}
    };

    /** ▼歩行モーション */
    public final int[][][] hammerFrames=
    {
        {{-6, -4,  -7,  -2,   0,  0,  -1,  4,  7,  2,  8},
         {+20, +11, +9,  -1, + 4, -10, -13, -2, +9,+11,+20}},
        {{ 2,  0,  -2,   0,   0,  0,  -1,  2,  2, -1,  1},
         {+20, +11, +10, -1, + 1, -12, -15,  0,+10,+11,+20}},
        {{ 8,  2,   7,   4,   0,  0,  -1, -2, -7, -4, -6},
         {+20, +11, +9,  -2, + 4, -10, -13, -1, +9,+11,+20}},
        {{ 1, -1,   2,   2,   0,  0,  -1,  0, -2,  0,  2},
         {+20, +11, +10,  1, + 1, -12, -15, -1,+10,+11,+20}},
        {{-6, -4,  -7,  -2,   0,  0,  -1,  4,  7,  2,  8},
         {+20, +11, +9,  -1, + 4, -10, -13, -2, +9,+11,+20}}
    };

    /** ▼ハンマーを取り出すモーション */
    public final int[][] jumpFrames=
    {
        {-4, -2, -18, -8,  0,  0,  1,  4,  5,   2,   3},
        {+20, +11, 0, -4,  + 4, -10, -13, -1,  +10,+11,+20}
    };

    /** ▼振りかぶるモーション */
    public final int[][][] sweepFrames=
    {
        {{-12, -10, -26, -18,  -3, -10, -13, -16, -25,  3, 12},
         {+20,  +9,  +4,  -1,  +5,  -7,  -9,  +1,  +4,+11,+20}},
        {{-12,  -7, -14,  -8,   0,  -5,  -8,  -8, -13,  5, 12},
         {+20,  +9,  +9,  -2,  +2,  -9, -11,  +1, +10,+11,+20}},
        {{-12,  -5, +25,  16,   4,  +6,  +4,  20, +26, +9, 12},
         {+20, +10,  +2,  -2,  +4,  -8, -11,  -4,  +2,+10,+20}}
    };

    /** ▼叩きつけモーション */
    public final int[][][] slamFrames=
    {
        {{-12,  -4, +33,  21,   4,  +8,  +7,  18, +33, +9, 12},
         {+20, +10, -27, -25,  +3, -10, -13, -25, -27,+10,+20}},
        {{-12,  -9,  -7, -10,  -1,  -4,  -4, -10,  -6, +9, 12},
         {+20, +10, -36, -26,  +3, -10, -13, -25, -36,+10,+20}},
        {{-12, -13, -29, -26,  -6, -13, -17,  -3, -26,  4, 12},
         {+20,  +9, +14, +14,  +3,  -3,  -2,  -2, +14, +9,+20}}
    };

    /** ▼横なぎモーション */
    public final int[][][] swingFrames=
    {
        {{-12, -5,  +27,  17,  4,  +6,  +4, 18, +27, + 9, 12},
         {+20, +10, + 1, -1,  + 4, -8, -11,  -3,  +0,+10,+20}},
        {{-12, -9,    6,   2,  -1,  0,  1,  3,  7, 7, 12},
         {+20, +10, + 6, -1,  + 5, -7, -11, -2, +5,+11,+20}},
        {{-12, -13, -34, -24, -5, -9, -12, -24, -33,  +1, 12},
         {+20, +10, + 1, -1,  + 7, -3,  -5, + 0, + 1,+12,+20}},
        {{-12, -13, -35, -23, -5, -10, -9, -23, -35, 1, 12},
         {+20, +10, -9, -5,  + 7, -4,  -6, -6, -10,+12,+20}}
    };

    /** ▼砲台を取り出すモーション */
    public final int[][] pounceFrames=
    {
        {-9, -5,  -14,  -13,  0, -2, -3,  4, -3,    +4, 8},
        {+20, +11, -12, -2,  + 4, -7, -10, -1, -5,+11,+20}
    };

    /** ▼砲台を構えるモーション */
    public final int[][] cannonFrames=
    {
        {-6, -3,  -11,  +0,  0,  0, -2, 2, -15, + 2, 7},
        {+20, +11, -8, -8,  + 6, -8, -10, 0, -8,+11,+20}
    };

    /** ▼仰け反りモーション */
    public final int[][] knockbackFrames=
    {
        {-5, -9, -14, -6,  + 1, -3,   -7, -12, -16,  +1, 12},
        {+20, +12, + 2, + 3, + 5, -5, -5,  0, -12,+15,+20}
    };

    /** ▼出現モーション */
    public final int[][][] stageFrames=
    {
        {{2, 0, -2, 0, 0, 0, -1, 2, 2, -1, 1},
         {+20, +11, + 10, -1, + 1, -12, -14,  0,+10,+11,+20}},

        {{2, 0, -2, 0, 0, -2, 0, 2, 2, -1, 1},
         {+20, +11, + 10, -1, + 1, -12, -14,  0,+10,+11,+20}},

        {{2, -3, -5, -5, -3, -4, -1, -1,  2, -4,  1},
         {+20, +13, + 12,  1, + 4, -11, -13,  1,+11, +12,+20}},

        {{2, -8, -6, -7, -9, -8, -5, -5, -4, -9, 1},
         {+20, +16, + 14,  5, + 6, -6, -9,  3,+15,+17,+20}},

        {{2, -10, -9, -11, -12, -12, -9, -10, -8, -11, 1},
         {+20, +20, + 16,  7, + 7, -4, -6,  7,+15,+20,+20}},

        {{2, -10, -11, -17, -18, -22, -23, -17, -11, -11, 1},
         {+20, +20, + 17, 10, + 9,  0, -2,  9,+15, +20,+20}},

        {{2, -10, -11, -22, -22, -28, -30, -21, -11, -11, 1},
         {+20, +20, +17, 14,  + 14,  8, 5,  13, +15, +20, +20}},

        {{2, -10, -10, -20, -23, -31, -36, -20, -11, -11, 1},
         {+20, +20, +21, 21,  + 20, 19, 19, +19, +19, +20, +20}}
    };
}
