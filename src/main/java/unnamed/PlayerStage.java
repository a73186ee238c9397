/*
 * An actor that runs a small state machine around a ShoutCharacter. Entering state 1 picks a point
 * beside the character and moves toward it at speed 20. Once distanceTo gives 400 or less, the
 * actor snaps there, faces the character and enters state 2. States 2, 3 and 4 play the front,
 * success and fail pose tables, add a PlayerShip2 to the host at age 4, and return to state 0 at
 * age 23. Drawing scales the actor about its own position by a factor taken from posY.
 */
package unnamed;

import android.graphics.Color;

public final class PlayerStage extends Actor2 {

    /**
     * Sprite spawned by the current animation, cleared once it has exploded.
     */
    public PlayerShip2 activeSprite;

    /**
     * Character that this actor walks up to, and whose draw position sets the spawn point; it must
     * be set before state 1 or createSprite runs.
     */
    public ShoutCharacter playerState;

    /**
     * Target point fixed on entering state 1 and used by tick until the actor arrives.
     */
    public int chosenX;

    public int chosenY;

    /**
     * frontAnimations[0] is also the pose set on entering state 1.
     */
    public final int[][][] frontAnimations = {
            {
                    {3, -8, -8, -5, -3, -4, -5, 1, 4, -3, 4},
                    {14, 7, -1, 4, 7, -1, -6, 4, -1, 13, 20}
            },
            {
                    {-24, -13, -11, -4, -3, -1, -2, 4, 4, -1, 0},
                    {-3, 0, -6, -4, 3, -8, -11, 3, -5, 10, 20}
            },
            {
                    {14, 5, -7, -1, -1, 3, 1, 7, 16, 0, 0},
                    {12, 4, 4, -1, 3, -8, -12, -3, 0, 13, 20}
            }
    };

    public final int[][][] successAnimations = {
            {
                    {19, 8, -9, -1, 3, 0, -2, 6, 14, 0, 0},
                    {10, 9, 4, 2, 4, -7, -10, 0, 1, 13, 20}
            },
            {
                    {-3, -3, -6, -1, 4, 1, -1, 7, 13, 0, 0},
                    {19, 11, 1, 4, 3, -3, -8, 1, 0, 13, 20}
            },
            {
                    {-20, -11, -7, -1, 0, 1, -1, 9, 14, 0, 0},
                    {13, 8, 8, 4, 5, -5, -9, -1, 5, 13, 20}
            }
    };

    public final int[][][] failAnimations = {
            {{-17, -12, -19, -8, -3, -3, -5, 1, 11, -3, -2},
                    {8, -1, 4, 1, 5, -4, -8, 2, 5, 10, 20}
            },
            {{-17, -12, -19, -8, -3, -3, -5, 1, 11, -3, -2},
                    {8, -1, 4, 1, 5, -4, -8, 2, 5, 10, 20}
            },
            {{-20, -15, -23, -19, -8, -9, -10, 0, 7, -6, -2},
                    {19, 9, -11, -4, 5, -3, -5, -3, -9, 11, 20}
            }
    };

    public final Actor3 actorHost;

    public PlayerStage() {
        super(16, 3, 0);
        setScale(0.9);
        persistent = true;
        disabled = true;
        setPose(defaultPose);
        // The host is read from the scene once, at construction, and receives every spawned
        // sprite; the cast requires getMine to return an Actor3.
        actorHost = (Actor3) Game.scene.getMine();
    }

    @Override
    public void applyTint(Canvas2 canvas) {
        // While moving (state 1), the actor draws with its own RGB at alpha 120.
        if (state == 1) {
            canvas.setColor(
                    new Color2(
                            Color.red(color.argb),
                            Color.green(color.argb),
                            Color.blue(color.argb),
                            120)
            );
        } else {
            canvas.setColor(color);
        }
    }

    public PlayerShip2 createSprite() {
        int x = playerState.drawX;
        // Pushes the spawn point 10 further along x: drawX 50 gives 60, while 0 gives -10 and -50
        // gives -60.
        x += ((x > 0) ? 1 : -1) * 10;
        int y = playerState.drawY;
        PlayerShip2 playerShip = new PlayerShip2(0, 0, null);
        playerShip.setPosition(x, y);
        playerShip.hitWidth = 30;
        playerShip.hitHeight = 30;
        return playerShip;
    }

    @Override
    public void tick() {
        updateMotion();
        if (state == 1) {
            double distance = distanceTo(chosenX, chosenY);
            if (distance <= 400) {
                // Snapping to the target and zeroing velocity stops updateMotion from carrying the
                // actor past it; facingRight is true when the actor sits left of the character.
                setPosition(chosenX, chosenY);
                vx = 0;
                vy = 0;
                facingRight = drawX < playerState.drawX;
                setState(2);
            }
        } else if (state == 2) {
            animatePoses(frontAnimations, age, 3, false);
            int x = age;
            // The sprite appears at age 4 and the state ends at age 23, with the pose table
            // playing in between.
            if (x == 4) {
                actorHost.addSprite(activeSprite = createSprite());
            } else if (x == 23) {
                setState(0);
            }
        } else if (state == 3) {
            animatePoses(successAnimations, age, 3, false);
            int x = age;
            if (x == 4) {
                actorHost.addSprite(activeSprite = createSprite());
            } else if (x == 23) {
                setState(0);
            }
        } else if (state == 4) {
            animatePoses(failAnimations, age, 3, false);
            int x = age;
            if (x == 4) {
                actorHost.addSprite(activeSprite = createSprite());
            } else if (x == 23) {
                setState(0);
            }
        }
        // Checked on every tick whatever the state, so a sprite still explodes after the actor has
        // returned to state 0.
        if (activeSprite != null && activeSprite.age == 2) {
            activeSprite.explode();
            activeSprite = null;
        }
    }

    @Override
    public void drawAll(Canvas2 canvas) {
        // Save and restore around the scale so it pivots on (posX, posY) and does not affect
        // later draws.
        canvas.save();
        canvas.translate(posX, posY);
        double angle = posY;
        // Scale follows posY, divided by 180 when positive and 300 when negative; posY 90
        // gives 1.5 and -150 gives 0.5.
        double angleSpeed = 1 + angle / ((angle < 0) ? 300 : 180);
        canvas.scale(angleSpeed);
        canvas.translate(-posX, -posY);
        super.drawAll(canvas);
        canvas.restore();
    }

    @Override
    public void onStateEnter(int x) {
        if (x == 0) {
            setPose(defaultPose);
        } else if (x == 1) {
            ShoutCharacter character = playerState;
            int playerX = character.drawX;
            // The direction points back toward zero x: a character at x 40 gets a point to its
            // left, one at -40 a point to its right.
            int direction = (playerX >= 0) ? -1 : 1;
            // Same piecewise factor as in drawing, but taken from the character's startDistance;
            // the offset is 30 times the factor, truncated, so a factor of 1.5 gives 45.
            double speedFactor = 1 + character.startDistance / ((character.startDistance < 0) ? 300 : 180);
            chosenX = playerX + direction * (int) (30 * speedFactor);
            chosenY = character.drawY + 3;
            // Moves at speed 20 along the angle to the target; tick stops the actor when it
            // arrives.
            moveAtAngle(angleTo(chosenX, chosenY), 20);
            setPose(frontAnimations[0]);
        }
    }
}
