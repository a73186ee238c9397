/*
 * Game actor that travels to a point set relative to a target, then waits or repeatedly lowers the
 * target's health, and can slow, retract or flee. The constructor picks the destination and builds
 * a chain of ObjectState tail nodes with index 0 as the head. beforeUpdate runs a state machine
 * over the inherited state field (0 travel, 1 attack, 2 slow down, 3 wait, 4 retract, 5 hold, 6
 * flee). updateTail drags the chain behind the moving position, drawBody renders it, and
 * onStateEnter and setAlerted drive transitions.
 */
package unnamed;

import android.graphics.Paint;

import java.util.List;

public class PlayerTarget extends Actor2 {
   public final Cake target;
   public final int fireInterval;
   public final double originX;
   public final double originY;

   /**
    * When true, the destination is four times farther, travel ends in wait state 3 instead of
    * attacking, and tail nodes skip the leg swing.
    */
   public final boolean excludeFromGroup;
   /**
    * Amplitude of the head's sideways wobble: 5 plus nextRandomBelow(3).
    */
   public final double arcRadius;
   /**
    * Together with sinHeading, a unit vector perpendicular to initialAngle, used to shift the head
    * sideways.
    */
   public final double cosHeading;
   public final double sinHeading;
   public final double initialAngle;
   public final Color2 bodyPaint;
   public final Color2 eyePaint;
   public final ObjectList tail;

   /**
    * Starting speed; speed/baseRadius sets how far tail nodes follow each tick, and fleeing uses
    * five times this value.
    */
   public double baseRadius;
   public double wobblePhase;
   public double wobbleSpeed;
   /**
    * Destination for state 0; stays at 0,0 when target is null.
    */
   public double targetX;
   public double targetY;

   public PlayerTarget(double x, double y, double radius, Cake target,
                       boolean excludeFromGroup) {
      super(x, y, 0);

      ProxyHolder random = Game.random;
      // Speed is radius plus nextRandomBelow of two tenths of radius, counted in tenths; e.g.
      // radius 5 adds nextRandomBelow(10)/10.
      baseRadius = speed = radius + random.nextRandomBelow((int)(radius * 10.0 / 5.0)) / 10.0;
      this.excludeFromGroup = excludeFromGroup;
      this.target = target;
      ignoreBounds = true;
      circular = true;
      height = 80;
      width = 80;
      hitHeight = 30;
      hitWidth = 30;
      tileCount = 0;
      fireInterval = 100;
      originX = x;
      originY = y;
      sprite = null;
      double angle;
      double distance;
      if(target == null) {
         angle = initialAngle = Math.PI;
      } else {
         double targetX = target.posX;
         double targetY = target.posY;
         double levelX = target.reach;
         // Adding PI reverses the heading toward the target; the destination is derived from the
         // target position along that reversed heading at roughly target.reach.
         angle = angleToPoint(targetX, targetY) + Math.PI;
         // Subtracts a random amount below a tenth of reach; e.g. reach 200 takes off
         // nextRandomBelow(20).
         distance = levelX - random.nextRandomBelow((int)(levelX / 10.0));
         if(this.excludeFromGroup) {
            distance *= 4.0;
         }
         this.targetX = Helpers.cosineAffine(angle, distance, targetX);
         this.targetY = TextUtil.sineAffine(angle, distance, targetY);
         // initialAngle stays fixed from here on; velocity, leg directions and the flee heading
         // all derive from it.
         initialAngle = angleToPoint(this.targetX, this.targetY);
      }
      setVelocityPolar(initialAngle, speed);
      bodyPaint = new Color2(220, 220, 255);
      eyePaint = new Color2(240, 240, 255);
      tail = new ObjectList();
      arcRadius = random.nextRandomBelow(3) + 5;
      angle = initialAngle + Math.PI / 2.0;
      sinHeading = Math.sin(angle);
      cosHeading = Math.cos(angle);
      // A random whole degree converted to radians.
      wobblePhase = random.nextRandomBelow(360) * 0.017453292519943295;
      wobbleSpeed = 0.2;

      // One node per speed step across half the draw width, plus five more since i counts down to
      // 0 inclusive; e.g. width 800 and speed 5 gives 80 + 4 + 1 = 85 nodes.
      int i = (int)(Game.view.getDrawWidth() / 2 / speed) + 4;
      while(i >= 0) {
         ObjectState node = new ObjectState();
         node.x = drawX;
         node.y = drawY;
         // height holds the node's heading, while angle and speed hold its two leg directions at
         // plus and minus 90 degrees.
         node.height = initialAngle;
         // Only every fifth node draws legs.
         node.active = i % 5 == 0;
         node.visible = !this.excludeFromGroup;
         node.state = random.nextRandomBelow(100);
         node.width = random.nextRandomBelow(4) + 30;
         node.angle = initialAngle + Math.PI / 2.0;
         node.speed = initialAngle - Math.PI / 2.0;
         tail.add(node);
         --i;
      }
   }

