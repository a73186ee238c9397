package unnamed;

/**
 * Base class for living game actors — entities with HP, damage output, movement,
 * collision tracking, state machines, and a death sequence.
 */
public abstract class Actor2
{

   /**
    * Read once in the constructor from Game.scene, so an actor built before a scene exists keeps a
    * null game; update() and isOffScreen() check for that.
    */
   public final GameScene     game;

   /* --- Combat stats --------------------------------------------------- */

   public int                 health;
   public int                 startHealth;
   public int                 damage;

   /* --- State machine -------------------------------------------------- */

   public int                 state;
   public int                 subState;

   /* --- Dimensions & hitbox -------------------------------------------- */

   public int                 width;
   public int                 height;
   public int                 hitWidth;
   public int                 hitHeight;

   /* --- Timing --------------------------------------------------------- */

   public int                 age;
   public int                 animFrame;

   /* --- Kinematics & physics ------------------------------------------- */

   public double              vx;
   public double              vy;
   public double              accX;
   public double              accY;
   public double              speed;
   public double              knockback;
   public double              decayRate;
   public double              decayFactor;

   /* --- Position (with interpolation) ---------------------------------- */

   public double              prevX;
   public double              posX;
   public double              prevY;
   public double              posY;
   public int                 drawX;
   public int                 renderX;
   public int                 drawY;
   public int                 renderY;

   /* --- Visual --------------------------------------------------------- */

   public double              drawScale;
   public boolean             visible;
   public Image[][]           attachments;

   /* --- Audio ---------------------------------------------------------- */

   public String              burstSound = "burst";
   public String              hitSound   = "hit";

   /* --- Flags / config ------------------------------------------------- */

   public boolean             grounded;
   public boolean             dead;
   public boolean             impacted;
   public boolean             clampToView;
   public boolean             circular;
   public boolean             exploded;
   public boolean             disabled;
   public boolean             finished;
   public boolean             detached;
   public boolean             ghost;
   public boolean             solid;
   public boolean             ignoreBounds;
   public boolean             drawOffscreen;
   public boolean             stunned;

   public int                 tileCount;
   public int                 animCycle;
   public double              elapsed;
   public int                 drawStyle;

   public int                 lifespan;
   public int                 flags;

   /**
    * entityType becomes the flag bits; interact() and isIgnoringTerrain() test bits 0x1000, 0x2000
    * and 0x4000.
    */
   public Actor2( double x, double y, int entityType )
   {
      game = Game.scene;

      flags = entityType;
      // Previous and current positions start equal, so the first interpolated frame does not jump.
      posX = prevX = x;
      posY = prevY = y;
      drawX = renderX = (int) x;
      drawY = renderY = (int) y;

      visible = true;
      solid = true;
      startHealth = 1;
      health = 1;
      damage = 1;
      speed = 1.f;
      decayRate = 0.5;
      decayFactor = 1.0;
      animCycle = 20;
      lifespan = 100;
      drawScale = 1.f;
   }

   // ---------------------------------------------------------------
   // Tick (template method)
   // ---------------------------------------------------------------

   /** Per-tick logic. Called by {@link #update(ObjectList)} while the actor is alive. */
   public void onTick()
   {
      if ( !enterHook( 52 ) )
         return;
      try
      {
         if ( !initialized )
         {
            initialized = true;
            onInit();
         }
         beforeUpdate();
         tick();
      }
      finally
      {
         leaveHook( 52 );
      }
   }

   /** Per-tick logic while the death animation runs. */
   public void onDeathTick()
   {
      if ( !enterHook( 48 ) )
         return;
      try
      {
         updateDefeated();
      }
      finally
      {
         leaveHook( 48 );
      }
   }

   /**
    * Advances the actor by one tick.
    * <p>
    * On the first tick after health reaches zero, calls {@link #onDeath()}.
    * <p>
    * Handles: state machine tick, collision, movement, screen clamping,
    * death detection.
    */
   public void update( ObjectList actors )
   {
      // Cleared every tick so takeDamage() records at most one impact per tick.
      impacted = false;

      // Health can reach zero without die(), for example through takeDamage(). That case moves one
      // more step by velocity, calls onDeath() and marks the actor dead. die() sets dead itself,
      // so the first branch is then skipped.
      if ( 0 >= health )
      {
         if ( !dead )
         {
            age = 0;
            elapsed = 0.f;

            drawX = (int) ( posX += vx );
            drawY = (int) ( posY += vy );
            onDeath();

            dead = true;
         }
         else
         {
            onDeathTick();

            // elapsed is zero on the first death tick after onDeath(), so the burst plays once.
            // explode() sets elapsed to lifespan, which silences it unless lifespan is 0.
            if ( 0.f == elapsed && null != game )
               game.queueSound( burstSound );

            elapsed += 1.0;
            age++;
         }
         return;
      }

      // Saves the position from before this tick's movement for interpolation.
      prevX = posX;
      prevY = posY;

      /* --- Tick --- */
      onTick();

      if ( null != game )
      {
         Vec2 viewCamera = game.getViewCamera();
         final int VIEW_WIDTH = game.getDrawWidth();
         final int VIEW_HEIGHT = game.getDrawHeight();

         // Knockback direction is always 0 radians
         double dir = 0.f;

         if ( 0.f < knockback )
         {
            // With the defaults (0.5 times 1.0), a knockback of 2 reaches zero after 4 ticks.
            // Acceleration is then dropped on both axes.
            knockback -= decayRate * decayFactor;
            if ( 0.f >= knockback )
            {
               knockback = 0.f;
               accX = accY = 0.f;
            }
         }

         if ( 0.f != accX )
         {
            if ( 0.f < knockback )
               accX = knockback * Math.cos( dir );
            else if ( 0.f < accX )
            {
               accX -= decayRate * decayFactor;
               if ( 0.f > accX )
                  accX = 0.f;
            }
            else if ( 0.f < ( accX += decayRate * decayFactor ) )
               accX = 0.f;
         }
         if ( 0.f != accY )
         {
            if ( 0.f < knockback )
               accY = knockback * Math.sin( dir );
            else if ( 0.f < accY )
            {
               accY -= decayRate * decayFactor;
               if ( 0.f > accY )
                  accY = 0.f;
            }
            else if ( 0.f > accY && 0.f < ( accY += decayRate * decayFactor ) )
               accY = 0.f;
         }

         // Collision with entity list
         updatePhysics( actors );
         posX += vx + accX;
         posY += vy + accY;

         // Keep within rendered area if enabled
         if ( clampToView )
         {
            int posLeft, posRight, posTop, posBottom;
            final int margin = 30;
            // The half extent uses 55% of the size, e.g. width 40 gives 22.
            final int hWidth = width * 11 / 20;
            final int hHeight = height * 11 / 20;
            if ( null == viewCamera )
            {
               posLeft = margin + hWidth;
               posRight = VIEW_WIDTH - margin - hWidth;
               posTop = margin + hHeight;
               posBottom = VIEW_HEIGHT - margin - hHeight;
            }
            else
            {
               int cameraLeft = (int) viewCamera.posX;
               int cameraTop = (int) viewCamera.posY;
               int hCameraWidth = VIEW_WIDTH / 2;
               int hCameraHeight = VIEW_HEIGHT / 2;

               posRight = cameraLeft + hCameraWidth - hWidth - margin;
               posBottom = cameraTop + hCameraHeight - hHeight - margin;
               posLeft = cameraLeft - hCameraWidth + hWidth + margin;
               posTop = cameraTop - hCameraHeight + hHeight + margin;
            }

            // drawX still holds the previous tick's rounded position here. posX has already moved.
            if ( drawX < posLeft )
            {
               posX = posLeft;
               // Hitting a clamp edge snaps the position to it and reverses velocity on that axis.
               setVx( vx * -1.0 );
            }
            else if ( posRight < drawX )
            {
               posX = posRight;
               setVx( vx * -1.0 );
            }
            if ( drawY < posTop )
            {
               posY = posTop;
               vy *= -1;
            }
            else if ( posBottom < drawY )
            {
               posY = posBottom;
               vy *= -1;
            }
         }

         // Rounds to the nearest pixel, whereas advance() and the setters truncate.
         drawX = (int) Math.round( posX );
         drawY = (int) Math.round( posY );

         // Actors that leave the view explode unless ignoreBounds or persistent is set
         if ( !ignoreBounds && !persistent && isOffScreen() )
         {
            // Returns before age advances. explode() has already set age to lifespan.
            explode();
            return;
         }
         if ( 0 < health )
         {
            elapsed += 1.0;

            // If age overflows past Integer.MAX_VALUE, both timers restart at zero.
            if ( 0 > ++age )
            {
               age = 0;
               elapsed = 0.f;
            }
         }

         // animFrame is the stun counter. takeDamage() sets it to 1, it counts up each tick and
         // returns to 0 at animCycle. With the default of 20, the actor is stunned for 19 ticks.
         if ( 0 < animFrame )
         {
            if ( 0 == health )
            {
               animFrame++;
               animFrame %= 3;
            }
            if ( animCycle <= ++animFrame )
               animFrame = 0;
         }
      }
   }

   /**
    * Moves the actor by its velocity plus acceleration, remembering the previous position.
    */
   public final void advance()
   {
      prevX = posX;
      prevY = posY;
      posX = vx + accX + prevX;
      posY = vy + accY + prevY;
      drawX = (int) posX;
      drawY = (int) posY;
   }

   // ---------------------------------------------------------------
   // Position & movement
   // ---------------------------------------------------------------

   public void setPosition( double x, double y )
   {
      drawX = ( (int) ( posX = x ) );
      drawY = ( (int) ( posY = y ) );
   }

   public void setX( double x )
   {
      drawX = ( (int) ( posX = x ) );
   }

   public void setY( double y )
   {
      drawY = ( (int) ( posY = y ) );
   }

   public void setVx( double vx )
   {
      this.vx = vx;
   }

