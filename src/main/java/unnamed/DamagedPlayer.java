/*
 * A 100-health actor whose drawn size and hit box shrink with its health. Each tick updateState
 * rescales it when health has changed, moves it down under gravity or along a sine arc between
 * startX and endX, and stops it at ground level. On landing it goes to state 1 if hasTarget is
 * set, and otherwise disables itself into state 2. onInit builds four debris sprites with fixed
 * launch velocities, which updateChildren and drawOverlay then step and render. drawBody draws the
 * scaled image, the health text and a rising "-10" while blinkTimer runs.
 */
package unnamed;

import jp.ne.valrevex.android.game.emono_hofuru.R;

import android.graphics.Paint;
import android.graphics.Typeface;

/** Target whose image shrinks with its health and that scatters debris when destroyed. */
public class DamagedPlayer extends Actor2 {
    public final Image damagedImage;
    public final int baseWidth;
    public final int baseHeight;
    /**
     * Full-health hit size: 60 less than the image in each dimension; updateState scales these two
     * values.
     */
    public final int baseLeft;
    public final int baseTop;

    public boolean hasTarget;
    public boolean stopped;
    public boolean isGrounded;
    public boolean stopsBgm;
    public boolean showHealthText;

    /**
     * Stays between 0.2 and 1.0 while health is between 0 and startHealth.
     */
    public double scale;
    public int lastHealth;

    public int startX;
    public int startY;
    public int endX;
    public BreakableWall linkedSprite;

    public int blinkTimer;
    public int blinkX;
    public int blinkY;

    public DamagedPlayer(double dx, double dy) {
        super(dx, dy, 1);
        int i = 100;
        this.startHealth = i;
        this.health = i;
        this.lastHealth = i;
        this.ignoreBounds = true;
        this.stopsBgm = true;
        this.showHealthText = true;
        this.animCycle = 3;
        this.lifespan = 80;
        this.hitSound = "damaged";
        this.damagedImage = new Image(R.drawable.image_player_damaged);
        this.scale = 1.0;
        this.damage = 0;
        this.width = this.damagedImage.width();
        this.baseWidth = this.width;
        this.height = this.damagedImage.height();
        this.baseHeight = this.height;
        int size = this.width - 60;
        this.baseLeft = size;
        this.hitWidth = size;
        size = this.baseHeight - 60;
        this.baseTop = size;
        this.hitHeight = size;
    }

    @Override
    public void updateState() {
        int currentHealth = this.health;
        if (currentHealth != this.lastHealth) {
            // Health is multiplied by a double first, so there is no integer division: health 50
            // of 100 gives 40.0 / 100 + 0.2 = 0.6, and health 0 still leaves 0.2.
            this.scale = currentHealth * 0.8 / this.startHealth + 0.2;
            this.width = (int) (((double) this.baseWidth) * this.scale);
            this.height = (int) (((double) this.baseHeight) * this.scale);
            this.hitWidth = (int) (((double) this.baseLeft) * this.scale);
            this.hitHeight = (int) (((double) this.baseTop) * this.scale);
            Game.scene.queueSound("damaged");
        }
        // Updated every tick, so each health change rescales and plays the sound once.
        this.lastHealth = this.health;
        switch (this.state) {
            case 0:
                // DESCEND
                if (this.hasTarget) {
                    if (this.vx == 0.0) {
                        this.vy += 0.8;
                    } else {
                        // The fraction of the way from startX to endX, times 5π/4. The sine peaks
                        // at fraction 0.4, 100 above startY, and ends at sin(5π/4) ≈ -0.71, about
                        // 71 below startY.
                        double d = (double) (this.drawX - this.startX) / (this.endX - this.startX) * 5.0 * 3.141592653589793 / 4.0;
                        this.setY(((double) this.startY) - (Math.sin(d) * 100.0));
                    }
                } else {
                    this.vy += 0.8;
                }
                if (!(this.isGrounded || this.disabled)) {
                    // Integer division: a height of 301 gives -150.
                    int groundY = -this.height / 2;
                    if (groundY <= this.drawY) {
                        this.setY(groundY);
                        this.vy = 0.0;

                        // Health 21 or more of 100 plays the landing sound and switches the music;
                        // 20 or less lands silently.
                        if (this.isLowHealth()) {
                            Game.scene.queueSound("doon");
                            Game.scene.setBgm(1);
                        }
                        if (this.hasTarget) {
                            this.state = 1;
                            this.age = 0;
                        } else {
                            this.disabled = true;
                            this.state = 2;
                        }
                    }
                }
                break;
            case 1:
                // LANDED
                if (this.age == 50 && !this.isLowHealth()) {
                    BreakableWall wall = this.linkedSprite;
                    wall.brokenTimer = wall.drawX;
                    break;
                }
                break;
        }
        // Once blinkTimer is nonzero, the "-10" text climbs 4 per tick and stops when the counter
        // reaches 60; starting from 1, that is 59 ticks and 236 units.
        if (this.blinkTimer != 0) {
            this.blinkY -= 4;
            this.blinkTimer++;
            if (this.blinkTimer == 60) {
                this.blinkTimer = 0;
            }
        }
    }