   /**
    * Hits register only while isActive.
    */
   @Override
   public final boolean containsPoint(double px, double py) {
      return isActive() && super.containsPoint(px, py);
   }

   @Override
   public void beforeUpdate() {
      double faceAngle;
      int stateDuration = state;
      ObjectList tail = this.tail;

      ObjectState tailNode;
      // Except while fleeing, each node's counter advances and visible nodes swing their legs by
      // up to PI/10 following sin(counter * 0.3).
      if(stateDuration != 6) {
         int nodeIndex = tail.items.size() - 1;
         while(nodeIndex >= 0) {
            tailNode = (ObjectState)tail.get(nodeIndex);
            int newState = tailNode.state + 1;
            tailNode.state = newState;
            if(tailNode.visible) {
               faceAngle = Math.sin(newState * 0.3) * 0.3141592653589793;
               double targetY = tailNode.height;
               tailNode.angle = targetY + Math.PI / 2.0 + faceAngle;
               tailNode.speed = targetY - Math.PI / 2.0 - faceAngle;
            }
            --nodeIndex;
         }
      }
      if(stateDuration == 0) {
         updateTail(false);
         double currentX = distanceSqTo(targetX, targetY);
         double currentY = speed;
         // Arrival once the squared distance is at most speed squared, i.e. within one step.
         if(currentX <= (currentY * currentY)) {
            setState(excludeFromGroup ? 3 : 1);
         }
      } else if(stateDuration == 1) {
         // With interval 100, fires when age is 1, 101, 201 and so on.
         if(age % fireInterval == 1) {
            tailNode = (ObjectState)tail.get(0);
            ProxyHolder hitHolder = Game.random;
            // The hit mark lands near the head, offset by nextRandomSigned(20) horizontally and
            // nextRandomSigned(10) vertically.
            int eventX = hitHolder.nextRandomSigned(20) + (int)tailNode.x;
            int eventY = hitHolder.nextRandomSigned(10) + (int)tailNode.y;
            Cake target = this.target;
            int ammoCount = target.health;

            // Health already at zero is left alone, yet the damaged event is still sent below.
            if(ammoCount != 0) {
               target.health = ammoCount - 1;
               target.hitFlash = 1;
               // mapData is taken from the stage's top color only the first time it is null.
               if(target.mapData == null) {
                  target.mapData = ((StageBackdrop)Game.view.getMap()).topStageColor;
               }

               target.children.add(new int[] {eventX, eventY});
            }
            Game.view.sendEvent("damaged");
            return;
         }
      } else if(stateDuration == 2) {
         // Decelerates 0.1 per tick; e.g. 0.25 becomes 0.15, then 0.05, then falls below zero and
         // all motion is zeroed. At speed 0 nothing moves.
         double currentSpeed = speed;
         if(currentSpeed > 0) {
            speed = currentSpeed - 0.1;
            if(speed <= 0) {
               speed = vx = vy = 0;
               return;
            } else {
               setVelocityPolar(initialAngle, speed);
               updateTail(false);
            }
         }
      } else if(stateDuration == 3) {
         if(50 < age) {
            setState(4);
         }
      } else if(stateDuration == 4) {
         // Removes two head nodes per tick and re-anchors on the new head; fewer than two left
         // explodes, so an even count empties first and explodes the next tick.
         if(tail.items.size() < 2) {
            explode();
         } else {
            tail.removeAt(0);
            tail.removeAt(0);
            if(tail.items.size() > 0) {
               tailNode = (ObjectState)tail.get(0);
               setPosition((int)tailNode.x, (int)tailNode.y);
            }
         }
      } else if(stateDuration == 6) {
         int nodeIndex = tail.items.size() - 1;
         while(nodeIndex >= 0) {
            tailNode = (ObjectState)tail.get(nodeIndex);
            // Node positions are truncated to whole pixels before and after adding the velocity.
            double adjustedX = (int)((int)tailNode.x + vx);
            double adjustedY = (int)((int)tailNode.y + vy);
            tailNode.x = adjustedX;
            tailNode.y = adjustedY;
            --nodeIndex;
         }

         setPosition(posX + vx, posY + vy);
      }
   }

