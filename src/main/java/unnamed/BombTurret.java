/*
 * Spawns an explosion with a bomb sound on its first update, then draws a block-and-dome body with
 * a bullet image beside it that pulses in size every two ticks. The constructor scales the bullet
 * image to 200 pixels tall and picks a grey or, for isBlue, a tinted colour scheme. tick
 * recomputes the bullet's x from drawX each tick, and drawBody then draws at that x.
 */
package unnamed;

public final class BombTurret extends Actor2 {

    public final int imageWidth;
    public final int imageHeight;
    public final Color2 darkColor;
    public final Color2 lightColor;
    public int bulletX;
    public Image bulletImage;

    public BombTurret(double x, double y, double vx, boolean isBlue) {
        super(x, y, 0);
        this.vx = vx;
        // Bounds are ignored until tick reaches age 50.
        ignoreBounds = true;
        width = 160;
        height = 60;
        hitWidth = 140;
        hitHeight = 30;
        Image bulletImage = new Image("bullet16.png");
        this.bulletImage = bulletImage;
        // Keeps the aspect ratio at a height of 200 using integer math, e.g. a 16 by 32 image
        // gives width 100.
        imageWidth = bulletImage.getWidth() * 200 / bulletImage.getHeight();
        imageHeight = 200;
        bulletImage.resize(imageWidth, 200);
        bulletX = Helpers.subtractDivideAdd(width, 2, drawX, 15);
        if (isBlue) {
            darkColor = new Color2(138, 122, 167);
            lightColor = new Color2(162, 146, 191);
            // Only the blue variant replaces the field with a filtered image, and tick resizes
            // whichever image the field holds.
            this.bulletImage = ColorFilter.applyFilter(bulletImage, new ColorFilter(0.7, 0.6, 1.0));
        } else {
            darkColor = new Color2(150, 130, 130);
            lightColor = new Color2(190, 170, 170);
        }
    }

    @Override
    public final void tick() {
        if (age == 50) {
            ignoreBounds = false;
        }
        bulletX = Helpers.subtractDivideAdd(width, 2, drawX, 15);
        // Full size at age % 4 == 0 and 90% at 2, so each size stays for two ticks.
        switch (age % 4) {
        case 0:
            bulletImage.resize(imageWidth, imageHeight);
            break;
        case 2:
            bulletImage.resize((int) ((double) imageWidth * 0.9), (int) ((double) imageHeight * 0.9));
            break;
        }
    }

    @Override
    public final void drawBody(Canvas2 canvas) {
        canvas.saveTransform();
        // Turns the image a quarter turn about (bulletX, renderY) and draws it centred on that y,
        // then restores the transform so the body is drawn unrotated.
        canvas.rotate(-Math.PI / 2, bulletX, renderY);
        canvas.paintImage(bulletImage, bulletX, renderY - bulletImage.getHeight() / 2);
        canvas.restoreTransform();
        canvas.setColor(darkColor);
        canvas.fillRect(Helpers.subtractDivideAdd(width, 2, renderX, 20), Helpers.subtractDivideAdd(height, 2, renderY, 5), 20, height - 10);
        canvas.setColor(lightColor);
        canvas.fillRect(renderX - width / 2, renderY - height / 2, 20, height);
        canvas.fillRect(Helpers.subtractDivideAdd(width, 2, renderX, 40), renderY - height / 2, width - 90, height);
        canvas.fillArc(Helpers.divideAddSubtract(width, 2, renderX, 101), renderY - height / 2, 100, height, -90, 180);
    }

    @Override
    public final void update() {
        // Runs once, on the update where age is 1.
        if (age == 1) {
            FrameAnimation explosion = new FrameAnimation((double) drawX, (double) drawY, 3.0, 0);
            Game.stage.addParticle(explosion);
            Game.stage.queueSound("bomb");
        }
    }
}
