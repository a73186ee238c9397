/*
 * Enemy character with two states that beforeUpdate drives each tick. In state 1 it picks frames
 * from its speed, slows when moving under 5, and plays a sound once it comes to rest. In state 2,
 * entered through takeDamage, it slows down and then returns to state 1. onCommand either launches
 * an edge-spawned attack at a living target or steers toward a screen x. Every tick also clamps
 * the position to the camera view, and death stops the music and the timer.
 */
package unnamed;

public final class ShisoCharacter extends ThunderBoss4 implements UnitStateListener {
    /**
     * Two rows of 11 values, shown whole while vx is exactly zero.
     */
    public final int[][] idleFrames = {
            {5, 5, -8, -8, 5, -6, -7, 0, -2, 9, 11},
            {20, 2, 20, 12, -14, -10, -8, -12, 20, 1, 20}
    };
    /**
     * Five poses cycled by animateFrames from age with period 30; the first and last poses are
     * identical.
     */
    public final int[][][] walkFrames = {
            {{-1, 1, -16, -12, 5, -6, -7, -3, -2, 9, 11},
                    {20, 2, 20, 7, -14, -10, -8, 6, 20, 1, 20}},
            {{8, 5, -7, -8, 5, -7, -8, -8, -9, 4, 7},
                    {20, 3, 20, 7, -17, -14, -11, 6, 20, 2, 20}},
            {{11, 9, -2, -3, 5, -6, -7, -12, -16, 1, -1},
                    {20, 1, 20, 6, -14, -10, -8, 7, 20, 2, 20}},
            {{7, 4, -9, -8, 5, -7, -8, -8, -7, 5, 8},
                    {20, 2, 20, 6, -17, -14, -11, 7, 20, 3, 20}},
            {{-1, 1, -16, -12, 5, -6, -7, -3, -2, 9, 11},
                    {20, 2, 20, 7, -14, -10, -8, 6, 20, 1, 20}}
    };

    /**
     * Shown while moving with speed under 5 but not zero.
     */
    public final int[][] hurtFrames = {
            {6, 3, -11, -6, 7, -3, -6, -2, -6, 6, 11},
            {20, 3, 20, 6, -13, -10, -8, 5, 20, 4, 20}
    };
    /**
     * Set on entering state 2.
     */
    public final int[][] attackFrames = {
            {6, 1, -11, -4, 6, -2, -4, -1, -6, 2, 11},
            {20, 9, 20, 10, -6, -6, -4, 9, 20, 11, 20}
    };
    /**
     * Assigned to keyframes; its length of 5 also times the death sound: with speedLevel 30 it
     * plays at age 150.
     */
    public final int[][][] animations = {
            {{6, 1, -11, -4, 6, -2, -4, -1, -6, 2, 11},
                    {20, 9, 20, 10, -6, -6, -4, 9, 20, 11, 20}},
            {{6, 1, -20, -12, 1, -8, -9, -7, -12, 2, 11},
                    {20, 9, 20, 8, -4, -4, -6, 9, 20, 11, 20}},
            {{6, -1, -10, -12, -5, -19, -18, -7, -3, 0, 11},
                    {20, 10, 20, 8, -1, -2, -6, 9, 20, 10, 20}},
            {{6, -5, -5, -15, -11, -25, -24, -13, -3, -3, 11},
                    {20, 19, 20, 16, 14, 10, 7, 15, 20, 19, 20}},
            {{6, -5, -5, -18, -15, -28, -30, -15, -3, -3, 11},
                    {20, 19, 20, 20, 20, 20, 19, 19, 20, 19, 20}}
    };
    /**
     * Set on entering state 1 while not at rest, then cleared once the sound has played after
     * coming to rest.
     */
    public boolean roarPending;

    public ShisoCharacter() {
        super(0, 27);
        detached = true;
        width /= 2;
        animCycle = 80;
        speedLevel = 30;
        // Evaluates to 1.6.
        speedScale = 20.0 / 12.5;
        speed = 20;
        health = 20;
        health = health;
        // The shield ring starts with the same health, 20.
        shieldRing.health = health;
        label = gameScreen.getEnemyKeyName("shiso", false);
        baseColor = bodyColor = gameScreen.getCharacterColor("shiso", null);
        setFrames(idleFrames);
        keyframes = animations;
        setState(1);
    }

