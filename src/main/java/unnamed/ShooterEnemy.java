/*
 * Overrides superclass hooks to change this shooter's targeting, phase changes and collisions.
 * setPhase filters every requested phase, so the phase changes that tick asks for can be blocked
 * by death, state 4 or a running fireCooldown. Once in state 4, tick steers the unit off past the
 * screen edge until it explodes.
 */
package unnamed;

/**
 * Shooter unit that retargets around anchorEnemy, restores its velocity after collisions while
 * fireCooldown runs, and flies off and explodes in state 4.
 */
public final class ShooterEnemy extends TurretUnit2 {
    public final double homeX, homeY;
    public int fireCooldown;
    public Enemy2 anchorEnemy;

    public ShooterEnemy(double startX, double startY, int type) {
        super(startX, 0, type);
        this.sprite = null;
        this.drawScale = 4;
        this.homeX = startX;
        // Read before setY moves the unit, so homeY keeps the posY left by the superclass
        // constructor.
        this.homeY = this.posY;
        this.attackDelay = 20;
        switch (type) {
            case 0: this.color = new Color2(180, 40, 40); break;
            case 1: this.color = new Color2(60, 80, 120); break;
            case 2: this.color = new Color2(210, 180, 0); break;
            case 3: this.color = new Color2(80, 80, 80); break;
        }
        if (type == 1) this.setSpeedScale(2.1);
        else if (type == 3) this.setSpeedScale(1.8);
        else this.setSpeedScale(2.0);
        this.setY(startY - this.height / 2);
        this.setPhase(1);
    }

    @Override
    public void findNearestEnemy(int i) {
        // With no anchorEnemy, target is left unchanged.
        if (this.anchorEnemy == null) return;
        ObjectList enemies = this.scene.getEnemies();
        Actor2 nearest = null;
        double bestDist = 0;
        for (int j = enemies.items.size() - 1; j >= 0; --j) {
            Actor2 enemy = (Actor2) enemies.get(j);
            // Skips dead enemies and anchorEnemy itself; the instanceof test guards the cast to Actor2
            // below.
            if (enemy.health != 0 && !(!(enemy instanceof Actor2)) && !enemy.equals(this.anchorEnemy)) {
                double dist = this.anchorEnemy.distanceSqToActor(enemy);
                // Squared distances are measured from anchorEnemy; on a tie the enemy found first,
                // the one with the higher index, is kept.
                if (nearest == null || dist < bestDist) {
                    bestDist = dist;
                    nearest = enemy;
                }
            }
        }
        // Falls back to anchorEnemy when no other live enemy exists.
        this.target = nearest != null ? nearest : this.anchorEnemy;
    }

    /**
     * The body is empty, so this hook never holds the unit inside the map.
     */
    @Override
    public void clampToMap() { }

    @Override
    public void setPhase(int phase) {
        if (this.health == 0) return;
        if (this.state == 4) return;
        if (this.fireCooldown > 0) return;
        // Phases 0 and 3 are turned into 1, and once the unit is in state 4 no other phase is
        // accepted.
        if (phase == 3 || phase == 0) phase = 1;
        super.setPhase(phase);
    }

    @Override
    public void onCollide(Actor2 other, boolean flag) {
        // Velocity is saved before the superclass response so it can be restored below while
        // fireCooldown runs.
        double oldVx = this.vx;
        double oldVy = this.vy;
        super.onCollide(other, flag);
        if (this.state == 2 && other instanceof ShieldUnit && ((ShieldUnit) other).owner instanceof SalmonStage) {
            // "hofuru" plays when the shield has been destroyed, "hit" otherwise.
            String sound = other.health == 0 ? "hofuru" : "hit";
            this.scene.playSound(sound);
        }
        if (this.fireCooldown > 0) {
            this.vx = oldVx;
            this.vy = oldVy;
        }
    }

    @Override
    public void onStateEnter(int state) {
        super.onStateEnter(state);
        if (state == 4) {
            // Uses exact equality, so the unit explodes at once only if it is still on its home
            // point; otherwise bounds apply again and subState 1 starts.
            if (this.posX == this.homeX && this.posY == this.homeY) {
                this.explode();
            } else {
                this.ignoreBounds = false;
                this.subState = 1;
            }
        }
    }

    @Override
    public void tick() {
        if (this.fireCooldown > 0) {
            GameScene scene = this.scene;
            if (this.age % 3 == 0) {
                FloatingText text = new FloatingText(this.drawX, this.drawY, this.pose, this.facingRight, new Color2(0, 0, 160));
                text.duration = 8;
                text.setSpeedScale(2.0);
                scene.addBackgroundEffect(text);
            }
            // Counts up from any positive start until it reaches 60, then resets to 0; a cooldown
            // set to 1 runs for 59 ticks.
            if (++this.fireCooldown == 60) this.fireCooldown = 0;
        }

        super.tick();
        if (this.state == 4) {
            // Heads at speed 30 toward a point 100 units past the screen's right edge and 400
            // below its top, exploding at age 100; the return skips retargeting and the off-screen
            // reset.
            this.setVelocityPolar(this.angleToPoint(this.scene.getScreenRightX() + 100, this.scene.getScreenTopY() + 400), 30);
            if (this.age == 100) this.explode();
            return;
        }
        if (this.state == 2 && this.target != null && this.target.health == 0) this.setPhase(1);
        // Goes through setPhase, so a running fireCooldown delays the switch to state 4.
        if (this.state != 4 && this.player.health == 0) this.setPhase(4);
        // A unit that leaves the screen is placed at the player's draw point with zero velocity.
        if (this.isOffScreen()) {
            this.setPosition(this.player.drawX, this.player.drawY);
            this.vx = 0;
            this.vy = 0;
        }
    }
}
