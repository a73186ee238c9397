/*
 * Boss enemy run as a numbered state machine. State 0 waits off screen; 2 walks toward the player;
 * 3 is the landing attack; 1 idles; 4 briefly shows the hit pose; 5 is being held by a projectile;
 * 6 and 8 are knockback from a barrier or a hit; and 7 is where a strong hit finishes it.
 * onStateEnter sets velocity, timers and pose for each new state, while onCollide and isBullet
 * switch states from outside tick. Once dying, update plays the spin animation and keeps the beam
 * effect on the main body.
 */
package unnamed;

public final class HammerBossLevel extends Enemy2 {

  public final HammerBoss player;
  
  public final int triggerRange = 300;
  
  public final Color2 hammerSprite;
  
  public GradientBeam effect;
  
  public boolean dying;
  /**
   * hammerTimer and waitTimer are age deadlines set on entering states 1 and 2. spawnTimer stays 0
   * until a broken projectile sets it to 1 in state 5, then counts up each tick while drawBody
   * shows the hammer.
   */
  public int hammerTimer, waitTimer, spawnTimer;

  public Projectile grabbed;
  
  public int speedLimit;
  
  
  
  /**
   * Each pose is two rows of 11 joint values; the three-dimensional tables hold several poses as
   * animation frames, e.g. seven in jumpKeys and two in landKeys and spinKeys.
   */
  public final int[][] hopKeys = new int[][] { { -6, -5, -14, -14, -1, -2, -3, -8, -9, 0, 5 }, { 20, 10, -15, -6, 4, -9, -12, -5, -15, 10, 20 } };

