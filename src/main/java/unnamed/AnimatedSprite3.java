/*
 * Behaves in one of three ways, chosen by kind. Kinds 0 and 1 tie to a PlayerShip2 target: each
 * update places the ship from this actor's position, and drawing renders a rotated shaft with a
 * tick and a filled polygon at its end. Every other kind treats target as a GameScene and listener
 * as an Actor3. It waits 30 ticks, then spawns HammerSpawner actors every 10 ticks at growing
 * distances left and right of a centre, and explodes when none fit on screen or at a fixed age.
 * The untyped listener and target fields are cast per kind, so they must hold the matching types
 * before any update or draw.
 */
package unnamed;

public final class AnimatedSprite3 extends Actor2 {
    public final int kind;
    /**
     * Cast to Color2 for drawing kinds 0 and 1, and to Actor3, which receives spawned actors, for
     * other kinds.
     */
    public Object listener;
    public Object target;
    /**
     * Scales width for kinds 0 and 1; for other kinds it is the centre x from which spawners are
     * placed.
     */
    public double scrollSpeed;
    /**
     * For kinds 0 and 1 it is the rotation passed to canvas.rotate and the first input to
     * placement; for other kinds it is the horizontal distance from the centre, growing by 150 per
     * wave from its initial value.
     */
    public double offsetX;

    public AnimatedSprite3(double x, double y, int damage, int kind) {
        super(x, y, damage);
        this.kind = kind;
    }

    @Override
    public final void beforeUpdate() {
        switch (this.kind) {
            case 0:
                // Truncated product; for example, width 100 (as set in onInit) and scrollSpeed 0.5
                // give 50, and kind 1 halves that to 25.
                int scaledWidth = (int)((double)this.width * this.scrollSpeed);
                Actor2 ship = (PlayerShip2)this.target;
                double x = this.drawX;
                double scaled = (double)scaledWidth;
                double offset = this.offsetX ;
                ProxyHolder random = MathUtil.random;

                ship.setPosition(Helpers.cosineAffine(offset ,scaled, x), TextUtil.lerp(this.offsetX, scaled, this.drawY));
                break;
            case 1:
                scaledWidth = (int)((double)this.width * this.scrollSpeed) / 2;
                ship = (PlayerShip2)this.target;
                x = this.drawX;
                scaled = (double)scaledWidth;
                offset = this.offsetX ;
                random = MathUtil.random;

                ship.setPosition(Helpers.cosineAffine(offset ,scaled, x), TextUtil.lerp(this.offsetX, scaled, this.drawY));
                break;
            default:
                Actor3 listener = (Actor3)this.listener;
                double scrollSpeed = this.scrollSpeed;
                GameScene scene = (GameScene)this.target;
                int elapsed = this.age;
                // Nothing happens for the first 30 ticks of age; after that, elapsed counts from
                // 0.
                if (elapsed >= 30) {
                    elapsed -= 30;
                    // At elapsed 80, which is age 110, the actor explodes regardless of the spawn
                    // waves.
                    if (elapsed == 80) {
                        this.explode();
                    } else {
                        boolean hammerSpawned = false;
                        // Waves fire at elapsed 1, 11, 21 and so on, and each moves the spawn
                        // distance 150 further out before the edge checks.
                        if (elapsed % 10 == 1) {
                            this.offsetX += 150.0D;
                            // The left spawner is added only while its x, centre minus offsetX, is
                            // still right of the screen's left edge.
                            if (scene.getScreenLeftX() < scrollSpeed - this.offsetX) {
                                int segments = this.damage;
                                double leftX = scrollSpeed - offsetX;
                                listener.addActor(new HammerSpawner(   segments,   leftX));
                                scene.queueSound("ootoge");
                                hammerSpawned = true;
                            }

                            // Likewise, the right spawner needs centre plus offsetX to be left of
                            // the screen's right edge.
                            if (this.offsetX + scrollSpeed < scene.getScreenRightX()) {
                                double rightX = scrollSpeed + this.offsetX;
                                int segments = this.damage;
                                listener.addActor(new HammerSpawner(segments, rightX));
                                scene.queueSound("ootoge");
                                hammerSpawned = true;
                            }

                            // Once both positions are off screen, the actor explodes before
                            // reaching elapsed 80.
                            if (!hammerSpawned) {
                                this.explode();
                            }
                        }
                    }
                }
                break;
        }

    }

    @Override
    public void drawBody(Canvas2 canvas) {
        switch (this.kind) {
            case 0:
                canvas.save();
                // The whole shape is rotated by offsetX about the render point, and restore undoes
                // this for later drawing.
                canvas.rotate(this.offsetX, this.renderX, this.renderY);
                Helpers.applyColorWidth(canvas, (Color2)this.listener, 8.0F);
                int dist = this.width;
                // The shaft runs from 14 px behind the render point to 8 px short of the width,
                // and a 16 px cross tick sits at the render point.
                int lineEnd = this.renderX + dist - 8;
                canvas.drawLine(this.renderX - 14, this.renderY, lineEnd, this.renderY);
                canvas.drawLine(this.renderX, this.renderY - 8, this.renderX, this.renderY + 8);
                int[][] AshLikePoint = new int[][]{{0, 16, 0}, {-4, 0, 4}};
                canvas.beginPath();
                canvas.moveTo(lineEnd, this.renderY);
                canvas.fillPolygon(AshLikePoint);
                canvas.restore();
                break;
            case 1:
                canvas.save();
                canvas.rotate(this.offsetX, this.renderX, this.renderY);
                // Kind 1 uses a 12 px stroke, a 20 px tail, a 12 px inset and a different polygon.
                Helpers.applyColorWidth(canvas, (Color2)this.listener, 12.0F);
                dist = this.width;
                lineEnd = this.renderX + dist - 12;
                canvas.drawLine(this.renderX - 20, this.renderY, lineEnd, this.renderY);
                canvas.drawLine(this.renderX, this.renderY - 8, this.renderX, this.renderY + 8);
                AshLikePoint = new int[][]{{0, 12, 0}, {-6, 0, 6}};
                canvas.beginPath();
                canvas.moveTo(lineEnd, this.renderY);
                canvas.fillPolygon(AshLikePoint);
                canvas.restore();
                break;
        }

    }

    @Override
    public void setDisabled(boolean disabled) {
        // Kinds 0 and 1 pass the disabled flag to the target ship rather than applying it to this
        // actor.
        switch (this.kind) {
            case 0:
                ((PlayerShip2)this.target).disabled = disabled;
                break;
            case 1:
                ((PlayerShip2)this.target).disabled = disabled;
                break;
            default:
                super.setDisabled(disabled);
                break;
        }

    }

    @Override
    public void onInit() {
        switch (this.kind) {
            case 0:
                // A 100 by 100 size fixes the width used by scaledWidth and by the drawn line
                // length.
                this.height = 100;
                this.width = 100;
                ((PlayerShip2)this.target).explode();
                break;
            case 1:
                this.height = 100;
                this.width = 100;
                ((PlayerShip2)this.target).explode();
                break;
            default:
                break;
        }

    }
}
