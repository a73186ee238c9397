package unnamed;

/**
 * The cake of the cake stage, which the tail-bodied PlayerTargets come to eat. health is the
 * number of bites left. Each bite (PlayerTarget) takes one, sets hitFlash and records the bite
 * point in children; bites are drawn as holes in mapData, the colour of the ground behind the
 * cake. reach is how far out the eaters stop. While hitFlash runs, the darkened image is drawn.
 */
public final class Cake extends Actor2 {
    public static final int BITE_RADIUS = 14;
    public static final int FLASH_TICKS = 6;

    public Image image;
    public Image tintedImage;
    /** Distance from the centre at which eaters stop. */
    public int reach;
    /** Ticks since the last bite, 0 when not flashing. */
    public int hitFlash;
    /** Colour the bite holes are filled with; null until the first bite. */
    public Color2 mapData;
    /** Bite points, each an int[]{x, y} in world coordinates. */
    public ObjectList children;
    /** Set when the stage is over and the megata lands on the cake (BombSprite2, 150 ticks after time-up). */
    public boolean stopped;

    public Cake(double x, double y, int entityType) {
        super(x, y, entityType);
        this.ignoreBounds = true;
        this.reach = 150;
        this.children = new ObjectList();
    }

    @Override
    public void tick() {
        if (hitFlash != 0 && ++hitFlash > FLASH_TICKS) {
            hitFlash = 0;
        }
    }

    @Override
    public void drawBody(Canvas2 canvas) {
        Image img = (hitFlash != 0 && tintedImage != null) ? tintedImage : image;
        if (img != null) {
            canvas.drawImage(img, drawX - img.getWidth() / 2, drawY - img.getHeight() / 2);
        }
        ObjectList bites = children;
        if (mapData == null || bites == null) {
            return;
        }
        canvas.setColor(mapData);
        for (int i = bites.items.size() - 1; i >= 0; i--) {
            int[] p = (int[]) bites.get(i);
            canvas.fillOval(p[0] - BITE_RADIUS, p[1] - BITE_RADIUS, BITE_RADIUS * 2, BITE_RADIUS * 2);
        }
    }
}