  public final int[][][] jumpKeys = new int[][][] { { { 11, 1, -23, -18, -4, -11, -12, 1, 8, -14, -2 }, { 20, 11, 3, 2, 2, -2, -2, -5, 1, 8, 10 } }, { { 19, 8, -17, -14, 4, -5, -8, 4, 11, -3, -11 }, { 6, 14, -2, 6, 7, -1, -1, -2, 0, 12, 20 } }, { { 4, -2, -11, -2, 1, -6, -9, 3, -4, 0, 1 }, { 18, 13, 4, 6, 4, -3, -2, 1, 7, 11, 20 } }, { { -2, -14, 8, 1, -4, -11, -12, -12, -23, 1, 11 }, { 10, 8, 1, -5, 2, -2, -2, 2, 3, 11, 20 } }, { { -11, -3, 11, 4, 4, -5, -8, -14, -17, 8, 19 }, { 20, 12, 0, -2, 7, -1, -1, 6, -2, 14, 6 } }, { { 1, 0, -4, 3, 1, -6, -9, -2, -11, -2, 4 }, { 20, 11, 7, 1, 4, -3, -2, 4, 6, 13, 18 } }, { { 11, 1, -23, -12, -4, -11, -12, 1, 8, -14, -2 }, { 20, 11, 3, 5, 2, -2, -2, -5, 1, 8, 10 } } };
  public final int[][][] landKeys = new int[][][] { { { 11, 2, -2, 7, -1, -7, -10, -7, -14, -14, -9 }, { 20, 10, -20, -12, 1, -8, -12, 3, -5, 6, 15 } }, { { 12, 3, -31, -21, -1, -8, -11, 5, 1, -10, -16 }, { 20, 13, -6, -8, 5, -7, -5, 1, -8, 9, 20 } } };
  public final int[][] hitKeys = new int[][] { { -6, -9, -14, -12, 1, -3, -6, 8, 12, 5, 12 }, { 20, 12, 7, 0, 8, -6, -5, -4, 4, 13, 20 } };
  public final int[][] fallKeys = new int[][] { { 12, 9, -5, -5, 8, -3, -8, -7, -7, 11, 15 }, { 19, 8, 16, 1, -2, -3, -2, 2, 15, 7, 16 } };
  public final int[][] flinchKeys = new int[][] { { -9, -6, 14, 2, 1, -3, -5, 10, -3, 5, 12 }, { 20, 11, -18, -14, 8, -6, -6, 1, 5, 13, 20 } };
  public final int[][] shakeKeys = new int[][] { { 3, -7, -25, -20, 7, -10, -10, 0, -8, 1, 12 }, { 14, 4, 5, -2, -2, -7, -5, -1, 9, 9, 12 } };
  public final int[][] deadKeys = new int[][] { { -1, -10, -15, -20, 4, -10, -13, 1, 8, -2, 12 }, { 20, 17, 20, 13, 7, 4, 6, 3, 12, 13, 20 } };
  public final int[][][] spinKeys = new int[][][] { { { -11, -7, -3, -12, -2, -2, -3, 4, -8, -1, 8 }, { 20, 11, -24, -14, 6, -9, -13, -16, -24, 13, 20 } }, { { -11, -7, -10, -9, -2, -6, -8, -5, -1, -1, 8 }, { 20, 11, 15, 4, 6, -7, -8, 4, 14, 13, 20 } } };
  public final int[][] pushKeys = new int[][] { { 0, -6, -13, -7, 0, -2, 1, 6, -6, -1, 9 }, { 20, 12, -4, 1, 2, -9, -14, -2, -5, 9, 20 } };
  
  
  public HammerBossLevel() {
    super(-32100.0D, 0.0D, 1);
    
    this.health = this.startHealth = 60;
    this.mainBody.health = 60;
    setBaseSize(7.0D);
    this.hitWidth = width / 2;
    this.hitHeight = height;
    this.animCycle = 100;
    
    this.upperGun.release();
    this.lowerGun.disabled = true;
    this.lowerGun.damage = 3;
    
    this.frontGun.release();
    
    this.disabled = false;
    
    this.speed = 12.0D;
    this.speedLimit = 100;
    
    // Difficulty 0 walks slower and waits longer in state 5 recovery (speedLimit 140); difficulty
    // 2 walks faster and recovers sooner (60). Any other value keeps speed 12 and 100.
    int difficulty = this.world.getDifficulty();
    
    if (difficulty == 0) {
      this.speed = 10.0D;
      this.speedLimit = 140;
    } 
    
    if (difficulty == 2) {
      this.speed = 13.0D;
      this.speedLimit = 60;
    } 
    
    this.moveStep = 0.2D;
    this.baseColor = this.world.getMainColor(); this.bodyColor = this.baseColor;
    this.hammerSprite = this.world.getCharacterColor("hammer", GameConstants.COLOR_SILVER);
    this.player = (HammerBoss)this.world.getMine();
    
    setPose(this.hopKeys);
    
    this.label = this.world.getStageName(3, false);
  }
  
    
    /**
     * Only BulletBarrage dealers reach the base hit check; every other dealer is refused.
     */
    @Override
    public final boolean canHit(Actor2 dealer) {
      
      if (dealer instanceof BulletBarrage)
        return super.canHit(dealer);
      
      return false;
      
    }
 
    
    @Override
    public final void drawSprite(Canvas2 canvas, int[] pos, int[] dim, double scaleFactor) {
      
      if (!this.dying)
        drawHitbox(canvas, pos, dim, scaleFactor);
      
    }

    
    @Override
    public final boolean containsPoint(double x, double y) {
      
      return false;
      
    }

