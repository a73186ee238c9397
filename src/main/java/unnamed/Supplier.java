package unnamed;

/**
 * Supply carrier: comes in from one edge of the map, falling and boosting up again, and hands its
 * load to the player on contact. kind 0 refills the player's gas (hook budget), 1 is the hero
 * supply (full health), 2 brings blades. flags is kind | 0x2000 (the stage banner masks the bit
 * off again); side is the direction of travel, +1 from the left edge and -1 from the right.
 * Stages may also give it a pose table and another sprite (the roast stage's meat plate).
 */
public class Supplier extends Actor2 {
    public static final int TYPE_GAS = 0;
    public static final int TYPE_HERO = 1;
    public static final int TYPE_BLADE = 2;
    public static final double MAX_SPEED_X = 9.0;

    public final int flags;
    public final int side;
    public Image sprite;
    public int[][][] poseTable;

    public Supplier(double x, double y, int kind) {
        super(x, y, 0);
        this.flags = kind | 0x2000;
        this.side = x < 0 ? 1 : -1;
        this.vx = side;
        this.damage = 1;
        this.ignoreBounds = true;
        this.sprite = new Image(kind == TYPE_GAS ? "gas_icon.png" : "wing.png");
        // Hit box is the sprite shrunk by 40 px each way.
        this.width = sprite.getWidth();
        this.height = sprite.getHeight();
        this.hitWidth = Math.max(10, width - 40);
        this.hitHeight = Math.max(10, height - 40);
        boost();
    }

    public final int getKind() {
        return flags & ~0x2000;
    }

    /** Sets the frames drawn while flying; frame i is used for ages 8i to 8i+7. */
    public void setPoseTable(int[][][] table) {
        this.poseTable = table;
        if (table != null && table.length > 0) {
            setPose(table[0]);
        }
    }

    /** True when a's hit box overlaps this one's and both are alive. */
    public boolean isTouchedBy(Actor2 a) {
        return a != null && a != this && health > 0 && a.health > 0 && overlapsBox(a);
    }

    /** Shoots up 70 px and 40 px ahead, keeping the horizontal speed within MAX_SPEED_X. */
    private void boost() {
        vy = -10.0;
        vx += 4 * (vx < 0 ? -1 : 1);
        if (MAX_SPEED_X < Math.abs(vx)) {
            vx = (vx < 0 ? -1 : 1) * MAX_SPEED_X;
        }
    }

    @Override
    public void tick() {
        if (health <= 0) {
            return;
        }
        vy += 0.35;
        if (7 < vy) {
            boost();
            world.queueSound("bash");
        }
        if (poseTable != null && poseTable.length > 0) {
            setPose(poseTable[(age / 8) % poseTable.length]);
        }
        // Removed once more than 100 px beyond either end of the map.
        int[] range = world.getMapMinMaxXs();
        if (range != null && (posX + 100 < range[0] || range[1] < posX - 100)) {
            die();
        }
    }

    @Override
    public boolean canCollide(Actor2 target) {
        boolean hit = super.canCollide(target);
        if (hit && target instanceof Player) {
            Player player = (Player) target;
            switch (getKind()) {
                case TYPE_GAS:
                    player.hookRemain = player.hookMax;
                    world.queueSound("get_gas");
                    break;
                case TYPE_HERO:
                    player.health = player.startHealth;
                    world.queueSound("get_hero");
                    break;
                case TYPE_BLADE:
                    player.addAmmo(player.getMaxBlades());
                    world.queueSound("get_gas");
                    break;
                default:
                    break;
            }
            die();
            // The pick-up is not reported as a kill.
            return false;
        }
        return hit;
    }

    @Override
    public void drawBody(Canvas2 canvas) {
        Image img = sprite;
        if (img == null) {
            return;
        }
        if (getKind() == TYPE_GAS) {
            canvas.drawImage(img, drawX - img.getWidth() / 2, drawY - img.getHeight());
        } else {
            canvas.drawImage(img, drawX - img.getWidth() / 2, drawY - img.getHeight() * 2 / 3, vx < 0, false);
        }
    }
}
