/*
 * A creature that swings on an orbit and throws BoulderBombs at a random on-screen enemy. State 0
 * waits until age passes phaseTimer. Entering state 1 picks the target, marks it with a Spark and
 * may quicken later volleys. In state 1, subState 0 plays throwFrames, then subState 1 plays
 * flyFrames, launches one bomb at a fixed frame and returns to state 0. Ticks that are not cut
 * short end with updateOrbit, which moves the body along its arc. On death it sets an idle pose,
 * disables the stage timer, stops the music and keeps orbiting while not grounded.
 */
package unnamed;

import java.util.List;

public final class ThrowerUnit extends Creature
{
    /**
     * Current swing angle in radians, set by updateOrbit and turned into the body's rotation in
     * drawBody.
     */
    public double angle;
    public double baseAngle;
    public double baseRadius;
    public double angularSpeed;
    public int offsetX;
    public int offsetY;
    public boolean grounded;
    public int autoFire;
    public int radiusStep;
    public int pathIndex;
    public int tick;
    public int segmentSize;
    public int phaseTimer;
    public Color2 paint;
    public int[][][] flyFrames;
    public int[][][] idleFrames;
    public int[][][] throwFrames;
    public int[][] pathTable;
    public ObjectList enemies;
    public ObjectList targets;
    public int targetX;
    public int targetY;
    /**
     * Base wait for state 0; with autoFire set, every third volley lowers it by one while it is
     * above 20.
     */
    public int volleyCount;
    public int shotPower;
    public int fireCounter;
    /** Speed given to each BoulderBomb; raised by 0.2 with every third volley. */
    public double shotSpeed;

    @Override
    public final void drawSprite(Canvas2 g, int[] x, int[] y, double s)
    {
        drawHitbox(g, x, y, s);
    }

    @Override
    public final void tick()
    {
        int stepTime = segmentSize;
        int[][][] frames = flyFrames;
        // pathIndex serves as the frame duration of the throw animation.
        int throwTime = pathIndex;
        if (state == 0)
        {
            if (phaseTimer < age)
                setState(1);
        }
        else if (state == 1)
        {
            if (subState == 0)
            {
                // No target was found on entering state 1, so the unit goes back to waiting; the
                // return also skips updateOrbit for this tick.
                if (targets.items.size() == 0)
                {
                    setState(0);
                    return;
                }

                animate(throwFrames, age, throwTime, false);
                // e.g. pathIndex 5 moves to subState 1 once age passes 15.
                if (throwTime * 3 < age)
                    setSubState(1);
            }
            else if (subState == 1)
            {
                animate(frames, age, stepTime, false);
                int time = age;
                // The bomb is launched once, when age equals (frames.length - 2) * stepTime, e.g.
                // 6 frames of 4 ticks launch at 16, and state 0 follows once age passes (6 + 8) *
                // 4 = 56.
                if (time == (frames.length - 2) * stepTime)
                {
                    BoulderBomb bullet = new BoulderBomb(getAnchorX(8), getAnchorY(8), shotSpeed, 0.1D, this);
                    bullet.setVelocityPolar(bullet.angleToPoint(targetX, targetY), shotSpeed);
                    bullet.health = 10000;
                    bullet.groundY = 10000.0D;
                    bullet.activate();
                    spawn(bullet);
                    Game.sound.play("throw_ahead");
                }
                else if ((frames.length + 8) * stepTime < time)
                    setState(0);
            }
        }
        updateOrbit();
    }

