package unnamed;

/**
 * The claw of BattleScene (stage 69), last of the three chained parts (tower, board, claw); only
 * its death clears the stage (the older boss69.Claw(-500, true), whose source is absent; written
 * from BattleScene and BoardUnit). It stands at x = -500, fills its health when the stage calls
 * onLeave (sub-state 10), is put into state 1 by the stage at sub phase 999, and then swipes at
 * the mine whenever it comes within reach. Its death slows the game and stops the music
 * (PhasedEnemy's frozen flag), as the stage's final boss.
 * <p>
 * States: 0 intro, 1 watch the mine, 2 swipe, 3 rest after a swipe.
 */
public final class MainUnit extends PhasedEnemy {
   public final int[][] idlePose = {{1, -3, -17, -7, 3, 0, -4, 6, 1, 8, 8}, {13, 7, -6, 0, 2, -8, -9, -13, -20, 2, 11}};
   public final int[][] raisePose = {{16, 1, -21, -10, 4, -7, -11, 0, -3, -1, 14}, {14, 8, 10, 3, 2, -7, -11, -18, -29, 1, 9}};
   public final int[][] swipePose = {{8, 5, -22, -16, 5, -6, -9, 1, -6, -3, -9}, {11, 5, 7, -2, -4, 3, 5, 12, 19, -2, -3}};
   /** The swipe lands at this age of state 2. */
   public int swipeDelay = 20;
   /** Ticks of rest after a swipe. */
   public int restTicks = 50;
   /** Distance from the body at which the mine is swiped at. */
   public double reach = 400.0;
   public final Actor2 playerMine;

   public MainUnit() {
      super(-500.0, 0.0, 1, true);
      startHealth = 40;
      pendingX = 4.5;
      setBaseSize(4.5);
      mainBody.health = startHealth;
      label = world.getStageName(8, false);
      bodyColor = baseColor = color = world.getCharacterColor("kemono", GameConstants.COLOR_ORANGE_BROWN);
      detached = true;
      // The stage readies it (health and state 1 on sub phase 999).
      phasesEnabled = false;
      playerMine = world.getMine();
      setPose(idlePose);
      setState(0);
   }

   @Override
   public void tick() {
      super.tick();
      Actor2 mine = playerMine;
      switch (state) {
         case 0:
            if (subState == 10) {
               updateStep();
            }
            break;
         case 1: {
            setPose(idlePose);
            if (mine == null || mine.health == 0) {
               break;
            }
            facingRight = drawX < mine.drawX;
            double dx = mine.drawX - drawX;
            double dy = mine.drawY - drawY;
            if (dx * dx + dy * dy < reach * reach) {
               setState(2);
            }
            break;
         }
         case 2:
            setPose(age < swipeDelay ? raisePose : swipePose);
            if (age == swipeDelay) {
               world.queueSound("swing");
               if (mine != null && mine.health > 0) {
                  double dx = mine.drawX - drawX;
                  double dy = mine.drawY - drawY;
                  if (dx * dx + dy * dy < reach * reach) {
                     mine.takeDamage(damage, this);
                     world.queueSound("hit");
                  }
               }
            } else if (age >= swipeDelay * 2) {
               setState(3);
            }
            break;
         case 3:
            setPose(idlePose);
            if (age >= restTicks) {
               setState(1);
            }
            break;
         default:
            break;
      }
   }

   @Override
   public void onStateEnter(int next) {
      super.onStateEnter(next);
      if (next >= 1) {
         // Out of the intro: the HUD gauge shows from now on.
         phaseDone = true;
         vx = 0.0;
      }
   }
}
