/*
 * A falling wall entity with a health gauge that shatters into three stacked pieces when it dies.
 * It falls under gravity until it rests, shows its gauge for a short while after each non-fatal
 * hit, and on death sends its pieces toward the targeted enemy, or toward a fixed point beside
 * itself. It then explodes once its piece list is empty.
 */
package unnamed;

public final class WallBreakSprite extends FlaggedEntity {
   public final ObjectList children;
   public int hitCount;
   public DoonEnemy target;
   public final StageScene9 world;

   public WallBreakSprite(double x, double y, int width, int height, int startHealth) {
      super(x, 0.0D, 0);
      StageScene9 scene = Game.scene;
      this.world = scene;
      this.startHealth = startHealth;
      this.health = startHealth;
      this.width = width;
      this.hitWidth = width;
      this.height = height;
      this.hitHeight = height;
      this.lifespan = 200;
      // The stored y is shifted up by half the height, halved as an integer; with height 1000 and
      // y 0 this is -500, the same spot beforeUpdate lands on, which is why y 0 starts in state 1.
      this.setY(y - height / 2);
      if (y == 0.0D) {
         this.setState(1);
      }

      this.children = new ObjectList();
      // Integer division: a height of 1000 gives three 333-high pieces covering 999.
      int pieceHeight = this.height / 3;

      for(int index = 0; index < 3; ++index) {
         Actor2 piece = new ScrollingBarSprite(x, 0.0D, false);
         piece.width = this.width;
         piece.height = pieceHeight;
         this.children.add(piece);
      }

   }

   public WallBreakSprite(double x, double y, int startHealth) {
      this(x, y, 120, 1000, startHealth);
   }

   @Override
   public void beforeUpdate() {
      // takeDamage sets the counter to 1; each update then counts up and resets it at 50, so the
      // gauge stays visible for 49 updates.
      int count = this.hitCount;
      if (count > 0) {
         int next = count + 1;
         this.hitCount = next;
         if (next == 50) {
            this.hitCount = 0;
         }
      }

      if (this.state == 0) {
         this.vy += 0.8D;
         int landingY = -this.height / 2;
         if (landingY <= this.drawY) {
            this.setY(landingY);
            this.vy = 0.0D;
            this.world.playDoonSound();
            this.setState(1);
         }
      }

   }

   @Override
   public void drawBody(Canvas2 canv) {
      canv.setColor(Color2.WALL);
      int left = this.renderX;
      int width = this.width;
      int height = this.height;
      canv.fillRect(left - width / 2, this.renderY - height / 2, width, height);
      if (this.hitCount > 0) {
         // health gauge shown for a while after each hit
         int filled = (int)(this.health * 180.0D / this.startHealth);
         int barX = this.renderX + 20;
         int barY = this.renderY - this.height / 3;
         canv.setColor(Color2.GAUGE_BACK);
         canv.fillRect(barX, barY, 180, 26);
         canv.setColor(Color2.GAUGE_FILL);
         canv.fillRect(barX, barY, filled, 26);
         canv.setColor(Color2.GAUGE_BACK);
         canv.drawRect(barX, barY, 180, 26);
      }

   }

   @Override
   public void onDeath() {
      for(int index = this.children.items.size() - 1; index >= 0; --index) {
         ScrollingBarSprite piece = (ScrollingBarSprite)this.children.get(index);
         piece.ignoreBounds = false;
         // Pieces stack down from the wall's top edge with index 0 highest; with drawY 0 and
         // height 1000, piece 1 centres at -500+333+166 = -1.
         int y = this.drawY - this.height / 2;
         int offset = piece.height * index;
         piece.setY(y + offset + piece.height / 2);
         DoonEnemy boss = this.target;
         if (boss == null) {
            piece.startAnimation(this.drawX + 100, this.drawY + this.height / 2, 400);
         } else {
            piece.startAnimation(boss.drawX, boss.drawY, boss.health);
         }

         this.world.addEntity(piece);
      }

      this.world.playSound("wall_broken");
   }

   @Override
   public void onDeathTick() {
      if (this.children.items.size() == 0) {
         this.explode();
      }

   }

   @Override
   public void takeDamage(int damage, Actor2 attacker) {
      super.takeDamage(damage, attacker);
      if (this.health > 0) {
         this.hitCount = 1;
      }

   }
}
