/*
 * Boss enemy whose defeat by a Fukidashi actor starts a scripted phase: takeDamage freezes that
 * actor, halts the stage timer and music, stores the view camera in the BossStage, and sets
 * orbiting with age back to 0. From then on, tick repositions the boss from orbitAngle,
 * angleOffset and the center point. At age 180 it hits owner once with a bomb effect, which render
 * shows by drawing its lower blocks further down.
 */
package unnamed;

public final class BombThrowerBoss extends Enemy2
{
  public ColorWheelPanel owner;
  public Color2 spriteSet;
  public int centerX;
  public int centerY;
  public int angleOffset;
  public double orbitAngle;
  public boolean orbiting;
  public boolean bombDropped;

  public BombThrowerBoss(double x, double y, int tag)
  {
    super(x, y, tag);
  }

  @Override
  public final void tick()
  {
    ColorWheelPanel child = this.owner;
    var diff = this.angleOffset;
    if (this.orbiting)
    {
      double rate = 0.05;
      // Age is scaled by 0.05 and passed with π/3 and π/2 to the clamp helper to get the angle.
      this.orbitAngle = TextUtil.clamp(this.age * rate, Math.PI / 3.0, Math.PI / 2.0);
      this.setPosition(
        Helpers.cosineAffine(this.orbitAngle, diff, this.centerX),
        TextUtil.clamp(this.orbitAngle, diff, this.centerY)
        );

      // This is an exact match, and age is zeroed when the phase starts, so the drop fires once,
      // 180 age units after the defeating hit.
      if (this.age == 180)
      {
        this.bombDropped = true;
        child.takeDamage(1, this);

        var sep = new FrameAnimation((double)child.drawX, (double)child.drawY, 10.0, 0);
        var stage = this.world;
        stage.addParticle(sep);
        stage.playSound("bomb");
      }
    }
  }

  @Override
  public final void render(Canvas2 canvas)
  {
    // 線の描画
    canvas.save();
    canvas.setStrokeWidth(3.0f);
    canvas.setColor(this.spriteSet);
    canvas.drawLine(this.centerX, this.centerY, this.renderX, this.renderY);
    canvas.restore();

    int sepY = 0;
    // After the drop the dark block is drawn 20 pixels lower, and the same offset goes to the
    // helper that places the medium block.
    if (this.bombDropped)
      sepY = 20;

    canvas.setColor(Color2.DARK);
    canvas.fillRect(this.renderX - 10, (this.renderY - this.height / 2) + 16 + sepY, 20, 16);

    int w2 = this.width * 3 / 4;
    canvas.setColor(Color2.MEDIUM);
    canvas.fillRect(this.renderX - w2 / 2, Helpers.subtractDivideAdd(this.height, 2,
      this.renderY, sepY), w2, 16);
    int h = this.height - 32;
    canvas.setColor(Color2.LIGHT);
    canvas.fillRect(this.renderX - this.width / 2, Helpers.addDivideSubtract(this.height, 2,
      this.renderY, h), this.width, h);
  }

  @Override
  public final void updateSprite()
  {
    this.mainBody.setPosition(this.drawX, this.drawY);
  }

  @Override
  public final void takeDamage(int mode, Actor2 child)
  {
    super.takeDamage(mode, child);
    // Only a hit that leaves health at exactly zero resets the boss, and the scripted phase also
    // needs the hitter to be a Fukidashi.
    if (this.health == 0)
    {
      this.reset();
      this.mainBody.reset();
      if (child instanceof Fukidashi)
      {
        var grappled = (Fukidashi)child;
        grappled.target = this;
        grappled.damage = 0;
        grappled.age = 0;

        // 移動停止
        grappled.gravity = 0.0;
        grappled.vx = 0.0;
        grappled.vy = 0.0;
        grappled.disabled = true;

        // 吹き出し画像
        grappled.indicatorSprite = new Image("kemono_man_fukidashi.png");

        // タイマーと操作を止める
        grappled.stage.getTimer().enabled = false;
        Game.bgmPlayer.stop(true);

        // 次の動きに移行
        this.orbiting = true;
        this.age = 0;

        // カメラ位置を保存して固定
        var stageInfo = (BossStage)this.world.getStageInfo();
        var pos = stageInfo.gameContext.getViewCamera();
        stageInfo.cameraOffset = pos.posX;
        stageInfo.cameraY = pos.posY;
        stageInfo.isBossPhase = true;
      }
    }
  }
}
