/*
 * One segment of a multi-part boss, in which a segment with a null parent acts as the lead and the
 * others follow it. In state 0 the lead eases toward restY or startY while its retreating or
 * advancing flag is set. Followers track the parent's posY plus their own sway offset, and they
 * leave in state 3 once the parent's health is 0. State 1 is a leap-and-splash sequence run
 * through sub-states 0 to 2. State 2 moves the segment left until it reaches targetY and then
 * returns it to state 0. The lead also draws a health panel, and its defeat stops the background
 * music.
 */
package unnamed;

import android.graphics.Typeface;

public final class BossEnemy10 extends Actor2
{
    public final int[][][] phaseCurves;
    public final int[][][] pathSets;
    public final double restY;
    public final double startY;
    public boolean retreating;
    public boolean advancing;
    public int moveFrames;
    public double targetY;
    public final int cycleLength;
    public final BossEnemy10 parent;
    public int tick;
    public final double waveSpeed;
    public double swayOffset;
    public double offsetX;
    public final Color2 sprite;
    public final int[][] staticPath;

    public BossEnemy10(double x, double startY, double restY, BossEnemy10 boss)
    {
        super(x, startY, 0);
        // Five animation frames; the first and last are identical, so the looping animation wraps
        // without a jump.
        this.phaseCurves = new int[][][]
        {
            {
                {35, 22, 14, 0, 11, -11, -15, -1, 14, 23, 35},
                {5, 5, 2, 1, 0, 0, -1, -1, -3, -2, -8}
            },
            {
                {37, 23, 14, 0, 11, -11, -15, -1, 14, 23, 38},
                {0, 0, 1, 1, 0, 0, -1, -1, -1, 0, -1}
            },
            {
                {35, 23, 14, -1, 11, -11, -15, 0, 14, 22, 35},
                {-8, -2, -3, -1, 0, 0, -1, 1, 2, 5, 5}
            },
            {
                {38, 23, 14, -1, 11, -11, -15, 0, 14, 23, 37},
                {-1, 0, -1, -1, 0, 0, -1, 1, 1, 0, 0}
            },
            {
                {35, 22, 14, 0, 11, -11, -15, -1, 14, 23, 35},
                {5, 5, 2, 1, 0, 0, -1, -1, -3, -2, -8}
            }
        };

        this.pathSets = new int[][][]
        {
            {
                {23, 14, 9, -1, 1, -18, -19, 1, 10, 13, 27},
                {-17, -7, -1, -2, 0, -6, -10, 1, 3, 0, -10}
            },
            {
                {27, 16, 8, -3, 2, -16, -19, -2, 7, 15, 28},
                {-1, -4, -13, -7, -8, 1, 3, -5, -11, -3, 2}
            }
        };

        this.staticPath = new int[][]
        {
            {23, 14, -15, -12, 1, -18, -19, -27, -36, 13, 27},
            {-17, -7, -29, -18, 2, -6, -11, -9, -20, 0, -10}
        };

        this.restY = restY;
        this.startY = startY;
        this.parent = boss;
        this.ignoreBounds = true;
        this.scoreValue = 100;
        this.cycleLength = 20;
        // A random start for tick puts each segment at a different point of the animation cycle.
        this.tick = Game.random.nextRandomBelow(100);
        this.setScale(1.8);
        this.gravity = this.gravity/2;
        this.waveSpeed = 0.4;
        // Keeps the offset colour so it can be restored after the splash state switches to the raw
        // scene colour.
        this.sprite = Color2.offset(Game.scene.getColor("jinarashi", GameConstants.COLOR_RED_BROWN), -26, 24, 89);
        this.bodyColor = this.sprite;
        this.color = this.sprite;
        if (boss != null)
        {
            this.offsetX = x - boss.posX;
            // Random 0 to 59 vertical offset added to the parent's y, so followers do not stack on
            // one line.
            this.swayOffset = Game.random.nextRandomBelow(60);
            this.setPosY(startY + this.swayOffset);
        }
    }

    @Override
    public final void updateDefeated()
    {
        super.updateDefeated();
    }

    @Override
    public final void draw(Canvas2 g)
    {
        if (this.health > 0)
        {
            if (this.isStunned())
            {
                // While alive and stunned, the segment is hidden whenever animFrame%15 is below 3,
                // so it blinks for 3 frames out of every 15.
                if (this.animFrame%15 < 3)
                {
                    return;
                }
            }
        }
        super.draw(g);
    }

    @Override
    public final void drawDefeated(Canvas2 g)
    {
        this.draw(g);
    }

    @Override
    public final void onDamaged(int mt, Actor2 a)
    {
        // Hits from a Tank are ignored entirely.
        if (a instanceof Tank)
        {
            return;
        }

        super.onDamaged(mt, a);
    }

    @Override
    public final void drawHud(Canvas2 g)
    {
        int boss_count = this.startHealth;
        // 16/8 binds before the addition, so the width is min(startHealth, 15)*15 + 2; e.g.
        // startHealth 20 gives 227 with a height of 42, and startHealth 10 gives 152 with a height
        // of 22.
        int wl = ((boss_count > 15) ? 15 : boss_count)*15+16/8;
        int ht = ((boss_count > 15) ? 2 : 1)*20+1*2;
        int sw = Game.scene.getBaseDrawWidth();
        int offset = 5;
        // Right-aligns the panel with a 5 px margin from the screen edge.
        int bx = sw-wl;
        bx -= offset;

        Helpers.setColorArgb(0, 0, 0, 180, g);
        g.fillRect(bx, 0, wl, ht);

        // E
        g.setColor(Color2.FOREGROUND);
        new FontSpec(Typeface.SERIF, 0, 22).applyTo(g.paint);
        String s = "E";
        // The label sits 5 px left of the panel, measured with the font that was just applied.
        g.drawString(s, bx-g.stringWidth(s)-5, 18);

        // A vertical gradient across the panel height that fades at the top and bottom and is
        // brightest in the middle.
        ProxyHolder paint = new ProxyHolder(bx, 0, bx, ht,
        new float[]{0.0F, 0.5F, 1.0F},
        new Color2[]
        {
            Color2.FADE, Color2.HIGHLIGHT, Color2.FADE
        });
        g.setGradient(paint);

        for(int i = 0; i < this.health; i ++)
        {
            // Cells follow current health rather than startHealth; i/15 picks the row, 20 px
            // apart, so cell 17 lands in row 1 at y 22.
            g.fillRect(TextUtil.columnX(i, 15, 15, (bx+offset)-3), (int)(double)(i/15)*20+2, 13, 18);
        }

        // Clears the gradient so later drawing uses the plain colour.
        g.setGradient(null);
    }

