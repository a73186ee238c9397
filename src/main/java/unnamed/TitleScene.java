/*
 * Draws one of two scenery pieces picked by constructor. Mode 0, from the positioned constructor,
 * draws rectangles, lines and arcs whose layout and colours depend on lit, reading sideValue and
 * mainValue as Color2 fills. Mode 1, from the no-argument constructor, is placed at x -80000 and
 * stores a WeaponSprite in mainValue and a ModeSprite glow in sideValue. In mode 1 tick advances
 * the weapon sprite every tick and the glow only while state is 1, and render draws the weapon
 * only while lit and the glow only in state 1.
 */
package unnamed;

import jp.ne.valrevex.android.game.emono_hofuru.R;

public final class TitleScene extends Actor2 {

    public final int mode;
    public boolean lit;

    public Object sideValue, mainValue;

    public TitleScene(double drawX, double drawY, int alignment) {
        super(drawX, drawY, alignment);
        this.mode = 0;
    }

    public TitleScene() {
        super(-80000, 0, 0);
        mode = 1;
        ignoreBounds = true;

        ModeSprite side = new ModeSprite(-80000, 0, 0, 5);
        side.ignoreBounds = true;
        side.attachments = new Image[1][1];
        side.attachments[0][0] = new Image(R.drawable.titlesceneglow2);
        this.sideValue = side;

        // The weapon sprite starts 15 to the right of the actor and 500 up.
        WeaponSprite main = new WeaponSprite(-79985, -500, 0, 1);
        main.alertFrames = new int[][] {
            {-12, -6, -11, -7, 0, 0, -1, 6, 12, 6, 12},
            {20,  12, -33, -18, 4, -8, -14, -2, 4, 12, 20}
        };
        // Shifts it up by half its height, e.g. height 40 gives -520; the height used is the one
        // before setFrames runs.
        main.setY(main.drawY - main.height / 2);
        main.setFrames(main.alertFrames);
        main.ignoreBounds = true;
        main.customSprite = new ArrowRenderer();
        this.mainValue = main;

        lit = true;
    }

    @Override
    public boolean isOffScreen() {
        switch (mode) {
            default:
                return super.isOffScreen();
            case 1:
                // In mode 1 the actor counts as off-screen only while lit; once lit is false it is
                // never reported off-screen.
                return lit && super.isOffScreen();
        }
    }

    @Override
    public void tick() {
        switch (mode) {
            case 0: {
                // do nothing
                break;
            }
            case 1: {
                ((WeaponSprite) mainValue).advance(null);
                // The glow advances only in state 1, the same condition under which render draws
                // it.
                if (state == 1) {
                    ((ModeSprite) sideValue).advance(null);
                }
                break;
            }
        }
    }

