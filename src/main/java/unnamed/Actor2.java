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

   /** Per-tick logic. Called by {@link #update(SyncList)} while the actor is alive. */
   public void onTick()
   {
      // Subclass hook
   }

   /** Per-tick logic while the death animation runs. */
   public void onDeathTick()
   {
      // Subclass hook
   }

   /**
    * Advances the actor by one tick.
    * <p>
    * On the first tick after health reaches zero, calls {@link #onDeath()}.
    * <p>
    * Handles: state machine tick, collision, movement, screen clamping,
    * death detection.
    */
   public void update( SyncList actors )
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
            if ( 0.f == elapsed )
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
         resolveCollisions( actors );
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
               posTop = cameraTop - hCameraHeight + hHeight - margin;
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

         // Actors that leave the view explode unless ignoreBounds is set
         if ( !ignoreBounds && isOffScreen() )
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

   public final boolean isDead()
   {
      // Death lasts lifespan ticks after dying (100 by default) before the actor counts as dead.
      return dead && lifespan <= age;
   }

   /**
    * Deal damage to this actor, clamping health at zero, and start the stun counter.
    */
   public void takeDamage( int amount, Actor2 inflictor )
   {
      health -= amount;
      if ( 0 > health )
         health = 0;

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
   }

   /**
    * Hook called once when the actor dies.
    */
   public void onDeath()
   {
      // Subclass hook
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

   public boolean isExpired()
   {
      return isDead();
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
      // Override in subclasses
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
   public int resolveCollisions( SyncList actors )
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
      if ( !visible )
         return;

      if ( isExpired() )
         return;

      if ( !drawOffscreen && isOffScreen() )
         return;

      renderX = drawX;
      renderY = drawY;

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
      // Subclass hook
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
      // Subclass hook — default: no-op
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
}
