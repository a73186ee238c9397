/*
 * Actor that switches between a resting state 0 and an active state 1 driven by a list of
 * EnemyActor bullets. Entering a state shows or hides the screen and picks a movement pattern.
 * While active, each tick reduces a stage value, may flip between fast and slow patterns, and
 * prunes dead bullets until none remain. Drawing shakes the sprite and replaces it with an arc
 * while active.
 */
package unnamed;

public final class ArcadeShip extends Actor2 {
    public boolean fast;
    public int[][] fastPattern;
    public int[][] slowPattern;
    public int[][] normalPattern;

    public int period;
    public ObjectList bullets;
    public StageScene9 game;
    public WanderingEnemy screen;

    @Override
    public final void onStateChanged(int newState) {
        screen.visible = newState == 1;
        if (newState == 0) {
            setPattern(normalPattern);
        } else if (newState == 1) {
            setPattern(fast ? fastPattern : slowPattern);
        }
    }


    @Override
    public final void updateState() {
        boolean cleared = false;
        StageScene9 game = this.game;
        ObjectList bullets = this.bullets;
        if (this.state == 1) {
            // Fires when age modulo period is 1, so once per period; a period of 0 makes % throw
            // ArithmeticException. The deduction is the smaller of the bullet count and the value
            // read: 3 bullets with lives 5 subtracts 3, and 7 bullets with lives 5 subtracts 5.
            if (age % period == 1) {
                int lives = game.getStageValue(31);
                if (lives != 0) {
                    game.addStageValue(-(bullets.items.size() < lives ? bullets.items.size() : lives));
                    game.playSound("hit");
                }
            }
            // Every 20 ticks, when nextRandomBelow(2) returns 0, the speed flips and the matching
            // pattern is swapped in.
            if (age % 20 == 0) if (Game.random.nextRandomBelow(2) == 0) {
                this.fast = !this.fast;
                this.setPattern(fast ? fastPattern : slowPattern);
            }

            // Walks backwards so removeAt(i) shifts only entries that were already checked.
            for (int i = bullets.items.size() - 1; i >= 0; i--) {
                EnemyActor bullet = (EnemyActor) bullets.get(i);
                if (bullet.health == 0) {
                    bullets.removeAt(i);
                    cleared = true;
                }
            }
            // Needs a removal on this tick, so entering state 1 with an already empty list does
            // not drop straight back to state 0.
            if (cleared) if (bullets.items.size() == 0) {
                this.setState(0);
            }
        }
    }

    @Override
    public final void drawSprite(Canvas2 c, int[] px, int[] py, double f) {
        if (this.state == 0) {
            super.drawSprite(c, px, py, f);
        } else {
            // Start value 40 when fast and 180 when slow, each with a sweep of 310, inside a 10·f
            // square centred on point 6.
            int state = this.fast ? 40 : 180;
            c.drawArc((int) (px[6] - 5 * f), (int) (py[6] - 5 * f), (int) (10 * f), (int) (10 * f), state, 310);
        }
    }

    @Override
    public final void draw(Canvas2 c) {
        boolean state = this.state == 1;
        // While active, the whole drawing shifts 3 right for 5 ticks and then 3 left for 5 ticks;
        // save and restore keep that translation out of later draws.
        if (state) {
            c.save();
            c.translate(age % 10 < 5 ? 3 : -3, 0.0);
        }
        c.setColor(new Color2(185, 125, 80));
        c.beginStroke();
        c.setStrokeWidth(2);
        // by is the vertical centre and ty sits 10 above it; the frame spans x from renderX-4 to
        // renderX+10.
        int by = renderY + height / 2, ty = by - 10;
        int rx = renderX + 10, lx = renderX - 4;
        c.drawLine(rx, ty, rx, by);
        c.drawLine(lx, ty, lx, by);
        c.drawLine(lx, ty, rx, ty);
        c.drawRect(lx, by - 22, 10, 12);
        c.endStroke();
        super.draw(c);
        if (state) {
            c.restore();
        }
    }

    public ArcadeShip(double x, double y, int pts) {
        super(x, y, pts);
    }
}