   public void setVelocity( double vx, double vy )
   {
      this.vx = vx;
      this.vy = vy;
   }

   public void setVelocityPolar( double dir, double len )
   {
      this.vx = len * Math.cos( dir );
      this.vy = len * Math.sin( dir );
   }

   public static double angleBetween( double x1, double y1, double x2, double y2 )
   {
      return Math.atan2( y2 - y1, x2 - x1 );
   }

   public final double angleTo( Actor2 entity )
   {
      return angleBetween( posX, posY, entity.posX, entity.posY );
   }

   public final double distanceSqTo( double posX, double posY )
   {
      double offsetX = posX - this.posX;
      double offsetY = posY - this.posY;

      return offsetX * offsetX + offsetY * offsetY;
   }

   public final double distanceSqToActor( Actor2 actor )
   {
      return distanceSqTo( actor.posX, actor.posY );
   }

   public final double angleToPoint( double px, double py )
   {
      return angleBetween( posX, posY, px, py );
   }

   public final double angleToPlayer()
   {
      Actor2 player = game.getMine();
      return angleBetween( posX, posY, player.posX, player.posY );
   }

   public void setWidth( int width )
   {
      this.width = width;
   }

   public final int getWidth()
   {
      return width;
   }

   public final void setHeight( int height )
   {
      this.height = height;
   }

   public final int getHeight()
   {
      return height;
   }

   public double getVy()
   {
      return vy;
   }

   /**
    * Returns true only on the tick vx reaches zero, and false when vx was already zero.
    */
   public final boolean decelerateX( double decel )
   {
      if ( 0.f < vx )
      {
         vx -= decel;
         if ( 0.f >= vx )
         {
            vx = 0.f;
            return true;
         }
      }
      else if ( 0.f > vx && 0.f <= ( vx += decel ) )
      {
         vx = 0.f;
         return true;
      }
      return false;
   }

   /**
    * Whether another, distinct actor can be hit: both alive, this one has a
    * hitbox, neither is disabled, and the hitboxes overlap.
    */
   public boolean canCollide( Actor2 e )
   {
      if ( e == this )
         return false;
      if ( 0 >= health || 0 >= e.health )
         return false;
      // Only this actor's hitbox is checked for zero size; the other's may be empty.
      if ( 0 == hitWidth || 0 == hitHeight )
         return false;
      if ( disabled || e.disabled )
         return false;
      return overlapsBox( e );
   }

   /**
    * Same as {@link #canCollide(Actor2)} without the identity check.
    */
   public final boolean isTouching( Actor2 e )
   {
      if ( 0 >= health || 0 >= e.health )
         return false;
      if ( 0 == hitWidth || 0 == hitHeight )
         return false;
      if ( disabled || e.disabled )
         return false;
      return overlapsBox( e );
   }

   /**
    * Axis-aligned bounding box overlap check.
    */
   public final boolean overlapsBox( Actor2 e )
   {
      // Boxes are centred on pos. The comparisons are strict, so boxes that only share an edge do
      // not overlap.
      double hitSumX = .5 * ( hitWidth + e.hitWidth );
      double hitDiffX = posX - e.posX;
      if ( hitSumX > hitDiffX && hitDiffX > -hitSumX )
      {
         double hitSumY = .5 * ( hitHeight + e.hitHeight );
         double hitDiffY = posY - e.posY;
         return hitSumY > hitDiffY && hitDiffY > -hitSumY;
      }
      return false;
   }

   /**
    * Called on collision. Kills this actor by default.
    */
   public void onCollide( Actor2 target, boolean fromBelow )
   {
      die();
   }

   // ---------------------------------------------------------------
   // Damage, death & explosion
   // ---------------------------------------------------------------

   public boolean isDead()
   {
      // Death lasts lifespan ticks after dying (100 by default) before the actor counts as dead.
      return dead && lifespan <= age;
   }

   /** True once the actor has been in its current state for lifespan ticks (age counts from the last setState). */
   public boolean isTimeUp()
   {
      return lifespan <= age;
   }

   /**
    * Deal damage to this actor (onDamaged takes it off, clamping health at zero) and start the stun counter.
    */
   public void takeDamage( int amount, Actor2 inflictor )
   {
      animFrame = 1;

      if ( ! impacted )
      {
         if ( null != inflictor )
         {
            accX += 0.f;
            accY += 0.f;
         }
         impacted = true;
      }
      onHit( amount, inflictor );
   }

   /**
    * Hook called once when the actor dies.
    */
   public void onDeath()
   {
      if ( !enterHook( 43 ) )
         return;
      try
      {
         onDefeat();
      }
      finally
      {
         leaveHook( 43 );
      }
   }

   /**
    * Kills the actor and skips its death animation.
    */
   public void explode()
   {
      exploded = true;
      die();

      elapsed = age = lifespan;

      updateAttachments();
   }

   /**
    * onDeath() runs only on the first call. age and elapsed restart so the death sequence begins
    * from zero.
    */
   public void die()
   {
      health = 0;
      if ( !dead )
         onDeath();
      dead = true;
      age = 0;
      elapsed = 0.f;
   }

   public final boolean isStunned()
   {
      return 0 != animFrame;
   }

   /** The actor's own death test (older world isDeadOnlyMe); isDead overrides build on it. */
   public boolean isExpired()
   {
      return dead && lifespan <= age;
   }

   public void setDisabled( boolean disabled )
   {
      this.disabled = disabled;
   }

   // ---------------------------------------------------------------
   // State machine
   // ---------------------------------------------------------------

   public void setState( int s )
   {
      // The hook runs before the fields change, so `state` still holds the old value inside
      // onStateEnter().
      onStateEnter( s );
      state = s;
      subState = 0;
      elapsed = age = 0;
   }

   public void setSubState( int s )
   {
      onSubStateEnter( s );
      subState = s;
      elapsed = age = 0;
   }

   /**
    * Called when entering a new primary state.
    */
   public void onStateEnter( int newState )
   {
      if ( !enterHook( 13 ) )
         return;
      try
      {
         onStateChange( newState );
      }
      finally
      {
         leaveHook( 13 );
      }
   }

   /**
    * Called when entering a new sub state.
    */
   public void onSubStateEnter( int newSubState )
   {
      // Override in subclasses
   }

   /**
    * Pushes this actor out of every overlapping actor in the list.
    * Returns the index of the last actor collided with, or -1.
    */
   public int resolveCollisions( ObjectList actors )
   {
      // Returns the last match in a descending loop, which is the lowest index hit. Returns -1 if
      // nothing was hit.
      if ( detached || null == actors )
         return -1;

      final double startX = posX, startVx = vx;
      final double actorX = startX + startVx + accX;
      final double startY = posY, startVy = vy;
      final double actorY = startY + startVy + accY;
      // Uses width/height, not the hitbox. Integer division happens first, e.g. width 5 gives 2.0.
      final double halfWidth = width / 2, halfHeight = height / 2;

      int colliderIdx = -1;

      for ( int i = actors.items.size() - 1; 0 <= i; --i )
      {
         FlaggedEntity other = ( (FlaggedEntity) actors.get( i ) );
         // Solid actors ignore others once isDead(); non-solid actors ignore others whose health
         // is exactly 0.
         if ( null != other && ( ( solid && !other.isDead() ) || ( !solid && 0 != other.health ) ) )
         {
            final double eX = other.posX, eY = other.posY;
            final double otherHalfWidth = other.width / 2, otherHalfHeight = other.height / 2;

            final double minDistX = halfWidth + otherHalfWidth,
                  minDistY = halfHeight + otherHalfHeight;

            if ( Math.abs( actorX - eX ) < minDistX && Math.abs( actorY - eY ) < minDistY )
            {
               // Collision direction for position push for "this" object
               // 1 = right/down, -1 = left/up, 0 = no push on that axis
               int thisXDir = 0, thisYDir = 0;

               final double currDx = Math.abs( posX - eX );
               final double currDy = Math.abs( posY - eY );

               // If the boxes already overlap on x at the current position, the push is vertical;
               // if they overlap on y, it is horizontal.
               if ( currDx < minDistX )
               {
                  if ( eY < posY )
                     thisYDir = 1;
                  else
                     thisYDir = -1;
               }
               else if ( currDy < minDistY )
               {
                  if ( eX < posX )
                     thisXDir = 1;
                  else
                     thisXDir = -1;
               }
               else
               {
                  // Step fraction at which the x gap closes, and the y gap at that moment
                  double time = ( currDx - minDistX ) / Math.abs( vx + accX );
                  double contactDy = Math.abs( ( vy + accY ) * time + posY - eY );

                  if ( 0. == vy && 0. == accY )
                  {
                     if ( eY < posY )
                        thisYDir = 1;
                     else
                        thisYDir = -1;
                  }
                  // Corner hit
                  else if ( Math.abs( contactDy - minDistY ) < .00001 )
                  {
                     if ( eY < posY )
                        thisYDir = 1;
                     else
                        thisYDir = -1;
                     if ( eX < posX )
                        thisXDir = 1;
                     else
                        thisXDir = -1;
                  }
                  else if ( contactDy < minDistY )
                  {
                     if ( eY < posY )
                        thisYDir = 1;
                     else
                        thisYDir = -1;
                  }
                  else
                  {
                     if ( eX < posX )
                        thisXDir = 1;
                     else
                        thisXDir = -1;
                  }
               }
               if ( 1 == thisXDir )
                  setX( eX + otherHalfWidth + halfWidth );
               else if ( -1 == thisXDir )
                  setX( eX - otherHalfWidth - halfWidth );
               // On each axis where the actor was pushed, its velocity and acceleration are
               // zeroed.
               if ( 0 != thisXDir )
               {
                  setVx( 0. );
                  accX = 0.;
               }
               if ( 1 == thisYDir )
                  setY( eY + otherHalfHeight + halfHeight );
               else if ( -1 == thisYDir )
                  setY( eY - otherHalfHeight - halfHeight );
               if ( 0 != thisYDir )
               {
                  vy = 0.;
                  accY = 0.;
               }
               colliderIdx = i;
            }
         }
      }
      if ( -1 != colliderIdx )
      {
         snapToTarget( (FlaggedEntity) actors.get( colliderIdx ), startX, startY, startVx, startVy );

         actors.get( colliderIdx );

      }
      return colliderIdx;
   }

