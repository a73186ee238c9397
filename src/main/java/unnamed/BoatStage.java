/*
 * Runs an actor through a four-state cycle in beforeUpdate, and onStateEnter sets its vertical
 * speed or disabled flag on each entry. State 1 accelerates by fallAccel until the actor touches a
 * ShieldUnit from entities or passes its floor. State 2 disables it at age 3 and waits for
 * switchFrame, state 3 moves it at resetX until it reaches targetY, and state 0 rests. Health is
 * restored to startHealth every frame, and any collision makes the hud jump. drawBody draws two
 * fixed-length ropes anchored at groundY and leftX above a gradient body.
 */
package unnamed;

public final class BoatStage
extends Actor2
implements UnitStateListener {
    /**
     * Scanned in state 1 for a ShieldUnit to land on.
     */
    public ObjectList entities;
    public StageScene9 viewScene;
    public ChaseDashStage hud;
    /**
     * Resting y for state 3; reaching it ends the cycle in state 0.
     */
    public int targetY;
    /**
     * Used as the vertical speed set on entering state 3, not as an x position.
     */
    public double resetX;
    public double fallAccel;
    public int spawnCount;
    public int groundY;
    public int leftX;
    /**
     * Age in state 2 at which the actor switches to state 3.
     */
    public int switchFrame;

    @Override
    public final void beforeUpdate() {
        StageScene9 game = this.viewScene;
        ObjectList syncList = this.entities;
        // Health is reset to startHealth every frame, so damage never carries over from one frame
        // to the next.
        this.health = this.startHealth;
        switch (this.state) {
            case 1: {
                this.vy += this.fallAccel;
                // Scans from the end of the list. The first overlapping ShieldUnit moves the actor
                // 5 below its current y and skips the floor check.
                for (int n = syncList.items.size() - 1; n >= 0; --n) {
                    Actor2 actor2 = (Actor2)syncList.get(n);
                    if (actor2 instanceof ShieldUnit && this.overlapsBox(actor2)) {
                        this.setY(this.drawY + 5);
                        this.setState(2);
                        return;
                    }
                }
                // The floor is half the height above zero. With height 100, the actor lands once
                // drawY goes past -50 and is snapped back to -50.
                int top = -this.height / 2;
                if (top < this.drawY) {
                    this.setY(top);
                    game.shake(1);
                    game.playSound("doon");
                    this.setState(2);
                    return;
                }
                break;
            }
            case 2: {
                // The actor is disabled at age 3 of the hold; only entering state 1 clears the
                // flag again.
                if (this.age == 3) {
                    this.disabled = true;
                }
                if (this.age != this.switchFrame) break;
                this.setState(3);
                break;
            }
            case 3: {
                // Until drawY is at or under targetY nothing changes, and the vy set by
                // onStateEnter keeps moving the actor.
                if (this.drawY > this.targetY) break;
                this.setY(this.targetY);
                this.setState(0);
                break;
            }
        }
    }

    @Override
    public final void drawBody(Canvas2 canvas) {
        float[] stops = new float[]{0.0f, 0.3f, 0.5f, 0.7f, 1.0f};
        Color2[] colors = new Color2[]{new Color2(230, 150, 0), new Color2(200, 120, 0), new Color2(170, 90, 0), new Color2(140, 60, 0), new Color2(110, 30, 0)};
        ProxyHolder gradient = new ProxyHolder(this.renderX - this.width / 2, this.renderY, this.renderX + this.width / 2, this.renderY, stops, colors);
        int left = this.renderX - this.width / 2;
        int top = this.renderY - this.height / 2;
        canvas.setColor(Color2.OUTLINE);
        canvas.saveState();
        int ropeY = this.groundY - 5;
        int ropeEndX = this.leftX - 5;
        canvas.setStrokeWidth(10.0f);
        // The first rope runs vertically from ropeY to just above the body, so its vertical part
        // is top - groundY long.
        canvas.drawLine(this.renderX, ropeY, this.renderX, top - 5);
        // The rope is 700 long; what does not fit horizontally hangs down at the left end
        int slack = 700 - (top - this.groundY);
        // Example: with top 300 and groundY 100 the vertical part takes 200, leaving slack 500. If
        // renderX - leftX is 300, the horizontal part reaches ropeEndX and the remaining 200 hang
        // down from it.
        int span = this.renderX - this.leftX;
        if (span < slack) {
            canvas.drawLine(this.renderX, ropeY, ropeEndX, ropeY);
        } else {
            // When the span is at least the slack, the horizontal part stops after slack pixels
            // and hang becomes 0, so nothing hangs.
            canvas.drawLine(this.renderX, ropeY, this.renderX - slack, ropeY);
            span = slack;
        }
        int hang = slack - span;
        if (hang > 0) {
            canvas.drawLine(ropeEndX, ropeY, ropeEndX, ropeY + hang);
        }
        canvas.setStrokeWidth(8.0f);
        canvas.setColor(new Color2(230, 150, 0));
        int rope2Y = this.groundY - 4;
        canvas.drawLine(this.leftX + 20, rope2Y, this.drawX - 90, rope2Y);
        // The second rope runs up as far as maxRise allows, and the surplus runs left along rope2Y.
        int rise = this.targetY - this.height / 2 - rope2Y + 90;
        // Example: targetY 300, height 100 and rope2Y 96 give rise 244. With top 200, maxRise is
        // 104, so the vertical part stops at rope2Y and the surplus of 140 runs left.
        int maxRise = top - rope2Y;
        int surplus;
        int overflow = 0;
        if (rise < maxRise) {
            surplus = rise;
        } else {
            overflow = 1;
            surplus = rise - maxRise;
            rise = maxRise;
        }
        canvas.drawLine(this.renderX, top - 4, this.renderX, top - rise);
        if (overflow != 0) {
            canvas.drawLine(this.renderX, rope2Y, this.renderX - surplus, rope2Y);
        }
        canvas.setGradient(gradient);
        // The gradient fill starts 20 below top and is 40 shorter than the body, leaving a
        // 20-pixel band at the top that the first trim fill covers.
        canvas.fillRect(left, top + 20, this.width, this.height - 40);
        canvas.setGradient(null);
        canvas.setColor(Color2.TRIM);
        canvas.fillRect(left, top, this.width, 20);
        canvas.fillRect(left, Helpers.halfOffset(this.height, 2, this.renderY, 20), this.width, 20);
        canvas.restoreState();
    }

    @Override
    public final void onCollide(Actor2 other, boolean fromBelow) {
        this.hud.jump();
    }

    @Override
    public final void onStateEnter(int newState) {
        // States 0 and 2 stop vertical motion, 1 re-enables the actor that state 2 disabled, and 3
        // starts it moving at resetX; other values change nothing.
        BoatStage boatStage = this;
        if (newState == 0) {
            boatStage.vy = 0.0;
            return;
        }
        if (newState == 1) {
            boatStage.disabled = false;
            return;
        }
        if (newState == 2) {
            boatStage.vy = 0.0;
            return;
        }
        if (newState != 3) return;
        {
            boatStage.vy = boatStage.resetX;
            return;
        }
    }

    public BoatStage(double x, double y, int entityType) {
        super(x, y, entityType);
    }
}
