package unnamed;

/**
 * Ground launcher of GasBombStage. It sits on the floor (disabled, so shots pass it) and, once
 * burstTimer ticks have run down, lobs a bomb at burstTarget that lands after burstDelay ticks,
 * somewhere within burstWidth x burstHeight around the target. Its bombs are kept as children,
 * so the player's gas bomb (BombStageLevel, splash "bomb_burst") can clear them in flight.
 */
public final class BombBurst extends Actor3 {
    public TankPlayer burstTarget;
    public double burstDelay;
    public int burstTimer;
    public int burstWidth;
    public int burstHeight;
    /** Ticks between shots; the first burstTimer value, taken on the first tick. */
    public int burstInterval;

    public BombBurst(double x, double y, int entityType) {
        super(x, y, entityType);
    }

    @Override
    public final void update() {
        if (burstInterval == 0) {
            burstInterval = Math.max(1, burstTimer);
        }
        // Fired bombs that have gone are dropped from the children too.
        for (int i = children.items.size() - 1; i >= 0; i--) {
            Actor2 child = (Actor2) children.get(i);
            if (child.isExpired()) {
                children.remove(child);
            }
        }
        if (--burstTimer > 0 || burstTarget == null) {
            return;
        }
        burstTimer = burstInterval;
        ProxyHolder random = Game.random;
        double x = posX;
        double y = posY - height / 2;
        double landX = burstTarget.posX;
        double landY = burstTarget.posY;
        if (burstWidth > 0) {
            landX += random.nextRandomBelow(burstWidth) - burstWidth / 2;
        }
        if (burstHeight > 0) {
            landY += random.nextRandomBelow(burstHeight) - burstHeight / 2;
        }
        double flight = Math.max(1.0, burstDelay);
        BombEntity bomb = new BombEntity(x, y, 0.0, 0.0, 0, 1, this, 0);
        bomb.fallRate = 0.10;
        bomb.baseSpeed = 20;
        bomb.fallSpeed = 0.4;
        bomb.startX = landX;
        bomb.triggerY = landY;
        // Constant vx covers the gap in flight ticks; vy starts high enough that gravity
        // (fallSpeed per tick) brings the bomb down to landY at the same tick.
        bomb.vx = (landX - x) / flight;
        bomb.vy = (landY - y) / flight - 0.5 * bomb.fallSpeed * flight;
        addChild(bomb);
        children.add(bomb);
        StageScene9 scene = Game.currentScene;
        scene.addEffect(new Effect2(x, y));
        scene.queueSound("cannon");
    }
}