    @Override
    public boolean isDead() {
        return isDefeated();
    }

    @Override
    public void beforeUpdate() {
        super.beforeUpdate();
        switch (state) {
            case 1 -> {
                // approachZero runs only below speed 5, so faster motion keeps its speed.
                if (MathUtil.abs(vx) < 5.0) {
                    approachZero(0.2);
                }
                if (roarPending && isAtRest()) {
                    gameScreen.playDoonSound();
                    roarPending = false;
                }
                if (vx == 0.0) {
                    setFrames(idleFrames);
                } else if (MathUtil.abs(vx) < 5) {
                    setFrames(hurtFrames);
                } else {
                    animateFrames(walkFrames, age, 30, true);
                }
            }
            case 2 -> {
                approachZero(0.2);
                // Only an age of exactly 40 returns the character to state 1.
                if (age == 40) {
                    setState(1);
                }
            }
        }
        // Keep the character inside the visible area of the camera.
        var location = gameScreen.getViewCamera();
        if (location != null) {
            int dw = gameScreen.getDrawWidth();
            double x0 = location.posX;
            // Right limit is camera x plus half the draw width minus half the width, e.g. x0=100,
            // dw=400, width=40 gives 280, so drawX 300 snaps to 280 and stops.
            if ((x0 + dw / 2 - width / 2) < drawX) {
                snapToPosition((x0 + dw / 2 - width / 2));
                vx = 0.0;
            } else if (drawX < (x0 - dw / 2 + width / 2)) {
                snapToPosition((x0 - dw / 2 + width / 2));
                vx = 0.0;
            }
        }
    }

    @Override
    public void drawBody(Canvas2 g) {
        // Skip some frames so the body blinks.
        if (isStunned() && animFrame % 15 < 3) {
            return;
        }
        super.drawBody(g);
    }

    @Override
    public void onStateEnter(int state) {
        switch (state) {
            case 1:
                // Entering state 1 while still moving arms the sound for when motion stops.
                roarPending = !isAtRest();
                break;
            case 2:
                setFrames(attackFrames);
                break;
        }
    }

    @Override
    public void renderOverlay(Canvas2 g) {
        drawHealthGauge(g, baseColor);
    }

    @Override
    public boolean canHit(Actor2 other) {
        // Only the locked target can be hit; null never is.
        return (other != null && lockedTarget == other);
    }

