/*
 * Boss variant of ThunderBoss4 whose four limb projectiles are disabled and which carries a
 * RotatingRing child built over the game's enemy list. Facing changes and setRingActive keep the
 * ring, and its gauge when present, at angle 0 or pi. Any damage taken while the ring is active
 * switches it off, and the hit that brings health to zero records its inflictor. onDeath explodes
 * the non-shield children, stops timer and music, and pulls that inflictor toward the shield ring;
 * onDeathTick then plays the keyframes and sets stage state 1 at their end.
 */
package unnamed;

public final class BossStage5 extends ThunderBoss4 {
    public boolean ringActive;
    public final int frameDuration;
    public final RotatingRing ring;
    public Actor2 killer;

    public BossStage5() {
        super(0.0d, 8.0d);
        // Each pose is 2 by 11: row 0 holds x offsets, row 1 the matching y offsets. keyframes
        // holds five such poses for the death animation.
        int[][] iArr = {new int[]{-3, -2, -5, -4, 0, 0, -1, 4, 5, 2, 3}, new int[]{20, 11, 10, 1, 4, -8, -15, 1, 10, 11, 20}};
        int[][][] iArr2 = {new int[][]{new int[]{-2, -1, -2, -1, 0, -3, 0, 2, 3, 1, 2}, new int[]{20, 12, 10, 0, 4, -10, -15, 0, 10, 11, 20}}, new int[][]{new int[]{-2, -3, -2, -1, -3, -3, 0, 2, 3, -2, 2}, new int[]{20, 12, 10, 0, 4, -10, -15, 0, 10, 12, 20}}, new int[][]{new int[]{-2, -6, -2, -2, -5, -2, 2, 2, 3, -4, 2}, new int[]{20, 14, 10, 1, 7, -10, -14, 0, 10, 14, 20}}, new int[][]{new int[]{-2, -8, -2, -2, -4, -2, 3, 1, 2, -6, 2}, new int[]{20, 17, 15, 5, 11, -7, -11, 4, 14, 16, 20}}, new int[][]{new int[]{-2, -10, -2, -2, -4, -2, 3, 1, 2, -6, 2}, new int[]{20, 20, 18, 9, 11, -3, -7, 9, 19, 20, 20}}};
        this.facingRight = true;
        Projectile6 fl = this.frontLeg;
        fl.disabled = true;
        Projectile6 rl = this.rearLeg;
        rl.disabled = true;
        Projectile6 lf = this.leftFin;
        lf.disabled = true;
        Projectile6 rf = this.rightFin;
        rf.disabled = true;
        ShieldUnit actor28 = this.shieldRing;
        actor28.hitWidth = 30;
        actor28.hitHeight = 30;
        this.animCycle = 30;
        // With five keyframes, frameDuration 20 makes the death animation end at age 80.
        this.frameDuration = 20;
        this.lifespan = 100;
        actor28.defaultPower = 30;
        this.color = this.gameScreen.createLabel("big", GameConstants.COLOR_CORAL);
        this.baseColor = this.color;
        this.keyframes = iArr2;
        setPose(iArr);
        this.soundName = null;
        // The ring starts disabled with an empty item list; setRingActive later toggles its
        // segments.
        this.ring = new RotatingRing(0.0d, 0.0d, 0.0d, 0.0d, 0, 0, this);
        RotatingRing ring = this.ring;
        ring.clockwise = true;
        ring.disabled = true;
        ring.ignoreBounds = true;
        ring.items = new ObjectList();
        ring.candidates = Game.game.getEnemies();
        addChild(this.ring);
        StageScene9 gameWorld = this.gameScreen;
        int difficulty = gameWorld.getDifficulty();
        // Health is 5, or 20 on difficulty 0 and 1 on difficulty 2; the shield ring gets the same
        // value.
        this.startHealth = 5;
        if (difficulty == 0) {
            this.startHealth = 20;
        } else if (difficulty == 2) {
            this.startHealth = 1;
        }
        int health = this.startHealth;
        this.health = health;
        this.shieldRing.health = health;
    }

    @Override
    public final void drawHead(Canvas2 canvas, int[] xs, int[] ys, double scale) {
        if (this.health != 0 && !isStunned()) {
            super.drawHead(canvas, xs, ys, scale);
            return;
        }
        // When dead or stunned, the head is a 310-degree arc starting at 50 or 180 depending on
        // facing, with radius 5 * scale.
        int startAngle = this.facingRight ? 50 : 180;
        int radius = (int) (scale * 5.0d);
        canvas.fillArc(xs[6] - radius, ys[6] - radius, radius * 2, radius * 2, startAngle, 310);
    }

