/*
 * Runs a sprite whose behaviour is fixed by a variant number. Variant 1 loops its frames until age
 * 100, then goes inactive and plays a sound, and draws an image bobbing above itself between ages
 * 101 and 299. Variant 0 spins as it is drawn; when damaged it records the dealer, switches to a
 * single pose and adds its tileCount to the stage value. On defeat it is launched, and it then
 * moves on every death tick. Any other variant defers to ActorHost. target and frames are untyped
 * and cast per variant, so the caller must fill them with the matching type.
 */
package unnamed;

/** 種類番号によって描画や動作が切り替わるスプライトを表すクラスです。 */
public final class VariantSprite extends ActorHost {
    /**
     * Fixed at construction. Only 0 and 1 have their own behaviour; other values use the inherited
     * one.
     */
    public final int variant;

    /**
     * Variant 1 holds a Image here; variant 0 holds the last damage dealer.
     */
    public Object target;

    /**
     * Variant 1 casts this to int[][][] and loops through it. Variant 0 casts it to a single
     * int[][] pose, applied when damaged.
     */
    public Object[] frames;

    /** コンストラクタ */
    public VariantSprite(final double x, final double y, final int w, final int variant) {
        super(x, y, w);
        this.variant = variant;
    }

    /** フレームを更新する */
    @Override
    public void update() {
        switch (variant) {
            default:
                super.update();
                break;

            case 1:
                // Loops the frames at 12 ticks each, counted by age.
                playPoses((int[][][])frames, age, 12, true);
                // 一定時間経過したら動作を止めて効果音を鳴らす
                if (age == 100) {
                    active = false;
                    Game.screen.queueSound("sakebi");
                }
                break;
        }
    }

    /** スプライト本体を描画する */
    @Override
    public void render(Canvas2 graphics) {
        switch (variant) {
            default:
                super.render(graphics);
                break;

            case 1:
                // For variant 1, target must hold an Image.
                final Image texture = (Image)target;
                super.render(graphics);
                // 一定時間だけテクスチャを上下に揺らしながら描画する
                if (100 < age && age < 300) {
                    int ty = renderY - height / 2 - texture.getHeight() / 2;
                    if (age % 4 < 2) {
                        ty -= 5;
                    }
                    graphics.drawImage(texture, renderX, ty);
                }
                break;
        }
    }

    /** スプライトを描画する */
    @Override
    public void draw(Canvas2 graphics) {
        switch (variant) {
            default:
                super.draw(graphics);
                break;

            case 0:
                graphics.save();
                // Rotates 0.4 rad per age around the render point. The save and restore pair keeps
                // that rotation from affecting later drawing.
                graphics.rotate(0.4 * age, renderX, renderY);
                render(graphics);
                graphics.restore();
                break;
        }
    }

    /** 倒されたときに呼び出されます */
    @Override
    public void onDefeat() {
        switch (variant) {
            default:
                break;

            case 0:
                // 易しい難易度では衝突相手の移動方向に少しずらして飛ばす
                if (Game.screen.getDifficulty() == 0) {
                    final double angle = Math.atan2(((Actor2)target).getVy(), ((Actor2)target).vx) + Game.random.nextRandomBelow(10) * 0.017453292519943295;
                    setVelocityPolar(angle, 18.0);
                }
                // それ以外は決まった速度で飛ばす
                else {
                    // Otherwise the launch is a fixed vx of 12 with vy = nextRandomBelow(30) / 10
                    // + 2. Example: 15 gives 3.5.
                    final double d = Game.random.nextRandomBelow(30) / 10.0 + 2.0;
                    vx = 12.0;
                    vy = d;
                }
                break;
        }
    }

    /** ダメージを受けたときに呼び出されます */
    @Override
    public void onDamaged(int damage, Actor2 dealer) {
        switch (variant) {
            default:
                super.onDamaged(damage, dealer);
                break;

            case 0:
                super.onDamaged(damage, dealer);
                // Remembers the dealer so onDefeat can aim the launch, and switches to the frames
                // pose.
                target = dealer;
                setPose((int[][])frames);
                Game.screen.addStageValue(tileCount);
                break;
        }
    }

    /** 更新後に呼び出されます */
    // The death tick (Actor2 calls it while dead): a hit target flies by the launch onDefeat sets.
    @Override
    public void onDeathTick() {
        switch (variant) {
            case 0:
                // Variant 0 moves by its velocity on each death tick (as PatrolUnit's spin); no
                // variant calls super here.
                advance();
                break;

            default:
                break;
        }
    }

    /** 関節座標をもとに本体を描画する */
    @Override
    public void drawBody(final Canvas2 graphics, final int[] PX, final int[] PY, final double offset) {
        switch (variant) {
            default:
                super.drawBody(graphics, PX, PY, offset);
                break;

            case 0:
                // Variant 0 draws a triangle at joint 6, turned half a turn when health is 0, and
                // a 40-long line from joint 4 at PI / 3.
                final int x = PX[6];
                final int y = PY[6];
                final boolean shadow = (health == 0);
                if (shadow) {
                    graphics.save();
                    graphics.rotate(Math.PI, x, y);
                }
                graphics.fillPolygon(new int[] {x - 8, x - 16, x}, new int[] {y - 8, y + 16, y - 2});
                if (shadow) {
                    graphics.restore();
                }
                final int ax = PX[4];
                final int ay = PY[4];
                graphics.drawLine(ax, ay, ax + (int)(Math.cos(1.0471975511965976) * 40), ay + (int)(Math.sin(1.0471975511965976) * 40));
                break;
        }
    }
}