   /**
    * After a collision, moves the actor back to its position before the
    * collision on each axis where the push moved it more than 100 units,
    * provided it was moving slowly.
    */
   public void snapToTarget( FlaggedEntity target, double x, double y, double velX, double velY )
   {
      // Only if both starting velocities are at most 100. A push of over 100 units on an axis is
      // undone on that axis.
      if ( Math.abs( velX ) <= 100.0 && Math.abs( velY ) <= 100.0 )
      {
         if ( 100.0 < Math.abs( x - posX ) )
            setX( x );
         if ( 100.0 < Math.abs( y - posY ) )
            setY( y );
      }
   }

   /**
    * Interact with another entity. Symmetric — each side treats
    * the other as a generic entity based on its own flags and damage.
    */
   public void interact( Actor2 other )
   {
      // An actor with bit 0x2000 only interacts with actors that have bit 0x1000.
      if ( 0 != ( flags & 0x2000 )
           && !other.isIgnoringTerrain() )
         return;

      boolean react1 = false, react2 = false;

      if ( 0 < other.damage && !finished )
      {
         if ( ghost )
         {
            if ( other.isIgnoringTerrain() && 0 == ( flags & 0x2000 ) && 0 == ( flags & 0x4000 ) )
               game.queueSound( hitSound );
         }
         else
         {
            // While stunned, damage only lands if the other actor is grounded, or the other is
            // stunned and animFrame is a multiple of 10.
            if ( !isStunned() || other.grounded || ( other.stunned && 0 == animFrame % 10 ) )
            {
               takeDamage( other.damage, other );

               if ( 0 == ( flags & 0x2000 ) && 0 == ( flags & 0x4000 ) )
                  game.queueSound( hitSound );

               react1 = true;
            }
         }
      }
      else if ( 0 == other.damage )
         other.onContact( this );

      if ( 0 < damage && !other.finished )
      {
         if ( other.ghost )
            ;
         else if ( !other.isStunned()
                   || grounded
                   || ( stunned && 0 == other.animFrame % 10 ) )
         {
            other.takeDamage( damage, this );

            if ( 0 == ( flags & 0x2000 ) && other.isIgnoringTerrain() )
               game.queueSound( other.hitSound );

            react2 = true;
         }
      }
      else if ( 0 == damage )
         onContact( other );

      // Reactions fire after both sides have taken damage, so each hook sees final health.
      if ( react1 )
         other.onReact( this );
      if ( react2 )
         onReact( other );
   }

   /**
    * Returns true if flag 0x1000 is set.
    */
   public boolean isIgnoringTerrain()
   {
      return 0 != ( flags & 0x1000 );
   }

   /**
    * Makes this actor scenery: it stays when off screen, is kept out of the collision passes
    * (detached, disabled), deals no damage and has no hit box.
    */
   public final void makeScenery()
   {
      ignoreBounds = true;
      detached = true;
      disabled = true;
      damage = 0;
      hitWidth = 0;
      hitHeight = 0;
   }

   /**
    * Returns true if this actor is entirely outside the visible canvas.
    */
   public boolean isOffScreen()
   {
      if ( null == game )
         return false;

      Vec2 viewCamera = game.getViewCamera();
      double viewW = game.getDrawWidth();
      double viewH = game.getDrawHeight();

      if ( null == viewCamera )
      {
         // The actor counts as off screen only once it is a full width or height past an edge.
         // With a camera, the view is centred on the camera position.
         if ( drawX < -width
              || viewW + width < drawX
              || drawY < -height
              || viewH + height < drawY )
            return true;
      }
      else
      {
         double left = viewCamera.posX - viewW / 2 - width;
         double right = viewCamera.posX + viewW / 2 + width;
         double top = viewCamera.posY - viewH / 2 - height;
         double bottom = viewCamera.posY + viewH / 2 + height;

         if ( drawX < left
              || right < drawX
              || drawY < top
              || bottom < drawY )
            return true;
      }

      return false;
   }

   /**
    * Called on an actor after it has damaged the given actor.
    */
   public void onReact( Actor2 other )
   {
      // Subclass hook
   }

   /**
    * Called on a harmless (damage == 0) actor when it touches another.
    * Default: no-op.
    */
   public void onContact( Actor2 other )
   {
      // Subclass hook
   }

   // ---------------------------------------------------------------
   // Drawing
   // ---------------------------------------------------------------

   /**
    * Draw this actor. The base class handles {@link Canvas2#save()} /
    * {@link Canvas2#restore()} and picks the draw call:
    *   1. Dead    -> {@link #renderDefault(Canvas2)}
    *   2. Alive   -> {@link #drawBody(Canvas2)}
    */
   public void render( Canvas2 canvas )
   {
      if ( !visible || hidden )
         return;

      if ( isExpired() )
         return;

      if ( !drawOffscreen && isOffScreen() )
         return;

      renderX = screenX = drawX;
      renderY = screenY = drawY;

      canvas.save();

      // Dead actors still draw until expired, using the death shape.
      if ( dead )
         renderDefault( canvas );
      else
         drawBody( canvas );

      canvas.restore();
   }

   /**
    * Death drawing — draws the shape selected by drawStyle.
    */
   public void renderDefault( Canvas2 canvas )
   {
      drawShape( canvas, age );
   }

   /**
    * Draw using the special shape for the current drawStyle.
    *
    * @param t how long this actor has lived
    */
   public void drawShape( Canvas2 canvas, int t )
   {
      switch ( drawStyle )
      {
         case 6 :
         case 7 :
            // Shape shrinks as t approaches the lifespan
            int proportionalWidth = width * ( lifespan - t ) / lifespan;
            if ( 6 == drawStyle )
               canvas.setColor( Color2.PRIMARY );
            else if ( 7 == drawStyle )
               canvas.setColor( Color2.SECONDARY );
            canvas.drawOval( renderX - proportionalWidth, renderY - proportionalWidth, proportionalWidth * 2, proportionalWidth * 2 );
            break;

         case 8 :
            // Two five-pointed stars moving apart along a parabola
            int [][] starPoly = new int [ 2 ][ 5 * 2 ];
            // Star radius is width/5 with a minimum of 20, e.g. width 150 gives 30. The inner
            // points use half that radius.
            int starR = width / 5 > 20 ? width / 5 : 20;
            for ( int point = 0; point < 5; ++point )
            {
               double angle = point * 2 * Math.PI / 5.0 // rotate points around unit circle
                              - ( Math.PI / 2 ); // ...making the solution 'straight up' instead of 'straight right'
               starPoly[ 0 ][ point * 2 ] = (int) ( Math.cos( angle ) * starR );
               starPoly[ 1 ][ point * 2 ] = (int) ( Math.sin( angle ) * starR );
               starPoly[ 0 ][ point * 2 + 1 ] = (int) ( Math.cos( angle + ( Math.PI / 5 ) ) * ( starR / 2 ) );
               starPoly[ 1 ][ point * 2 + 1 ] = (int) ( Math.sin( angle + ( Math.PI / 5 ) ) * ( starR / 2 ) );
            }
            // Vertical offset is (t-15)²·0.1 − 22.5. At t 0 it is 0, at t 15 it is −22 after
            // truncation, and at t 30 it is 0 again. The stars rise and fall while drifting t
            // pixels apart.
            int starAge = t - 15;

            canvas.translate( drawX + t, drawY + (int) ( starAge * starAge * .1 - 22.5 ) );
            // The two stars swap colours every 8 ticks, in opposite phase.
            canvas.setColor( age % 16 < 8 ? Color2.HIGHLIGHT : new Color2( 200, 255, 200 ) );
			canvas.fillPolygon( starPoly[ 0 ], starPoly[ 1 ] );
            // Each translate is undone so the second star and later drawing start from the
            // original origin.
            canvas.translate( -( drawX + t ), -( drawY + (int) ( starAge * starAge * .1 - 22.5 ) ) );
            canvas.translate( drawX - t, drawY + (int) ( starAge * starAge * .1 - 22.5 ) );
            canvas.setColor( 8 <= age % 16 ? Color2.HIGHLIGHT : new Color2( 200, 255, 200 ) );
			canvas.fillPolygon( starPoly[ 0 ], starPoly[ 1 ] );
            canvas.translate( -( drawX - t ), -( drawY + (int) ( starAge * starAge * .1 - 22.5 ) ) );

            break;

      }
   }

   /**
    * Per-actor draw when alive. Override in subclasses to implement
    * actor-specific rendering.
    */
   public void drawBody( Canvas2 canvas )
   {
      // A draw() override that calls drawBody() gets the figure itself.
      if ( !enterHook( 51 ) )
      {
         drawSprites( canvas );
         return;
      }
      try
      {
         draw( canvas );
      }
      finally
      {
         leaveHook( 51 );
      }
   }

   public void updateAttachments()
   {
      if ( null != attachments )
         for ( int i = 0; i < attachments.length; i++ )
            for ( int j = 0; j < attachments[ i ].length; j++ )
               if ( null != attachments[ i ][ j ] )
                  attachments[ i ][ j ].getClass();
   }

   /**
    * Overlay drawing hook. The base implementation is a no-op.
    */
   public void renderOverlay( Canvas2 canvas )
   {
      if ( !enterHook( 12 ) )
         return;
      try
      {
         drawOverlay( canvas );
      }
      finally
      {
         leaveHook( 12 );
      }
   }

   /**
    * Draws the actor's bounding box outline.
    */
   public void renderOutline( Canvas2 canvas )
   {
      canvas.setColor( Color2.OUTLINE );
      canvas.drawRect( Helpers.subtractDivideAdd( width, 2, renderX, 1 ), Helpers.subtractDivideAdd( height, 2, renderY, 1 ), width - 2, height - 2 );
   }

