package unnamed;

/**
 * The player's attacker of the stacked-platform stage (StageScene31; the older world's stage-31
 * Attacker). It stands on the top platform (owner) at startX, keeping targetOffsetY below the
 * platform's centre as the platform sinks. When the stage hands it a target (a tapped kyojin) it
 * flies at it with moveMotion at speed, strikes it once (hitMotion, voiceName), and flies back to
 * its place. isDone (set by the stage's phase) makes it give up a target and go home. At 0 health
 * it drops off with idleMotion.
 */
public final class HomingShot2 extends ActorHost {
   /** Pose while flying at a target. */
   public int[][] moveMotion;
   /** Pose of the strike and of the flight home. */
   public int[][] hitMotion;
   /** Pose when knocked out. */
   public int[][] idleMotion;
   /** Standing pose on the platform. */
   public int[][] defaultMotion = {{-5, -5, 1, -1, 1, -4, -7, -2, 0, 9, 13}, {20, 11, 6, 0, 4, -8, -12, 2, 7, 11, 20}};
   /** The platform stood on. */
   public ScrollingPlatform owner;
   public int startX;
   /** Height of the platform's centre above this figure's centre. */
   public int targetOffsetY;
   public StageScene9 game;
   public Color2 subColor;
   public Color2 bladeColor;
   public String voiceName;
   /** Set while the stage is out of its normal phase: no attacks then. */
   public boolean isDone;

   public HomingShot2(double x, double y) {
      super(x, y, 0);
      ignoreBounds = true;
      detached = true;
   }

   public void setMotion(int[][] motion) {
      if (motion != null) {
         setPose(motion);
      }
   }

   public void setBladeColor(Color2 color) {
      bladeColor = color;
   }

   private double homeY() {
      return owner != null ? owner.drawY - targetOffsetY : drawY;
   }

   @Override
   public void tick() {
      if (health == 0) {
         // knocked out: falls off the stack
         target = null;
         setMotion(idleMotion);
         vy += 1.0;
         if (isOffScreen()) {
            explode();
         }
         return;
      }
      if (state == 0) {
         if (target != null && (isDone || target.health == 0)) {
            target = null;
         }
         if (target == null) {
            // standing on the platform
            vx = 0.0;
            vy = 0.0;
            setPosition(startX, homeY());
            setMotion(defaultMotion);
            return;
         }
         facingRight = drawX < target.drawX;
         setVelocityPolar(angleToPoint(target.drawX, target.drawY), speed);
         if (distanceSqTo(target.drawX, target.drawY) <= speed * speed) {
            target.takeDamage(1, this);
            if (game != null && voiceName != null) {
               game.playSound(voiceName);
            }
            target = null;
            setMotion(hitMotion);
            setState(1);
         }
      } else if (state == 1) {
         // flying home
         double homeY = homeY();
         facingRight = drawX < startX;
         if (distanceSqTo(startX, homeY) <= speed * speed) {
            setState(0);
            setPosition(startX, homeY);
            vx = 0.0;
            vy = 0.0;
            setMotion(defaultMotion);
         } else {
            setVelocityPolar(angleToPoint(startX, homeY), speed);
         }
      }
   }

   @Override
   public void drawWithAlpha(Canvas2 canvas, int[] px, int[] py, int x, int y, double scale, boolean mirror) {
      Color2 own = color;
      if (mainColor != null) {
         color = mainColor;
      }
      super.drawWithAlpha(canvas, px, py, x, y, scale, mirror);
      color = own;
   }

   @Override
   public void drawSprite(Canvas2 canvas, int[] xs, int[] ys, double scale) {
      super.drawSprite(canvas, xs, ys, scale);
      // the blade, held in the hand (point 8) along the forearm (7 to 8)
      if (bladeColor != null && health != 0) {
         double dx = xs[8] - xs[7];
         double dy = ys[8] - ys[7];
         double len = Math.sqrt(dx * dx + dy * dy);
         if (len > 0) {
            double reach = 20.0 * scale / len;
            canvas.setColor(bladeColor);
            canvas.drawLine(xs[8], ys[8], (int) (xs[8] + dx * reach), (int) (ys[8] + dy * reach));
         }
      }
   }
}
