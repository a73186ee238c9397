/*
 * A turret enemy that hovers on a figure-eight around offsetX/offsetY, swings pose points 2 and 3
 * toward target, fires a BurstEffect, and then falls and slides once defeated. update moves it
 * every frame and cycles between waiting (state 0) and aiming (state 1). It also pins shipState's
 * start to the turret and turns pose points 7 and 8 toward a point of shipState's outline.
 * Entering state 0 picks a wait from mode. onAttach with health 0 launches the turret and spawns a
 * GradientBeam, which updateDefeated keeps on pose point 6.
 */
package unnamed;

public final class Turret4 extends Actor2 {
    public StageScene9 scene;
    public Actor2 target;
    public int mode;
    public int baseHeight;
    public int[][] positions;
    public TrailEffect shipState;
    public double offsetY;
    public double offsetX;
    public int phase;
    public double velocity;
    public double angleSpeed;
    public int tick;
    public GradientBeam shot;
    public int delay;
    public int[][][] pathPoints;
    public int[][] fallbackPoints;

    public Turret4(double posX, double posY, int width) {
        super(posX, posY, width);
    }

    @Override
    public boolean isReady() {
        return super.isReady();
    }

    @Override
    public void update() {
        int[][] positions = this.positions;
        TrailEffect shipState = this.shipState;
        int x = drawX;
        Actor2 target = this.target;
        // target must be set before the first update, because it is read here without a null
        // check.
        facingRight = x < target.posX;
        double t = tick * angleSpeed;
        ProxyHolder random = MathUtil.random;
        // figure-eight hover path around the base offset
        double swayX = Math.sin(2.0 * t) * 80.0;
        double swayY = Math.cos(t) * 120.0;
        // This rotates the sway by 45 degrees. At t = 0, swayX is 0 and swayY is 120, giving nextX
        // = offsetX - 84.85 and nextY = offsetY + 169.7.
        double sx = Math.sin(Math.PI / 4.0);
        double cx = Math.cos(Math.PI / 4.0);
        double shifted = swayX * cx + offsetX;
        double lift = sx * swayY;
        double nextX = shifted - lift;
        double nextY = swayY * cx + (offsetY + lift);
        moveTo(nextX, nextY);
        // shipState's start point follows the hover position every frame, whatever the state.
        shipState.startX = nextX;
        shipState.startY = nextY;

        switch(state) {
        case 0:
            // Phase 0 waits until age passes delay, which onTimer sets, and then starts
            // aiming.
            if (delay < age) {
                // The move to state 1 happens on the first frame where age exceeds delay, not when
                // they are equal.
                setState(1);
            }
            break;
        case 1:
            double aim = angleTo(target);
            if (facingRight) aim = Math.PI - aim;
            // The offset (19, -8 - armY) is rotated by aim and added to joint 5, and the result
            // goes into pose points 2 and 3, where the shot starts. With aim 0 this gives (armX +
            // 19, -8).
            int[][] p = new int[][]{
                new int[]{19}, new int[]{-8}
            };
            int armX = positions[0][5];
            int armY = positions[1][5];
            p[1][0] -= armY;

            double s = Math.sin(aim);
            double c = Math.cos(aim);
            int[][] armPoints = this.pose;
            armPoints[0][2] = armPoints[0][3] = armX + (int)(p[0][0] * c - p[1][0] * s);
            armPoints[1][2] = armPoints[1][3] = armY + (int)(p[1][0] * c + p[0][0] * s);

            // State 1 fires exactly once, at age 30. After age 100 it returns to state 0, whose
            // entry picks a new delay.
            if (age == 30) {
                BurstEffect burst = new BurstEffect(pointX(2), pointY(2), angleTo(target), power, this);
                burst.collidable = false;
                spawn(burst);
                scene.playSound("gun");
            } else if (100 < age) {
                setState(0);
            }
            break;
        default:
        }

        double fromX = pointX(5);
        double fromY = pointY(5);
        double headX = shipState.getLeadX();
        int[] outlineY = shipState.coords[1];
        // This reads the 11th-from-last y of shipState.coords[1], so that row needs at least 11
        // entries.
        double look = Actor2.angleBetween(fromX, fromY, headX, outlineY[outlineY.length - 11]);
        if (facingRight) look = Math.PI - look;
        // This is the same offset rotation as in state 1, but it runs in every state and writes
        // pose points 7 and 8.
        int[][] q = new int[][]{
            new int[]{19}, new int[]{-8}
        };
        int headBaseX = positions[0][5];
        int headBaseY = positions[1][5];
        q[1][0] -= headBaseY;

        double s2 = Math.sin(look);
        double c2 = Math.cos(look);
        int[][] headPoints = this.pose;
        headPoints[0][7] = headPoints[0][8] = headBaseX + (int)(q[0][0] * c2 - q[1][0] * s2);
        headPoints[1][7] = headPoints[1][8] = headBaseY + (int)(q[1][0] * c2 + q[0][0] * s2);

        // tick drives the hover phase and grows by one on every update.
        tick++;
    }