  @Override
  public final void tick() {
    // flipped is reset to true on every tick; isBullet and onCollide may change it before
    // onStateEnter(8) reads it to pick the push direction.
    this.flipped = true;
    
    if (this.state == 0 && isOffScreen()) {
      return;
    }
    
    if (this.state == 0) {
      setState(2);
    }
    
    // a thrown-off hammer is launched once the timer runs out
    if (this.spawnTimer > 0 && ++this.spawnTimer > 400) {
      // The particle starts at the midpoint of joints 4 and 5, where drawBody draws the hammer.
      // Counting up from 1, the timer passes 400 on the 400th tick after it was set.
      double hammerX = (jointX(5) + jointX(4)) / 2.0D, hammerY = (jointY(5) + jointY(4)) / 2.0D;
      
      Effect2 hammer = new Effect2(hammerX, hammerY, 0);
      this.world.addParticle(hammer);
      
      this.spawnTimer = 0;
    } 
    
    super.tick();
    
    if (this.state == 1) {
      if (this.hammerTimer < this.age)
        setState(2); 
    } else {
      if (this.state == 2) {
        animate(this.jumpKeys, this.age, 7, true);
        
        if (this.waitTimer < this.age) {
          setState(1);

          
          return;
        } 
        
        if (distanceSqToActor(this.player) < (this.triggerRange * this.triggerRange)) {
          setState(3);
          
          return;
        } 
      } else if (this.state == 3) {
        animate(this.landKeys, this.age, 3, false);
        
        // The lower gun is live only from age 3 until age 9 of the landing, and every state change
        // disables it again.
        if (this.age == 3) {
          this.lowerGun.disabled = false;
        } else if (this.age == 9) {
          this.lowerGun.disabled = true;
        } 
        
        if (decayVelocity(0.2D)) {
          setState(1);

          
          return;
        } 
      } else if (this.state == 4) {
        if (this.age == 5) {
          setState(2);

          
          return;
        } 
      } else if (this.state == 5) {
        if (this.subState == 0) {
          // Substate 0 waits until the holding projectile has no health left or its lifeTime is
          // 100 or less; only a broken projectile starts the hammer timer.
          if (this.grabbed.health <= 0 || 100 >= this.grabbed.lifeTime) {
            if (this.grabbed.broken)
              this.spawnTimer = 1; 
            setPose(this.shakeKeys);
            setSubState(1); return;
          } 
        } else {
          if (this.subState == 1) {
            // Waits until drawY is no lower than -height/2 - 1, then pins the boss at -height/2
            // with no vertical speed. For example, height 80 gives top -40, so any drawY of -41 or
            // more passes.
            int top = -this.height / 2;
            
            if (top - 1 <= this.drawY) {
              setY(top);
              this.vy = 0.0D;
              setPose(this.deadKeys);
              setSubState(2); return;
            } 
          } 
          if (this.subState == 2 && this.age == this.speedLimit)
            setState(2); 
        } 
        return;
      } 
      if (this.state == 6) {
        if (this.age == 50) {
          setState(2);
        }
      } else if (this.state == 8) {
        // The push ends once accX is 0 or age passes 40.
        if (0.0D == this.accX || 40 < this.age) {
          setState(2);
          return;
        } 
      } 
    } 
  }

  @Override
  public final void targetBullet(Actor2 other) {}
  
  /**
   * While stunned with health above 0, frames where animFrame % 15 is 0, 1 or 2 are skipped, so
   * the body blinks off for 3 frames in every 15.
   */
  @Override
  public final void drawBody(Canvas2 canvas) {
    // blinks while stunned
    if (this.health <= 0 || !isStunned() || (this.animFrame % 15) >= 3) {
      
      // The hammer is a triangle around the midpoint of joints 4 and 5, reaching 80 behind, 170
      // ahead and 20 to each side before it is rotated to the joint 4 to 5 direction less a
      // quarter turn.
      if (this.spawnTimer > 0) {
        double startX = jointX(4), startY = jointY(4);
        double endX = jointX(5), endY = jointY(5);
        
        int centerX = (int)((startX + endX) / 2.0D), centerY = (int)((startY + endY) / 2.0D);
        
        this.flipped = true;
        
        double angle = -1.0D * Math.PI / 2.0D + MathUtil.angleBetween(startX, startY, endX, endY);
        int[][] points = { { -80, 170, -80 }, { -20, 0, 20 } };
        
        for (int i = points[0].length - 1; i >= 0; i--) {
          points[0][i] = points[0][i] + centerX;
          points[1][i] = points[1][i] + centerY;
        } 
        
        canvas.save();
        canvas.rotate(angle, centerX, centerY);
        canvas.setColor(this.hammerSprite);
        canvas.fillPolygon(points);
        canvas.restore();
      } 

      
      super.drawBody(canvas);
      
      if (this.effect != null)
        this.effect.draw(canvas); 
    } 
  }
  
