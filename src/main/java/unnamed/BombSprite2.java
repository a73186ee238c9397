/*
 * Drives a sprite whose update, render and draw depend on a fixed variant and on the age and state
 * kept by Actor2. In state 0, variant 0 wobbles its pose. In state 1 it blinks between two
 * patterns and positions for 150 frames, then explodes once and moves to state 2, after which
 * update changes nothing. Other variants lazily take the scene's mine as their target each frame,
 * sit just ahead of its muzzle and aim along its points 4 to 5.
 */
package unnamed;

/**
 * variant picks the behaviour. Variant 0 runs a state-driven sequence, and any other variant
 * follows and aims along targetEntity. Only variant 1 responds to startFall, reset and
 * the rotated drawing.
 */
public final class BombSprite2 extends Actor2 {
    /**
     * Variant 0 reads this as its base y coordinate. Other variants overwrite it each frame with
     * the aim angle in radians, which variant 1 uses to rotate its drawing.
     */
    public double aimAngle;
    public int[][] alternatePattern;
    public int[][] normalPattern;
    /**
     * Cast to Cake by variant 0 and to ForestBossActor by every other variant.
     */
    public Actor2 targetEntity;
    public final int variant;

    public BombSprite2(double x, double y, int value, int variant) {
        super(x, y, value);
        this.variant = variant;
    }

    @Override
    public final void update() {
        switch (variant) {
            case 0: {
                int[][] alt = alternatePattern;
                double eventCount = aimAngle;
                var nor = normalPattern;
                int st = state;
                if (st == 0) {
                    applyPattern(nor);
                    if (age % 6 < 3) {
                        // Entries 2 to 8 of pose row 0 rise for three frames and fall for three,
                        // on a 6-frame cycle.
                        for (int i = 2; i <= 8; i++) {
                            pose[0][i]++;
                        }
                    } else {
                        for (int i = 2; i <= 8; i++) {
                            pose[0][i]--;
                        }
                    }
                } else if (st == 1) {
                    // Example: at age 12, 12 % 10 = 2 < 5, so the sprite sits 100 from its base y
                    // with speed scale 10 and the alternate pattern. At age 17 it is back at base
                    // y with scale 0.4 and the normal pattern.
                    int fc = age;
                    if (fc < 150) {
                        if (fc % 10 < 5) {
                            setY(eventCount + 100.0);
                            setSpeedScale(10.0);
                            applyPattern(alt);
                        } else {
                            setY(eventCount);
                            setSpeedScale(0.4);
                            applyPattern(nor);
                        }
                    } else if (fc == 150) {
                        setY(eventCount + 100.0);
                        setSpeedScale(10.0);
                        applyPattern(alt);
                        ((Cake) targetEntity).stopped = true;
                        var syncObject = Game.scene;
                        var particle = new AnimatedSprite2(0.0, 0.0, 0);
                        ResourceCache.getInstance();
                        particle.frames = ResourceCache.loadTilesByName("burst2.png", 240, 240)[0];
                        int tilesSize = ((Image[]) particle.frames).length;
                        for (int i = tilesSize - 1; i >= 0; i--) {
                            var t = ((Image[]) particle.frames)[i];
                            t.setScale(3.0);
                        }
                        particle.lifetime = ((Image[]) particle.frames).length * 3;
                        syncObject.addParticle(particle);
                        Game.scene.playSound("bomb");
                        setState(2);
                    } else {
                        // Ages past 150 in state 1 leave the sprite as it is. States other than 0
                        // and 1 do nothing at all.
                        return;
                    }
                }
                break;
            }
            default: {
                // The target is fetched only while it is null and is then kept for later frames.
                if ((ForestBossActor) targetEntity == null) {
                    targetEntity = (ForestBossActor) (Game.scene.getMine());
                }
                boolean floating = ((ForestBossActor) targetEntity).facingLeft;
                var pt = ((ForestBossActor) targetEntity).getMuzzlePoint();
                // Places the sprite 24 px beyond the muzzle in the facing direction, shifted by
                // the target's offsetX. Example: muzzle x 100, facing left, offsetX 0 gives x 76.
                setPosition(pt.x + (floating ? -1 : 1) * 24 + ((ForestBossActor) targetEntity).offsetX, pt.y);
                double x2 = ((ForestBossActor) targetEntity).getPointX(5);
                double y2 = ((ForestBossActor) targetEntity).getPointY(5);
                double x1 = ((ForestBossActor) targetEntity).getPointX(4);
                double y1 = ((ForestBossActor) targetEntity).getPointY(4);
                // Angle of the vector from the target's point 4 to its point 5, as returned by
                // atan2 in radians.
                aimAngle = Math.atan2(y2 - y1, x2 - x1);
                applyPattern(normalPattern);
                // When the target faces left, pose row 1 is negated to mirror the pattern.
                if (floating) {
                    for (int i = pose[0].length - 1; i >= 0; i--) {
                        pose[1][i] *= -1;
                    }
                }
            }
        }
    }

    @Override
    public void startFall() {
        switch (variant) {
            case 1: {
                // Swaps in the alternate pattern for variant 1. Other variants ignore the call.
                applyPattern(alternatePattern);
            }
        }
    }

    @Override
    public void reset() {
        switch (variant) {
            case 1: {
                // Only variant 1 advances on reset. Other variants do nothing.
                advance();
            }
        }
    }

    @Override
    public void drawBody(Canvas2 g) {
        switch (variant) {
            case 1: {
                // Rotation is applied only while active is set; either way the base drawing
                // follows.
                if (active) {
                    g.rotate(aimAngle, renderX, renderY);
                }
                // falls through to the shared drawing
            }
            default: {
                super.drawBody(g);
            }
        }
    }

    @Override
    public void render(Canvas2 g) {
        switch (variant) {
            case 1: {
                g.save();
                // The spin angle is 0.3 × age, negated when moving right. Example: age 10 with vx
                // 2 gives −3.0 rad. save and restore keep this rotation, and the aim rotation that
                // drawBody adds, from leaking into later drawing.
                double direction = age * (0.0 < vx ? -1 : 1);
                double spinSpeed = 0.3;
                g.rotate(spinSpeed * direction, renderX, renderY);
                this.drawBody(g);
                g.restore();
                break;
            }
            default: {
                super.render(g);
            }
        }
    }
}
