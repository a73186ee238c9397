package unnamed;

/**
 * One of the five figures that ChaseDashStage lines up at x -600 to -680 and that its chasers
 * (EnemyUnit kind 1) come to carry off (the older world's stage-40 Minion). State 0 waits at
 * homeX; state 1 is held by a chaser, which moves it every tick and explodes it once it has
 * carried it off the screen; state 2 has been dropped: it falls to the ground (y 0), walks back
 * to homeX and waits again. shapeA is the waiting pose, shapeB/shapeC the two steps of the
 * struggle and of the walk, shapeD the tumbling fall.
 */
public final class ChaseMinion extends Actor2 {
   public int[][] shapeA;
   public int[][] shapeB;
   public int[][] shapeC;
   public int[][] shapeD;

   public ChaseMinion(double x, double y, int state) {
      super(x, y, state);
   }

   @Override
   public void onStateEnter(int newState) {
      super.onStateEnter(newState);
      // A held or dropped figure stops its own motion; the chaser or gravity moves it.
      vx = 0.0;
      vy = 0.0;
   }

   @Override
   public void tick() {
      switch (state) {
         case 0:
            vx = 0.0;
            if (shapeA != null) setPose(shapeA);
            break;
         case 1:
            // Kicks in the chaser's hand, switching poses every 5 ticks.
            setStepPose(5);
            break;
         case 2: {
            double ground = -height / 2.0;
            if (posY < ground) {
               // falling: 1 per tick, tumbling
               vy += 1.0;
               if (shapeD != null) setPose(shapeD);
               if (ground <= posY + vy) {
                  vy = 0.0;
                  setY(ground);
               }
            } else if (MathUtil.abs(homeX - posX) <= 3.0) {
               // home again
               setX(homeX);
               setState(0);
            } else {
               vx = homeX < posX ? -3.0 : 3.0;
               facingRight = 0.0 < vx;
               setStepPose(4);
            }
            break;
         }
         default:
            break;
      }
   }

   private void setStepPose(int ticks) {
      int[][] pose = age % (ticks * 2) < ticks ? shapeB : shapeC;
      if (pose != null) setPose(pose);
   }
}
