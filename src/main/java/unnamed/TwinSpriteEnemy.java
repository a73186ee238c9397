/*
 * An enemy drawn as two half images. They rotate together by spreadX*age and, after a non-bomb hit
 * kills it, drift apart as separate halves. In state 0 it rises until above triggerY-50-height, in
 * state 1 it holds still until age reaches 200, and in state 2 it falls and can be hit. Once it
 * falls past y -20 it releases itself and mainBody; a boss-spawning instance also creates a
 * spawner, retargets the active ball, and starts music and sound.
 */
package unnamed;

public final class TwinSpriteEnemy extends Enemy2
{
    public double spreadX, triggerY;
    public Image leftImage, rightImage;
    public int drawOffset;
    public boolean hit, spawnsBoss;

    public TwinSpriteEnemy(double x, double y, int level)
    {
        super(x, y, level);
    }

    @Override
    public final boolean containsPoint(double x, double y)
    {
        // Hit tests succeed only in state 2; every other state reports a miss.
        if (this.state == 2)
        {
            return super.containsPoint(x, y);
        }
        else
        {
            return false;
        }
    }

    @Override
    public final void updateDefeated()
    {
        // Pushes the halves 2 px further apart per frame of age while defeated.
        this.drawOffset = this.age*2;
        super.updateDefeated();
    }

    @Override
    public final void draw(Canvas2 g)
    {
        final Image right = this.rightImage;
        final double o = this.spreadX;
        final Image left = this.leftImage;
        g.save();
        // Split drawing applies only after a killing hit that set hit; a kill with hit unset draws
        // the joined sprite.
        if (this.health == 0 && this.hit)
        {
            // The spin is tripled in state 0; e.g. spreadX 0.01 at age 10 gives 0.3 rad in state 0
            // and 0.1 otherwise.
            final double p = o*((this.state == 0) ? 3 : 1)*this.age;
            g.rotate(p, this.renderX-left.getWidth()/2-this.drawOffset, this.renderY);
            g.drawImageCentered(left, this.renderX-left.getWidth()/2-this.drawOffset, this.renderY);

            // Restoring before the second half keeps its rotation from compounding on the first.
            g.restore();
            g.save();

            final double q = o*((this.state == 0) ? 3 : 1)*this.age;
            g.rotate(q, this.renderX+right.getWidth()/2+this.drawOffset, this.renderY);
            g.drawImageCentered(right, this.renderX+right.getWidth()/2+this.drawOffset, this.renderY);
        }
        else
        {
            g.rotate(o*((this.state == 0) ? 3 : 1)*this.age, this.renderX, this.renderY);
            // The left half overlaps the right by 1 px, and both halves are centred vertically on
            // renderY.
            g.drawImage(left, this.renderX-left.getWidth()+1, this.renderY-left.getHeight()/2);
            g.drawImage(right, this.renderX, this.renderY-right.getHeight()/2);
        }
        g.restore();
    }

    @Override
    public final void onDamaged(int mt, Actor2 a)
    {
        super.onDamaged(mt, a);
        if (a instanceof Bomb)
        {
            // Bomb hits destroy the bomb and leave hit unset, so no spark appears and the split
            // drawing is not triggered.
            a.die();
        }
        else
        {
            this.hit = true;
            final SparkEffect spark = new SparkEffect(posX, posY);
            // The spark leaves at the current rotation plus a quarter turn.
            spark.angle = spreadX*age+Math.PI/2;
            spark.speed = 10;
            spark.life = 20;
            spark.red = 255;
            spark.green = 255;
            spark.blue = 120;
            Game.scene.addParticle(spark);
        }

        // Hitting the boss spawner starts the stage's clear count and adds one to the stage value,
        // slows time, shakes the screen, and resets the attacker's shield or fire cooldown.
        if (this.spawnsBoss)
        {
            final StageScene9 world = Game.scene;
            final CannonLevel stage = (CannonLevel)world.getStageInfo();
            stage.secondaryTimer = 1;
            stage.gameContext.addScore(1);
            world.setTimeRag(1000);
            world.startShake(1, 50, true);

            if (a instanceof ShieldedRunner)
            {
                ((ShieldedRunner)a).shieldTimer = 1;
                ((ShieldedRunner)a).shieldActive = true;
            }
            else
            if (a instanceof ShooterEnemy)
            {
                ((ShooterEnemy)a).fireCooldown = 1;
            }
        }
    }

    @Override
    public final void drawDefeated(Canvas2 g)
    {
        // Integer fade from 255 to 0 over lifetime; e.g. lifetime 60 at age 30 gives 128. This
        // requires lifetime to be non-zero.
        int alpha = 255-this.age*255/this.lifetime;
        if (alpha <= 0)
        {
            return;
        }
        this.leftImage.alpha = alpha;
        this.rightImage.alpha = alpha;
        this.draw(g);
    }

    @Override
    public final void onStateChange(int s)
    {
        if (s == 1)
        {
            this.vx = this.vy = 0;
        }
        else if (s == 2)
        {
            // The random drift is vx from -1 to -5.9 and vy from 0 to 1.9, and boss spawners get
            // an extra 2 to the left.
            this.mainBody.airborne = false;
            this.airborne = false;

            this.vx = -(Game.random.nextRandomBelow(50)/10.0)-1;
            this.vy = (Game.random.nextRandomBelow(20)/10.0);

            if (this.spawnsBoss) this.vx -= 2;
        }
    }

    @Override
    public final void tick()
    {
        int i = this.state;
        if (i == 0)
        {
            if (this.posY < (this.triggerY-50-this.height))
            {
                this.setState(1);
            }
        }
        else if (i == 1)
        {
            if (this.age == 200)
            {
                this.setState(2);
            }
        }
        else if (i == 2)
        {
            // Constant downward pull of 0.1 per frame during the fall.
            this.vy += 0.1;
            if (this.posY > -20)
            {
                if (this.spawnsBoss)
                {
                    final CannonLevel stage = (CannonLevel)Game.scene.getStageInfo();
                    final int x = this.drawX;
                    // The spawner is placed 500 px left of drawX. The post-increment makes each
                    // spawn use the next spawnDelay; e.g. 0 gives 2, then 3.
                    SalmonStage spawner = stage.spawner = new SalmonStage(x-500, 2+stage.spawnDelay ++, stage.tower, stage);
                    final StageScene9 scene = stage.gameContext;
                    scene.addEnemy(spawner);

                    if (stage.activeBurst != null)
                    {
                        if (stage.activeBurst.ballSprite != null)
                        {
                            SwingScene b = stage.activeBurst;
                            SalmonStage next = stage.spawner;
                            // The active ball is retargeted only while its burst is still in state
                            // 0.
                            if (b.state == 0)
                            {
                                b.ballSprite.target = next;
                            }
                        }
                    }

                    Game.music.play("huge", true);

                    scene.playSound("roar");
                }
                // Releasing happens after spawning, so the stage data above is read while this
                // enemy is still live.
                this.mainBody.release();
                this.release();
            }
        }
    }
}