    @Override
    public final void setDirRight(boolean right) {
        this.facingRight = right;
        RotatingRing ring = this.ring;
        ring.clockwise = right;
        // 0 radians facing right, pi facing left; the gauge, if any, copies both so it stays in
        // step with the ring.
        ring.angle = right ? 0.0d : 3.141592653589793d;
        ring.refresh();
        if (ring.gauge != null) {
            ring.gauge.clockwise = ring.clockwise;
            ring.gauge.angle = ring.angle;
        }
    }

    @Override
    public final void beforeUpdate() {
    }

    @Override
    public final void drawBody(Canvas2 canvas) {
        // While stunned the body is hidden on 5 of every 10 ticks, so it blinks.
        if (isStunned() && this.age % 10 < 5) {
            return;
        }
        super.drawBody(canvas);
    }

    @Override
    public final void drawHud(Canvas2 canvas) {
        drawHealthGauge(canvas, Color2.ACCENT);
    }

    @Override
    public final void updateShieldPose() {
        super.updateShieldPose();
        // The shield ring sits 20 below where the base class placed it.
        this.shieldRing.setY(this.shieldRing.drawY + 20);
    }

    public final void setRingActive(boolean active) {
        this.ringActive = active;
        RotatingRing ring = this.ring;
        // Enables or disables every segment in the ring (the TimedTriggers RotatingRing fills it
        // with) and resets the angle to the facing side.
        for (int size = ring.items.items.size() - 1; size >= 0; size--) {
            TimedTrigger m = (TimedTrigger) ring.items.get(size);
            m.disabled = !active;
        }
        // Same rule as setDirRight: 0 for a clockwise ring, pi otherwise.
        double angle = 0.0d;
        if (!ring.clockwise) {
            angle = 3.141592653589793d;
        }
        ring.angle = angle;
        if (ring.gauge != null) {
            ring.gauge.active = active;
            ring.gauge.angle = angle;
        }
    }

    @Override
    public final void setPosition(double x, double y) {
        super.setPosition(x, y);
        // The ring hangs 20 below pose point 6, the point the stunned head is drawn around;
        // spacing is 4 per scale unit, so scale 1.5 gives 6.
        double offsetY = pointY(6) + 20.0d;
        RotatingRing ring = this.ring;
        ring.setPosition(0.0d, offsetY);
        ring.spacing = (int) (this.scale * 4.0d);
        if (ring.gauge != null) {
            ring.gauge.offset = ring.spacing;
        }
    }

    @Override
    public final void takeDamage(int amount, Actor2 inflictor) {
        super.takeDamage(amount, inflictor);
        if (this.ringActive) {
            setRingActive(false);
            this.gameScreen.playSound("roast");
        }
        // onDeath reads killer, so it relies on this being set by the fatal hit.
        if (this.health == 0) {
            this.killer = inflictor;
        }
    }

    @Override
    public final void onDeath() {
        ObjectList syncList = this.children;
        for (int size = syncList.items.size() - 1; size >= 0; size--) {
            Actor2 shipPart = (Actor2) syncList.get(size);
            if (!(shipPart instanceof ShieldUnit)) {
                shipPart.explode();
            }
        }
        // Facing and the first keyframe are restored before updateShieldPose so the ring position
        // used below matches the animation's start.
        setDirRight(true);
        setPose(this.keyframes[0]);
        updateShieldPose();
        Actor2 shieldRing = this.shieldRing;
        int ringX = shieldRing.drawX;
        Actor2 killer = this.killer;
        // The killer ends a third of the way from the ring to itself, in integer math: ring x 120,
        // killer x 300 gives 120 + 180 / 3 = 180.
        int killerX = ((killer.drawX - ringX) / 3) + ringX;
        int drawY = shieldRing.drawY;
        killer.setPosition(killerX, ((killer.drawY - drawY) / 3) + drawY);
        StageScene9 gameScreen = this.gameScreen;
        gameScreen.getTimer().enabled = false;
        Game.bgmPlayer.stop(true);
        gameScreen.setTimeRag(2000);
        gameScreen.setFpsSlow(true);
    }

    @Override
    public final void onDeathTick() {
        animate(this.keyframes, this.age, this.frameDuration, false);
        updateShieldPose();
        int age = this.age;
        int endAge = (this.keyframes.length - 1) * this.frameDuration;
        // The equality test fires this once, on the tick the last keyframe is reached.
        if (age == endAge) {
            StageScene9 gameScreen = this.gameScreen;
            gameScreen.playSound("doon");
            gameScreen.setStageState(1);
        }
    }
}
