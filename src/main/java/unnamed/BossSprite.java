package unnamed;

/**
 * Actor2 that draws a bar between its last and current value and reacts to ghosts.
 */
public final class BossSprite extends Actor2 {
    public int lastHealth;
    public Color2 healthBar;

    /** A figure of scale 1 with its figure's box (40 by 40): without a box no flyer could take the mine. */
    public BossSprite(double px, double py, int mode) { super(px, py, mode); setScale(1.0); }

    /**
     * Ghosts get a larger hit box while the hit is tested.
     */
    @Override
    public final boolean canCollide(Actor2 attacker) {
        boolean useGhost = attacker instanceof Ghost;
        // The attacker's own hit box and disabled state are saved so that the change applies only
        // during this test.
        int lastW = attacker.hitWidth, lastH = attacker.hitHeight;
        boolean lastDisabled = attacker.disabled;
        if (useGhost) {
            // A ghost gets three times the width and twice the height, and it is enabled even if
            // it was disabled.
            attacker.hitWidth = lastW * 3;
            attacker.hitHeight = lastH * 2;
            attacker.setDisabled(false);
        }
        boolean hit = super.canCollide(attacker);
        if (useGhost) {
            attacker.hitWidth = lastW;
            attacker.hitHeight = lastH;
            attacker.setDisabled(lastDisabled);
        }
        return hit;
    }

    @Override
    public final void preUpdate() {
        if (this.age == 50) this.ignoreBounds = false;
    }

    @Override
    public final void draw(Canvas2 canvas) {
        int lastHp = this.lastHealth;
        // The 10-wide bar from the last value to the current one is drawn only while the two
        // differ.
        if (lastHp != this.drawY) {
            Helpers.applyColorWidth(canvas, this.healthBar, 10.0f);
            int bx = this.drawX;
            canvas.fillRect(bx, lastHp, bx, this.drawY);
            canvas.restore();
        }
        super.draw(canvas);
    }

    @Override
    public final void onHit(int playerFlag, Actor2 incAttacker) {
        super.onHit(playerFlag, incAttacker);
        if (incAttacker instanceof Ghost) {
            // The pickup starts at the ghost's position, follows it, and lasts 40 frames.
            var powerup = new Pickup((double) incAttacker.drawX, (double) incAttacker.drawY, 10);
            powerup.lifetime = 40;
            powerup.setParent(incAttacker);
            Game.scene.addParticle(powerup);
        }
    }

    @Override
    public final void updateDefeated() {
        // This counts once, on tick 1 only.
        if (this.age == 1) {
            Game.scene.addStageValue(1);
        }
    }
}
