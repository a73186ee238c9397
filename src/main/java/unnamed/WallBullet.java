package unnamed;

/**
 * A boulder thrown by the shiso boss (BossEnemy3, state 3). The boss fires it from beside the
 * head towards the player and gives it four images, the quarters of the boulder (boulder_0 to 3,
 * as ShisoLevel's ShadowedStack), a drawn and a hit size and the sound of its breaking in
 * burstSound. The quarters are drawn around the centre turned to the flight angle; when it is
 * destroyed they fly apart as StackPieces.
 */
public final class WallBullet extends ShotBase {
    /** The four quarters of the boulder, drawn at the corners (-1,-1), (1,-1), (1,1), (-1,1). */
    public Image[] frames;

    private static final int[][] CORNERS = {{-1, -1}, {1, -1}, {1, 1}, {-1, 1}};

    public WallBullet(double x, double y, double angle, double speed, int flags, int damage, Actor2 owner) {
        super(x, y, angle, speed, flags, damage, owner);
    }

    @Override
    public void drawBody(Canvas2 canvas) {
        Image[] images = this.frames;
        if (images == null) {
            return;
        }
        canvas.save();
        canvas.rotate(this.angle, this.renderX, this.renderY);
        // Drawn last to first so quarter 0 ends on top, each turned a quarter turn about its
        // corner point (as ShadowedStack draws them).
        for (int index = Math.min(images.length, CORNERS.length) - 1; index >= 0; --index) {
            int px = this.renderX + CORNERS[index][0] * this.width / 4;
            int py = this.renderY + CORNERS[index][1] * this.height / 4;
            canvas.save();
            canvas.rotate(Math.PI / 2.0, px, py);
            canvas.drawImage(images[index], px, py);
            canvas.restore();
        }
        canvas.restore();
    }

    @Override
    public void takeDamage(int damage, Actor2 attacker) {
        super.takeDamage(damage, attacker);
        Image[] images = this.frames;
        if (this.health != 0 || images == null || this.game == null) {
            return;
        }
        for (int index = Math.min(images.length, CORNERS.length) - 1; index >= 0; --index) {
            int signX = CORNERS[index][0];
            int signY = CORNERS[index][1];
            int pieceX = this.renderX + signX * this.width / 4;
            int pieceY = this.renderY + signY * this.height / 4;
            // Same spins as ShadowedStack: top-left -6, top-right -4, bottom-right 4, bottom-left 6.
            double spin = signY * 4;
            if (signX == -1) {
                spin += (0.0 < spin ? 1 : -1) * 2;
            }
            this.game.addActor(new StackPiece(pieceX, pieceY, spin, images[index]));
        }
    }
}
