package unnamed;

/**
 * Boss base: an Actor2 built at a position with no flags, carrying a shield ring (the box the
 * player's shots hit, 12 units wide) and four 5-unit parts (front and rear leg, left and right
 * fin), all scaled by unitScale. The boss keeps the parts on its joints; addShieldToScreen()
 * hands the ring to the game as an enemy, and die() destroys the parts.
 */
public abstract class ThunderBoss4 extends Actor3 {
   public double unitScale = 1.0;
   public ShieldUnit shieldRing;
   public Projectile6 frontLeg;
   public Projectile6 rearLeg;
   public Projectile6 leftFin;
   public Projectile6 rightFin;

   public ThunderBoss4( double x, double y ) {
      super( x, y, 0 );
      shieldRing = shield = mainBody = new ShieldUnit( (int) ( unitScale * 12.0 ), this );
      frontLeg = new Projectile6( (int) ( unitScale * 5.0 ), (int) ( unitScale * 5.0 ), this );
      rearLeg = new Projectile6( (int) ( unitScale * 5.0 ), (int) ( unitScale * 5.0 ), this );
      leftFin = new Projectile6( (int) ( unitScale * 5.0 ), (int) ( unitScale * 5.0 ), this );
      rightFin = new Projectile6( (int) ( unitScale * 5.0 ), (int) ( unitScale * 5.0 ), this );
   }

   /** Registers the shield ring with the game so shots can hit it. */
   public void addShieldToScreen() {
      if ( null != game && null != shieldRing )
         game.onEnemyAdded( shieldRing );
   }

   @Override
   public void die() {
      super.die();
      if ( null != frontLeg ) frontLeg.destroy();
      if ( null != rearLeg ) rearLeg.destroy();
      if ( null != leftFin ) leftFin.destroy();
      if ( null != rightFin ) rightFin.destroy();
   }

   /**
    * Boss gauge at the top right, as BaseEnemy3 draws it: a dark panel with the label in textColor
    * and one 13 x 18 cell per health point, 15 per row and 30 per layer; each layer of 30 takes the
    * next of four colours. For example startHealth 40 gives a panel 227 wide and 42 high.
    */
   public void drawHealthGauge( Canvas2 canvas, Color2 textColor ) {
      int realMax = startHealth;
      int gaugeWidth = ( 15 < realMax ? 15 : realMax ) * 15 + 2;
      int gaugeHeight = ( 15 < realMax ? 2 : 1 ) * 20 + 2;
      int right = Game.current.getBaseDrawWidth() - gaugeWidth;
      int left = right - 5;

      Easing.setColorArgb( 0, 0, 0, 180, canvas );
      canvas.fillRect( left, 0, gaugeWidth, gaugeHeight );
      canvas.setColor( textColor );
      new FontSpec( android.graphics.Typeface.SERIF, 0, 22 ).applyTo( canvas.paint );
      String text = label == null ? "" : label;
      canvas.drawString( text, Geometry.textX( canvas, text, left, 5 ), 18 );

      Color2[] tiers = new Color2[] { Color2.GAUGE_FIRST, Color2.GAUGE_SECOND, Color2.GAUGE_THIRD, Color2.GAUGE_FOURTH };
      float[] stops = new float[] { 0.0f, 0.5f, 1.0f };
      for ( int i = 0; i < health; i++ ) {
         int cell = i % 30;
         if ( cell == 0 ) {
            Color2 edge = tiers[ ( i / 30 ) % 4 ];
            float x = left;
            canvas.setShader( new ProxyHolder( x, 0.0f, x, gaugeHeight, stops, new Color2[] { edge, Color2.GAUGE_SHINE, edge } ) );
         }
         canvas.fillRect( Geometry.cellX( cell, 15, 15, right - 3 ), ( cell / 15 ) * 20 + 2, 13, 18 );
      }
      canvas.setShader( null );
   }

   /**
    * Thud of a hard landing (a fall that ends with vy 0): the game plays "doon" and shakes the
    * screen once, as StageScene9.playLandingEffect does.
    */
   public void playDeathSound() {
      StageScene9 scene = Game.scene;
      if ( null != scene )
         scene.playLandingEffect();
   }
}