   public void onRemoved()
   {
      // Subclass hook
   }

   public void useDefaultDrawStyle()
   {
      drawStyle = 1;
   }

   public void setAnimCycle( int cycle )
   {
      animCycle = cycle;
   }

   public int getAge()
   {
      return age;
   }

   public void setStartHealth( int sh )
   {
      startHealth = sh;
   }


   /**
    * Revives the actor at startHealth and clears death and stun timing.
    */
   public void reset()
   {
      health = startHealth;
      dead = false;
      age = 0;
      elapsed = 0.f;
      animFrame = 0;
      onReset();
   }

   /**
    * Override for custom geometry-based containment (circle, polygon, etc).
    * Default: rectangular box around posX/posY.
    */
   public boolean containsPoint( double px, double py )
   {
      if ( !visible )
         return false;
      // Circular actors use the full size instead of the hitbox, but the test is still a box.
      // Edges count as inside, unlike overlapsBox().
      int hw = circular ? width / 2 : hitWidth / 2, hh = circular ? height / 2 : hitHeight / 2;
      return ( ( posX - hw <= px && px <= posX + hw ) && ( posY - hh <= py && py <= posY + hh ) );
   }

   // ---------------------------------------------------------------
   // Members the callers of the former Actor name use. Where callers use several names for one
   // thing, one method does the work and the other names call it.
   // ---------------------------------------------------------------

   /* --- Facing, look and references ----------------------------------- */

   /** Figures are drawn facing left; facingRight mirrors the pose (see pointX). */
   public boolean             facingRight;
   public boolean             facingLeft;
   public boolean             flipped;
   public boolean             mirrored;
   public boolean             flipX;
   public boolean             hidden;
   public boolean             active = true;
   public boolean             collidable = true;
   public boolean             passive;
   public boolean             enabled = true;
   public boolean             invincible;
   public boolean             persistent;
   public boolean             isBoss;
   public boolean             flying;
   public boolean             initialized;

   public Color2              color;
   public Color2              bodyColor;
   public Color2              baseColor;
   public Color2              tint;
   public Color2              fillColor;
   public Color2              outlineColor;
   public Color2              lineColor;
   public Color2              strokeColor;
   public Color2              mainColor;
   public Color2              secondaryColor;
   public Color2              fadeColor;
   public Color2              labelColor;
   public Color2              tintColor;

   /** The game view this actor lives in (the same object as game, typed as the stage scene). */
   public StageScene9         stage;
   public StageScene9         scene;
   public StageScene9         world;
   public StageScene9         gameScreen;
   public StageScene9         gameWorld;

   public Actor2              owner;
   public Actor2              target;
   public Actor2              lockedTarget;
   public Actor2              sprite;
   public Actor2              body;
   public Actor2              player;
   public final ObjectList    children = new ObjectList();

   public String              label;
   public String              tag;
   public int                 phase;
   public int                 frame;
   public int                 difficulty;
   public double              alpha = 1.0;
   public int                 team;
   public int                 mode;
   public int                 variant;
   public int                 power;
   public int                 energy;
   /** Where render() draws the actor (renderX/renderY), under the names the draw code of Sprite, ChaserShip, ShoutCharacter and others reads. */
   public int                 screenX;
   public int                 screenY;
   public double              offsetX;
   public double              offsetY;
   public int                 centerX;
   public int                 centerY;
   public int                 homeX;
   public int                 homeY;
   public double              scale = 1.0;
   /** The figure's size factor, kept equal to scale by setScale(). */
   public double              sizeFactor = 1.0;
   public double              angle;
   public double              rotation;
   public double              gravity;
   public double              moveSpeed;
   public double              bulletSpeed;
   public double              radius;
   public double              baseRadius;
   public double              acceleration;
   public double              targetX;
   public double              targetY;
   public double              speedScale = 1.0;
   public double              baseSpeed;

   /* --- Jointed pose ---------------------------------------------------- */

   /**
    * Current pose: pose[0][i] and pose[1][i] are the x and y offsets of joint i from the draw
    * position, in unscaled units of a figure facing left.
    */
   public int[][]             pose;
   public int[][][]           poseFrames;
   /** Index of the frame the last animate() call chose. */
   public int                 frameIndex;

   {
      Object scene9 = Game.scene;
      if ( scene9 instanceof StageScene9 )
         stage = scene = world = gameScreen = gameWorld = (StageScene9) scene9;
   }

   public void setPose( int[][] pose )
   {
      this.pose = pose;
   }

   public void setFrames( int[][] p ) { setPose( p ); }
   public void setPattern( int[][] p ) { setPose( p ); }
   public void applyPose( int[][] p ) { setPose( p ); }
   public void setShape( int[][] p ) { setPose( p ); }
   public void setShapes( int[][] p ) { setPose( p ); }
   public void setPath( int[][] p ) { setPose( p ); }
   public void setAnimTable( int[][] p ) { setPose( p ); }
   public void setAnimation( int[][] p ) { setPose( p ); }
   public void setRoute( int[][] p ) { setPose( p ); }
   public void setPoints( int[][] p ) { setPose( p ); }
   public void setFrame( int[][] p ) { setPose( p ); }

   /** World x of joint i: the draw position plus the scaled offset, mirrored when facing right. */
   public double pointX( int i )
   {
      if ( null == pose || i < 0 || i >= pose[ 0 ].length )
         return drawX;
      double dx = pose[ 0 ][ i ] * scale;
      return drawX + ( facingRight ? -dx : dx );
   }

   /** World y of joint i. */
   public double pointY( int i )
   {
      if ( null == pose || i < 0 || i >= pose[ 1 ].length )
         return drawY;
      return drawY + pose[ 1 ][ i ] * scale;
   }

   public double jointX( int i ) { return pointX( i ); }
   public double jointY( int i ) { return pointY( i ); }
   public double getPointX( int i ) { return pointX( i ); }
   public double getPointY( int i ) { return pointY( i ); }
   public double anchorX( int i ) { return pointX( i ); }
   public double anchorY( int i ) { return pointY( i ); }
   public double getPartX( int i ) { return pointX( i ); }
   public double getPartY( int i ) { return pointY( i ); }
   public double getJointX( int i ) { return pointX( i ); }
   public double getJointY( int i ) { return pointY( i ); }
   public double partX( int i ) { return pointX( i ); }
   public double partY( int i ) { return pointY( i ); }
   public double endpointX( int i ) { return pointX( i ); }
   public double endpointY( int i ) { return pointY( i ); }

   /** Pose offset of a world x (inverse of pointX), e.g. to write a joint at a world point. */
   public int toLocalX( int x )
   {
      double dx = ( x - drawX ) / ( 0 == scale ? 1.0 : scale );
      return (int) ( facingRight ? -dx : dx );
   }

   public int toLocalY( int y )
   {
      return (int) ( ( y - drawY ) / ( 0 == scale ? 1.0 : scale ) );
   }

   /**
    * Shows frame time / ticksPerFrame of frames. A looping animation wraps around; one that does
    * not loop holds its last pose once it has run past it, while getFrameIndex() then gives 0, so
    * frame 0 after the start means it has finished (Creature's attack reads it so).
    */
   public void animate( int[][][] frames, int time, int ticksPerFrame, boolean loop )
   {
      if ( null == frames || 0 == frames.length )
         return;
      int idx = time / Math.max( 1, ticksPerFrame );
      if ( loop )
         idx %= frames.length;
      if ( idx < 0 )
         idx = 0;
      frameIndex = idx < frames.length ? idx : 0;
      setPose( frames[ Math.min( idx, frames.length - 1 ) ] );
   }

   public void animateFrames( int[][][] f, int t, int n, boolean loop ) { animate( f, t, n, loop ); }
   public void animatePoses( int[][][] f, int t, int n, boolean loop ) { animate( f, t, n, loop ); }
   public void playFrames( int[][][] f, int t, int n, boolean loop ) { animate( f, t, n, loop ); }
   public void playAnimation( int[][][] f, int t, int n, boolean loop ) { animate( f, t, n, loop ); }
   public void animatePose( int[][][] f, int t, int n, boolean loop ) { animate( f, t, n, loop ); }
   public void playPattern( int[][][] f, int t, int n, boolean loop ) { animate( f, t, n, loop ); }
   public void advanceFrames( int[][][] f, int t, int n, boolean loop ) { animate( f, t, n, loop ); }
   public void animateShape( int[][][] f, int t, int n, boolean loop ) { animate( f, t, n, loop ); }

   public int getFrameIndex()
   {
      return frameIndex;
   }

   /**
    * Scales each offset of each frame by factor in place, rounding toward zero, and returns the
    * same array. Every caller (stage set-ups such as BossStageScene2 and PendulumBoss) calls it as a
    * statement and then stores the array it passed, so the scaling must happen in place.
    */
   public static int[][][] scalePatterns( int[][][] frames, double factor )
   {
      for ( int f = 0; f < frames.length; f++ )
      {
         if ( null == frames[ f ] )
            continue;
         for ( int r = 0; r < frames[ f ].length; r++ )
         {
            if ( null == frames[ f ][ r ] )
               continue;
            for ( int i = 0; i < frames[ f ][ r ].length; i++ )
               frames[ f ][ r ][ i ] = (int) ( frames[ f ][ r ][ i ] * factor );
         }
      }
      return frames;
   }

   /* --- Size and speed -------------------------------------------------- */

   public void setScale( double s )
   {
      scale = s;
      drawScale = s;
      sizeFactor = s;
      // The figure's box is 40 by 40 per unit of scale (its feet 20 below its centre).
      width = height = hitWidth = hitHeight = (int) ( 40 * s );
   }

   public void setBaseSize( double s ) { setScale( s ); }

   public void setSpeedScale( double s )
   {
      speedScale = s;
      speed = s;
   }

   public void setBaseSpeed( double s )
   {
      baseSpeed = s;
      speed = s;
   }

