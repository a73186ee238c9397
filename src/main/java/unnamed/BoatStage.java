package unnamed;

public final class BoatStage
extends Actor2
implements UnitStateListener {
    public ObjectList entities;
    public StageScene9 game2;
    public ChaseDashStage hud;
    public int targetY;
    public double resetX;
    public double speed3;
    public int spawnCount;
    public int groundY;
    public int leftX;
    public int switchFrame;

    @Override
    public final void beforeUpdate() {
        StageScene9 game = this.game2;
        ObjectList syncList = this.entities;
        this.health = this.startHealth;
        switch (this.state) {
            case 1: {
                this.vy += this.speed3;
                // Scans backwards; touching a ShieldUnit nudges the boat down 5 and ends the fall.
                for (int n = syncList.items.size() - 1; n >= 0; --n) {
                    Actor2 actor2 = (Actor2)syncList.get(n);
                    if (actor2 instanceof ShieldUnit && this.overlapsBox(actor2)) {
                        this.setY(this.drawY + 5);
                        this.setState(2);
                        return;
                    }
                }
                // Once drawY passes -height/2 the boat snaps there, shakes the scene and plays the
                // landing sound.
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
                // Disabled three frames after stopping. Entering state 1 re-enables it.
                if (this.age == 3) {
                    this.disabled = true;
                }
                // Waits for age to equal switchFrame exactly.
                if (this.age != this.switchFrame) break;
                this.setState(3);
                break;
            }
            case 3: {
                // Rises until drawY reaches targetY, then snaps there and idles.
                if (this.drawY > this.targetY) break;
                this.setY(this.targetY);
                this.setState(0);
                break;
            }
        }
    }

    @Override
    public final void drawBody(Canvas2 canvas2) {
        float[] fArray = new float[]{0.0f, 0.3f, 0.5f, 0.7f, 1.0f};
        Color2[] color2Array = new Color2[]{new Color2(230, 150, 0), new Color2(200, 120, 0), new Color2(170, 90, 0), new Color2(140, 60, 0), new Color2(110, 30, 0)};
        ProxyHolder proxyHolder = new ProxyHolder(this.renderX - this.width / 2, this.renderY, this.renderX + this.width / 2, this.renderY, fArray, color2Array);
        int n2 = this.renderX - this.width / 2;
        int n3 = this.renderY - this.height / 2;
        canvas2.setColor(Color2.OUTLINE);
        canvas2.saveState();
        int n4 = this.groundY - 5;
        int n = this.leftX - 5;
        canvas2.setStrokeWidth(10.0f);
        canvas2.drawLine(this.renderX, n4, this.renderX, n3 - 5);
        // The rope is 700 long; what does not fit horizontally hangs down at the left end
        int n5 = 700 - (n3 - this.groundY);
        int n6 = this.renderX - this.leftX;
        if (n6 < n5) {
            canvas2.drawLine(this.renderX, n4, n, n4);
        } else {
            canvas2.drawLine(this.renderX, n4, this.renderX - n5, n4);
            n6 = n5;
        }
        int n8 = n5 - n6;
        if (n8 > 0) {
            canvas2.drawLine(n, n4, n, n4 + n8);
        }
        canvas2.setStrokeWidth(8.0f);
        canvas2.setColor(new Color2(230, 150, 0));
        int n9 = this.groundY - 4;
        canvas2.drawLine(this.leftX + 20, n9, this.drawX - 90, n9);
        // The second rope runs up as far as n11 allows, and the surplus runs left along n9.
        int n10 = this.targetY - this.height / 2 - n9 + 90;
        int n11 = n3 - n9;
        int n12;
        int n7 = 0;
        if (n10 < n11) {
            n12 = n10;
        } else {
            n7 = 1;
            n12 = n10 - n11;
            n10 = n11;
        }
        canvas2.drawLine(this.renderX, n3 - 4, this.renderX, n3 - n10);
        if (n7 != 0) {
            canvas2.drawLine(this.renderX, n9, this.renderX - n12, n9);
        }
        canvas2.setGradient(proxyHolder);
        canvas2.fillRect(n2, n3 + 20, this.width, this.height - 40);
        canvas2.setGradient(null);
        canvas2.setColor(Color2.TRIM);
        canvas2.fillRect(n2, n3, this.width, 20);
        canvas2.fillRect(n2, Helpers.halfOffset(this.height, 2, this.renderY, 20), this.width, 20);
        canvas2.restoreState();
    }

    @Override
    public final void onCollide(Actor2 actor2, boolean bl) {
        // Any collision triggers the hud jump, whatever the other actor or flag.
        this.hud.jump();
    }

    @Override
    public final void onStateEnter(int n) {
        BoatStage boatStage = this;
        if (n == 0) {
            boatStage.vy = 0.0;
            return;
        }
        if (n == 1) {
            boatStage.disabled = false;
            return;
        }
        if (n == 2) {
            boatStage.vy = 0.0;
            return;
        }
        if (n != 3) return;
        {
            // resetX is used as the vertical speed while returning.
            boatStage.vy = boatStage.resetX;
            return;
        }
    }

    public BoatStage(double d, double d2, int n) {
        super(d, d2, n);
    }
}
