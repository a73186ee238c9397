package unnamed;

/**
 * Spear-holding figure that TargetLevel stands on top of its target (mount). It keeps to the
 * mount's top, faces the mine, raises its spear from restFrames to frames (blended by aimSpeed per
 * tick), holds throwFrames for THROW_TICKS and starts over. The spear is drawn by arrow; with
 * damage 0 it hurts nothing.
 */
public final class Turret2 extends Actor2 {
   /** Ticks the throw pose is held before the figure rests again. */
   public static final int THROW_TICKS = 20;

   public int[][] restFrames;
   public int[][] frames;
   public int[][] throwFrames;
   public Actor2 mount;
   /** Part of the way from rest to raised covered per tick. */
   public double aimSpeed;
   public ArrowRenderer arrow;
   /** 0 at rest, 1 fully raised. */
   public double aim;
   public int throwTicks;
   public final int[][] blendPose = new int[2][11];

   public Turret2(double x, double y, int type) {
      super(x, y, type);
   }

   @Override
   public final void beforeUpdate() {
      Actor2 mount = this.mount;
      if (mount != null) {
         // Rides on the mount's top edge.
         this.setPosition(mount.drawX, mount.drawY - mount.height / 2 - this.height / 2);
      }
      Actor2 mine = Game.stage.getMine();
      if (mine != null) {
         this.facingLeft = mine.drawX < this.drawX;
         this.facingRight = !this.facingLeft;
      }
      if (this.restFrames == null || this.frames == null) {
         return;
      }
      if (0 < this.throwTicks) {
         if (--this.throwTicks == 0) {
            this.aim = 0.0;
         }
         if (this.throwFrames != null) {
            this.setPose(this.throwFrames);
         }
         return;
      }
      this.aim += this.aimSpeed;
      if (1.0 <= this.aim) {
         this.aim = 1.0;
         this.throwTicks = THROW_TICKS;
      }
      int[][] from = this.restFrames;
      int[][] to = this.frames;
      for (int row = 0; row < 2; row++) {
         for (int i = 0; i < this.blendPose[row].length && i < from[row].length && i < to[row].length; i++) {
            this.blendPose[row][i] = (int) Math.round(from[row][i] + (to[row][i] - from[row][i]) * this.aim);
         }
      }
      this.setPose(this.blendPose);
   }

   @Override
   public final void drawBody(Canvas2 canvas) {
      super.drawBody(canvas);
      if (this.arrow != null) {
         this.arrow.draw(canvas, this);
      }
   }
}
