/*
 * An actor drawn as a striped rounded box moves sideways at vx and applies a player upgrade when
 * it dies. Type 0 has no icon; the first time its drawX reaches triggerY while the player is
 * alive, it adds one falling DropShot named bomb. Types from 1 up show an icon from the stage's
 * smallIcons and, on death, change the KemonoBoss player's speed, fire level or attack type.
 * onDeath enlarges the hit area and spawns smoke, keeping one puff as trailer. onDeathTick applies
 * the pickup on its first tick, then makes the box fall, drags the trailer along and explodes it.
 */
package unnamed;

import android.graphics.Color;

public final class FuelPickup extends Actor2 {

    public boolean spawned;
    public Effect2 trailer;

    public final int variant;
    public final Image sprite;

    public final KemonoBoss playerState;
    public final double triggerY;

    public final Color2 lightColor;
    public final Color2 darkColor;

    /**
     * Requires the arena's stage info to be an AirshipUnit and its player a KemonoBoss. type picks
     * both the icon, smallIcons[type - 1], and the effect in onDeathTick. ignoreBounds stays on
     * until beforeUpdate clears it at age 100.
     */
    public FuelPickup(double x, double y, double vX, double triggerY, int type) {
        super(x, y, 0);

        this.vx = vX;
        this.triggerY = triggerY;
        this.variant = type;

        this.ignoreBounds = true;
        this.detached = true;
        this.circular = true;

        // The box is a fixed 200x60 with an 80x60 hit area until onDeath widens the hit area to
        // the whole box. lifespan is 200.
        this.width = 0xC8;
        this.hitWidth = 0x50;
        this.hitHeight = 0x3C;
        this.height = 0x3C;
        this.lifespan = 0xC8;
        this.name = "hofuru";

        StageScene9 arena = Game.arena;
        AirshipUnit rules = (AirshipUnit) arena.getStageInfo();

        Image src;

        if (type == 0) {
            src = null;

        } else {

            int index = type - 1;
            src = rules.smallIcons[index];
        }

        this.sprite = src;

        // Type 0 has no sprite; icons are resized to 96x96.
        if (sprite != null) {
            src.setSize(96, 96);
        }

        this.playerState = (KemonoBoss) arena.getMine();
        Color2 c0 = new Color2(220, 220, 220);
        this.lightColor = c0;
        Color2 c1 = new Color2(190, 190, 190);
        this.darkColor = c1;
    }

    @Override
    public final boolean canCollide(Actor2 other) {
        // Never collides with ShieldUnit actors such as BarrierHelper, whatever the base rule
        // allows.
        return (!(other instanceof ShieldUnit)) && super.canCollide(other);
    }

    @Override
    public final void beforeUpdate() {

        if (age == 100) {
            this.ignoreBounds = false;
        }

        // spawned is set before the health check, so this runs once even when the player was dead
        // and nothing was dropped.
        if (!this.spawned && this.drawX <= this.triggerY && variant == 0) {
            this.spawned = true;

            Actor2 mine = Game.arena.getMine();
            if (mine.health > 0) {

                StageScene9 arena = Game.arena;

                DropShot booster = new DropShot(this.drawX, this.drawY, 0.0, 0.0, 0, 1, this);
                // The bomb falls from the box's position at speedY 0.4. Its boundaryX is the
                // player's drawY plus half the player's height, and its hit height is 20 less than
                // the sprite's.
                booster.boundaryX = (mine.drawY + (mine.height / 2));
                booster.speedY = 0.4;

                Image sprite = new Image("super_boost.png");
                booster.sprite = sprite;
                booster.width = sprite.getWidth();
                booster.hitWidth = booster.width;
                booster.height = sprite.getHeight();
                booster.hitHeight = booster.height - 20;
                booster.name = "bomb";

                arena.addActor(booster);

                Game.arena.playSound("cannon");
            }
        }
    }