    @Override
    public final void drawBody(Canvas2 g)
    {
        if (grounded)
            rotation = 0.0D;
        else
            rotation = 3.141592653589793D - angle - 1.5707963267948966D;

        g.save();
        if (!grounded)
        {
            g.setLineWidth(2.0F);
            g.setColor(paint);
            double ax = getAnchorX(5);
            double ay = getAnchorY(5);
            double centerX = renderX;
            double centerY = height / 2 + renderY;
            double dx = MathUtil.abs(ax - centerX);
            double dy = MathUtil.abs(ay - centerY);
            double theta = 3.141592653589793D - rotation;
            // rotate the anchor offset around the body center
            double endX = Easing.cosineAffine(theta, dx, centerX) - Math.sin(theta) * dy;
            double endY = Easing.cosineAffine(theta, dy, Geometry.sineAffine(theta, dx, centerY));
            g.drawLine(offsetX, offsetY, (int) endX, (int) endY);
        }

        g.setLineWidth(40.0F);
        if (grounded)
        {
            g.pushMatrix();
            // A grounded body spins 0.2 radians per unit of age around its render position, and
            // popMatrix undoes this after the body is drawn.
            g.rotate((double) age * 0.2D, (double) renderX, (double) renderY);
        }

        super.drawBody(g);
        if (grounded)
            g.popMatrix();

        g.restore();
    }

    @Override
    public final void onStateEnter(int mode)
    {
        ObjectList enemies = this.enemies;
        ObjectList targets = this.targets;
        if (mode == 0)
        {
            // e.g. volleyCount 60 gives a wait of 60 to 159.
            phaseTimer = volleyCount + Game.random.nextRandomBelow(100);
            setPose(pathTable);
            return;
        }
        if (mode == 1)
        {
            // targets is rebuilt each time, and found is its backing list, so found.size() counts
            // only enemies that pass the filter.
            targets.clear();
            List found = targets.items;
            StageScene9 arena = world;
            double left = arena.getScreenLeftX();
            double right = arena.getScreenRightX();
            int i = enemies.items.size() - 1;
            while (i >= 0)
            {
                Actor2 e = (Actor2) enemies.get(i);
                // Keeps enemies that are on screen, whose x lies within the screen's left and
                // right bounds inclusive, and whose health is nonzero.
                if (!e.isOffScreen() && !(e.drawX < left) && !(right < e.drawX) && e.health != 0)
                    targets.add(e);
                i--;
            }
            // With no target, targetX and targetY keep their old values, and the next tick returns
            // to state 0.
            if (found.size() != 0)
            {
                Actor2 e = (Actor2) targets.get(Game.random.nextRandomBelow(found.size()));
                targetX = e.drawX;
                targetY = e.drawY;
                Spark effect = new Spark(targetX, targetY, 1);
                effect.lifetime = 50;
                effect.startOffset = shotPower;
                arena.addParticle(effect);
            }

            // every third volley shortens the delay and speeds up the shot
            if (autoFire != 0 && ++fireCounter % 3 == 0)
            {
                int count = volleyCount;
                // volleyCount stops falling at 20, and shotSpeed stops rising with it.
                if (20 < count)
                {
                    volleyCount = count - 1;
                    shotSpeed += 0.2D;
                }
            }
        }
    }

    @Override
    public final void renderOverlay(Canvas2 g)
    {
        if (state != -1)
        {
            drawHud(g);
        }
    }

    @Override
    public final void renderDefault(Canvas2 g)
    {
        drawBody(g);
    }

    public final void updateOrbit()
    {
        int step = ++tick;
        double amplitude = baseAngle;
        double phase = (double) step * angularSpeed;
        ProxyHolder random = MathUtil.random;
        angle = Geometry.sineAffine(phase, amplitude, 1.5707963267948966D);
        double radius = baseRadius + (double) radiusStep;
        // Subtracting anchor 6 from the draw position offsets the body so that anchor 6, rather
        // than the body origin, follows the orbit point.
        double x = Math.cos(angle) * radius + (double) offsetX + ((double) drawX - getAnchorX(6));
        double y = Math.sin(angle) * radius + (double) offsetY + ((double) drawY - getAnchorY(6));
        setPosition(x, y);
    }

    @Override
    public final void onDeath()
    {
        setPose(idleFrames[0]);
        // Disables the stage timer and stops the music as soon as the unit dies.
        world.getTimer().enabled = false;
        Game.bgmPlayer.stop(true);
    }

    @Override
    public final void onDeathTick()
    {
        if (!grounded)
            updateOrbit();
    }

    public ThrowerUnit(double xx, double yy, int mode)
    {
        super(xx, yy, mode);
    }
}