   public void setSpeed( double s )
   {
      speed = s;
   }

   public void setAngle( double a )
   {
      angle = a;
   }

   public void setPhase( int p )
   {
      phase = p;
   }

   public void setMode( int m )
   {
      mode = m;
   }

   /* --- Position helpers ------------------------------------------------ */

   public void moveTo( double x, double y )
   {
      setPosition( x, y );
   }

   public void setPosX( double x ) { setX( x ); }
   public void setPosY( double y ) { setY( y ); }
   /** Same as setY(y): callers that place an actor by its drawn y. */
   public void setDrawY( double y ) { setY( y ); }
   /** The body size under another name: setValue(s), which Enemy2 takes relative to its base size. */
   public void setBodyScale( double s ) { setValue( s ); }

   /** Same as decelerateX(): true only on the tick vx reaches zero. */
   public boolean approachZero( double step )
   {
      return decelerateX( step );
   }

   public double distanceTo( double x, double y )
   {
      return Math.sqrt( distanceSqTo( x, y ) );
   }

   public double distanceTo( Actor2 a )
   {
      return distanceTo( a.posX, a.posY );
   }

   public double distanceSquaredTo( double x, double y ) { return distanceSqTo( x, y ); }
   public double distanceSquaredTo( Actor2 a ) { return distanceSqToActor( a ); }

   /** True while the actor stands still (no velocity or push left). */
   public boolean isAtRest()
   {
      return 0 == vx && 0 == vy && 0 == accX && 0 == accY;
   }

   public boolean isOutOfView()
   {
      return isOffScreen();
   }

   public int getHealth()
   {
      return health;
   }

   public boolean isDefeated()
   {
      return 0 >= health;
   }

   public boolean isFinished()
   {
      return isExpired();
   }

   public boolean isDone() { return isFinished(); }

   public boolean isReady()
   {
      return !dead && 0 < health;
   }

   public boolean isBusy()
   {
      return 0 != state;
   }

   public boolean isActive()
   {
      return active && !dead;
   }

   /* --- Children and removal -------------------------------------------- */

   /** Adds an actor to the game's actor list, on behalf of this one; false if there is none. */
   public boolean spawn( Actor2 a )
   {
      if ( null == game || null == a )
         return false;
      game.addActor( a );
      return true;
   }

   public boolean spawnChild( Actor2 a ) { return spawn( a ); }
   public boolean addBullet( Actor2 a ) { return spawn( a ); }

   /** Keeps an actor with this one: it is released with it (see release()). */
   public boolean addChild( Actor2 a )
   {
      if ( null == a || children.items.contains( a ) )
         return false;
      children.add( a );
      return true;
   }

   public void attach( Actor2 a ) { addChild( a ); }

   /** Undoes attach(): the actor is no longer kept with this one. */
   public void detach( Actor2 a ) { children.remove( a ); }

   /** Takes this actor off the game's enemy list, together with its children. */
   public void release()
   {
      for ( int i = children.items.size() - 1; 0 <= i; --i )
      {
         Actor2 c = (Actor2) children.get( i );
         if ( null != c && c != this )
            c.release();
      }
      if ( null != game )
         game.removeEnemy( this );
   }

   /** Ends the actor without its death sequence. */
   public void remove()
   {
      release();
      explode();
   }

   public void destroy() { remove(); }

   public void respawn()
   {
      reset();
   }

   /* --- Hook names ------------------------------------------------------ */

   /** Called once, on the first tick. */
   public void onInit()
   {
      if ( !enterHook( 42 ) )
         return;
      try
      {
         onEnter();
      }
      finally
      {
         leaveHook( 42 );
      }
   }

   public void onEnter()
   {
      // Subclass hook
   }

   public void beforeUpdate()
   {
      if ( !enterHook( 41 ) )
         return;
      try
      {
         preUpdate();
      }
      finally
      {
         leaveHook( 41 );
      }
   }

   public void preUpdate()
   {
      // Subclass hook
   }

   /** Per-tick logic under its other names: tick() -> update() -> updateState() -> updateSprite(). */
   public void tick()
   {
      if ( !enterHook( 26 ) )
         return;
      try
      {
         update();
      }
      finally
      {
         leaveHook( 26 );
      }
   }

   public void update()
   {
      if ( !enterHook( 27 ) )
         return;
      try
      {
         updateState();
      }
      finally
      {
         leaveHook( 27 );
      }
   }

   public void updateState()
   {
      if ( !enterHook( 28 ) )
         return;
      try
      {
         updateSprite();
      }
      finally
      {
         leaveHook( 28 );
      }
   }

   public void updateSprite()
   {
      if ( !enterHook( 29 ) )
         return;
      try
      {
         updateMovement();
      }
      finally
      {
         leaveHook( 29 );
      }
   }

   public void updateMovement()
   {
      if ( !enterHook( 30 ) )
         return;
      try
      {
         updateMotion();
      }
      finally
      {
         leaveHook( 30 );
      }
   }

   /** Drawing under its other names: draw() -> drawSprite(). */
   public void draw( Canvas2 canvas )
   {
      if ( !enterHook( 1 ) )
         return;
      try
      {
         drawAll( canvas );
      }
      finally
      {
         leaveHook( 1 );
      }
   }

   public void drawSprite( Canvas2 canvas )
   {
      if ( !enterHook( 4 ) )
         return;
      try
      {
         drawDefault( canvas );
      }
      finally
      {
         leaveHook( 4 );
      }
   }

   /** Further names of the body drawing: drawDefault -> drawFrame -> drawBase -> paint -> drawSprites. */
   public void drawDefault( Canvas2 canvas )
   {
      if ( !enterHook( 6 ) )
         return;
      try
      {
         drawFrame( canvas );
      }
      finally
      {
         leaveHook( 6 );
      }
   }

   public void drawFrame( Canvas2 canvas )
   {
      if ( !enterHook( 7 ) )
         return;
      try
      {
         drawBase( canvas );
      }
      finally
      {
         leaveHook( 7 );
      }
   }

   public void drawBase( Canvas2 canvas )
   {
      if ( !enterHook( 8 ) )
         return;
      try
      {
         paint( canvas );
      }
      finally
      {
         leaveHook( 8 );
      }
   }

   public void paint( Canvas2 canvas )
   {
      if ( !enterHook( 9 ) )
         return;
      try
      {
         drawSprites( canvas );
      }
      finally
      {
         leaveHook( 9 );
      }
   }

   public void drawOverlay( Canvas2 canvas )
   {
      if ( !enterHook( 10 ) )
         return;
      try
      {
         drawHud( canvas );
      }
      finally
      {
         leaveHook( 10 );
      }
   }

   /** State-entry hook under its other names: onStateChange -> enterState -> onStateChanged. */
   public void onStateChange( int newState )
   {
      if ( !enterHook( 14 ) )
         return;
      try
      {
         enterState( newState );
      }
      finally
      {
         leaveHook( 14 );
      }
   }

   public void enterState( int newState )
   {
      if ( !enterHook( 15 ) )
         return;
      try
      {
         onStateChanged( newState );
      }
      finally
      {
         leaveHook( 15 );
      }
   }

   /** Called with the state being entered; state still holds the one being left. */
   public void onStateChanged( int newState )
   {
      // Subclass hook
   }

   public void changeState( int s )
   {
      setState( s );
   }

   /* --- Jointed figure drawing ------------------------------------------- */

   /** Drawing chain under its other names: draw() -> drawAll() -> drawSprite() -> drawSprites(). */
   public void drawAll( Canvas2 canvas )
   {
      if ( !enterHook( 3 ) )
         return;
      try
      {
         drawSprite( canvas );
      }
      finally
      {
         leaveHook( 3 );
      }
   }

   /** Draws the current pose at the draw position (nothing without a pose). */
   public void drawSprites( Canvas2 canvas )
   {
      // Through drawBodyAt, so that subclasses drawing around the figure (Ghost's wings) are used.
      drawBodyAt( canvas, drawX, drawY, scale, facingRight );
   }

   /**
    * Turns pose offsets into screen points around (x, y), scaled and mirrored when mirror is set,
    * and draws the figure: its bones, then its head through drawSprite(canvas, xs, ys, scale).
    */
   public void drawWithAlpha( Canvas2 canvas, int[] px, int[] py, int x, int y, double scale, boolean mirror )
   {
      int n = Math.min( px.length, py.length );
      int[] xs = new int[ n ], ys = new int[ n ];
      for ( int i = 0; i < n; i++ )
      {
         double dx = px[ i ] * scale;
         xs[ i ] = x + (int) ( mirror ? -dx : dx );
         ys[ i ] = y + (int) ( py[ i ] * scale );
      }
      drawBones( canvas, xs, ys, scale );
      drawSprite( canvas, xs, ys, scale );
   }

   /** Draws the head over the bones (the old paintFace); subclasses swap in other heads. */
   public void drawSprite( Canvas2 canvas, int[] xs, int[] ys, double scale )
   {
      if ( !enterHook( 5 ) )
         return;
      try
      {
         drawHead( canvas, xs, ys, scale );
      }
      finally
      {
         leaveHook( 5 );
      }
   }

   public void drawHitbox( Canvas2 canvas, int[] xs, int[] ys, double scale )
   {
      drawHead( canvas, xs, ys, scale );
   }

   public void drawOutline( Canvas2 canvas, int[] xs, int[] ys, double scale )
   {
      drawStickFigure( canvas, xs, ys, scale );
   }

   /** Radius of the figure's head on joint 6, before scaling (old mFaceR; TankPlayer uses 4). */
   public int                 headRadius = 5;

   public void drawHead( Canvas2 canvas, int[] xs, int[] ys, double scale )
   {
      int r = (int) ( headRadius * scale );
      if ( 6 < xs.length )
         canvas.fillOval( xs[ 6 ] - r, ys[ 6 ] - r, r * 2, r * 2 );
   }

