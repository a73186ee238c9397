/*
 * A short-lived effect that runs one of two particle modes chosen by the constructor. In state 0
 * it holds Bubble particles that update themselves, and the effect ends once all of them are
 * finished. In state 1 it holds BulletState shards that fly in straight lines while spinning, and
 * the effect ends at frame 60. onUpdate and onDraw switch on the same state and cast each list
 * item to that mode's type.
 */
package unnamed;

public final class ParticleSystem extends Effect {
   public int state;
   public final ObjectList particles;
   
   /**
    * Only valid in state 0, since every item is cast to Bubble; all bubbles end up holding the
    * same tint object.
    */
   public void setTint(Color2 tint) {
      ObjectList particles = this.particles;
      int i = particles.items.size() - 1;
      
      while (i >= 0) {
         ((Bubble)particles.get(i)).color = tint;
         i--;
      }
   }
   
   @Override
   public void onUpdate() {
      int state = this.state;
      ObjectList particles = this.particles;
      switch (state) {
         case 0:
            // Walks backwards so that removeAt(i) never shifts an element that has not been
            // visited yet.
            int i = particles.items.size() - 1;
            
            while (i >= 0) {
               Bubble bubble = (Bubble)particles.get(i);
               bubble.update();
               if (bubble.finished) {
                  particles.removeAt(i);
               }
               i--;
            }
            
            if (particles.items.size() == 0) {
               this.finished = true;
               return;
            }
            break;
         default:
            int index = particles.items.size() - 1;
            
            while (true) {
               if (index < 0) {
                  if (this.frameCount == 60) {
                     this.finished = true;
                     return;
                  }
                  break;
               }
               
               BulletState bullet = (BulletState)particles.get(index);
               // kind acts as a spin counter per shard; onDraw turns it into 0.2 radians of
               // rotation per step.
               bullet.kind++;
               bullet.x += bullet.velocityX;
               // velocityY never changes, so each shard moves by a constant step with 0.1 added to
               // y.
               bullet.y += bullet.velocityY + 0.1;
               index--;
            }
      }
   }
   
   @Override
   public void onDraw(Canvas2 canvas) {
      int state = this.state;
      ObjectList particles = this.particles;
      switch (state) {
         case 0:
            int i = particles.items.size() - 1;
           
            while (i >= 0) {
               Bubble bubble = (Bubble)particles.get(i);
               if (bubble != null) {
                  bubble.render(canvas);
               }
               i--;
            }
            break;
         default:
            int index = particles.items.size() - 1;
            
            while (index >= 0) {
               BulletState bullet = (BulletState)particles.get(index);
               canvas.setColor(bullet.sourceRef);
               canvas.save();
               canvas.rotate(0.2 * (double)bullet.kind, bullet.x, bullet.y);
               canvas.fillOval((int)(bullet.x - 20.0), (int)(bullet.y - 6.0), 40, 12);
               canvas.restore();
               index--;
            }
      }
   }
   
   public ParticleSystem(double x, double y, int particle, int spreadWidth, double force, int elementType) {
      super(x, y);
      this.state = 0;
      this.particles = new ObjectList();
      ProxyHolder random = Game.random;
      if (particle == 0) {
         // Six bubbles are spaced evenly around x. With spreadWidth 120, spread is 20 and startX
         // is x - 50, giving x-50, x-30, x-10, x+10, x+30 and x+50.
         int spread = spreadWidth / 6;
         int startX = (int)(x - spread * 5 / 2);
         
         for(int i = 0; i < 6; ++i) {
            double posY = y + (double) random.nextRandomSigned(6);
            double posX = startX;
            // The horizontal speed includes (posX - x) / 12, so outer bubbles are pushed further
            // out than inner ones.
            double velocityX = Easing.divideOffsetScale(random.nextRandomSigned(16), 10.0, (posX - x) / 12.0, force);
            double velocityY = Easing.divideOffsetScale(random.nextRandomBelow(20), 10.0, 3.0, -force);
            this.particles.add(new Bubble(posX, posY, velocityX, velocityY, elementType));
            startX += spread;
         }
      } else {
         // Any non-zero particle emits four bubbles from a single point, and particle is passed on
         // as the horizontal scale.
         for(int i = 0; i < 4; ++i) {
            double velocityX = Easing.divideOffsetScale(random.nextRandomBelow(30), 10.0, 1.0, (double)particle);
            // The sum is negated, so it starts these bubbles moving up by 3 plus a random amount
            // in tenths.
            double velocityY = -((double)random.nextRandomBelow(20) / 10.0 + 3.0);
            this.particles.add(new Bubble(x, y, velocityX, velocityY, elementType));
         }
      }
   }
   
   public ParticleSystem(double posX, double posY, int particle, int spreadWidth) {
      this(posX, posY, particle, spreadWidth, 1.0);
   }
   public ParticleSystem(double posX, double posY, int particle, int spreadWidth, double force) {
      // The default element type is 40 for the spread burst and 16 otherwise.
      this(posX, posY, particle, spreadWidth, force, particle == 0 ? 40 : 16);
   }
   
   public ParticleSystem(double posX, double posY, boolean reverse, Color2 color) {
      super(posX, posY);
      this.state = 1;
      this.particles = new ObjectList();
      ProxyHolder random = Game.random;
      int extraCount = random.nextRandomBelow(4);
      // The base direction is 0 or π radians, then shifted by a random signed number of degrees
      // converted to radians.
      double angle = reverse ? 0.0 : 3.141592653589793;
      angle += (double)random.nextRandomSigned(20) * 0.017453292519943295;
      
      // Counts down from extraCount + 4 to 0 inclusive, so extraCount + 5 shards are made.
      for (int i = extraCount + 4; i >= 0; --i) {
         double angleOffset = angle + (double) random.nextRandomSigned(10) * 0.017453292519943295;
         double speed = random.nextRandomBelow(5) + 28;
         BulletState bulletState = new BulletState();
         ProxyHolder mathRandom = MathUtil.random;
         double velocityX = bulletState.velocityX = Math.cos(angleOffset) * speed;
         double velocityY = bulletState.velocityY = Math.sin(angleOffset) * speed;
         // Each shard starts one velocity step away from the origin.
         bulletState.x = posX + velocityX;
         bulletState.y = posY + velocityY;
         bulletState.sourceRef = color.copy();
         bulletState.kind = Game.random.nextRandomBelow(100);
         this.particles.add(bulletState);
      }
   }
}
