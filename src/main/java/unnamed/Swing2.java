package unnamed;

/**
 * The running shiso enemy of YoroiStage (older world: hunting.GroundEnemy(x, speed, size, ship);
 * its source is absent). It stands on the ground at x, runs left over the scrolling ground at its
 * own speed, and on reaching the runner clings to its body (state 1) until it is shot (health 0),
 * when it drops off and is carried away by the ground (state 2).
 */
public final class Swing2 extends SatelliteUnit {

    public Swing2(double x, double speed, double size, Enemy2 runner) {
        super(x, 0.0, speed, size, runner);
        setY(-height / 2);
    }

    private double groundSpeed() {
        YoroiStage st = stage;
        return (st != null && st.runner.life > 0) ? st.scrollSpeed : 0.0;
    }

    @Override
    public void tick() {
        playAnimation(animationFrames, age, animationSpeed, true);
        if (state == 1) {
            if (health == 0) {
                setState(2);
            } else {
                // Clings half its width ahead of the runner's body.
                Actor2 body = parentState;
                setPosition(body.drawX + width / 2, body.drawY);
                vx = vy = 0.0;
                updateSprite();
                return;
            }
        }
        if (state == 0) {
            vx = -speed;
            if (health != 0 && parentUnit.energy != 0 && posX <= parentUnit.posX + parentUnit.width / 4) {
                parentState.onAttach(1, this);
                setFrames(offsetTable);
                setState(1);
                updateSprite();
                return;
            }
        } else {
            vx = groundSpeed();
        }
        // Falls to the ground line.
        if (groundClearance() > 0) {
            vy += 0.8;
        } else {
            vy = 0.0;
            setY(-height / 2);
        }
        advance();
        updateSprite();
    }
}
