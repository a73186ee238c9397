/*
 * A boss with health 30 that adds two moves to BossEnemy7. State 20 is a dash at speed 40 carrying
 * a PlayerShip2 held at the boss's position. State 21 stops the boss and, after 30 ticks, drives
 * turret. onCommand starts a dash when the superclass call sets targetRight. Any state change
 * first explodes the held projectile. A hit from a PlayerShip2 owned by an Enemy2 forces state 6.
 */
package unnamed;

public final class StageBoss extends BossEnemy7 {
    public WalkingEnemy turret;
    public PlayerShip2 currentProjectile;
    public final int[][][] gunFrames;
    public final int[][][] fireFrames;
    public final int[][] hitFrames;

    public StageBoss() {
        // Each pose is two rows of 11 numbers. The charge and fire tables hold five poses, and the
        // throw and gun tables hold three.
        int[][] animFrames = {{-8, -5, -11, -8, 0, -1, -2, -2, -5, 3, 8}, {20, 10, -5, 3, 3, -7, -11, 4, -5, 11, 20}};
        int[][][] chargeFrames = new int[][][]{{{0, -11, -18, -9, -1, -6, -8, 4, 13, 4, 13}, {11, 9, 3, 6, 6, -4, -5, -6, -5, 14, 20}}, {{1, -3, -2, 0, -1, -5, -7, -1, -3, -4, 0}, {20, 13, 11, 5, 8, -2, -3, 6, 13, 14, 20}}, {{13, 4, 13, 4, -1, -6, -8, -9, -18, -11, 0}, {20, 14, -5, -6, 6, -4, -5, 6, 3, 9, 11}}, {{0, -4, -3, -1, -1, -5, -7, 0, -2, -3, 1}, {20, 14, 13, 6, 8, -2, -3, 5, 11, 13, 20}}, {{0, -11, -18, -9, -1, -6, -8, 4, 13, 4, 13}, {11, 9, 3, 6, 6, -4, -5, -6, -5, 14, 20}}};
        int[][][] throwFrames = new int[][][]{{{-8, -5, -5, 3, 1, 0, -1, 7, 0, 3, 8}, {20, 10, 7, 2, 3, -7, -11, 1, 6, 11, 20}}, {{-12, -8, 9, 6, -1, -5, -7, -18, -26, 0, 11}, {20, 11, 3, -5, 6, -4, -4, -3, -1, 15, 20}}, {{-13, -8, 4, -2, -1, -7, -11, -15, -7, 1, 11}, {20, 11, -1, -8, 6, -2, -2, 9, 12, 13, 20}}};
        this.gunFrames = new int[][][]{{{-8, -5, -2, 6, 3, 0, -2, 9, 0, 3, 10}, {20, 11, 5, 5, 5, -6, -6, 5, 6, 11, 20}}, {{-12, -8, -4, 3, 1, -5, -7, -18, -27, 0, 11}, {20, 11, 2, 6, 7, -4, -4, -3, -1, 15, 20}}, {{-13, -8, 6, -1, -2, -9, -12, -14, -6, 1, 11}, {20, 11, -3, -5, 8, 2, 1, 12, 12, 13, 20}}};
        this.fireFrames = new int[][][]{{{1, -10, 6, -4, 0, -10, -14, -15, -6, 7, 18}, {15, 13, -6, -9, 7, 1, 2, 14, 5, 12, 20}}, {{1, -4, 6, -4, 1, -10, -14, -16, -5, -2, 2}, {20, 14, -4, -7, 7, 2, 3, 16, 8, 14, 20}}, {{18, 7, 6, -4, 0, -10, -14, -15, -6, -10, 1}, {20, 12, -6, -9, 7, 1, 2, 14, 5, 13, 15}}, {{2, -2, 6, -4, 1, -10, -14, -16, -5, -4, 1}, {20, 14, -4, -7, 7, 2, 3, 16, 8, 14, 20}}, {{1, -10, 6, -4, 0, -10, -14, -15, -6, 7, 18}, {15, 13, -6, -9, 7, 1, 2, 14, 5, 12, 20}}};
        this.hitFrames = new int[][]{{-13, -9, 8, -1, 1, -9, -13, -14, -4, 3, 17}, {20, 11, -5, -5, 9, 3, 5, 15, 8, 16, 20}};
        this.startHealth = 30;
        this.health = 30;
        this.frameLength = 8;
        this.attackRange = 1.0;
        this.engageRange = 500.0;
        detach(this.shieldRing);
        // The barrier's first argument is 15·6 = 90 when stage is -1 and 12·6 = 72 otherwise. The
        // barrier starts with the boss's 30 health.
        BarrierContactActor barrier = new BarrierContactActor(((this.stage == -1 ? 15 : 12) * 6), this);
        barrier.ownerBoss = this;
        this.shieldRing = barrier;
        barrier.health = this.health;
        spawn(barrier);
        this.label = this.gameScreen.getStageName(5, false);
        Color2 characterColor = this.gameScreen.getCharacterColor("yoroi", GameConstants.COLOR_GREEN);
        this.bodyColor = characterColor;
        this.color = characterColor;
        this.idleAnim = animFrames;
        this.defaultPose = animFrames;
        this.chargeAnim = chargeFrames;
        this.throwAnim = throwFrames;
    }

    @Override
    public int findTarget(ObjectList syncList) {
        double oldVx = this.vx;
        int damage = super.findTarget(syncList);
        // If the superclass call returned something other than -1 and brought a moving dash to a
        // stop, the dash ends in state 1.
        if (damage != -1 && this.vx == 0.0 && oldVx != 0.0 && this.state == 20) {
            setState(1);
        }
        return damage;
    }

