package unnamed;

/**
 * A piece of broken wall flung at the player: bosses that smash a wall fire a fan of these along
 * setVelocityPolar. It spins as it flies, falls slowly, and breaks up when it reaches the ground
 * (y 0). Drawn as a small cut of the wall picture it came from, or as a plain block without one.
 */
public class Dart extends Actor2 {
    public static final int SIZE = 30;

    public final Image texture;
    public final Image piece;
    public double spin;
    public double angle;

    public Dart(double x, double y) {
        this(x, y, null, false);
    }

    public Dart(double x, double y, Image texture, boolean facingRight) {
        super(x, y, 0);
        this.texture = texture;
        this.piece = texture == null ? null : texture.scaled(SIZE, SIZE * 3 / 5);
        this.facingRight = facingRight;
        this.facingLeft = !facingRight;
        this.spin = (facingRight ? 1 : -1) * 0.3;
        this.width = SIZE;
        this.height = SIZE;
        this.hitWidth = SIZE * 2 / 3;
        this.hitHeight = SIZE * 2 / 3;
        this.damage = 1;
    }

    @Override
    public void tick() {
        if (health <= 0) {
            return;
        }
        vy += 0.5;
        angle += spin;
        if (drawY >= 0) {
            explode();
        }
    }

    @Override
    public void drawBody(Canvas2 canvas) {
        canvas.save();
        canvas.rotate(angle, drawX, drawY);
        if (piece != null) {
            canvas.drawImage(piece, drawX - piece.getWidth() / 2, drawY - piece.getHeight() / 2);
        } else {
            canvas.setColor(Color2.DARK);
            canvas.fillRect(drawX - SIZE / 2, drawY - SIZE / 4, SIZE, SIZE / 2);
        }
        canvas.restore();
    }
}
