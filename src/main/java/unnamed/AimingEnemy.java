/*
 * An enemy that flies in three stages, chosen by state. In state 0 it moves in straight legs for
 * 84 frames, flipping horizontal direction by shotMode. In state 1 it orbits along a randomised
 * curve. In state 2 it dives toward the target at a fixed speed. Each frame update ends by storing
 * the heading from the last position change, and draw uses that heading for the trail. A collision
 * swaps the pose to retreatCurve and clears collidable.
 */
package unnamed;

public final class AimingEnemy extends Sprite implements UnitStateListener
{
    public final Actor2 target;
    public final int[][] diveCurve;
    public final int[][] retreatCurve;
    public final int phaseLength;
    public final int shotMode;
    public final int period;
    public double heading, amplitude;
    public double radius, angle, angularSpeed, targetX, startX;

    public AimingEnemy(double x, double y, int phaseLength, int shotMode, Actor2 target)
    {
        super(x, y);

        final int[][] path = new int[][]
        {
            {-21, -8, -17, -7, 0, 10, 11, 21, 32, 6, -4},
            {14, 10, 6, 2, 4, 4, 4, 7, 10, 10, 13}
        };
        this.diveCurve = new int[][]
        {
            {-5, -10, 7, -1, 1, -4, -3, -3, 6, 7, 11},
            {11, 0, -14, -20, 2, -7, -10, -19, -12, 6, -5}
        };
        this.retreatCurve = new int[][]
        {
            {5, -5, 1, -1, 1, -4, -7, -2, 0, 9, 13},
            {7, 9, 10, 2, 2, -7, -9, 2, 10, 1, -5}
        };
        this.phaseLength = phaseLength;
        this.shotMode = shotMode;
        this.target = target;
        double endY = target.posY;
        this.collidable = true;
        this.airborne = true;
        this.ghost = true;
        this.ignoreBounds = true;
        this.setPose(path);
        this.damage = 2;
        // Difficulty 0 raises contact damage from 2 to 5; every other difficulty keeps 2.
        if (Game.scene.getDifficulty() == 0)
        {
            this.damage = 5;
        }

        this.period = 84;
        // Spreads the vertical distance to a point 120 above the target's posY at spawn over the
        // 84-frame period; e.g. y 0 and target y 300 give 180/84 ≈ 2.14 per frame.
        this.vy = (endY-120-y)/this.period;
        // A shotMode other than 0 or 1 leaves vx at whatever the superclass set.
        if (shotMode == 0)
        {
            this.vx = -15;
        }
        else
        if (shotMode == 1)
        {
            this.vx = -10;
        }
    }

    @Override
    public final void update()
    {
        if (this.state == 0)
        {
            final int pr = this.period;

            if (this.shotMode == 0)
            {
                // pr/2 is integer division, so with a period of 84 the single flip happens at age
                // 42.
                if (this.age == (int)(double)(pr/2))
                {
                    this.vx *= -1;
                }
            }
            else if (this.shotMode == 1)
            {
                // Flips at ages 28 and 56 (84/3 and twice that), giving three legs.
                if (this.age == (int)(double)(pr/3) || this.age == (int)(double)(pr/3)*2)
                {
                    this.vx *= -1;
                }
            }

            this.advance();
            if (this.age == pr)
            {
                this.targetX = this.posX;
                // startX stores the vertical position; state 1 uses it as the centre line of the
                // sine swing.
                this.startX = this.posY;
                this.radius = Game.random.nextRandomBelow(300)+200;
                this.amplitude = Game.random.nextRandomBelow(150)+100;
                // Picks a random sign so the orbit can turn either way.
                final double seed = (Game.random.nextRandomBelow(2) == 0) ? 1 : -1;
                this.angularSpeed = Helpers.divideOffsetScale(Game.random.nextRandomBelow(50), 1000, 0.05, seed);
                this.vx = 0;
                this.vy = 0;
                this.setState(1);
            }
        }
        else if (this.state == 1)
        {
            this.angle += this.angularSpeed;
            // The vertical sine runs on angle*2, so y makes two full swings for each 2π the angle
            // advances.
            this.setPosition(TextUtil.circleX(
            this.angle, this.radius, this.targetX),
            this.startX+this.amplitude*Math.sin(this.angle*2));

            // Faces the sprite by comparing the new x with the previous one.
            this.flipped = (this.prevX < this.posX);
            // The dive starts when age reaches phaseLength*3+50; e.g. phaseLength 20 gives 110.
            if (this.age == this.phaseLength*3+50)
            {
                this.airborne = false;
                // Aims at the target's position at this moment, not at later positions, with speed
                // 40.
                this.setVelocityPolar(this.angleTo(this.target), 40);

                this.setPose(this.diveCurve);
                this.setState(2);
            }
        }
        // Runs in every state; when the enemy did not move, atan2(0, 0) gives a heading of 0.
        double dy = this.posY-this.prevY;
        double dx = this.posX-this.prevX;
        this.heading = Math.atan2(dy, dx);
    }

    @Override
    public final void draw(Canvas2 g)
    {
        super.draw(g);

        Player.drawTrail(g, this, this.heading, 12, 6);
    }

    @Override
    public final void onCollide(Actor2 who, boolean cleared)
    {
        this.airborne = true;
        this.collidable = false;
        this.setPose(this.retreatCurve);
    }
}