    @Override
    public final void render(Canvas2 canvas) {
        int i;
        switch (mode) {
            case 0: {
                if (lit) {
                    canvas.setColor((Color2) sideValue);
                    // This band is height/2 tall below renderY, while the body drawn later spans
                    // from renderY - height up to renderY.
                    canvas.fillRect(renderX - width / 2, renderY, width, height / 2);

                    canvas.setColor(new Color2(117, 37, 20));
                    canvas.save();
                    canvas.setStrokeWidth(2);
                    i = 0;
                    // i is incremented before drawing, so the five lines sit 45, 85, 125, 165 and
                    // 205 below renderY and none at 5.
                    while (i < 5) {
                        i++;
                        canvas.drawLine(
                            renderX - width / 2,
                            renderY + i * 40 + 5,
                            renderX + width / 2,
                            renderY + i * 40 + 5
                        );
                    }
                    canvas.restore();

                    canvas.fillRect(
                        TextUtil.computeOffset(width, 2, renderX, 80), renderY,
                        80, height / 2
                    );

                    Helpers.setColorRgb(246, 201, 25, canvas);
                    // Arcs repeat every 250 units between the two Helpers bounds, each 60 by 60
                    // and centred on i at renderY.
                    i = Helpers.subtractDivideAdd(width, 2, renderX, 250);
                    while (i < Helpers.divideAddSubtract(width, 2, renderX, 250)) {
                        canvas.drawArc(
                            i - 30, renderY - 30,
                            60, 60, 180, 180
                        );

                        i += 250;
                    }
                }
                else {
                    canvas.setColor((Color2) mainValue);
                    canvas.fillRect(renderX - width / 2, renderY, width, height / 2);

                    i = Helpers.subtractDivideAdd(width, 2, renderX, 75);
                    // Strips repeat every 150 units; the two 30 by 30 squares at i + 27 and i + 92
                    // are added only while i is below the bound computed with 300, so the last
                    // strips get none.
                    while (i < Helpers.divideAddSubtract(width, 2, renderX, 75)) {
                        // The colour is set on every pass because the squares switch it to a
                        // darker red.
                        canvas.setColor(new Color2(117, 37, 20));
                        canvas.fillRect(i - 5, renderY, 10, height / 2);

                        if (i < Helpers.divideAddSubtract(width, 2, renderX, 300)) {
                            canvas.setColor(new Color2(87, 7, 0));
                            canvas.fillRect(i + 27, renderY + height / 6, 30, 30);
                            canvas.fillRect(i + 92, renderY + height / 6, 30, 30);
                        }

                        i += 150;
                    }

                    Helpers.setColorRgb(60, 25, 0, canvas);
                    canvas.fillRect(
                        Helpers.divideAddSubtract(width, 2, renderX, 230),
                        Helpers.divideAddSubtract(height, 2, renderY, 130),
                        60, 130
                    );
                }

                canvas.setColor(new Color2(117, 37, 20));
                canvas.save();
                canvas.setStrokeWidth(12);
                // A 12-wide line along renderY + height/2 closes the lower band in both lit
                // states.
                canvas.drawLine(
                    renderX - width / 2, renderY + height / 2,
                    renderX + width / 2, renderY + height / 2
                );
                canvas.restore();

                // The body is darker when lit (145, 143, 127) than when unlit (185, 183, 167).
                if (lit) {
                    Helpers.setColorRgb(145, 143, 127, canvas);
                }
                else {
                    Helpers.setColorRgb(185, 183, 167, canvas);
                }
                canvas.fillRect(
                    renderX - width / 2, renderY - height,
                    width, height
                );
                // Two half-arcs, 2/3 of the width wide and the full height tall, sweep 180 degrees
                // from -90 and from 90 to close off the body's two sides.
                canvas.drawArc(
                    TextUtil.computeOffset(width, 3, renderX + width / 2, 2), renderY - height,
                    2 * width / 3, height, -90, 180
                );
                canvas.drawArc(
                    Helpers.subtractDivideAdd(width, 3, renderX - width / 2, 2), renderY - height,
                    2 * width / 3, height, 90, 180
                );

                if (!lit) {
                    Helpers.setColorRgb(155, 153, 137, canvas);
                    // Thin 4-wide marks every 220 units over the lower half of the body, drawn
                    // only when unlit.
                    for (i = Helpers.subtractDivideAdd(width, 2, renderX, 110); i < Helpers.divideAddSubtract(width, 2, renderX, 110); i += 220) {
                        canvas.fillRect(
                            i - 2, renderY - height / 2,
                            4, height / 2
                        );
                    }
                }

                break;
            }
            default: {
                if (lit) {
                    ((WeaponSprite) mainValue).render(canvas);
                }

                Helpers.setColorRgb(150, 150, 150, canvas);
                // The polygon's y values are fixed at 0 and -500 rather than relative to renderY,
                // so only x follows the actor; the bar from -510 to -490 spans its top.
                canvas.fillPolygon(
                    new int[] {
                        renderX - 20,
                        renderX - 5,
                        renderX + 5,
                        renderX + 20,
                    },
                    new int[] {
                        0,
                        -500,
                        -500,
                        0
                    }
                );

                Helpers.setColorRgb(160, 80, 40, canvas);
                canvas.fillRect(renderX - 30, -510, 60, 20);

                // The glow is drawn last, over the pole and bar.
                if (state == 1) {
                    ((ModeSprite) sideValue).render(canvas);
                }

                break;
            }
        }
    }
}