   /**
    * The eleven-joint figure: legs 0-1-7 and 7-9-10 (7 is the hip), body 7-5 (5 is the neck), arms
    * 5-3-2 and 5-4-8, and a head of radius 5 x scale on joint 6. Drawn in color, or black.
    */
   public void drawStickFigure( Canvas2 canvas, int[] xs, int[] ys, double scale )
   {
      if ( drawBones( canvas, xs, ys, scale ) )
         drawHead( canvas, xs, ys, scale );
   }

   /** The figure's lines without its head (false, and a plain polyline, for fewer than eleven points). */
   public boolean drawBones( Canvas2 canvas, int[] xs, int[] ys, double scale )
   {
      if ( xs.length < 11 || ys.length < 11 )
      {
         for ( int i = 1; i < Math.min( xs.length, ys.length ); i++ )
            canvas.drawLine( xs[ i - 1 ], ys[ i - 1 ], xs[ i ], ys[ i ] );
         return false;
      }
      if ( null != color )
         canvas.setColor( color );
      else
         canvas.setColor( Color2.BLACK );
      canvas.setStrokeWidth( (float) Math.max( 1.0, 3 * scale ) );
      final int[][] bones = { { 0, 1 }, { 1, 7 }, { 7, 9 }, { 9, 10 }, { 7, 5 }, { 5, 3 }, { 3, 2 }, { 5, 4 }, { 4, 8 }, { 5, 6 } };
      for ( int[] b : bones )
         canvas.drawLine( xs[ b[ 0 ] ], ys[ b[ 0 ] ], xs[ b[ 1 ] ], ys[ b[ 1 ] ] );
      return true;
   }

   public void setTint( Color2 c )
   {
      tint = c;
   }

   /* --- Damage, death and reset hooks -------------------------------- */

   /** Called by takeDamage(): onHit -> onDamaged (takes the amount off health) -> onHitBy -> onCollision. */
   public void onHit( int amount, Actor2 source )
   {
      if ( !enterHook( 16 ) )
         return;
      try
      {
         onDamaged( amount, source );
      }
      finally
      {
         leaveHook( 16 );
      }
   }

   public void onDamaged( int amount, Actor2 source )
   {
      if ( !enterHook( 17 ) )
         return;
      try
      {
         health -= amount;
         if ( 0 > health )
            health = 0;
         onHitBy( amount, source );
      }
      finally
      {
         leaveHook( 17 );
      }
   }

   public void onHitBy( int amount, Actor2 source )
   {
      if ( !enterHook( 18 ) )
         return;
      try
      {
         onCollision( amount, source );
      }
      finally
      {
         leaveHook( 18 );
      }
   }

   public void onCollision( int amount, Actor2 source )
   {
      if ( !enterHook( 19 ) )
         return;
      try
      {
         onCollide( amount, source );
      }
      finally
      {
         leaveHook( 19 );
      }
   }

   public void onCollide( int amount, Actor2 source )
   {
      if ( !enterHook( 20 ) )
         return;
      try
      {
         onAttacked( amount, source );
      }
      finally
      {
         leaveHook( 20 );
      }
   }

   public void onAttacked( int amount, Actor2 source )
   {
      // Subclass hook
   }

   /** Called from onDeath(): onDefeat -> onDefeated -> onDestroy. */
   public void onDefeat()
   {
      if ( !enterHook( 44 ) )
         return;
      try
      {
         onDefeated();
      }
      finally
      {
         leaveHook( 44 );
      }
   }

   public void onDefeated()
   {
      if ( !enterHook( 45 ) )
         return;
      try
      {
         onDestroy();
      }
      finally
      {
         leaveHook( 45 );
      }
   }

   public void onDestroy()
   {
      // Subclass hook
   }

   /** Called at the end of reset(): onReset -> resetState -> resetMotion. */
   public void onReset()
   {
      if ( !enterHook( 46 ) )
         return;
      try
      {
         resetState();
      }
      finally
      {
         leaveHook( 46 );
      }
   }

   public void resetState()
   {
      if ( !enterHook( 47 ) )
         return;
      try
      {
         resetMotion();
      }
      finally
      {
         leaveHook( 47 );
      }
   }

   public void resetMotion()
   {
      // Subclass hook
   }

   public boolean isGrounded()
   {
      return grounded;
   }

   public boolean isFacingRight()
   {
      return facingRight;
   }

   public void think()
   {
      if ( !enterHook( 32 ) )
         return;
      try
      {
         updateAi();
      }
      finally
      {
         leaveHook( 32 );
      }
   }

   public void updateAi()
   {
      if ( !enterHook( 33 ) )
         return;
      try
      {
         onUpdate();
      }
      finally
      {
         leaveHook( 33 );
      }
   }

   /* --- Collision pass under its other names ------------------------------ */

   /** Collision step of update(): updatePhysics -> handleCollision -> checkCollision -> resolveCollisions. */
   public void updatePhysics( ObjectList actors )
   {
      contactCount = 0 <= handleCollision( actors ) ? 1 : 0;
   }

   /** The ground clearance as its callers read it (Player's fall, 1000 past a stage's drop): 0 or less is on the ground. */
   public int getContactCount()
   {
      return (int) groundClearance();
   }

   public int handleCollision( ObjectList actors )
   {
      if ( !enterHook( 24 ) )
         return -1;
      try
      {
         return checkCollision( actors );
      }
      finally
      {
         leaveHook( 24 );
      }
   }

   public int checkCollision( ObjectList actors )
   {
      if ( !enterHook( 25 ) )
         return -1;
      try
      {
         return resolveCollisions( actors );
      }
      finally
      {
         leaveHook( 25 );
      }
   }

   /* --- More names of the pose members ------------------------------------ */

   public double jlx( int i ) { return pointX( i ); }
   public double getXFor( int i ) { return pointX( i ); }
   public double vertexX( int i ) { return pointX( i ); }
   public double offsetX( int i ) { return pointX( i ); }
   public double edgeX( int i ) { return pointX( i ); }
   public double legX( int i ) { return pointX( i ); }
   public double limbX( int i ) { return pointX( i ); }
   public double frameX( int i ) { return pointX( i ); }
   public double getSideX( int i ) { return pointX( i ); }
   public double gunX( int i ) { return pointX( i ); }
   public double getArcX( int i ) { return pointX( i ); }
   public double attachX( int i ) { return pointX( i ); }
   public double getGunX( int i ) { return pointX( i ); }
   public double getAnchorX( int i ) { return pointX( i ); }
   public double centerX( int i ) { return pointX( i ); }
   public double screenX( int i ) { return pointX( i ); }
   public double jly( int i ) { return pointY( i ); }
   public double getYFor( int i ) { return pointY( i ); }
   public double vertexY( int i ) { return pointY( i ); }
   public double offsetY( int i ) { return pointY( i ); }
   public double edgeY( int i ) { return pointY( i ); }
   public double legY( int i ) { return pointY( i ); }
   public double limbY( int i ) { return pointY( i ); }
   public double frameY( int i ) { return pointY( i ); }
   public double getSideY( int i ) { return pointY( i ); }
   public double gunY( int i ) { return pointY( i ); }
   public double getArcY( int i ) { return pointY( i ); }
   public double attachY( int i ) { return pointY( i ); }
   public double getGunY( int i ) { return pointY( i ); }
   public double getAnchorY( int i ) { return pointY( i ); }
   public double centerY( int i ) { return pointY( i ); }
   public double screenY( int i ) { return pointY( i ); }
   public void applyPattern( int[][] p ) { setPose( p ); }
   public void setMoveTable( int[][] p ) { setPose( p ); }
   public void setPolygon( int[][] p ) { setPose( p ); }
   public void setOffsets( int[][] p ) { setPose( p ); }
   public void setSequence( int[][] p ) { setPose( p ); }
   public void applyShape( int[][] p ) { setPose( p ); }
   public void animateTable( int[][][] f, int t, int n, boolean loop ) { animate( f, t, n, loop ); }
   public void runPattern( int[][][] f, int t, int n, boolean loop ) { animate( f, t, n, loop ); }
   public void playAnim( int[][][] f, int t, int n, boolean loop ) { animate( f, t, n, loop ); }
   public void animateShapes( int[][][] f, int t, int n, boolean loop ) { animate( f, t, n, loop ); }
   public void animateKeyframes( int[][][] f, int t, int n, boolean loop ) { animate( f, t, n, loop ); }
   public void playPoses( int[][][] f, int t, int n, boolean loop ) { animate( f, t, n, loop ); }
   public void stepPattern( int[][][] f, int t, int n, boolean loop ) { animate( f, t, n, loop ); }
   public void animatePattern( int[][][] f, int t, int n, boolean loop ) { animate( f, t, n, loop ); }
   public void applyFrames( int[][][] f, int t, int n, boolean loop ) { animate( f, t, n, loop ); }
   public void moveJoints( int[][][] f, int t, int n, boolean loop ) { animate( f, t, n, loop ); }
   public void stepAnimation( int[][][] f, int t, int n, boolean loop ) { animate( f, t, n, loop ); }

   /** Scales each offset of a pose by factor in place (see scalePatterns) and returns it. */
   public static int[][] scalePattern( int[][] pose, double factor )
   {
      return scalePatterns( new int[][][] { pose }, factor )[ 0 ];
   }

   /* --- More names of position and movement members ------------------------ */

   public void setPosition2( double x, double y ) { setPosition( x, y ); }
   public void setPos( double x, double y ) { setPosition( x, y ); }
   public void moveToX( double x ) { setX( x ); }
   public void moveToY( double y ) { setY( y ); }
   public void setPositionX( double x ) { setX( x ); }
   public void setDrawX( double x ) { setX( x ); }

   public boolean isDirRight()
   {
      return facingRight;
   }

   public boolean isFrozen()
   {
      return isStunned();
   }

   /** Bottom edge of the actor's box. */
   public int bottomY()
   {
      return drawY + height / 2;
   }

   public void dispose()
   {
      release();
   }