    @Override
    public final void drawBody(Canvas2 canvas) {

        canvas.setColor(lightColor);
        canvas.drawRoundRect(
                (this.renderX - (this.width / 2)),
                (this.renderY - (this.height / 2)),
                this.width,
                this.height,
                0x64,
                0x64);

        canvas.setColor(darkColor);
        canvas.fillRoundRect(
                (this.renderX - (this.width / 2)),
                (this.renderY - (this.height / 2)),
                this.width,
                this.height,
                0x64,
                0x64);

        // These five points are relative and get shifted by renderX + 10 and renderY below. With
        // width 200 and height 60, the x offsets are 50, 78, 96, 96, 78 and the y offsets 0, -18,
        // -18, 18, 18.
        int[][] points = new int[2][];

        points[0] = new int[]{(this.width / 2) - 50, (this.width / 2) - 22, (this.width / 2) - 4, (this.width / 2) - 4, (this.width / 2) - 22};
        points[1] = new int[]{0, (-this.height / 2) + 12, (-this.height / 2) + 12, (this.height / 2) - 12, (this.height / 2) - 12};

        int i = points[0].length - 1;
        while (i >= 0) {

            points[0][i] = (this.renderX + 10) + points[0][i];

            points[1][i] = this.renderY + points[1][i];

            i--;
        }

        canvas.drawPolyline(points);

        // Vertical stripes every 30 px, starting 30 px in from the left edge. For width 200 the
        // offsets are -70, -40, -10, 20 and 50; the next, 80, exceeds the limit of 70.
        int offset = -this.width / 2;
        while (true) {
            offset += 30;
            if (offset > ((this.width / 2) - 30)) {
                break;
            }

            canvas.drawLine(
                    (this.renderX + offset),
                    (this.renderY - (this.height / 2)),
                    (this.renderX + offset),
                    (this.renderY + (this.height / 2)));
        }

        canvas.drawLine(
                (this.renderX - (this.width / 2)),
                this.renderY,
                (this.renderX + (this.width / 2)),
                this.renderY);

        canvas.drawLine(
                Helpers.leftEdge(this.width, 2, this.renderX, 11),
                this.renderY - 15,
                Helpers.rightEdge(this.width, 2, this.renderX, 10),
                this.renderY - 15);

        canvas.drawLine(
                Helpers.leftEdge(this.width, 2, this.renderX, 11),
                this.renderY + 15,
                Helpers.rightEdge(this.width, 2, this.renderX, 10),
                this.renderY + 15);

        Helpers.setColorRgb(0x96, 0x82, 0x50, canvas);

        // A base strip half the box width wide and 20 tall, hanging below the bottom edge.
        canvas.fillRect(
                (this.renderX - (this.width / 4)),
                this.renderY + (this.height / 2),
                this.width / 2,
                20);

        // The icon is drawn only while health is positive, so a dead box shows none.
        if (sprite != null && this.health > 0) {
            canvas.drawImage(sprite, this.renderX, (this.renderY - (this.height / 2)));
        }
    }

    @Override
    public final void renderDefault(Canvas2 canvas) {
        this.drawBody(canvas);
    }

    @Override
    public final void onDeath() {
        // The hit area is widened first because the trailer position is derived from it. For the
        // 200x60 box the trailer starts at drawX + 50, drawY - 15, the same width/4 and height/4
        // offsets onDeathTick uses to move it.
        this.hitWidth = this.width;
        this.hitHeight = this.height;

        Effect2 smoke = new Effect2((this.drawX + (this.hitWidth / 4)), this.drawY - (this.hitHeight / 4), 2.0, false);
        this.trailer = smoke;
        smoke.persistent = true;

        Game.arena.addParticle(smoke);

        StageScene9 arena = Game.arena;
        ProxyHolder random = Game.random;

        // The second puff's offsets come from nextRandomBelow(50); they are added to drawX and
        // subtracted from drawY.
        int offX = random.nextRandomBelow(50);
        int offY = random.nextRandomBelow(50);

        Effect2 smoke2 = new Effect2(
                (this.drawX + offX),
                (this.drawY - offY),
                3.0,
                0);
        arena.addParticle(smoke2);
    }

