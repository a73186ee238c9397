/*
 * Base for a moving screen object: update advances a time counter by speed, calls the onUpdate
 * hook, then either moves by velocity or follows a parent at a fixed offset. It sets finished once
 * lifetime runs out or a followed parent is dead. When visible, draw copies the integer position
 * into drawX and drawY before calling the onDraw hook.
 */
package unnamed;

public abstract class Sprite2 {
    public boolean finished;

    /** Drawing depth (draw order among sprites). */
    public int depth;

    public int drawX;
    public int drawY;
    public int frameCount;

    public int lifetime;

    public int offsetX;
    public int offsetY;

    public Actor2 parent;
    public boolean followParent;
    public int screenX;

    public int screenY;
    public boolean visible;

    public double elapsed;

    public final double speed;
    public double x;
    public double y;
    public double velocityX;
    public double velocityY;

    public Sprite2(double x, double y) {
        setPosition(x, y);
        visible  = true;
        lifetime = -1;
        speed    = 1.0;
    }

    public final void update() {
        elapsed += speed;

        frameCount++;

        // After Integer.MAX_VALUE updates frameCount wraps negative, so both counters restart at
        // zero.
        if (frameCount < 0) {
            frameCount = 0;
            elapsed    = 0.0;
        }

        onUpdate();

        if (parent == null) {
            // Velocity is applied after onUpdate, so changes made in the hook take effect this
            // frame.
            setPosition(x + velocityX, y + velocityY);
        } else {
            setPosition(parent.drawX + offsetX, parent.drawY + offsetY);

            if (followParent && parent.isDead()) {
                finished = true;
            }
        }

        // A lifetime of -1 means no limit; with lifetime 30 and speed 1.0, elapsed reaches 30 on
        // the 30th update and the sprite finishes.
        if (lifetime != -1 && (double)lifetime <= elapsed) {
            finished = true;
        }
    }

    public void onUpdate() {
    }

    public final void draw(Canvas2 canvas) {
        if (visible) {
            drawX = screenX;
            drawY = screenY;
            onDraw(canvas);
        }
    }

    public void onDraw(Canvas2 canvas) {
    }

    /**
     * Attaching records the current offset so the sprite keeps its place; detaching with null
     * first moves it to the old parent's draw position plus that offset.
     */
    public final void setParent(Actor2 peerNode) {
        if (peerNode == null) {
            if (parent != null) {
                setPosition(parent.drawX + offsetX, parent.drawY + offsetY);
            }
        } else {
            offsetX = screenX - peerNode.drawX;
            offsetY = screenY - peerNode.drawY;
        }

        parent = peerNode;
    }

    /** Same as setPosition(x, y). */
    public void moveTo(double x, double y) {
        setPosition(x, y);
    }

    /** Same as draw(canvas). */
    public void render(Canvas2 canvas) {
        draw(canvas);
    }

    /** Same as setPosition(x, y); the name owners use when they keep a sprite on a point. */
    public final void setOrigin(double x, double y) {
        setPosition(x, y);
    }

    public final void setPosition(double x, double y) {
        this.x = x;
        this.y = y;
        // The int cast truncates toward zero: 2.9 gives 2 and -0.5 gives 0.
        screenX = (int) x;
        screenY = (int) y;
    }
}