    @Override
    public void beforeUpdate() {
        this.animFrame = 0;
        super.beforeUpdate();
        int state = this.state;
        if (state == 20) {
            // Sub-state 0 plays fireFrames until age 60, which fixes the pose to hitFrames and
            // moves to sub-state 1. Sub-state 1 returns to state 1 once vx is zero or
            // approachZero(0.5) holds.
            if (this.subState == 0) {
                playFrames(this.fireFrames, this.age, 5, true);
                if (this.age == 60) {
                    setFrames(this.hitFrames);
                    setSubState(1);
                }
            } else if (this.subState == 1 && (this.vx == 0.0 || approachZero(0.5))) {
                setState(1);
            }
            // The held projectile is moved to the boss each tick so it travels with the dash.
            Actor2 projectile = this.currentProjectile;
            if (projectile != null) {
                projectile.setPosition(this.posX, this.posY);
                return;
            }
            return;
        }
        if (state != 21) {
            return;
        }
        int age = this.age;
        // Frames count from age 30. Age 33 is frame 3: the boss faces turret, hits its body, sets
        // this as its reference and puts it in state 5. Age 45 is frame 15 and goes back to state
        // 1.
        if (30 <= age) {
            int frame = age - 30;
            playFrames(this.gunFrames, frame, 3, false);
            if (frame == 3 && this.turret != null) {
                this.facingRight = this.drawX < this.turret.drawX;
                this.turret.mainBody.onHit(3, this.lockedTarget);
                WalkingEnemy turret = this.turret;
                turret.reference = this;
                turret.setState(5);
                this.gameScreen.queueSound("gun");
                return;
            }
            if (frame == 15) {
                setState(1);
            }
        }
    }

    @Override
    public void onStateChange(int state) {
        Actor2 actor = this.currentProjectile;
        if (actor != null) {
            actor.explode();
            this.currentProjectile = null;
        }
        super.onStateChange(state);
        if (state == 20) {
            // Dash speed is +40 facing right and -40 facing left, and the projectile takes the
            // boss's size.
            this.vx = 40 * (this.facingRight ? 1 : -1);
            PlayerShip2 projectile = new PlayerShip2(this.width, this.height, this);
            this.currentProjectile = projectile;
            projectile.health = 10000;
            spawn(projectile);
            setSubState(1);
            return;
        }
        if (state == 21) {
            // Steps back by one tick of velocity and clears velocity and acceleration, so the gun
            // move starts from rest.
            setPosition(this.posX - this.vx, this.posY - this.vy);
            this.vx = 0.0;
            this.vy = 0.0;
            this.accX = 0.0;
            this.accY = 0.0;
        }
    }

    @Override
    public void renderOverlay(Canvas2 canvas) {
        drawHealthGauge(canvas, this.color);
    }

    @Override
    public void onCommand(int state, int substate, Actor2 target) {
        // Commands are ignored once health is zero or while in state 6.
        if (this.health == 0 || this.state == 6) {
            return;
        }
        if (target instanceof SpriteBase) {
            target = null;
        }
        // Cleared here so that only the superclass call below can start a dash.
        this.targetRight = false;
        // The target is passed on when it is null, dead or a ghost, when the boss is not at rest,
        // or when its drawY is at least drawY - 100; otherwise null goes up. With the boss at rest
        // at drawY 500, a live, non-ghost target at 450 is kept and one at 350 becomes null.
        super.onCommand(state, substate, target == null || target.health == 0 || target.ghost || !isAtRest() || target.drawY >= this.drawY - 100 ? target : null);
        if (this.targetRight) {
            setState(20);
        }
    }

    @Override
    public void onReset() {
        setFrames(this.hitFrames);
    }

    @Override
    public void onCollide(Actor2 other, boolean hardCollision) {
        super.onCollide(other, hardCollision);
        // Only a defeated foe hit in sub-state 0 of a dash is flung. It moves up by one, gets vx
        // 80 (or -80 when vx is not positive) and vy of -20 minus nextRandomBelow(60)/10, so 35
        // gives -23.5, and is hidden.
        if (other.health == 0 && this.state == 20 && this.subState == 0) {
            Enemy2 enemy = null;
            if (other instanceof ShieldUnit) {
                enemy = (Enemy2) ((ShieldUnit) other).owner;
            } else if (other instanceof Enemy2) {
                enemy = (Enemy2) other;
            }
            if (enemy != null) {
                enemy.detached = true;
                enemy.setY(enemy.drawY - 1);
                double velocityX = (!(0.0 < this.vx) ? -1 : 1) * 80;
                double velocityY = (-20.0 - Game.random.nextRandomBelow(60) / 10.0);
                enemy.vx = velocityX;
                enemy.vy = velocityY;
                enemy.isVisible = false;
            }
        }
    }

    @Override
    public void onHit(int damage, Actor2 actor) {
        super.onHit(damage, actor);
        // Returns unless the boss survived the hit and the hit came from a PlayerShip2 whose owner
        // is an Enemy2.
        if (this.health <= 0 || !(actor instanceof PlayerShip2) || !(((PlayerShip2) actor).owner instanceof Enemy2)) {
            return;
        }
        setState(6);
    }

    @Override
    public void onDeath() {
        Actor2 actor = this.currentProjectile;
        if (actor != null) {
            actor.explode();
        }
        this.vx = 0.0;
        // Stage -1 also switches to fps mode 45, stops the music and disables the stage timer.
        if (this.stage == -1) {
            StageScene9 game = this.gameScreen;
            game.setFpsMode(45, true);
            Game.bgmPlayer.stop(true);
            game.getTimer().enabled = false;
        }
    }
}
