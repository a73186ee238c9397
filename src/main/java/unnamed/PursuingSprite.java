/*
 * Drives an actor whose part 6 chases items of targetList through four states. States 0 and 3, and
 * state 2 after age 20, look for a target; 1 moves part 6 toward it; 2 holds it; and 3 returns
 * part 6 to targetX and targetY before going to 0. Each think call moves part 6 by at most speed,
 * and setState leads to onStateEnter, which explodes a held target, records facing or drops the
 * target.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;

public final class PursuingSprite extends Actor2
{
    public double targetX;
    public double targetY;
    public DecayingEffect target;
    public ObjectList targetList;
    public boolean facingLeft;
    /** Draws the blinking oval bright (alpha 205) instead of faint (25). */
    public boolean highlighted;

    public PursuingSprite(double x, double y, int entityType)
    {
        super(x, y, entityType);
    }

    /**
     * Puts one step of the given length along angle into offsetX and offsetY; the callers add it
     * to part 6 and clear it again.
     */
    public final void moveAlong(double angle, double step)
    {
        offsetX = Math.cos(angle) * step;
        offsetY = Math.sin(angle) * step;
    }

    @Override
    public final void drawSprite(Canvas2 canvas, int[] xPoints, int[] yPoints, double scale)
    {
        int state = this.state;
        // The oval shows throughout state 1 and blinks in state 2: drawn when age % 4 is 0 or
        // 1.
        if (state != 1 && (state != 2 || age % 4 >= 2))
        {
            super.drawSprite(canvas, xPoints, yPoints, scale);
            return;
        }
        int alpha = highlighted ? 205 : 25;
        canvas.drawOval((int) (xPoints[6] - 5.0 * scale),
                        (int) (yPoints[6] - 5.0 * scale),
                        (int) (10.0 * scale),
                        (int) (10.0 * scale),
                        alpha,
                        310);
    }

    @Override
    public final void think()
    {
        int state = this.state;
        ObjectList list = this.targetList;
        // The scan runs from the list's end and takes the first live effect whose drawY is at most
        // 20 more than this actor's, so a returning actor can retarget midway.
        if (state == 0 || state == 3 || (state == 2 && 20 < this.age))
        {
            for (int highest = list.items.size() - 1; highest >= 0; highest--)
            {
                DecayingEffect effect = (DecayingEffect) list.get(highest);
                if (!effect.isExpired() && effect.drawY <= this.drawY + 20)
                {
                    this.target = effect;
                    setState(1);
                    break;
                }
            }
        }

        state = this.state;
        if (state == 1)
        {
            // A target that expired mid-chase sends the actor back home.
            if (this.target.isExpired())
            {
                setState(3);
                return;
            }
            double dy;
            double dx;
            double currentX = getPartX(6);
            double currentY = getPartY(6);
            double goalX = this.target.posX;
            double goalY = this.target.posY;
            dx = goalX - currentX;
            dy = goalY - currentY;
            double radius = this.speed;
            // Within one step of the goal, part 6 snaps beside it: with speed 4 and an offset of 3
            // by 2, 16 > 13 triggers the snap. The target is stopped and put in its state 2.
            if (radius * radius > dx * dx + dy * dy)
            {
                // Lands 10 pixels left of the target when facingLeft is set, else 10 pixels right.
                this.pose[0][6] = toLocalX((int) (goalX +
                                                     (facingLeft ? -1 : 1) * 10));
                this.pose[1][6] = toLocalY((int) goalY);
                this.target.vx = 0.0;
                this.target.vy = 0.0;
                this.target.state = 2;
                setState(2);
                return;
            }
            double angle = Actor2.angleBetween(currentX, currentY, goalX, goalY);
            moveAlong(angle, this.speed);
            this.pose[0][6] = toLocalX((int) (currentX + offsetX));
            this.pose[1][6] = toLocalY((int) (currentY + offsetY));
            // moveAlong leaves the step in offsetX and offsetY; clearing them keeps the step from
            // being applied again later.
            offsetX = 0.0;
            offsetY = 0.0;
            return;
        }

        if (state == 2)
        {
            // Plays the sound at ages 1, 9, 17 and so on, and switches to state 3 when age reaches
            // 20.
            if (age % 8 == 1)
            {
                Game.view.queueSound("damaged");
            }
            if (age == 20)
            {
                setState(3);
            }
            return;
        }

        if (state == 3)
        {
            double currentX = getPartX(6);
            double currentY = getPartY(6);
            double goalX = targetX;
            double goalY = targetY;
            double dx = goalX - currentX;
            double dy = goalY - currentY;
            double radius = this.speed;
            // Same one-step snap as the chase, landing exactly on the home point.
            if (radius * radius > dx * dx + dy * dy)
            {
                this.pose[0][6] = toLocalX((int) goalX);
                this.pose[1][6] = toLocalY((int) targetY);
                setState(0);
                return;
            }
            double angle = Actor2.angleBetween(currentX, currentY, goalX, goalY);
            moveAlong(angle, this.speed);
            this.pose[0][6] = toLocalX((int) (currentX + offsetX));
            this.pose[1][6] = toLocalY((int) (currentY + offsetY));
            offsetX = 0.0;
            offsetY = 0.0;
        }
    }

    @Override
    public final void drawOverlay(Canvas2 canvas)
    {
        int left = this.screenX - 5;
        int top = this.screenY - 20;
        int width = 8;
        // The bar starts 20 pixels above screenY, reaches half the sprite height below it, and is
        // 8 pixels wide.
        int height = 20 + this.height / 2;
        float leftF = left;
        float topF = top;
        float rightF = left + width;

        Color2 red = new Color2(200, 140, 0);
        Color2 yellow = new Color2(230, 180, 70);
        Shader.TileMode clamp = Shader.TileMode.CLAMP;

        LinearGradient shader = new LinearGradient(
                leftF
                , topF
                , rightF
                , topF
                , red.argb
                , yellow.argb
                , clamp
        );
        canvas.paint.setColor(Color.rgb(0, 0, 0));
        canvas.paint.setShader(shader);
        canvas.fillRect(left, top, width, height);
        // Clears the shader before the superclass draws so its shapes do not pick up the gradient.
        canvas.setShader(null);
        super.drawOverlay(canvas);
    }

    @Override
    public final void onStateEnter(int state)
    {
        // If this.state is 2 when a new state is entered and the held target is still live, the
        // target explodes.
        if (this.state == 2 && this.target != null && !this.target.isExpired())
        {
            this.target.explode();
        }
        if (state == 1)
        {
            // Entering state 1 needs target already set, which think does before calling
            // setState(1).
            this.facingLeft = (drawX < this.target.drawX);
        }
        else
        {
            if (state == 3)
            {
                this.target = null;
            }
        }
    }
}
