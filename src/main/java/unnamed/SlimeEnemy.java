package unnamed;

/**
 * Slime that ScriptedStage3 (kinds 1 and 2, the elite) and StageData (klass 100) add to the world.
 * It waits spawnDelay ticks, then hops along the floor (y = 0) toward the player, moveSpeedX across
 * and moveSpeedY up per hop, its body wobbling by savedWidth in width and savedX in height.
 * A slime with a shotInterval fires at the player every shotInterval ticks once shotCooldown ticks
 * have passed after the delay; the shot's damage scales with drawScale (see ShotBase).
 */
public final class SlimeEnemy extends Actor2 {
   /** Downward pull per tick while in the air. */
   public static final double GRAVITY = 0.6;
   /** Ticks a slime rests on the floor between hops. */
   public static final int HOP_REST = 40;

   public boolean elite;
   /** Phase of the wobble, in radians. */
   public double wobbleOffset;
   /** Wobble amplitude added to the drawn width. */
   public double savedWidth;
   /** Wobble amplitude taken from the drawn height. */
   public double savedX;
   public double moveSpeedX;
   public double moveSpeedY;
   /** Ticks between shots; 0 means the slime never shoots. */
   public int shotInterval;
   /** Ticks after the spawn delay before the first shot. */
   public int shotCooldown;
   /** Ticks the slime stays still after it is added. */
   public int spawnDelay;
   public int restTicks;

   public SlimeEnemy(double x, double y) {
      super(x, y, 0);
      this.width = 32;
      this.height = 24;
      this.hitWidth = 28;
      this.hitHeight = 20;
      this.health = 1;
      this.wobbleOffset = Game.random.nextRandomBelow(628) / 100.0;
      this.savedWidth = 8.0;
      this.savedX = 8.0;
      this.moveSpeedX = 3.0;
      this.moveSpeedY = 8.0;
      this.restTicks = HOP_REST;
   }

   @Override
   public final void beforeUpdate() {
      if (this.age < this.spawnDelay) {
         this.vx = 0.0;
         this.vy = 0.0;
         return;
      }
      Actor2 player = Game.stage.getMine();
      this.vy += GRAVITY;
      double floorY = -(double) (this.height / 2);
      if (floorY <= this.posY + this.vy) {
         // Landed: stand on the floor and rest before the next hop.
         this.setY(floorY);
         this.vx = 0.0;
         this.vy = 0.0;
         if (--this.restTicks <= 0) {
            this.restTicks = HOP_REST;
            int dir = (player != null && player.drawX < this.drawX) ? -1 : 1;
            this.facingLeft = dir < 0;
            this.vx = dir * this.moveSpeedX;
            this.vy = -this.moveSpeedY;
         }
      }
      int t = this.age - this.spawnDelay - this.shotCooldown;
      if (this.shotInterval > 0 && player != null && player.health > 0 && t >= 0 && t % this.shotInterval == 0) {
         double angle = this.angleToPoint(player.drawX, player.drawY);
         this.spawn(new BurstEffect(this.drawX, this.drawY, angle, 6.0, this));
      }
   }

   @Override
   public final void drawBody(Canvas2 canvas) {
      double wobble = Math.sin(this.age * 0.2 + this.wobbleOffset);
      int w = (int) (this.width + this.savedWidth * wobble);
      int h = (int) (this.height - this.savedX * wobble / 2);
      canvas.setColor(Color2.GREEN);
      // Anchored at the bottom so the body squashes onto the floor.
      canvas.fillOval(this.renderX - w / 2, this.renderY + this.height / 2 - h, w, h);
   }
}