    @Override
    public final void onDeathTick() {
        // The labeled block runs only on the first dead tick. Each break applyPickup skips the
        // rest of the pickup, but not the falling motion after the block.
        applyPickup:
        if (age == 1) {

            // Every variant, including 0, adds 1 to the stage value.
            Game.arena.addStageValue(1);

            KemonoBoss player = this.playerState;
            StageScene9 arena = player.world;

            if (this.variant != 0) {
                // reload: the fire interval follows the new fire level
                boolean reload = false;
                boolean powerDown;

                // A pickup that changes nothing gives no effect and no sound.
                switch (this.variant) {
                    case 1:
                        // Speed rises only while below 36 and falls only while above 7; at speed
                        // 36 a speed-up does nothing.
                        if (!(player.speed < 36.0)) {
                            break applyPickup;
                        }
                        player.speed += 1.0;
                        powerDown = false;
                        break;

                    case 2:
                        if (!(7.0 < player.speed)) {
                            break applyPickup;
                        }
                        player.speed -= 1.0;
                        powerDown = true;
                        break;

                    case 3:
                        // Level is raised only below 19 and lowered only above 1.
                        if (player.level >= 19) {
                            break applyPickup;
                        }
                        player.level++;
                        powerDown = false;
                        reload = true;
                        break;

                    case 4:
                        if (1 >= player.level) {
                            break applyPickup;
                        }
                        player.level--;
                        powerDown = true;
                        reload = true;
                        break;

                    case 5:
                        // The reset always applies, even when the player already has these values.
                        player.speed = 7.0;
                        player.level = 1;
                        player.attackType = 0;
                        powerDown = true;
                        reload = true;
                        break;

                    default:
                        // Picking up the current attack type does nothing. Variants outside 6 to
                        // 11 leave attackType unchanged, yet still show the effect and play
                        // get_gas.
                        if (this.variant == player.attackType) {
                            break applyPickup;
                        }

                        switch (this.variant) {
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                            case 10:
                            case 11:
                                player.attackType = this.variant;
                                break;
                        }

                        powerDown = false;
                        break;
                }

                if (reload) {
                    // The gap shrinks as level grows but never drops below 1: level 3 gives 12
                    // frames, and level 14 or higher gives 1.
                    player.gapFrames = 15 - player.level;

                    if (player.gapFrames < 1) {
                        player.gapFrames = 1;
                    }
                }

                Effect2 effect = new Effect2((double) player.drawX, (double) player.drawY, 10);
                // Power-down pickups tint the burst with the RGB parts of Color2(100, 100, 200);
                // the others keep Effect2's own colour.
                if (powerDown) {
                    int particleColor = new Color2(100, 100, 200).argb;

                    effect.red = Color.red(particleColor);
                    effect.green = Color.green(particleColor);
                    effect.blue = Color.blue(particleColor);

                    arena.playSound("power_down");

                } else {
                    arena.playSound("get_gas");
                }

                arena.addParticle(effect);
            }
        }

        // Gravity adds 0.1 per tick. trailer is assigned only in onDeath, so onDeath must have run
        // before the first dead tick.
        this.vy += 0.1;
        advance();
        Effect trail = this.trailer;
        trail.setPosition(this.drawX + this.width / 4, this.drawY - this.height / 4);

        // With height 60, the box explodes once drawY is at least -30, and the trailer is marked
        // finished.
        if ((-this.height / 2) <= this.drawY) {

            this.trailer.finished = true;

            explode();

            Game.arena.addParticle(new Effect2((double) this.drawX, (double) this.drawY, 2.0, 0));

            Game.arena.playSound("doon");
        }
    }
}
