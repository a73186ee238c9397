/*
 * Scout is an enemy that spawns with a harmless main body and becomes solid at age 10, when its
 * hitbox takes the Scout's 200 by 120 size. For its first ten ticks it draws scaled up from
 * nothing around its render point. When health is gone, it fades out by lowering alpha as age
 * grows.
 */
package unnamed;

public final class Scout extends Enemy2 {

    public Scout(int x, int y, boolean visible) {
        super(x, y, 6);
        moveStep = 0;
        lifespan = 31;
        width = 200;
        height = 120;
        mainBody.setPosition(x, y);
        mainBody.addsEffect = false;
        GradientBeam attachment = mainBody.effect;
        if (attachment != null) {
            attachment.visible = false;
        }
        // The main body starts with zero width and disabled, so it cannot collide until tick
        // enables it.
        mainBody.width = 0;
        mainBody.disabled = true;
        mainBody.hitSound = "clean";

        // The water sound plays only for a visible spawn.
        if (visible) world.playSound("water");
    }

    @Override
    public final void tick() {
        // The check tests age equal to 10, so the size is copied and the body enabled just once.
        if (age == 10) {
            mainBody.width = width;
            mainBody.height = height;
            mainBody.disabled = false;
        }
    }

    @Override
    public final void draw(Canvas2 canvas, int state) {
        // The state argument is ignored; both draw overloads render the same way.
        draw(canvas);
    }

    @Override
    public final void draw(Canvas2 canvas) {
        int ticks = age;
        boolean alive = health > 0;
        if (alive && ticks < 10) {
            canvas.save();
            canvas.translate(renderX, renderY);
            // Age 0 gives scale 0 and age 5 gives 0.5. Translating to the render point and back
            // makes the scaling centre on that point.
            double scale = (double) ticks / 10;
            canvas.scale(scale, scale);
            canvas.translate(-renderX, -renderY);
        }
        // While dead, alpha drops 8 per tick: age 10 gives 175 and age 30 gives 15. From age 31,
        // which equals lifespan, it is 255.
        int alpha = alive || ticks >= lifespan ? 255 : 255 - ticks * 8;
        Color2 color = new Color2(200, 230, 255, alpha);
        canvas.setColor(color);
        canvas.fillOval(renderX - 50, renderY - height / 2, width / 2 + 50, 70);
        canvas.fillOval(renderX - width / 2, renderY, 60, 30);

        canvas.fillOval(renderX + 50, renderY + 10, 40, 20);
        // The two lighter arcs appear only while alive and from age 11 on.
        if (alive && ticks >= 11) {
            Helpers.setColor(220, 240, 255, alpha, canvas);
            canvas.fillArc(renderX - 25, Helpers.offsetFrom(height, 2, renderY, 10), 110, 50, 0, 180);
            canvas.setColor(color);
            canvas.fillArc(renderX - 35, Helpers.offsetFrom(height, 2, renderY, 18), 120, 40, 0, 180);
        }
        // This test matches the one before save, so restore runs only when save did.
        if (alive && ticks < 10) {
            canvas.restore();
        }
    }

    @Override
    public final void updateSprite() {
    }

    @Override
    public final void onEnter() {
        Effect2 particle = new Effect2(drawX, drawY, 0);
        world.addParticle(particle);
    }

    @Override
    public final void update() {
    }

}
