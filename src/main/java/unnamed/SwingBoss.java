/*
 * A boss driven by a state machine in tick. It walks in to a stop point and jumps or descends,
 * then settles at height -height/2 in state 3. In state 3 it spawns a spike trail, 40 ticks later
 * a hammer beam and a sub-boss, and when the sub-boss reaches its state 2 it explodes the trail
 * and kills the cannon. Rendering rotates everything by baseAngle. Lethal damage adds a tail beam,
 * and update keeps the tail and sub-boss in step with the body.
 */
package unnamed;

public final class SwingBoss extends Enemy2 {
   public BossPhase subBoss;
   public ColorWheelPanel cannon;
   public SpikeTrail swingObject;
   public GradientBeam tail, hammer;
   /**
    * baseX is the reference x for the entry stop point and the trail; baseAngle is the rotation
    * applied when rendering.
    */
   public double baseX, baseAngle;
   /**
    * swingCounter is the age at which the trail spawns; launchDelay lowers the sub-boss counter.
    */
   public int swingCounter, launchDelay;
   
   public boolean rotating;
   public int[][][] animFrames;
   public int[][] idleFrames, attackFrames, deathFrames;
   
   @Override public final boolean containsPoint(double nx, double ny) {
      // The boss cannot be hit while descending in state 1.
      if (state == 1 && subState == 0) {
         return false;
      }
      return super.containsPoint(nx, ny);
   }
   @Override public final void renderDefault(Canvas2 canvas) {
      canvas.save();
      canvas.rotate(baseAngle, renderX, renderY);
      super.drawBody(canvas);
      if (hammer != null) {
         hammer.draw(canvas);
      }
      // The tail is hidden when blood is disabled.
      if (tail != null && !world.bloodDisabled) {
         tail.draw(canvas);
      }
      if (subBoss != null) {
         // Adds a 3π/4 radian turn about the sub-boss on top of baseAngle, and canvas.restore undoes
         // both.
         canvas.rotate(2.356194490192345, subBoss.drawX, subBoss.drawY);
         subBoss.render(canvas);
      }
      canvas.restore();
   }
   /**
    * Sets the death pose and tears down the trail, hammer and sub-boss.
    */
   @Override public final void onInit() {
      setPose(deathFrames);
      if (swingObject != null) {
         swingObject.explode();
         swingObject = null;
      }
      if (hammer != null) {
         hammer.finished = true;
         hammer = null;
      }
      if (subBoss != null) {
         subBoss.die();
      }
   }
   @Override public final void takeDamage(int dmg, Actor2 f) {
      super.takeDamage(dmg, f);
      if (health == 0) {
         // flipped is true when the attacker is to the left; the tail, of length size*2, points
         // toward the attacker.
         flipped = f.drawX < drawX;
         if (subBoss != null) {
            subBoss.flipped = flipped;
         }
         tail = new GradientBeam(drawX, drawY, size*2, angleTo(f));
         tail.setParent(mainBody);
      }
   }
   @Override public final void update() {
      advance();
      super.updateSprite();
      if (tail != null) {
         tail.update();
         // Each update overrides the tail heading with baseAngle plus π/6 when flipped, or 2π/3
         // otherwise.
         tail.heading = baseAngle + (flipped ? Math.PI*0.5/3 : Math.PI*2/3);
      }
      if (subBoss != null) {
         subBoss.setPosition(mainBody.drawX, mainBody.drawY);
      }
      if (rotating) {
         // Spins 0.5 radians per update in the direction of vx (zero counts as negative) and pulls
         // vy down by 0.4 per update.
         baseAngle += 0.5*(0 < vx ? 1 : -1);
         vy += 0.4;
      }
   }
   /**
    * Only moves mainBody; update calls super.updateSprite for the rest.
    */
   @Override public final void updateSprite() {
      mainBody.setPosition(drawX, drawY);
   }
   @Override public final void drawSprite(Canvas2 canvas, int[] x, int[] y, double mult) {
      drawHitbox(canvas, x, y, mult);
   }
   @Override public final void drawBody(Canvas2 canvas) {
      super.drawBody(canvas);
      if (hammer != null) {
         hammer.draw(canvas);
      }
      if (subBoss != null && subBoss.health > 0) {
         subBoss.render(canvas);
      }
   }
   /**
    * 0 walks left at full speed; 1 walks at half speed with a smaller step in the attack pose; any
    * other value only sets moveStep.
    */
   public final void beginEntry(int i) {
      moveStep = 0.8;
      if (i == 0) {
         vx = -speed;
         return;
      }
      if (i == 1) {
         moveStep = 0.4;
         vx = -speed / 2.0;
         setPose(attackFrames);
      }
   }
   @Override public final void tick() {
      BossPhase b;
      // Captured before super.tick runs.
      final double originX;
      originX = baseX;
      final int frames[][][] = animFrames;
      final Actor2 c = cannon;
      super.tick();
      if (state == 0) {
         animate(frames, age, 4, true);
         // For example, baseX 100 and speed 3 stop the walk at 160, and the jump starts with vy -8
         // when moveStep is 0.8.
         final double stopX = originX + 20*speed;
         if (drawX < stopX) {
            setPosition(stopX, drawY - 1);
            vy = moveStep * -10;
            setPose(idleFrames);
            setState(2);
            return;
         }
      } else if (state == 1) {
         if (subState == 0) {
            if (-height/2 <= drawY) {
               vy = 0;
               setSubState(1);
            }
         } else if (subState == 1) {
            animate(frames, age, 4, true);
            if (drawX <= originX) {
               setX(originX);
               vx = 0;
               setPose(frames[0]);
               setState(3);
            }
         }
      } else if (state == 2) {
         // The attack pose appears once the jump starts falling.
         if (0 < vy) {
            setPose(attackFrames);
         }
         // For example, height 60 lands the boss at -30.
         final int endY = -(int)(double)(height/2);
         if (endY <= drawY) {
            setY(endY);
            vx = vy = 0;
            setPose(frames[0]);
            setState(3);
         }
      } else if (state == 3) {
         if (hammer != null) {
            hammer.update();
         }
         if (subBoss != null) {
            subBoss.advance(null);
         }
         if (subState == 0) {
            if (age > swingCounter) {
               final int cannonY = 70;
               double y, swingX;
               y = 0;
               // The trail spawns at the left edge measured from baseX, with its base at y 70 and
               // 5 segments.
               swingX = originX - this.width/2;
               swingObject = new SpikeTrail(swingX, y, 0);
               swingObject.baseY = cannonY;
               swingObject.segmentCount = 5;
               swingObject.fillPaint = new Color2(180, 40, 20);
               swingObject.strokePaint = new Color2(90, 30, 10);
               world.addObject(swingObject);
               world.playSound("swing");
               setSubState(1);
            }
         } else if (subState == 1) {
            // Waits 40 ticks of trail age. The hammer starts 7 right of and 8 above the bounds
            // point, is 3*size long, and is angled about -70 degrees.
            if (swingObject.age > 40) {
               final Point3 p = getBounds();
               final double mult = 3.0 * size;
               final double HOFURU_OFF_X = 7;
               final double HOFURU_OFF_Y = 8;
               double sX, sY, r;
               sX = p.x + HOFURU_OFF_X;
               sY = p.y - HOFURU_OFF_Y;
               r = -1.2217304763960306;
               this.hammer = new GradientBeam(sX, sY, mult, r);
               // endColor is startColor made fully transparent, so the beam fades toward its end.
               hammer.endColor = Color2.withAlpha(
                  hammer.startColor = new Color2(230,230,230), 0);
               world.playSound("hofuru");
               int cd = launchDelay;
               final Color2 bruteColor = Color2.BRUTE;
               b = new BossPhase(sX, sY, 0, 0);
               b.data = new int[][][]{
                  {{0,0,-6,-7,0,-1,-2,7,4,0,0},{0,0,1,-5,0,-7,-10,-3,1,0,0}},
                  {{0,0,-12,-6,0,1,0,7,4,0,0},{0,0,-6,-8,0,-8,-11,-3,1,0,0}},
                  {{0,0,-7,-4,0,2,2,7,4,0,0},{0,0,-21,-13,0,-9,-11,-3,1,0,0}},
                  {{0,0,3,0,0,3,3,7,4,0,0},{0,0,-25,-18,0,-9,-12,-3,1,0,0}},
                  {{0,0,3,0,0,3,3,7,4,0,0},{0,0,-25,-18,0,-9,-12,-3,1,0,0}},
                  {{0,0,3,0,0,3,3,7,4,0,0},{0,0,-25,-18,0,-9,-12,-3,1,0,0}},
                  {{0,0,-12,-6,0,0,-1,7,4,0,0},{0,0,-20,-13,0,-9,-11,-3,1,0,0}},
                  {{0,0,-9,-6,0,-2,-3,7,4,0,0},{0,0,1,-2,0,-7,-9,-3,1,0,0}}
               };
               b.target = new int[][]{
                  {0,0,-12,-4,0,2,7,8,4,0,0},{0,0,-5,-5,0,-7,-9,-3,1,0,0}
               };
               // For example, launchDelay 10 gives 20, while 35 gives -5, which is raised to the
               // floor of 2.
               b.counter = 30 - cd;
               if (b.counter < 2) {
                  b.counter = 2;
               }
               b.setScale(0.6);
               b.lifespan = 1000;
               b.lineColor = b.bodyColor = bruteColor;
               b.setPose(((int[][][]) b.data)[0]);
               subBoss = b;
               setSubState(2);
            }
         } else if (subState == 2) {
            // The sub-boss reaching state 2 ends the sequence: the trail explodes and the cannon
            // is killed and knocked up and to the left.
            if (subBoss.state == 2) {
               swingObject.explode();
               swingObject = null;
               final double bombX, bombY;
               bombX = originX - this.width/2 - 50; bombY = 30;
               // c was read from cannon before super.tick, so cannon must be set by this point.
               c.die();
               c.vx = -5;
               c.vy = -20;
               world.addEffect(new FrameAnimation(bombX, bombY, 7, 0));
               world.playSound("bomb");
               world.shakeScreen(2);
               setState(3);
            }
         }
      }
   }
   public SwingBoss(double oX, double oY, int cd) {
      super(oX, oY, cd);
   }
}