    @Override
    public final void onDefeated()
    {
        this.vx = -3;
        this.vy = 5;
        // Defeat sets a fixed drift of vx -3, vy 5 and the stunned pose.
        this.setPose(this.staticPath);
        if (this.parent == null)
        {
            Game.bgmPlayer.stop(true);
        }
    }

    @Override
    public final void onStateChange(int s)
    {
        if (s == 1)
        {
            // Randomises age on entering the leap, so the segments do not move in step.
            this.age = Game.random.nextRandomBelow(100);

            this.vy = -5;
        }
        else if (s == 2)
        {
            this.airborne = true;

            this.vx = -15;
        }
    }

    @Override
    public final void update()
    {
        this.tick ++;
        if (this.state == 0)
        {
            this.animate(this.phaseCurves, this.tick, this.cycleLength, true);

            if (this.parent == null)
            {
                if (this.retreating)
                {
                    // Each frame moves y two thirds of the way toward restY from its current gap
                    // (gap 90 becomes 60, then 40). The snap happens only when the counter hits
                    // exactly 20, counted from whatever moveFrames held when the flag was set.
                    this.moveFrames ++;
                    if (this.moveFrames == 20)
                    {
                        this.setPosY(this.restY);
                        this.retreating = false;
                    }
                    else
                    {
                        this.setPosY(this.restY+(this.posY-this.restY)*2/3);
                    }
                }
                else if (this.advancing)
                {
                    this.moveFrames ++;
                    if (this.moveFrames == 20)
                    {
                        this.setPosY(this.startY);
                        this.advancing = false;
                    }
                    else
                    {
                        this.setPosY(this.startY+(this.posY-this.startY)*2/3);
                    }
                }
            }// !parent
            else
            {
                // Followers leave only when the parent's health is exactly 0. State 3 has no
                // branch here, so only velocity and the stun check act on it.
                if (this.parent.health == 0)
                {
                    this.vx = -20;
                    this.setState(3);
                }
                else
                {
                    this.setPosY(this.parent.posY+this.swayOffset);

                    // airborne is cleared only on an exact match with restY.
                    if (this.posY == this.restY)
                    {
                        this.airborne = false;
                    }
                }
            }
        } // 0
        else if (this.state == 1)
        {
            if (this.subState == 0)
            {
                this.animate(this.phaseCurves, this.tick, this.cycleLength, true);

                // Waits until y is above restY, then launches with vy between -12 and -19. It also
                // switches to the raw scene colour and plays the splash sound.
                if (this.posY < this.restY)
                {
                    this.vy = -12-Game.random.nextRandomBelow(8);
                    this.setPose(this.pathSets[0]);
                    this.setSubState(1);

                    this.color = this.bodyColor = Game.scene.getColor("jinarashi", GameConstants.COLOR_RED_BROWN);

                    Game.scene.playSound("zabun");
                }
            }
            else if (this.subState == 1)
            {
                // Alternates two poses every 6 frames: age%12 at 0 gives the first, at 6 the
                // second.
                if (this.age%12 == 0)
                {
                    this.setPose(this.pathSets[0]);
                }
                else if (this.age%12 == 6)
                {
                    this.setPose(this.pathSets[1]);
                }
                // vy grows by 0.4 per frame; from -12 it reaches zero after 30 frames.
                this.vy += this.waveSpeed;
                // Landing back past restY stops the fall and restores the offset colour.
                if (this.restY < this.posY)
                {
                    this.vy = 0;
                    this.setSubState(2);

                    this.color = this.bodyColor = this.sprite;

                    Game.scene.playSound("zabun");
                }
            }
            else if (this.subState == 2)
            {
                this.animate(this.phaseCurves, this.tick, this.cycleLength, true);
                // Steps 4 px per frame toward the parent's y plus sway and returns to state 0 once
                // within 4 px. It reads parent, so only follower segments can use this sub-state
                // and state 2.
                this.setPosY(this.posY+4*(((this.parent.posY+this.swayOffset) < this.posY) ? -1 : 1));
                if (MathUtil.abs((this.parent.posY+this.swayOffset)-this.posY) <= 4)
                {
                    this.setState(0);
                }
            }
        }
        else if (this.state == 2)
        {
            this.animate(this.phaseCurves, this.tick, this.cycleLength, true);

            this.setPosY(this.posY+4*(((this.parent.posY+this.swayOffset) < this.posY) ? -1 : 1));

            // Compares x against targetY; once x passes it, x is snapped to that value and motion
            // stops.
            if (this.posX < this.targetY)
            {
                this.airborne = false;
                this.setPosX(this.targetY);

                this.vx = 0;
                this.setState(0);
            }
        }
        // Runs after every state, so the stun pose overrides any animation set above.
        if (this.isStunned())
        {
            this.setPose(this.staticPath);
        }
    }
}
