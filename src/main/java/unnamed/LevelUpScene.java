/*
 * Character paired with a boat partner and driven by state. State 0 idles, and at level 10 or
 * higher it randomly flips between two blink frame sets. State 1 plays damage frames, sounds at
 * age 3 and puts the boat into state 1, then switches to state 2 once the boat reaches its own
 * state 2. State 2 runs three sub-steps: move until reaching the boat's x, wait until the boat is
 * back in state 0, then move left to targetX and return to state 0. draw adds a rotated cannon
 * outside state 2 and a rising level caption while animFrame counts.
 */
package unnamed;

import android.graphics.Typeface;

public final class LevelUpScene extends Actor2 implements Tintable {
    public BoatStage partner;

    public double jumpSpeed;
    public int targetX;
    public int level;
    public int blinkState;
    public int animFrame;
    public int pendingAction;
    public int idleFrames[][][];
    public int damageFrames[][][];
    public int frameA[][];
    public int frameB[][];
    public int frameC[][];
    public int frameD[][];

    public LevelUpScene(double x, double y, int state) {
        super(x, y, state);
    }

    @Override
    public final void update() {
        int frameB[][] = (this).frameB;
        int frameA[][] = (this).frameA;
        Actor2 boat = (this).partner;
        // -1 means nothing is queued; a queued state is applied first, so it governs this whole
        // update.
        int action = pendingAction;
        if (action != -1) {
            setState(action);
            pendingAction = -1;
        }
        // The counter runs only once started above 0 and returns to 0 when it reaches 80, which
        // ends the caption.
        if (animFrame > 0 && (animFrame += 1) == 80)
            animFrame = 0;
        (this).updateAnimation();
        int state = (this).state;
        if (state != 0) {
            if (state != 1) {
                if (state == 2) {
                    int sub = subState;
                    if (sub == 0) {
                        // Walk cycle alternates frameA and frameB every 2 updates of age; the
                        // waiting step alternates frameC and frameD every 3.
                        setFrames(age % 4 < 2 ? frameA : frameB);
                        int boatX = boat.drawX;
                        // Stops on reaching or passing the boat's x and snaps to it, removing any
                        // overshoot; rightward motion comes from animation event 2.
                        if (boatX <= drawX) {
                            setX(boatX);
                            vx = 0.0;
                            setSubState(1);
                        }
                    } else if (sub == 1) {
                        setFrames(age % 6 < 3 ? this.frameC : this.frameD);
                        if (boat.state == 0) {
                            vx = -jumpSpeed;
                            setSubState(2);
                        }
                    } else if (sub == 2) {
                        setFrames(age % 4 < 2 ? frameA : frameB);
                        int target = targetX;
                        int curX = (this).drawX;
                        if (curX <= target) {
                            setX(target);
                            vx = 0.0;
                            setState(0);
                        }
                    }
                    // At level 10 or higher, each moving update spawns a blue FloatingText lasting
                    // 20 updates.
                    if (10 <= level && ((subState == 0 || subState == 2))) {
                        FloatingText effect = new FloatingText(
                            (this).drawX,
                            drawY,
                            pose,
                            facingRight,
                            new Color2(0, 0, 160)
                        );
                        effect.duration = 20;
                        effect.setVelocity(1.5);
                        Game.scene.addObject(effect);
                    }
                }
            } else {
                playFrames(damageFrames, age, 3, false);
                if (age == 3) {
                    Game.scene.playSound("damaged");
                    boat.setState(1);
                } else if (boat.state == 2) {
                    setState(2);
                }
            }
        } else if (10 <= level) {
            // One chance in 10 per update to flip the blink frame set.
            if (Game.random.nextRandomBelow(10) == 0) {
                int blink = blinkState == 0 ? 1 : 0;
                blinkState = blink;
                setFrames(this.idleFrames[blink]);
            }
        }
    }

    @Override
    public final void onAnimationEnd(int event) {
        // Event 0 restores idle frames, event 1 turns to face right, and event 2 starts the
        // rightward move that sub-step 0 waits on.
        if (event == 0) {
            if (10 <= level) {
                blinkState = 0;
                setFrames(idleFrames[0]);
            } else {
                setFrames(defaultFrames);
            }
        } else if (event == 1) {
            facingRight = true;
        } else if (event == 2) {
            vx = jumpSpeed;
        }
    }

    @Override
    public final void setTint(Color2 tint) {
        (this).tint = tint;
    }

    @Override
    public final void draw(Canvas2 canvas) {
        super.draw(canvas);
        if (state != 2) {
            // Point 2 is the rotation pivot and the cannon is aimed using point 3.
            int pivotX = (int) (this).getPointX(2);
            int pivotY = (int) (this).getPointY(2);
            double dx = (this).getPointX(3);
            double dy = (this).getPointY(3);
            double angle = MathUtil.angleBetween(dx, dy, pivotX, pivotY);
            canvas.save();
            canvas.rotate(angle, pivotX, pivotY);
            canvas.setColor(new Color2(180, 110, 0));
            canvas.fillRect(pivotX, pivotY - 3, 40, 6);
            // Row 0 holds x offsets and row 1 y offsets; the literal is rebuilt on every draw, so
            // the in-place flip and offsets never carry over.
            int cannon[][] = {{22, 20, 40, 38}, {3, -16, -16, 3}};
            if (state == 1) {
                for (int i = 0; i < cannon[0].length; i += 1) {
                    int[] pair = cannon[1];
                    // In state 1 each y offset is negated, mirroring the barrel vertically about
                    // the pivot line.
                    pair[i] *= -1;
                }
            }
            for (int j = 0; j < cannon[0].length; j++) {
                cannon[0][j] += pivotX;
                cannon[1][j] += pivotY;
            }
            canvas.setColor(Color2.GRAY);
            canvas.fillPolygon(cannon);
            canvas.beginStroke();
            canvas.setLineWidth(3.0f);
            canvas.setColor(Color2.BLACK);
            // Outlines the edge from vertex 1 to vertex 2: (pivotX+20, pivotY-16) to (pivotX+40,
            // pivotY-16), or at +16 in state 1.
            canvas.drawLine(cannon[0][1], cannon[1][1], cannon[0][2], cannon[1][2]);
            canvas.endStroke();
            canvas.restoreState();
        }
        if (animFrame > 0) {
            String levelText = Game.strings.get("piston_level_up")
                .replace("$n", (new StringBuilder()).append(level).toString());
            Helpers.setTextStyle(
                canvas.paint,
                60,
                Typeface.SERIF,
                1
            );
            // Right-aligns the caption 80 pixels left of targetX; it rises half a pixel per frame,
            // so at frame 40 it sits at renderY+100.
            canvas.drawText(
                levelText,
                targetX - 80 - canvas.measureText(levelText),
                (renderY + 120) - animFrame / 2,
                Color2.BLACK,
                Color2.WHITE,
                4
            );
        }
    }
}