   /**
    * One tick with the given actor list, as GameScene calls it: updateWith -> advance -> tick ->
    * update(ObjectList), so an override under any of these names takes part.
    */
   public void updateWith( ObjectList actors )
   {
      if ( !enterHook( 22 ) )
         return;
      try
      {
         advance( actors );
      }
      finally
      {
         leaveHook( 22 );
      }
   }

   public void advance( ObjectList actors )
   {
      if ( !enterHook( 23 ) )
         return;
      try
      {
         tick( actors );
      }
      finally
      {
         leaveHook( 23 );
      }
   }

   public void tick( ObjectList actors )
   {
      if ( !enterHook( 0 ) )
         return;
      try
      {
         update( actors );
      }
      finally
      {
         leaveHook( 0 );
      }
   }

   /** Moves the actor (and its remembered previous position) by dx, as when the world scrolls. */
   public void shift( double dx )
   {
      prevX += dx;
      setX( posX + dx );
   }

   /** Moves the actor up or down by dy, e.g. by minus half its height to stand on y. */
   public void shiftY( double dy )
   {
      setY( posY + dy );
   }

   public void setMotion( double angle, double speed )
   {
      setVelocityPolar( angle, speed );
   }

   /** Draws the body (render() without the visibility and culling checks). */
   public void renderWithRotation( Canvas2 canvas )
   {
      drawBody( canvas );
   }

   public double angleTo( double x, double y )
   {
      return angleToPoint( x, y );
   }

   /** Moves horizontally to x. */
   public void moveTo( double x )
   {
      setX( x );
   }

   /** Hit by attacker: when the two can collide, they interact and true is returned. */
   public boolean onHit( Actor2 attacker )
   {
      if ( null == attacker || !canCollide( attacker ) )
         return false;
      interact( attacker );
      return true;
   }

   public void updateMotion()
   {
      if ( !enterHook( 31 ) )
         return;
      try
      {
         think();
      }
      finally
      {
         leaveHook( 31 );
      }
   }

   /* --- Further state the subclasses share ------------------------------ */

   /** The body hit box of a boss (Enemy2 and ThunderBoss4 build one). */
   public ShieldUnit          mainBody;
   public Actor2              core;
   public Actor2              firstPart;
   public Actor2              secondPart;
   public int[][][]           frames;
   public int[][][]           keyframes;
   public int[][][]           animationFrames;
   public int[][]             idleFrames;
   public int[][]             basePose;
   public int[][]             defaultPose;
   public int[][]             joints;
   public Image               image;
   public String              soundName;
   public Color2              primaryColor;
   public int                 tick;
   public int                 tickCount;
   public double              range;
   public int                 difficultyLevel;
   public double              attackRange;
   public int                 size;
   /** Ticks left before the actor ends; 0 means no limit (subclasses count it down). */
   public int                 lifetime;
   public boolean             airborne;
   public boolean             frozen;
   public double              pendingX;
   public double              moveStep;

   public void moveAtAngle( double angle, double speed ) { setVelocityPolar( angle, speed ); }
   public void followPath( int[][][] f, int t, int n, boolean loop ) { animate( f, t, n, loop ); }
   public void setPositionY( double y ) { setY( y ); }
   public void setPatterns( int[][] p ) { setPose( p ); }
   public void detach() { release(); }

   /** Per-tick motion hook, the same as updateMotion(). */
   public void move()
   {
      if ( !enterHook( 49 ) )
         return;
      try
      {
         updateMotion();
      }
      finally
      {
         leaveHook( 49 );
      }
   }

   /* --- Further hook names ------------------------------------------------ */

   /** Per-tick hooks after updateAi(): onUpdate -> updateAnimation -> updateChildren -> finishFrame. */
   public void onUpdate()
   {
      if ( !enterHook( 34 ) )
         return;
      try
      {
         updateAnimation();
      }
      finally
      {
         leaveHook( 34 );
      }
   }

   public void updateAnimation()
   {
      if ( !enterHook( 35 ) )
         return;
      try
      {
         updateChildren();
      }
      finally
      {
         leaveHook( 35 );
      }
   }

   public void updateChildren()
   {
      if ( !enterHook( 36 ) )
         return;
      try
      {
         finishFrame();
      }
      finally
      {
         leaveHook( 36 );
      }
   }

   public void finishFrame()
   {
      if ( !enterHook( 37 ) )
         return;
      try
      {
         postUpdate();
      }
      finally
      {
         leaveHook( 37 );
      }
   }

   /** Late per-tick hooks: postUpdate -> lateUpdate. */
   public void postUpdate()
   {
      if ( !enterHook( 38 ) )
         return;
      try
      {
         lateUpdate();
      }
      finally
      {
         leaveHook( 38 );
      }
   }

   public void lateUpdate()
   {
      if ( !enterHook( 39 ) )
         return;
      try
      {
         onAfterUpdate();
      }
      finally
      {
         leaveHook( 39 );
      }
   }

   public void onAfterUpdate()
   {
      if ( !enterHook( 40 ) )
         return;
      try
      {
         onFrame();
      }
      finally
      {
         leaveHook( 40 );
      }
   }

   public void onFrame()
   {
      // Subclass hook
   }

   /** Whether the actor takes input now. */
   public boolean isControllable()
   {
      return !dead && 0 < health && !stunned;
   }

   public void startTimer()
   {
      // Subclass hook
   }

   public void applyTint( Color2 c )
   {
      setTint( c );
   }

   /** Recomputes the pose; called by drawing code before it reads joints. */
   public void updatePose()
   {
      // Subclass hook
   }

   /** Draws with a frame or rotation argument; by default the same as draw(canvas). */
   public void draw( Canvas2 canvas, int frame )
   {
      if ( !enterHook( 2 ) )
         return;
      try
      {
         draw( canvas );
      }
      finally
      {
         leaveHook( 2 );
      }
   }

   /** HUD drawing of the actor (gauges, labels), drawn with the overlay. */
   public void drawHud( Canvas2 canvas )
   {
      if ( !enterHook( 11 ) )
         return;
      try
      {
         drawWarning( canvas );
      }
      finally
      {
         leaveHook( 11 );
      }
   }

   public void drawWarning( Canvas2 canvas )
   {
      // Subclass hook
   }

   public void applyTint( Canvas2 canvas )
   {
      if ( null != tint )
         canvas.setColor( tint );
   }

   public void applyColor( Color2 c )
   {
      color = c;
   }

   /** Called when the actor touches another one; true if the two can collide. */
   public boolean onCollide( Actor2 other )
   {
      if ( !enterHook( 21 ) )
         return false;
      try
      {
         return canCollide( other );
      }
      finally
      {
         leaveHook( 21 );
      }
   }

   public boolean canHit( Actor2 other )
   {
      return canCollide( other );
   }

   /** Stops all movement. */
   public void halt()
   {
      vx = vy = accX = accY = 0.;
   }

   public void stop()
   {
      halt();
   }

   public void finishPhase()
   {
      // Subclass hook
   }

   public void onAttach( int index, Actor2 other )
   {
      // Subclass hook
   }

   public void chooseAction( int x, int y, Actor2 target )
   {
      // Subclass hook
   }

   /** The size value (scale) under the gauge names. */
   public void setValue( double v )
   {
      setScale( v );
   }

   public double getValue()
   {
      return scale;
   }

   /* --- Still more names ---------------------------------------------------- */

   /** Anchored actors are fixed in the level (blocks, walls). */
   public boolean             anchored;
   public boolean             collisionFree;
   public boolean             hitMode;

   public void placeAt( double x, double y ) { setPosition( x, y ); }
   public void setExactY( double y ) { setY( y ); }
   public void startPattern( int[][] p ) { setPose( p ); }
   public void restoreLayout( int[][] p ) { setPose( p ); }

   /** Whether the hit boxes overlap (overlapsBox()). */
   public boolean overlaps( Actor2 other )
   {
      return null != other && overlapsBox( other );
   }

   /** Hook run at the start of a subclass tick. */
   public void preTick()
   {
      // Subclass hook
   }

   /** Hook for firing the actor's weapon. */
   public void fire()
   {
      // Subclass hook
   }

   /* --- Shared references and settings --------------------------------------- */

   public ShieldUnit          shield;
   public Actor2              anchor;
   public Actor2              leader;
   public Actor2              bodyPart;
   public Actor2              boss;
   public Image               icon;
   public Color2              deadColor;
   public Color2              baseTint;
   public int                 fireInterval;
   public int                 fireDelay;
   public int                 shotCount;
   public boolean             passThrough;
   public boolean             stopped;
   public boolean             noGravity;
   public boolean             phasesEnabled;

   /* --- More figure-drawing and hook names ------------------------------------- */

   public void drawTrail( Canvas2 canvas, int[] xs, int[] ys, double scale ) { drawStickFigure( canvas, xs, ys, scale ); }
   public void drawBody( Canvas2 canvas, int[] xs, int[] ys, double scale ) { drawHead( canvas, xs, ys, scale ); }

   /** Draws the given pose at (x, y), mirrored when mirror is set. */
   public void drawBody( Canvas2 canvas, int x, int y, int[][] pose, boolean mirror )
   {
      if ( null != pose )
         drawWithAlpha( canvas, pose[ 0 ], pose[ 1 ], x, y, scale, mirror );
   }

   public double angleToActor( Actor2 a ) { return angleTo( a ); }
   public boolean isRemoved() { return isExpired(); }
   public boolean isTouched( double x, double y ) { return containsPoint( x, y ); }
   public void followPaths( int[][][] f, int t, int n, boolean loop ) { animate( f, t, n, loop ); }
   public void setPoseFrame( int[][] p ) { setPose( p ); }
   public void applyOffsets( int[][] p ) { setPose( p ); }
   public void setRate( double r ) { setSpeedScale( r ); }
   public void applyMovement()
   {
      if ( !enterHook( 50 ) )
         return;
      try
      {
         updateMotion();
      }
      finally
      {
         leaveHook( 50 );
      }
   }

   public void selectFrames()
   {
      // Subclass hook
   }