    @Override
    public void draw(Canvas2 g){
        super.draw(g);
        int x = (int)pointX(2),
        y = (int)pointY(2);
        // Adding PI turns the angle from point 2 toward point 5 around, so the 24-pixel barrel
        // lines point away from point 5.
        double angle = MathUtil.angleBetween(pointX(2), pointY(2), pointX(5), pointY(5)) + Math.PI;
        // The rotation sits between save and restore, so later drawing is not rotated.
        g.save();
        g.rotate(angle, x, y);
        g.enableSmoothing();
        g.setColor(new Color2(60, 60, 60));
        g.setStrokeWidth(5.f);
        g.drawLine(x, y, x - 5, y + (facingRight ? 1 : -1) * 2);
        g.setStrokeWidth(2.f);
        g.drawLine(x, y, x + 24, y);
        g.drawLine(x, y - 2, x + 24, y - 2);
        g.disableSmoothing();
        g.restore();
    }

    @Override
    public void onStateEnter(int num) {
        switch(num) {
        case 0:
            setPose(positions);
            // Mode 0 waits 300 frames, mode 2 waits 50 plus a random value below 90, and any other
            // mode waits 100 plus a random value below 150.
            switch(mode) {
            case 0:
                delay = 300;
                break;
            default:
                if (mode == 2) {
                    delay = 50 + Game.random.nextRandomBelow(90);
                } else
                    delay = 100 + Game.random.nextRandomBelow(150);
            }
            break;
        default:
        }
    }

    @Override
    public void render(Canvas2 g) { draw(g); }

    @Override
    public void onAttach(int y, Actor2 actor) {
        StageScene9 s = scene;
        super.onAttach(y, actor);
        switch(health) {
        case 0:
            // The turret launches at speed 10 along the attacking actor's velocity. The beam is
            // kept in shot so updateDefeated can move it.
            double ang = Actor2.angleBetween(0, 0, actor.vx, actor.getVy());
            setVelocityPolar(ang, 10.0);
            s.addEffect(shot = new GradientBeam(pointX(6), pointY(6), 3.0, ang));
            s.addStageValue(1);
            break;
        default:
        }
    }

    @Override
    public void updateDefeated() {
        int w = baseHeight;
        TrailEffect s = shipState;
        // Gravity of 0.2 per frame acts only in phases 0 and 1.
        if (phase < 2) {
            vy += 0.2;
        }

        // Phase 0 ends once vy turns positive. Phase 1 then pushes the turret toward
        // shipState.centerX by 0.1 per frame.
        if (phase == 0) {
            if (0.0 < vy) {
                velocity = 0.1 * (posX < s.centerX ? 1 : -1);
                phase = 1;
            }
        } else if (phase == 1) {
            vx += velocity;
            // The turret lands at y = -baseHeight / 2, so baseHeight 100 lands it at -50, and
            // vertical motion stops there.
            int top = -w / 2;
            if (top <= posY) {
                setPosY(top);
                vy = 0.0;
                phase = 2;
            }
        } else if (phase == 2) {
            // Phase 2 brakes vx by 0.2 per frame and snaps it to 0 on crossing. If vx is already
            // exactly 0, neither branch runs and the phase stays at 2.
            if (vx < 0.0) {
                if (0.0 <= (vx += 0.2)) {
                    vx = 0.0;
                    phase = 3;
                }
            } else if (0.0 < vx) {
                if ((vx -= 0.2) <= 0.0) {
                    vx = 0.0;
                    phase = 3;
                }
            }
        }
        advance();
        double sx = posX;
        int sy = drawY;
        s.startX = sx;
        s.startY = sy;

        // Each pathPoints frame lasts 5 ticks. After that the last frame holds, unless drawY
        // exceeds -3/4 of baseHeight; for baseHeight 100 the limit is -75, so drawY -60 picks
        // fallbackPoints.
        if (pathPoints.length * 5 < age) {
            if (w * -3 / 4 < sy) {
                setPose(fallbackPoints);
            } else {
                setPose(pathPoints[pathPoints.length - 1]);
            }
        } else {
            animatePose(pathPoints, age, 5, false);
        }

        // shot is released once it is finished, so later frames stop moving it.
        if (shot != null) {
            shot.setPosition(pointX(6), pointY(6));
            if (shot.finished) {
                shot = null;
            }
        }
        // Whenever age reaches lifespan - 2 it is stepped back by one, holding it short
        // of the phase's length.
        if (age == lifespan - 2) age--;
    }
}