   @Override
   public final void drawBody(Canvas2 canvas) {
      ObjectList tail = this.tail;
      // Both head and tail are read below, so at least two nodes are required.
      if(tail.items.size() < 2) {
         return;
      }

      canvas.save();
      canvas.setColor(bodyPaint);
      List segments = tail.items;
      canvas.setStrokeWidth(5.0f);

      // Legs go first so the thick body strokes cover their roots; each leg is node.width long.
      for(int i = segments.size() - 1; i >= 0; --i) {
         ObjectState segment = (ObjectState)tail.get(i);
         double segmentExtra = segment.width;

         if(segment.active) {
            int cx = (int)segment.x;
            int cy = (int)segment.y;
            double angleA = segment.angle;
            canvas.drawLine(cx, cy, cx + (int)(Math.cos(angleA) * segmentExtra), cy +
               (int)(Math.sin(segment.angle) * segmentExtra));
            canvas.drawLine(cx, cy, cx + (int)(Math.cos(segment.speed) * segmentExtra), cy +
               (int)(Math.sin(segment.speed) * segmentExtra));
         }
      }

      canvas.setStrokeWidth(40.0f);
      Paint nativePaint = canvas.paint;
      Paint.Cap strokeCap = nativePaint.getStrokeCap();
      // Round caps join the body segments smoothly; the canvas paint's previous cap is put back
      // afterwards.
      nativePaint.setStrokeCap(Paint.Cap.ROUND);
      int nodeIndex = segments.size() - 1;

      while(nodeIndex > 0) {
         ObjectState node = (ObjectState)tail.get(nodeIndex);
         ObjectState nextNode = (ObjectState)tail.get(nodeIndex - 1);
         canvas.drawLine((int)node.x, (int)node.y, (int)nextNode.x, (int)nextNode.y);
         --nodeIndex;
      }

      nativePaint.setStrokeCap(strokeCap);
      canvas.restore();
      // Head and tail get 50-pixel round ends, then the head gets an eye the size of the hit box
      // in eyePaint.
      ObjectState topNode = (ObjectState)tail.get(0);
      canvas.drawOval((int)topNode.x - 25, (int)topNode.y - 25, 50, 50);
      ObjectState bottomNode = (ObjectState)tail.get(segments.size() - 1);
      canvas.drawOval((int)bottomNode.x - 25, (int)bottomNode.y - 25, 50, 50);
      canvas.setColor(eyePaint);
      canvas.drawOval((int)topNode.x - hitWidth / 2, (int)topNode.y - hitHeight / 2,
         hitWidth, hitHeight);
   }

   /**
    * States 1 and 3 stop completely, 5 zeroes velocity but keeps speed, and 6 launches opposite
    * initialAngle, deviating by nextRandomSigned(10) degrees, at five times baseRadius.
    */
   @Override
   public void onStateEnter(int stateIndex) {
      double heading;
      if(stateIndex == 1) {
         speed = vx = vy = 0;
      } else if(stateIndex == 3) {
         speed = vx = vy = 0;
      } else if(stateIndex == 5) {
         vx = vy = 0;
      } else if(stateIndex == 6) {
         heading = initialAngle + Math.PI;
         setVelocityPolar(Game.random.nextRandomSigned(10) * 0.017453292519943295 + heading, baseRadius * 5.0);
      }
   }

   /**
    * Not hittable with zero health, while slowing (2) or while retracting (4).
    */
   public final boolean isActive() {
      return health != 0 && state != 2 && state != 4;
   }

   /**
    * Each node except the head moves the fraction speed/baseRadius of the way toward its
    * predecessor. Walking from tail to head makes every node follow where its predecessor was
    * before this tick. E.g. ratio 1 copies the predecessor's position, and ratio 0.5 closes half
    * the gap.
    */
   public final void updateTail(boolean alertMode) {
      ObjectList tail = this.tail;
      double baseRadius = this.baseRadius;
      double ratio = speed / baseRadius;
      double wobbleAngle = wobblePhase;
      double drift = Math.sin(wobbleAngle) * arcRadius;

      for(int i = tail.items.size() - 1; i > 0; --i) {
         ObjectState previousNode = (ObjectState)tail.get(i - 1);
         ObjectState currentNode = (ObjectState)tail.get(i);
         double currentX = currentNode.x;
         double currentY = currentNode.y;
         double targetX = previousNode.x;
         double targetY = previousNode.y;
         // In alertMode nodes keep their x and instead bob vertically by arcRadius/4 times a sine
         // of index and phase.
         double dx = alertMode ? 0.0 : targetX - currentX;
         double dy = targetY - currentY;
         double drift2 = alertMode ? arcRadius / 4.0 * Math.sin(i * 0.01 + wobblePhase) : 0.0;
         double newY = currentY + ratio * dy + drift2;
         currentNode.x = currentX + ratio * dx;
         currentNode.y = newY;
      }

      setPosition(posX + vx, posY + vy);
      wobblePhase += wobbleSpeed;
      // The head sits sideways from the position by sin(phase) * arcRadius, using the phase from
      // before this tick's increment.
      double segmentOffsetX = drift * cosHeading;
      double segmentOffsetY = drift * sinHeading;
      int newX = (int)(posX + segmentOffsetX);
      int newY = (int)(posY + segmentOffsetY);
      ObjectState headNode = (ObjectState)tail.get(0);
      headNode.x = newX;
      headNode.y = newY;
   }

   /**
    * Ignored while holding or fleeing. Alerting enters slowdown state 2 once, and clearing the
    * alert while in state 2 starts retraction.
    */
   public void setAlerted(boolean alerted) {
      int stateIndex = state;
      if(stateIndex != 5 && stateIndex != 6) {
         if(alerted) {
            if(stateIndex != 2) {
               setState(2);
            }
         } else if(state == 2) {
            setState(4);
         }
      }
   }
}