   public void onStop()
   {
      // Subclass hook
   }

   public void onPhaseChange( int phase )
   {
      // Subclass hook
   }

   public void updateNearby( ObjectList actors )
   {
      // Subclass hook
   }

   public void syncTether()
   {
      // Subclass hook
   }

   public void renderPreview( Canvas2 canvas )
   {
      render( canvas );
   }

   public double              shakeAmount;
   public double              drift;
   public double              attackCooldown;
   public double              pointScale = 1.0;
   public int                 tracked;
   public int                 spawnIndex = -1;
   public boolean             collisionDisabled;
   public boolean             dirty;
   public boolean             alerted;
   public boolean             customSize;
   public boolean             parentAlive;
   public boolean             destructible;
   public boolean             isRetreating;
   public Actor2              chaseTarget;
   public int[][]             defaultFrames;
   public int[][][]           fallFrames;

   public Color2              textColor;
   public Color2              drawColor;
   public Actor2              lastTarget;
   public Actor2              standingOn;
   public int[][][]           pathOffsets;
   public double              knockbackX;

   /** Moves horizontally (the one-argument form of setPosition). */
   public void setPosition( double x )
   {
      setX( x );
   }

   public void setEnabled( boolean enabled )
   {
      this.enabled = enabled;
   }

   public boolean isOffscreen()
   {
      return isOffScreen();
   }

   public int                 fadeTimer;

   /* --- Hooks the subclasses override ------------------------------------------ */

   /** Called by onDeathTick() while the death sequence runs. */
   public void updateDefeated()
   {
      // Subclass hook
   }

   public void drawDefeated( Canvas2 canvas )
   {
      drawShape( canvas, age );
   }

   public void onStart() { }
   public void onLeave() { }
   public void onDetach() { }
   public void startFall() { }
   public void startRetreat() { }
   public void updateRetreat() { }
   public void accelerate() { }
   public void releaseResources() { }
   public void placeLeftGun() { }
   public void setIdlePattern() { }
   public void updateShieldPose() { }
   public void updateStage() { }
   public void playStage( int x ) { }
   public void onState( int s ) { }
   public void selectFrames( int n ) { }
   public void startAttack( int attack ) { }
   public void onAnimationEnd( int event ) { }
   public void onPhaseChanged( int phase ) { }
   public void onHookAttach( int index, Actor2 other ) { }
   public void onCommand( int x, int y, Actor2 actor ) { }

   /** Aim direction: the angle field. */
   public double getAimAngle()
   {
      return angle;
   }

   /* --- Further aliases and hooks ------------------------------------------------ */

   public boolean             facing;
   public double              throwSpeed;
   public int[][]             fallPose;

   public void setExactX( double x ) { setX( x ); }
   public void setStateCode( int s ) { setState( s ); }
   public void setFlipped( boolean f ) { flipped = f; }
   public void setSecondaryColor( Color2 c ) { secondaryColor = c; }

   public boolean isAlive()
   {
      return !dead && 0 < health;
   }

   /** Armed while enabled, not disabled and alive. */
   public boolean isArmed()
   {
      return enabled && !disabled && isAlive();
   }

   /** The player's end-of-stage test (GameScene phase 2): true once it has died and its death has run (the older world's Mine.isDeadMyself). */
   public boolean isLaunchable()
   {
      return isDead();
   }

   public boolean checkHit( Actor2 target )
   {
      return canCollide( target );
   }

   /** Faces the player (the game's mine). */
   public void updateFacingToPlayer()
   {
      if ( null != game && null != game.getMine() )
         facingRight = drawX < game.getMine().drawX;
   }

   /** Draws the figure in the given colour instead of its own. */
   public void drawTinted( Canvas2 canvas, Color2 c )
   {
      Color2 own = color;
      color = c;
      drawSprites( canvas );
      color = own;
   }

   public void drawTinted( Canvas2 canvas )
   {
      drawTinted( canvas, null != tint ? tint : color );
   }

   public void finishUpdate() { }
   public void spin() { }
   public void initialize() { }
   public void initFrames() { }
   public void updatePosition() { }
   public void updateTrail() { }
   public void chooseState( int s ) { }
   public void enterPhase( int p ) { }
   public void runPhase( int p ) { }
   public void setOffset( double d ) { }
   public void drawHint( Canvas2 canvas ) { }
   public void drawHealth( Canvas2 canvas ) { }

   public boolean             hasGravity;
   public String              sound;

   public void updatePattern( int[][][] f, int t, int n, boolean loop ) { animate( f, t, n, loop ); }
   public void applyFrame( int[][] p ) { setPose( p ); }
   public boolean isFlipped() { return flipped; }
   public void setRotation( double r ) { rotation = r; }
   public void addPart( Actor2 part ) { addChild( part ); }
   public void fillShape( Canvas2 canvas, Color2 c ) { drawTinted( canvas, c ); }

   /** Counter that subclasses count down (see lifetime). */
   public void setTimer( int ticks )
   {
      lifetime = ticks;
   }

   /** Whether a bullet hit on this actor counts (the plain collision test). */
   public boolean onBulletHit( Actor2 bullet )
   {
      return canCollide( bullet );
   }

   public void updateParts() { }
   public void initBody() { }
   public void setPaused( boolean paused ) { }
   public void draw2( Canvas2 canvas ) { }

   public float               strokeWidth;
   /** Number of frames of the actor's animation (setFrameCount()). */
   public int                 frameCount;

   public void setFrameCount( int n ) { frameCount = n; }
   public int getFrameCount() { return frameCount; }

   /** Sets both the starting and the current health. */
   public void setStateId( int value )
   {
      startHealth = value;
      health = value;
   }

   /** Per-tick bounds check hook of enemies. */
   public void checkBounds() { }

   /** Sets the pose frames; the pose starts at the first. */
   public void setShapeSet( int[][][] frames )
   {
      poseFrames = frames;
      if ( null != frames && 0 < frames.length )
         setPose( frames[ 0 ] );
   }

   public void setDirRight( boolean right ) { facingRight = right; }

   /** Draws the given pose offsets at (x, y) (drawWithAlpha under its other names). */
   public void drawBodyAt( Canvas2 canvas, int x, int y, double scale, boolean mirror )
   {
      if ( null != pose )
         drawWithAlpha( canvas, pose[ 0 ], pose[ 1 ], x, y, scale, mirror );
   }

   public void drawPolyline( Canvas2 canvas, int[] px, int[] py, int x, int y, double scale, boolean mirror )
   {
      drawWithAlpha( canvas, px, py, x, y, scale, mirror );
   }

   /** Steps the actor's own pose frames (poseFrames) by age. */
   public void stepAnimation()
   {
      if ( null != poseFrames )
         animate( poseFrames, age, Math.max( 1, animCycle / Math.max( 1, poseFrames.length ) ), true );
   }

   public void updateParts( ObjectList actors )
   {
      updateParts();
   }

   /** Drawing layer (lower layers are drawn first by scenes that sort). */
   public int                 layer;

   public void setLayer( int layer ) { this.layer = layer; }

   public boolean isVisible()
   {
      return visible && !hidden;
   }

   /** Height of the actor's bottom edge above the ground line (y 0); 0 or less is on the ground. */
   public double groundClearance()
   {
      return -( posY + height / 2.0 );
   }

   public int                 contactCount;
   public boolean             isUnit;
   public int                 unitType;
   public int                 phaseFlag;
   public boolean             grabbing;
   public int[][]             standFrames;

   public void setUnitType( int t ) { unitType = t; }
   public boolean isLanded() { return grounded; }
   public void initState() { }
   public void renderOverlayBody( Canvas2 canvas ) { }

   /* --- Re-entry guard of the hook chains --------------------------------------- */

   /**
    * One bit per hook that passes on to the next name of a chain. A subclass override may call an
    * earlier name of the same chain (for example updateMotion() calling tick()); the guard makes
    * such a nested call of a chain default return at once instead of looping.
    */
   private long               hookGuard;

   private boolean enterHook( int bit )
   {
      long mask = 1L << bit;
      if ( 0 != ( hookGuard & mask ) )
         return false;
      hookGuard |= mask;
      return true;
   }

   private void leaveHook( int bit )
   {
      hookGuard &= ~( 1L << bit );
   }

   /* --- Fields and helpers used by single subclasses ------------------------------ */

   public int                 depth;
   public double              unitSize = 1.0;
   public double              distance;
   public Image               frameImage;
   public double              drawSpeedF;
   public int                 scoreValue;
   public String              name;
   public double              trailAlpha;
   public int                 dashing;

   /** Draws an image centred on (x, y), mirrored horizontally when flip is set. */
   public void drawImage( Canvas2 canvas, int x, int y, Image image, boolean flip )
   {
      if ( null != image )
         canvas.drawImage( image, x - image.getWidth() / 2, y - image.getHeight() / 2, flip, false );
   }

   public void drawFrame( Canvas2 canvas, int x, int y, double scale, boolean mirror ) { drawBodyAt( canvas, x, y, scale, mirror ); }
   public void drawOutline( Canvas2 canvas ) { renderOutline( canvas ); }

   public void setFrame( int index ) { frame = index; }
   public int getMaxTicks() { return lifespan; }

   /** Reverses the horizontal speed, as on hitting a wall. */
   public void bounceOffWall() { vx = -vx; }

   public boolean collide( PlayerShip2 part ) { return canCollide( part ); }
   public boolean isBlocking( Projectile6 part ) { return false; }
   public void onStartShooting() { }
   public void spawnEnemies() { }
   public void refresh() { }

   /** Draws the figure with the given alpha (0 to 255) on its colour. */
   public void drawWithAlpha( Canvas2 canvas, int alpha )
   {
      Color2 own = color;
      color = Color2.withAlpha( null != own ? own : Color2.BLACK, alpha );
      drawSprites( canvas );
      color = own;
   }

   /** Makes the actor inactive (isActive() turns false). */
   public void deactivate()
   {
      active = false;
   }
}
