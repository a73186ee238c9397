package unnamed;

/**
 * The jaw of the armor stage (ArmorStage, stage 75; the older world's stage-75 ShieldEnemy, whose
 * source is absent; written from its callers). It waits in state 0 until the stage starts its
 * energy fill (startAction(1)), is readied by finishPhase, then walks at the mine and bites it
 * on a timer. The board (Bush) forces it into its guard (state 3) when the board appears, unless
 * it is biting (5) or knocked back (20). It takes damage and dies as any PhasedEnemy.
 * <p>
 * States: 0 intro, 1 walk to the mine, 3 guard, 4 rest after a bite, 5 bite, 20 knocked back.
 */
public final class BossEnemy16 extends PhasedEnemy {
   /** Bite wind-up in ticks; the bite lands at this age of state 5. */
   public int biteDelay = 24;
   /** Ticks of rest after a bite before walking again. */
   public int restTicks = 60;
   /** Ticks the guard of state 3 is held. */
   public int guardTicks = 100;
   public double walkSpeed = 6.0;
   public Actor2 playerMine;

   public BossEnemy16(double x, double y, boolean flipped) {
      super(x, y, 1, false);
      facingRight = flipped;
      startHealth = 30;
      pendingX = 3.0;
      setBaseSize(3.0);
      mainBody.health = startHealth;
      setY(y);
      label = world.getStageName(15, false);
      bodyColor = baseColor = color = world.getCharacterColor("jaw", GameConstants.COLOR_DARK_GRAY);
      detached = true;
      // The stage readies it itself (finishPhase on sub phase 999).
      phasesEnabled = false;
      playerMine = world.getMine();
      setState(0);
   }

   @Override
   public void tick() {
      super.tick();
      Actor2 mine = playerMine;
      switch (state) {
         case 0:
            if (subState == 1) {
               updateStep();
            }
            break;
         case 1: {
            if (mine == null || mine.health == 0) {
               vx = 0.0;
               break;
            }
            int dx = mine.drawX - drawX;
            facingRight = dx > 0;
            if (Math.abs(dx) < width / 2 + mine.width / 2 + 20) {
               setState(5);
            } else {
               vx = (dx > 0 ? 1 : -1) * walkSpeed;
            }
            break;
         }
         case 3:
            decayVelocity(0.4);
            if (age >= guardTicks) {
               setState(1);
            }
            break;
         case 4:
            decayVelocity(0.4);
            if (age >= restTicks) {
               setState(1);
            }
            break;
         case 5:
            if (age == biteDelay) {
               world.queueSound("swing");
               // The bite reaches a jaw's length ahead of the body.
               int reach = width / 2 + 40;
               if (mine != null && mine.health > 0 && Math.abs(mine.drawX - drawX) <= reach + mine.width / 2) {
                  mine.takeDamage(damage, this);
                  world.queueSound("hit");
               }
            } else if (age >= biteDelay * 2) {
               setState(4);
            }
            break;
         case 20:
            decayVelocity(0.4);
            if (vx == 0.0 && age > 50) {
               setState(1);
            }
            break;
      }
   }

   @Override
   public void onStateEnter(int next) {
      super.onStateEnter(next);
      if (next == 3 || next == 4 || next == 5) {
         vx = 0.0;
      }
   }

   @Override
   public void takeDamage(int amount, Actor2 attacker) {
      super.takeDamage(amount, attacker);
      // A hit while walking or resting knocks the jaw back away from the attacker.
      if (health > 0 && phaseDone && (state == 1 || state == 4) && attacker != null) {
         vx = (attacker.drawX < drawX ? 1 : -1) * 10.0;
         setState(20);
      }
   }

   @Override
   public void finishPhase() {
      super.finishPhase();
      setState(1);
   }
}
