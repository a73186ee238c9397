/*
 * Player whose behaviour is fixed by kind: kind 1 is labelled "hit", dies once expired, draws with
 * a moving scale and advances itself each frame, and kind 0 adds ammo straight to gunCount; every
 * other case defers to Player.
 */
package unnamed;

/** Player variant whose behaviour depends on its kind. */
public final class TypedSprite extends Player {

    public final int kind;

    public TypedSprite(int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                label = "hit";
                break;
        }
    }

    @Override public boolean isDead() {
        switch (kind) {
            case 1:
                return isExpired();
            default:
                return super.isDead();
        }
    }

    @Override public void addAmmo(int amount) {
        switch (kind) {
            case 0:
                gunCount += amount;
                break;
            default:
                super.addAmmo(amount);
        }
    }

    @Override public void render(Canvas2 g) {
        switch (kind) {
            case 1:
                boolean moving = vx != 0d || vy != 0d;
                if (moving) {
                    g.save();
                    // Scale grows by 0.1 per tick of age and is mirrored unless moving left; e.g.
                    // age 10 gives 1.0 leftward and -1.0 otherwise. Save and restore both run only
                    // while moving, so they stay paired.
                    g.scaleAt(((vx < 0d)? 1 : -1) * age * 0.1, renderX, renderY);
                }
                drawAll(g);
                if (moving) g.restore();
                break;
            default:
                super.render(g);
        }
    }

    @Override public void finishFrame() {
        switch (kind) {
            case 1:
                advance();
                break;
            default:
                super.finishFrame();
        }
    }

}