    @Override
    public final void drawBody(Canvas2 canvas) {
        int x = this.renderX;
        int y = this.renderY;
        // Translating, scaling and translating back keeps (x, y) fixed while the image scales
        // about it; restore keeps the text below unscaled.
        canvas.save();
        canvas.translate(x, y);
        canvas.scale(this.scale, this.scale);
        canvas.translate(-x, -y);
        canvas.drawImage(this.damagedImage, x, y);
        canvas.restore();
        if (this.showHealthText) {
            Typeface typeface = Typeface.SERIF;
            Paint paint = canvas.paint;
            paint.setTextSize(120);
            paint.setTypeface(Typeface.create(typeface, Typeface.BOLD));
            StringBuilder sb = new StringBuilder();
            String text = Geometry.buildText(this.health, "t", sb);
            canvas.drawOutlinedText(text, this.renderX, this.renderY, Color2.WHITE, Color2.BLACK, 4);
        }
        if (this.blinkTimer != 0) {
            Typeface typeface = Typeface.SERIF;
            Easing.setTextStyle(canvas.paint, 150, typeface, Typeface.BOLD);
            canvas.drawText("-10", this.blinkX, this.blinkY, Color2.RED, Color2.BLACK, 4);
        }
    }

    @Override
    public void onInit() {
        // Must run before updateChildren and drawOverlay, which index all four entries.
        this.sprites = new ModeSprite[4];
        for (int i = 0; i < 4; i++) {
            this.sprites[i] = new ModeSprite(this.drawX, this.drawY, 0, 2);
        }
        // Symmetric spray: the outer pair flies at ±15 sideways and -8 vertically, the inner pair
        // at ±9 and -13.
        this.sprites[0].vx = -15.0;
        this.sprites[0].vy = -8.0;
        this.sprites[1].vx = -9.0;
        this.sprites[1].vy = -13.0;
        this.sprites[2].vx = 9.0;
        this.sprites[2].vy = -13.0;
        this.sprites[3].vx = 15.0;
        this.sprites[3].vy = -8.0;
        Game.scene.queueSound(this.hitSound);
        if (this.stopsBgm) {
            Game.bgmPlayer.stop(true);
        }
    }

    @Override
    public final void updateChildren() {
        for (int i = sprites.length - 1; i >= 0; i--) {
            sprites[i].advance(null);
        }
    }

    @Override
    public final void drawOverlay(Canvas2 canvas) {
        int i = sprites.length - 1;
        while (i >= 0) {
            sprites[i].render(canvas);
            i--;
        }
    }

    /** True while health is above a fifth of the starting health. */
    public final boolean isLowHealth() {
        // Integer division: a start of 100 gives 20, so health 21 returns true and 20 returns
        // false.
        return (this.startHealth / 5) < this.health;
    }

    public final void setRemaining(int remaining) {
        this.damage = remaining;
        // Only a positive value sets ghost; zero or less clears it.
        this.ghost = remaining > 0;
    }

    public ModeSprite[] sprites;
}
