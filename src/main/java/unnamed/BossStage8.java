/*
 * Builds a large ground piece for a boss fight as a list of floor points, turns them into a filled
 * polygon and later reshapes itself through scripted events. The constructor picks one of four
 * layouts by type, places the piece relative to originX and calls buildPolygon. drawBody then
 * shifts that outline to the render position each frame. fireShots, breakWall and openDoor act
 * only while the piece is on screen, and each stops for good once flags matches its number (3, 1
 * and 2). Drawing reads only outline, so any change to points must be followed by buildPolygon.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BossStage8 extends Actor2 {
   /**
    * Floor vertices as int[]{x, y} in the piece's own coordinates, with x running from 0 to width;
    * buildPolygon reads them and openDoor and breakWall edit them.
    */
   public final ObjectList points;
   /**
    * Created only for type 3; when fireShots throws ahead, it aims two bombs at each entry.
    */
   public ObjectList turrets;
   /**
    * Set only for type 2, to the middle of the point list; openDoor replaces every point from this
    * index onward.
    */
   public int breakIndex;
   public boolean wallBroken;
   public boolean throwAhead;
   public boolean doorOpened;
   /**
    * Two rows, x then y, holding the mirrored floor points plus two closing corners at y = 1000.
    */
   public int[][] outline;
   /**
    * Same shape as outline; drawBody refills it in place with screen positions, so no array is
    * allocated per frame.
    */
   public int[][] transformed;

   public BossStage8(int type, double originX) {
      super(0.0D, 0.0D, type);
      this.ignoreBounds = true;
      this.points = new ObjectList();
      if(type == 0) {
         this.width = 1600;
         this.points.add(new int[]{0, 0});
         this.points.add(new int[]{this.width, 0});
      } else if(type == 1) {
         // The second point, at x = 100, is the one breakWall treats as the gate.
         this.width = 2000;
         this.points.add(new int[]{0, 0});
         this.points.add(new int[]{100, 0});
      } else {
         if(type == 2) {
            this.points.add(new int[]{0, 0});
            this.points.add(new int[]{1200, 0});
            this.width = 3000;

            // cosine-shaped dip in the floor
            for(int x = 0; x <= this.width; x += 50) {
               int[] point = new int[2];
               ProxyHolder random = MathUtil.random;
               // The offset is 0 at both ends of the 3000-wide span and reaches -1000 at x = 1500,
               // where the cosine is -1. The 61 points for x = 0, 50, ..., 3000 sit 1200 right of
               // the flat lead-in.
               double depth = (Math.cos((double)x * 6.283185307179586D / (double)this.width) + -1.0D) * 500.0D;
               point[0] = x + 1200;
               point[1] = (int)depth;
               this.points.add(point);
            }

            int[] last = new int[2];
            // A flat tail follows the dip, which ends at 4200, so the width becomes 5400.
            this.width += 2400;
            last[0] = this.width;
            last[1] = 0;
            this.points.add(last);
            // The 2 lead points, 61 dip points and this end point make 64, so breakIndex is 32:
            // the dip point at x = 2700 with offset -1000, the deepest one.
            this.breakIndex = (int)(double)(this.points.items.size() / 2);
         } else if(type == 3) {
            this.width = 3900;
            this.points.add(new int[]{0, 0});
            this.points.add(new int[]{this.width, 0});
            this.turrets = new ObjectList();
            ProxyHolder random = Game.random;
            StageScene9 world = Game.world;

            // Turrets start 1800 left of originX and step 300 further left while they are more
            // than 300 inside the left end. With width 3900 that gives six, from originX - 1800
            // down to originX - 3300, each placed another 150 left.
            for(int x = (int)originX - 1800; originX - (double)this.width + 300.0D < (double)x; x -= 300) {
               // Variant is a random value plus 2, and the world is told about each turret as it
               // is added.
               int variant = random.nextRandomBelow(3) + 2;
               VariantMonster monster = new VariantMonster(x - 150, 1, variant, 0);
               this.turrets.add(monster);
               world.onEnemyAdded(monster);
            }

            // The loop runs from count down to 0 inclusive, so it spawns count + 1 walkers, each
            // starting near a quarter width left of originX.
            for(int count = random.nextRandomBelow(5) + 2; count >= 0; --count) {
               double spawnX = originX - (double)(this.width / 4) + (double)random.nextRandomSigned(300);
               double leftLimit = originX - (double)this.width;
               WalkingFigure figure = new WalkingFigure(spawnX, 0.0D, 0);
               figure.pose = new int[][]{{-1, -2, -6, -2, 0, -1, 1, 3, 5, 0, 2}, {20, 11, 8, 0, 4, -9, -13, -1, 7, 12, 20}};
               figure.poseFrames = new int[][][]{{{-11, -8, -18, -10, 0, -3, -2, 7, 14, 2, 16}, {19, 11, -5, -1, 4, -8, -13, -10, -6, 13, 10}}, {{1, -1, -5, 0, 0, -3, -1, 1, 0, -2, 3}, {20, 12, 8, 0, 4, -10, -14, -2, 6, 12, 19}}, {{16, 2, 14, 7, 0, -3, -2, -10, -18, -8, -11}, {10, 13, -6, -10, 4, -8, -13, -1, -5, 11, 19}}, {{3, -2, 0, 1, 0, -3, -1, 0, -5, -1, 1}, {19, 12, 6, -2, 4, -10, -14, 0, 8, 12, 20}}, {{-11, -8, -18, -10, 0, -3, -2, 7, 14, 2, 16}, {19, 11, -5, -1, 4, -8, -13, -10, -6, 13, 10}}};
               // Walkers patrol between a full width left of originX and originX itself.
               figure.leftLimit = leftLimit;
               figure.rightLimit = originX;
               figure.ignoreBounds = true;
               ProxyHolder sharedRandom = Game.random;
               // Scale and speed each add random hundredths to base values of 1 and 0.5.
               figure.setScale((double)sharedRandom.nextRandomBelow(30) / 100.0D + 1.0D);
               figure.setY(-figure.height / 2);
               figure.speed = (double)sharedRandom.nextRandomBelow(10) / 100.0D + 0.5D;
               figure.setState(0);
               figure.tag = "hofuru";
               world.onEnemyRemoved(figure);
            }
         }
      }

      // Height is 1000 for every type, the same depth at which buildPolygon closes the outline.
      this.height = 1000;
      // Places the piece half its width left of originX; breakWall and openDoor take drawX minus
      // and plus width / 2 as its two ends.
      this.setPositionX(originX - (double)(this.width / 2));
      this.buildPolygon();
   }

   @Override
   public final void beforeUpdate() {
      // Once age passes 10, the piece explodes as soon as the screen's right edge is left of drawX
      // - width; the age check stops this from happening right after spawning.
      if(10 < this.age && Game.world.getScreenRightX() < (double)(this.drawX - this.width)) {
         this.explode();
      }

   }

   @Override
   public final void drawBody(Canvas2 canvas) {
      canvas.setColor(GameConstants.COLOR_BROWN);

      // Walks the vertices from last to first, adding the render position to each outline point
      // and storing the result in transformed.
      int index = this.outline[0].length - 1;
      while(index >= 0) {
         int[] xs = this.transformed[0];
         xs[index] = this.renderX + this.outline[0][index];
         this.transformed[1][index] = this.renderY + this.outline[1][index];
         --index;
      }

      canvas.fillPolygon(this.transformed);
   }

   public final void fireShots() {
      if(!this.isOffScreen() && !this.throwAhead) {
         // throwAhead becomes true only when flags is 3; with any other flags a volley still fires
         // but the guard stays open, so the next call fires again.
         this.throwAhead = this.flags == 3;
         StageScene9 world = Game.world;
         // Shots come from a point 500 past the screen's right edge, at 500 less than its top y.
         double originX = world.getScreenRightX() + 500.0D;
         double originY = world.getScreenTopY() - 500.0D;
         Actor3 mine = (Actor3)world.getMine();
         ProxyHolder random = Game.random;
         if(this.throwAhead) {
            ObjectList turrets = this.turrets;

            // two bombs aimed at each turret
            for(int index = turrets.items.size() - 1; index >= 0; --index) {
               Actor2 target = (FlaggedEntity)turrets.get(index);
               // Each turret is aimed at a quarter of its height from its drawY. Both bombs get
               // start points from the origin, the reverse angle and a random distance, below 300
               // for the first and 300 more for the second. Both then fly at the target angle with
               // speed 120.
               double angle = Actor2.angleBetween(originX, originY, target.drawX, target.drawY - target.height / 4);
               double distance = (double)random.nextRandomBelow(300);
               double backAngle = angle + 3.141592653589793D;
               ProxyHolder sharedRandom = MathUtil.random;
               double startX = Helpers.cosineAffine(backAngle, distance, originX);
               double startY = TextUtil.sineAffine(backAngle, distance, originY);
               BoulderBomb bomb = new BoulderBomb(startX, startY, 120.0D, 0.2D, mine);
               bomb.damage = 4;
               bomb.activate();
               bomb.ignoreBounds = true;
               bomb.spawnEnabled = false;
               bomb.setVelocityPolar(angle, 120.0D);
               mine.addShot(bomb);
               double farDistance = (double)(random.nextRandomBelow(300) + 300);
               double farX = Helpers.cosineAffine(backAngle, farDistance, originX);
               double farY = TextUtil.sineAffine(backAngle, farDistance, originY);
               BoulderBomb farBomb = new BoulderBomb(farX, farY, 120.0D, 0.2D, mine);
               farBomb.damage = 4;
               farBomb.activate();
               farBomb.ignoreBounds = true;
               farBomb.spawnEnabled = false;
               farBomb.setVelocityPolar(angle, 120.0D);
               mine.addShot(farBomb);
            }

            world.playSound("throw_ahead");
         } else {
            // Otherwise six bombs, for index 5 down to 0, are each aimed at y = 0 at a random x
            // around a quarter width left of drawX.
            for(int index = 5; index >= 0; --index) {
               int drawX = this.drawX;
               int quarter = this.width / 4;
               double angle = Actor2.angleBetween(originX, originY, (double)(random.nextRandomSigned(quarter) + (drawX - quarter)), 0.0D);
               double distance = (double)(random.nextRandomBelow(300) + 300);
               double backAngle = angle + 3.141592653589793D;
               ProxyHolder sharedRandom = MathUtil.random;
               double startX = Helpers.cosineAffine(backAngle, distance, originX);
               double startY = TextUtil.sineAffine(backAngle, distance, originY);
               BoulderBomb bomb = new BoulderBomb(startX, startY, 120.0D, 0.2D, mine);
               bomb.damage = 4;
               bomb.activate();
               bomb.ignoreBounds = true;
               bomb.spawnEnabled = false;
               bomb.setVelocityPolar(angle, 120.0D);
               mine.addShot(bomb);
            }

            world.playSound("beep");
         }
      }

   }

   // Mirrors the floor points around the centre and closes the shape downwards.
   public final void buildPolygon() {
      List list = Collections.synchronizedList(new ArrayList());
      int[] first = (int[])this.points.get(0);
      int size = this.points.items.size();

      for(int index = 0; index < size; ++index) {
         int[] point = (int[])this.points.get(index);
         // x becomes width / 2 - x, measured from the centre and reversed in direction; for type
         // 0, (0, 0) and (1600, 0) become (800, 0) and (-800, 0).
         list.add(new int[]{this.width / 2 - point[0], point[1]});
      }

      // The two extra columns hold the closing corners.
      this.outline = (int[][])Array.newInstance(Integer.TYPE, new int[]{2, list.size() + 2});

      for(int index = 0; index < list.size(); ++index) {
         int[] point;
         try {
            point = (int[])list.get(index);
         } catch (Exception e) {
            point = null;
         }

         this.outline[0][index] = point[0];
         this.outline[1][index] = point[1];
      }

      // Adds a vertex straight below the last floor point at y = 1000, then one below the first,
      // which closes the slab; type 0 ends up as (800, 0), (-800, 0), (-800, 1000), (800, 1000).
      this.outline[0][list.size()] = this.outline[0][list.size() - 1];
      this.outline[1][list.size()] = 1000;
      this.outline[0][list.size() + 1] = this.outline[0][0];
      this.outline[1][list.size() + 1] = 1000;
      // transformed is resized to match, which drawBody relies on because it indexes both arrays
      // by outline's length.
      this.transformed = (int[][])Array.newInstance(Integer.TYPE, new int[]{2, this.outline[0].length});
   }

   public final void breakWall() {
      if(!this.isOffScreen() && !this.wallBroken) {
         // wallBroken becomes true only when flags is 1; otherwise a wall piece is still thrown
         // out and the event can repeat.
         this.wallBroken = this.flags == 1;
         ObjectList points = this.points;
         // The second floor point marks the gate; a broken wall covers only the width past the
         // gate's x.
         int[] gate = (int[])points.get(1);
         StageScene9 world = Game.world;
         boolean broken = this.wallBroken;
         int fullWidth = this.width;
         int pieceWidth;
         if(broken) {
            // For type 1, with width 2000 and gate x 100, the piece is 1900 wide; an unbroken
            // piece spans the full width.
            pieceWidth = fullWidth - gate[0];
         } else {
            pieceWidth = fullWidth;
         }

         int left = this.drawX - fullWidth / 2;
         // The piece's centre is half its width right of the floor's left end, so it starts at
         // that end, and it is as tall as the screen's bottom y.
         double pieceX = (double)(pieceWidth / 2 + left);
         WallPiece piece = new WallPiece(pieceX, 0.0D, 0);
         piece.broken = broken;
         piece.ignoreBounds = true;
         piece.centerX = pieceX;
         piece.width = pieceWidth;
         piece.height = (int)Game.world.getScreenBottomY();
         if(!broken) {
            // Only an unbroken piece gets a launch speed of -25.
            piece.launchSpeed = -25.0D;
         }

         world.addObject(piece);
         world.shakeScreen(1);
         if(this.wallBroken) {
            // Once broken, a point is appended at the full width and the gate point moves there
            // too.
            points.add(new int[]{this.width, 0});
            gate[0] = this.width;
            world.playSound("doon");
         } else {
            world.playSound("wall_broken");
         }
      }

   }

   public final void openDoor() {
      if(!this.isOffScreen() && !this.doorOpened) {
         // doorOpened becomes true only when flags is 2; other flags add a plain platform instead,
         // and the event can repeat.
         this.doorOpened = this.flags == 2;
         StageScene9 world = Game.world;
         world.shakeScreen(1);
         if(this.doorOpened) {
            ObjectList points = this.points;
            List items = points.items;
            List currentItems = points.items;
            // endIndex is the second-to-last point. For type 2, with 64 points, that is index 62
            // at x = 4200, y = 0, while breakIndex 32 sits at x = 2700, y = -1000.
            int endIndex = items.size() - 2;
            int breakIndex = this.breakIndex;
            int[] breakPoint = (int[])points.get(breakIndex);
            int[] endPoint = (int[])points.get(endIndex);
            int endX = endPoint[0];
            int breakX = breakPoint[0];
            // right - x turns a floor x into a world x with the same mirroring as buildPolygon, so
            // the stair platform spans from the dip's end to its deepest point.
            int right = this.drawX + this.width / 2;
            boolean opened = this.doorOpened;
            world.addObject(new StairPlatform(right - endX, endPoint[1], right - breakX, breakPoint[1], opened));
            // Integer tenths of the span: for type 2, stepX = (4200 - 2700) / 10 = 150 and stepY =
            // (0 - -1000) / 10 = 100.
            int stepX = (int)(double)((endX - breakX) / 10);
            int stepY = (int)(double)((endPoint[1] - breakPoint[1]) / 10);

            // items and currentItems are the same list, so its size shrinks as points go. Every
            // point from breakIndex to the end is removed, which leaves 32 for type 2.
            for(int index = currentItems.size() - 1; breakIndex <= index; --index) {
               points.removeAt(index);
            }

            // replace the dip with a staircase
            for(int step = 0; step <= 20; ++step) {
               int[] point = new int[2];
               int startX = breakPoint[0];
               // step / 2 pairs the 21 steps, so y holds each level twice except the last: -1000,
               // -1000, -900, ..., -100, -100, 0 for type 2. The x comes from remainderStep, given
               // the step, 2, stepX and the paired base x.
               int half = (int)(double)(step / 2);
               point[0] = TextUtil.remainderStep(step, 2, stepX, half * stepX + startX);
               point[1] = half * stepY + breakPoint[1];
               points.add(point);
            }

            ((int[])points.get(currentItems.size() - 1))[1] = 0;
            // The newest point has just been set to y = 0. The flat end at full width is restored,
            // and the outline rebuilt so drawing matches.
            points.add(new int[]{this.width, 0});
            this.buildPolygon();
            world.playSound("doon");
         } else {
            // Without the door flag, a platform rises from the left end at y = 0 to drawX at y =
            // -300.
            int drawX = this.drawX;
            int left = drawX - this.width / 2;
            world.addObject(new StairPlatform(left, 0, drawX, -300, false));
            world.playSound("wall_broken");
         }

      }
   }
}