    @Override
    public void onCommand(int screenX, int virtualY, Actor2 player) {
        // Commands are ignored at zero health or during state 2.
        if (health == 0 || state == 2) {
            return;
        }
        // SpriteBase players count as absent, which forces the movement path.
        if (player instanceof SpriteBase) {
            player = null;
        }
        // Attacks need a living, unfinished target, and either stage -1 or a ShieldUnit target.
        if (player != null && player.health != 0 && !player.finished
                && (stage == -1 || player instanceof ShieldUnit)) {
            var attack = new AnimatedBullet(0.0, 0.0, (drawX < player.drawX) ?
                    0.0 : Math.PI, 40.0, 100, 1, this);
            attack.frames = new int[][][]{
                    {{-4, -3, -6, -3, 0, 0, 0, 4, 6, 2, 6}, {20, 12, 7, 0, 4, -8, -15, 0, 7, 12, 20}},
                    {{-1, -1, -2, 0, 0, 0, 0, 1, -1, 0, 0}, {20, 12, 9, 3, 3, -9, -16, 3, 9, 12, 20}},
                    {{6, 2, 6, 4, 0, 0, 0, -3, -6, -3, -4}, {20, 12, 7, 0, 4, -8, -15, 0, 7, 12, 20}},
                    {{0, 0, -1, 1, 0, 0, 0, 0, -2, -1, -1}, {20, 12, 9, 3, 3, -9, -16, 3, 9, 12, 20}},
                    {{-4, -3, -6, -3, 0, 0, 0, 4, 6, 2, 6}, {20, 12, 7, 0, 4, -8, -15, 0, 7, 12, 20}}};
            attack.detached = true;
            attack.ignoreBounds = true;
            attack.health = 10_000;
            StageScene9 world = Game.world;
            // The sprite starts 50 units outside the screen edge on this character's side of the
            // target: the left edge when the target is to the right.
            Actor2 sprite = new Actor3(((drawX < player.drawX) ?
                    (world.getScreenLeftX() - 50.0) : (world.getScreenRightX() + 50.0)),
                    0.0, 0);
            attack.sprite = sprite;
            sprite.setScale(28.0);
            sprite.facingLeft = drawX < player.drawX;
            sprite.bodyColor = world.getCharacterColor("jinarashi", null);
            // Centres the sprite vertically on y 0.
            sprite.setY(-sprite.height / 2);
            attack.setPosition(sprite.drawX, sprite.drawY);
            attack.width = sprite.width;
            attack.height = sprite.height;
            attack.hitWidth = sprite.hitWidth;
            // The bullet's hit area is twice the sprite's hit height.
            attack.hitHeight = sprite.hitHeight * 2;
            attack.listener = this;
            spawn(attack);
            gameScreen.playDoonSound();
            gameScreen.queueSound("roar");
            return;
        }

        // The movement path clears the lock, so canHit returns false until a new target is set.
        lockedTarget = null;
        // Steering happens only when stopped or at least 200 away, otherwise it stops. For
        // example, drawX 100 and screenX 180 while moving gives 80, so vx becomes 0; from rest vx
        // becomes 24, capped to speed 20.
        if (vx == 0.0 || Math.abs(drawX - screenX) >= 200) {
            if (drawX < screenX) {
                facingLeft = true;
                vx = (screenX - drawX) * 0.3;
                if (speed < vx) {
                    vx = speed;
                }
            } else if (screenX < drawX) {
                facingLeft = false;
                vx = (screenX - drawX) * 0.3;
                if (vx < -speed) {
                    vx = -speed;
                }
            }
        } else {
            vx = 0.0;
        }
        // Reentering state 1 runs onStateEnter, which rearms roarPending.
        setState(1);
    }

    @Override
    public void onCollide(Actor2 target, boolean reversed) {
        // Only reversed collisions are handled.
        if (reversed) {
            StageScene9 world = gameScreen;
            if (target instanceof ShieldUnit shieldUnit) {
                Actor2 tileSource = shieldUnit.owner;
                // The owner's tile count is credited once and then zeroed, so later collisions
                // with the same defeated owner add nothing.
                if (tileSource != null && tileSource.health == 0) {
                    world.addStageValue(tileSource.tileCount);
                    tileSource.tileCount = 0;
                }
            } else if (target.health == 0) {
                world.addStageValue(1);
            }
            // Reversed collisions are passed on to attachListener when one is set.
            if (attachListener != null) {
                attachListener.onCollide(target, reversed);
            }
        }
    }

    @Override
    public void takeDamage(int damage, Actor2 attacker) {
        super.takeDamage(damage, attacker);
        if (health != 0) {
            // Faces the way the attacker moves, then slides 4 that way; an attacker with vx 0
            // leaves the facing as it was.
            if (attacker.vx != 0.0) {
                facingLeft = attacker.vx < 0.0;
            }
            vx = (facingLeft) ? -4.0 : 4.0;
            setState(2);
        }
    }

    @Override
    public void onDeath() {
        vx = 0.0;
        vy = 0.0;
        // Death stops the background music and disables the stage timer.
        Game.bgmPlayer.stop(true);
        GameTimer timer = gameScreen.getTimer();
        timer.enabled = false;
    }

    @Override
    public void onDeathTick() {
        super.onDeathTick();
        // 30 times 5 gives age 150.
        if (age == (speedLevel * animations.length)) {
            gameScreen.playDoonSound();
        }
    }
}