  @Override
  public final void onStateEnter(int state) {
    this.lowerGun.disabled = true;
    
    ProxyHolder random = Game.random;
    
    if (state == 1) {
      this.vx = 0.0D;
      // Idle length is 120 plus a roll below 80; e.g. a roll of 35 makes hammerTimer 155.
      this.hammerTimer = random.nextRandomBelow(80) + 120;
      
      setPose(this.hopKeys);
    } else if (state == 2) {
      this.waitTimer = random.nextRandomBelow(200) + 180;
      
      // Heads toward the player: standing at or right of it gives -speed and left of it gives
      // +speed, e.g. vx -12 or 12 at speed 12.
      int direction = (this.drawX >= this.player.drawX) ? -1 : 1;
      
      this.vx = direction * this.speed;
    } else if (state == 4) {
      this.vx = 0.0D;
      
      setPose(this.hitKeys);
    } else if (state == 5) {
      this.vx = 0.0D;
    } else if (state == 6) {
      setPose(this.flinchKeys);
    } else if (state == 7) {

      
      setPose(this.spinKeys[0]);
    } else if (state == 8) {
      this.vx = 0.0D;
      
      int direction = this.flipped ? -1 : 1;
      
      this.accX = (20 * direction);
      
      setPose(this.pushKeys);
    } 
  }

  
  @Override
  public final void drawOverlay(Canvas2 canvas) {
    if (isOffScreen()) {
      return;
    }
    
    drawHud(canvas, this.bodyColor);
  }


  @Override
  public final boolean isBullet(Actor2 other) {
    // Outside states 5 and 8, a barrier hit makes the barrier fall. The boss then faces against
    // the barrier's horizontal motion and flinches in state 6.
    if (this.state != 5 && (this.state != 8 || this.state == 4) && other instanceof BarrierObstacle) {
      this.flipped = (other.vx < 0.0D);
      
      ((BarrierObstacle)other).triggerFall();
      setState(6);
      
      return true;
    } 
    
    return false;
  }



  @Override
  public final void render(Canvas2 canvas) {
    drawBody(canvas);
  }

  
  
  
  @Override
  public final void onCollide(int amount, Actor2 dealer) {
    // a strong enough hit while spinning finishes the boss
    if (this.state == 7 && 5 < amount) {
      // The finishing blow removes the main body from the world's enemies and starts a beam angled
      // -π/4 when flipped or 5π/4 otherwise. It also raises the damage to 10000, far above the 60
      // starting health.
      this.dying = true;
      
      this.world.removeEnemy(this.mainBody);
      
      this.effect = new GradientBeam((this.mainBody).drawX, (this.mainBody).drawY, 2.0D * this.size, this.flipped ? -0.7853981633974483D : 3.9269908169872414D);
      
      this.world.addParticle(this.effect);
      
      amount = 10000;
    } 
    
    super.onCollide(amount, dealer);
    
    // A projectile hit restarts animFrame, stores the projectile, faces the boss by whether it is
    // left of the player and enters state 5. Any other hit with health left pushes the boss in
    // state 8 unless it is already in state 4 or 5.
    if (dealer instanceof Projectile) {
      this.animFrame = 0;
      
      this.grabbed = (Projectile)dealer;
      
      this.flipped = (this.drawX < this.player.drawX);
      
      setPose(this.fallKeys);
      setState(5);
    }
    else if (this.health > 0 && this.state != 4 && this.state != 5) {
      setState(8);
    } 
    
    if (dealer instanceof BarrierObstacle)
      dealer.die(); 
  }


  @Override
  public final void onEnter() {
    this.world.endPhase(1);
    
    this.vx = 0.0D;
  }



  @Override
  public final void update() {
    if (this.dying) {
      if (50 < this.age) {
        animate(this.spinKeys, this.age - 50, 20, false);
      }
      
      // On each update while dying, joint 2 copies joint 3 and joint 8 copies joint 7 in both
      // rows, overriding whatever the animation set.
      this.pose[0][2] = this.pose[0][3];
      this.pose[1][2] = this.pose[1][3];
      
      this.pose[0][8] = this.pose[0][7];
      this.pose[1][8] = this.pose[1][7];

    
    
    }
    else if (this.state != 5) {
      super.update();
      
      // last frame of the current animation
      if (this.age == this.animationFrames.length * this.animationSpeed - this.animationSpeed) {
        StageScene9 stage = this.world;
        stage.playSound("doon");
        stage.shakeScreen(1);
      } 
    } 
    
    updateSprite();
    
    if (this.effect != null) {
      this.effect.setPosition((this.mainBody).drawX, (this.mainBody).drawY);
    }
  }
}
