/*
 * Runs a car actor as a small state machine keyed by state. State 0 hops leftward under gravity
 * until the car is over an object from objectList. State 10 halts it there, and state 1 steers it
 * toward the owner at speed. tick checks the transitions each frame, and onStateEnter sets
 * velocity, gravity, tilt and route for the new state. update applies gravity and movement. The
 * route tables are handed to setRoute, and state and facing decide which one is used.
 */
package unnamed;

public final class SteeringCar extends ActorBase {
    /**
     * Only routes[0] is read here, in onEnter, so it must be non-empty before the actor enters.
     */
    public int[][][] routes;
    public int[][] reverseRoute;
    public int[][] movingRoute;
    public int[][] stoppedRoute;
    public double speed;
    public ObjectList objectList;

    @Override
    public final void update() {
        preUpdate();
        // Gravity builds up only while vy is non-zero, so a car halted with vy 0 stays at its
        // height.
        if (!noGravity) {
            if (vy != 0.0) {
                vy += gravity;
            }
        }
        applyMovement();
    }

    @Override
    public final void onEnter() {
        // A small non-zero vy lets update start adding gravity from the first frame.
        vy = 0.1;
        gravity = 0.8;
        setRoute(routes[0]);
    }

    @Override
    public final void tick() {
        ObjectList objectList = this.objectList;
        super.tick();
        Actor2 player = this.owner;
        if (state == 0) {
            // In state 0 gravity is added here as well as in update, so a hop falls faster than
            // other states would.
            vy += gravity;
            if (subState == 0) {
                if (0.0 < vy) {
                    // 0.17453292519943295 is 10 degrees in radians, so the nose tips down once the
                    // car starts falling.
                    angle = 0.17453292519943295;
                }
                // Moves on once the car is less than 300 right of the owner or falls faster than
                // 6. For example, owner at 1000 and car at 1250 switches.
                if (drawX < player.drawX + 300 || 6.0 < vy) {
                    setSubState(1);
                }
            } else if (subState == 1) {
                double screenLimitY = game.getScreenTopY() + 100.0;
                // Stop once the car is horizontally over one of the listed objects and below the limit
                for (int i = objectList.items.size() - 1; 0 <= i; i--) {
                    // Every item must be a ShadedArc, or the cast throws. For example, an arc at
                    // drawX 500 and width 80 matches car positions strictly between 460 and 540.
                    ShadedArc shadedArc = (ShadedArc) objectList.get(i);
                    if (shadedArc.drawX - width / 2 < drawX && drawX < width / 2 + shadedArc.drawX && screenLimitY < drawY) {
                        setState(10);
                        return;
                    }
                }
            }
        } else if (state == 10) {
            // Waits until age exceeds 5 and the owner's health is non-zero. It then chases if the
            // car is more than range left of the owner, and otherwise hops again.
            if (player.health != 0 && 5 < age) {
                if (drawX < player.drawX - range) {
                    setState(1);
                } else {
                    setState(0);
                }
            }
        } else if (state == 1) {
            // Re-aims each tick only while the owner is alive, enabled and to the right of the
            // car. Otherwise the last velocity is kept.
            if (player.health > 0 && !player.disabled && drawX < player.drawX) {
                double nextMove = angleTo(player);
                setVelocityPolar(nextMove, speed);
            }
        }
    }

    @Override
    public final void onStateEnter(int state) {
        // A local copy, so state 10 can swap in a different table without changing the field.
        int[][] movingRoute = this.movingRoute;
        // Defaults for every state, which the branches below then override.
        angle = 0.0;
        gravity = 0.4;
        if (state == 0) {
            // A 10-degree upward tilt, with a leftward push of moveSpeed and an upward jump of 8.
            angle = -0.17453292519943295;
            vx = -moveSpeed;
            vy = -8.0;
            setRoute(movingRoute);
        } else if (state == 10) {
            gravity = 0.0;
            vx = 0.0;
            vy = 0.0;
            // Facing decides the route: facing left uses stoppedRoute, otherwise
            // reverseRoute.
            if (!isFacingRight()) {
                movingRoute = stoppedRoute;
            } else {
                movingRoute = this.reverseRoute;
            }
            setRoute(movingRoute);
        } else if (state == 1) {
            gravity = 0.0;
            // The front gun fires only once the car starts chasing.
            frontGun.disabled = false;
            setRoute(movingRoute);
            double nextMove = angleTo(owner);
            setVelocityPolar(nextMove, speed);
        }
    }

    @Override
    public final void moveFrontTurret() {
        // Keeps the front gun on the car's point 6 as the car moves.
        frontGun.setPosition(getPointX(6), getPointY(6));
    }

    public SteeringCar(double drawX, double drawY, double width, double height, Actor2 player) {
        super(drawX, drawY, width, height, player);
    }
}
