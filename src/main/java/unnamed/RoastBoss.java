/*
 * Runs a walking boss as a per-tick state machine: after a drop-in intro, tick dispatches on state
 * and subState (walking, stomping, kicking, roasting, firing from above, a turning laser and a
 * hurt stagger), and each branch counts age to time its poses, hit parts and sounds before
 * setState picks the next state, often at random. enterState resets the hit parts, clears the
 * laser hit spots and sets per-state speed, delays and turn rate by difficulty. Laser hit spots
 * live in hitSpots in beam order and are moved by updateProjectiles. The roast smoke and its
 * damage area grow each tick until the smoke expires. onReact launches a defeated player, onHitBy
 * staggers the boss, and onDeath removes what is left.
 */
package unnamed;

/**
 * phaseDone splits tick into the intro drop and the combat states; finishPhase jumps straight to
 * combat.
 */
public final class RoastBoss extends PhasedEnemy {

    /**
     * State codes passed to setState and matched in tick and enterState; subState values belong to
     * each state, so the same number means different steps in different states.
     */
    private static final int STATE_MOVING = 1;
    private static final int STATE_STOMPING = 2;
    private static final int STATE_KICKING = 3;
    private static final int STATE_ROASTING = 4;
    private static final int STATE_FIRING = 5;
    private static final int STATE_LASER = 6;
    private static final int STATE_CHARGE = 7;

    /**
     * Intro subState after touchdown, distinct from the 0 (falling) and 1 (waiting on introEffect)
     * the intro also uses.
     */
    private static final int SUB_STATE_LANDING = 10;

    /**
     * Firing steps: fade out, wait fireDelay, fall from above, play the shot frames; the recovery
     * step after them is the bare value 4.
     */
    private static final int SUB_INIT = 0;
    private static final int SUB_CHARGING = 1;
    private static final int SUB_APPEARING = 2;
    private static final int SUB_SHOOTING = 3;

    /**
     * Beam reach of 1700; with SPOT_WIDTH 200 the laser gets hit spots at 200, 400 and so on up to
     * 1600, eight in all.
     */
    private static final int LASER_MAX_LENGTH = 700 + 1000;

    private static final double BROKEN_FLOOR_VELOCITY_X = 4;

    /**
     * Launch velocities for a defeated player in onReact; negative y pushes upward, since falls
     * here add positive gravity to vy while moving toward the ground line.
     */
    private static final int PLAYER_PUSH_SPEED_X = 24;
    private static final double PLAYER_PUSH_SPEED_Y = -8;
    private static final double PLAYER_PUSH_SPEED_UP = -18;

    private static final double PLAYER_PUSH_SPEED = 20;

    /**
     * Ticks held before the recovery frames of the firing attack start, and ticks the laser aims
     * before it fires.
     */
    private static final int FIRE_WARNING_DELAY = 50;

    private static final int DEFAULT_DAMAGE = 3;
    private static final int FIRE_ANIM_FRAMES = 8;
    /**
     * Spacing between laser hit spots along the beam; LASER_WIDTH is the beam's half-width at its
     * far end.
     */
    private static final int SPOT_WIDTH = 200;
    private static final int LASER_WIDTH = 500;
    /**
     * Half-width at the far end of the beam; the near end is fixed at 30 in drawSprite.
     */
    public int laserWidth;
    /**
     * In radians, as it goes straight into Math.sin and Math.cos.
     */
    public double laserAngle;
    public double laserTurnRate;
    /**
     * Exists only during the firing fall: created when the boss reappears, moved with it, then
     * exploded and nulled on landing.
     */
    public PlayerShip2 fallHitbox;
    /**
     * Created and replaced together with roastEffect; tick sizes it from the smoke and explodes it
     * once the smoke expires.
     */
    public ShieldArea roastArea;
    public SmokeEffect roastEffect;
    public SpiralBurst introEffect;
    /**
     * Ticks of roast wind-up; enterState sets it by difficulty, and the bomb check in tick
     * overrides it with 10.
     */
    public int roastDelay;
    /**
     * Ticks spent invisible in the firing attack before reappearing above the target.
     */
    public int fireDelay;
    /**
     * Beam origin, derived from point 6, laserAngle and attackRange times sizeFactor, and
     * recomputed on each tick that the laser aims.
     */
    public int laserX;
    public int laserY;
    public int laserLength;
    /**
     * Each pose is two rows of eleven numbers; the constructor also uses idle as rest[1] and
     * recovering[5].
     */
    public final int[][] idle = {
            {-3, -2, -5, -4, 0, 0, 0, 4, 5, 2, 3},
            {20, 11, 10, 1, 4, -8, -15, 1, 10, 11, 20}
    };
    /**
     * The empty second entry is replaced with idle in the constructor, so landing animates from
     * the crouch back to idle.
     */
    public final int[][][] rest = {
            {
                    {-3, -5, -4, -3, 2, 0, -1, 5, 6, -1, 3},
                    {20, 12, 16, 7, 7, -3, -7, 6, 16, 14, 20}
            },
            new int[0][]
    };
    /**
     * Looped walk cycle; the first and last frames are equal, so the loop wraps without a jump.
     */
    public final int[][][] moving = {
            {
                    {-6, -4, -7, -3, 0, -1, -2, 4, 5, 1, 6},
                    {20, 11, 12, 3, 4, -8, -12, 2, 11, 12, 20}
            },
            {
                    {0, -1, -3, 0, 0, -1, -1, 1, 0, -1, -1},
                    {20, 12, 12, 3, 4, -9, -13, 3, 11, 12, 20}
            },
            {
                    {6, 1, 5, 4, 0, -1, -2, -3, -7, -4, -6},
                    {20, 12, 11, 2, 4, -8, -12, 3, 12, 11, 20}
            },
            {
                    {-1, -1, 0, 1, 0, -1, -1, 0, -3, -1, 0},
                    {20, 12, 11, 3, 4, -9, -13, 3, 12, 12, 20}
            },
            {
                    {-6, -4, -7, -3, 0, -1, -2, 4, 5, 1, 6},
                    {20, 11, 12, 3, 4, -8, -12, 2, 11, 12, 20}
            }
    };
    /**
     * Played once at stompFrameTime per frame; rightGun is live only from the second frame until
     * one frame after the last.
     */
    public final int[][][] stomping = {
            {
                    {-5, -8, 4, 2, -2, -6, -8, -1, -6, -1, 4},
                    {20, 10, 0, -7, 5, -8, -12, 1, 5, 11, 20}
            },
            {
                    {-5, -10, -15, -3, -5, -9, -11, 0, -3, -1, 4},
                    {20, 10, 2, -1, 4, -8, -11, -3, 3, 11, 20}
            },
            {
                    {-5, -12, -30, -19, -5, -11, -12, 1, -5, -3, 4},
                    {20, 9, -11, -8, 4, -9, -12, -6, -3, 11, 20}
            },
            {
                    {-14, -12, -34, -25, -6, -13, -15, 0, -2, -3, 4},
                    {20, 9, -14, -12, 3, -9, -12, -9, -5, 12, 20}
            }
    };
    public final int[][][] kicking = {
            {
                    {-2, -2, -6, -2, 0, -2, -3, 3, 4, 0, 3},
                    {20, 11, 10, 3, 4, -8, -12, 1, 9, 12, 20}
            },
            {
                    {14, 5, -5, -2, 0, -3, -4, 3, 4, 0, 0},
                    {14, 12, 11, 3, 4, -8, -10, 1, 9, 12, 20}
            },
            {
                    {-7, -7, -4, -1, 0, -2, -3, 4, 9, 0, 0},
                    {19, 10, 10, 3, 4, -8, -11, 0, 8, 12, 20}
            },
            {
                    {-21, -11, 4, 3, 0, 0, -2, 6, 9, 0, 0},
                    {4, 3, 10, 1, 4, -8, -11, -1, 7, 12, 20}
            }
    };
    /**
     * Alternated every two ticks during the roast wind-up.
     */
    public final int[][][] roasting = {
            {
                    {-3, -4, -3, -4, 1, 0, -1, 4, 3, 1, 3},
                    {20, 13, 10, 3, 6, -7, -10, 3, 10, 13, 20}
            },
            {
                    {-3, -4, -2, -3, 1, 0, -2, 3, 2, 1, 3},
                    {20, 13, 9, 3, 6, -7, -9, 3, 9, 13, 20}
            }
    };
    /**
     * The first frame is idle with its y values negated and is held during the fall from above.
     */
    public final int[][][] firing = {
            {
                    {-3, -2, -5, -4, 0, 0, 0, 4, 5, 2, 3},
                    {-20, -11, -10, -1, -4, 8, 15, -1, -10, -11, -20}
            },
            {
                    {5, 0, -14, -8, 10, 0, 0, -5, -7, 4, 7},
                    {-17, -7, -6, 2, 3, 8, 15, 2, -6, -7, -17}
            },
            {
                    {37, 25, -24, -14, 19, 5, 0, -10, -22, 27, 39},
                    {-6, -4, 10, 13, 11, 13, 15, 15, 13, 0, -1}
            },
            {
                    {49, 35, -26, -11, 23, 6, 0, -11, -22, 36, 49},
                    {20, 18, 19, 19, 20, 19, 18, 21, 21, 19, 21}
            }
    };
    /**
     * The empty first and last entries become firing[3] and idle in the constructor, so recovery
     * starts from the last firing pose and ends in idle.
     */
    public final int[][][] recovering = {
            {},
            {
                    {32, 21, -15, -10, 16, 6, 0, -11, -22, 26, 39},
                    {20, 15, 21, 11, 19, 19, 18, 21, 21, 19, 21}
            },
            {
                    {22, 13, -9, -10, 9, 2, -1, -2, -13, 2, 16},
                    {19, 11, 20, 11, 20, 9, 10, 21, 21, 23, 20}
            },
            {
                    {7, 5, -9, -5, 3, 2, -1, 0, -2, -9, 5},
                    {20, 11, 20, 11, 16, 0, 3, 12, 20, 21, 20}
            },
            {
                    {7, 6, -3, 0, 2, 2, 0, 5, 3, -4, -3},
                    {20, 12, 14, 6, 5, -6, -7, 7, 15, 14, 20}
            },
            {}
    };
    /**
     * Held for the whole stagger state.
     */
    public final int[][] hurt = {
            {-12, -3, 4, 5, 0, -3, 1, 9, 9, 7, 7},
            {20, 12, -8, 3, 4, -7, -10, 1, -9, 10, 20}
    };
    public final int moveFrameTime;
    public final int stompFrameTime;
    public final int kickFrameTime;
    public final int maxRoastWidth;
    /**
     * At 255 bodyColor is used as is; the firing fade lowers it by 15 per tick, reaching zero
     * after 17 ticks.
     */
    public int bodyAlpha;
    /**
     * Laser hit spots in beam order: index i sits at distance (i + 1) times SPOT_WIDTH, an order
     * updateProjectiles relies on.
     */
    public final ObjectList hitSpots;
    public final Image bulletImage;
    /**
     * mine is the target fetched from the scene; player is assigned only when that target is a
     * Player.
     */
    public Actor2 mine;
    public Player player;
    /** When set, firing is never chosen and bombs do not trigger roasting; read only, no caller sets it. */
    public boolean limitedMoves;

    @Override
    public final void drawSprite(Canvas2 c, int[] drawPolyX, int[] drawPolyY, double spriteScaleX) {
        if (state == STATE_FIRING && subState == SUB_APPEARING) {
            int fwd = (int) (attackRange * spriteScaleX);
            int radius = fwd * 2;
            c.fillArc(drawPolyX[6] - fwd, drawPolyY[6] - fwd, radius, radius, -40, 260);
        } else {
            drawHitbox(c, drawPolyX, drawPolyY, spriteScaleX);
        }
        // The beam is drawn only while it is firing and the boss is alive.
        if (state == STATE_LASER && subState == 1 && health > 0) {
            // Trapezoid along the x axis: 60 wide at its start, widening to twice laserWidth at
            // laserLength; it is moved to the beam origin, then the drawing is rotated about that
            // origin by laserAngle.
            int[][] bounds = {
                    new int[] {
                            0, laserLength, laserLength, 0
                    },
                    new int[] {
                            -30, -laserWidth, laserWidth, 30
                    }
            };
            int centerX = laserX;
            int centerY = laserY;
            int i = bounds[0].length - 1;
            while (i >= 0) {
                bounds[0][i] += centerX;
                bounds[1][i] += centerY;
                --i;
            }
            // Gradient runs along the beam axis from opaque orange at the origin to fully
            // transparent at laserLength.
            GradientShader g = new GradientShader(centerX, centerY, centerX + laserLength, centerY,
                    new float[] {
                            0, 1
                    }, new Color2[] {
                    new Color2(255, 120, 0), new Color2(255, 120, 0, 0)
            });
            // save and restore bracket the rotation and the paint is reset afterwards, so later
            // drawing is not rotated or tinted.
            c.save();
            c.rotate(laserAngle, centerX, centerY);
            c.setPaint(g);
            c.fillPolygon(bounds);
            c.setPaint(null);
            c.restore();
        }
    }

    @Override
    public final void drawBody(Canvas2 c) {
        int alpha = bodyAlpha;
        Color2 color = bodyColor;
        // When fully opaque, the alpha copy is skipped.
        if (alpha == 255) {
            c.setColor(color);
        } else {
            c.setColor(Color2.withAlpha(color, alpha));
        }
    }

    @Override
    public final void tick() {
        super.tick();
        StageScene9 game = scene;
        if (!phaseDone) {
            // Intro: drop in from above, then play the landing animation.
            int upY;
            // Falls until drawY reaches the ground line of minus half the height, then snaps
            // there, stops, takes the crouch pose and starts landing.
            if (subState == 0) {
                vy += gravity;
                upY = -(int) (double) (height / 2);
                if (upY <= drawY) {
                    setY(upY);
                    vy = 0;
                    setPose(rest[0]);
                    game.playDoonSound();
                    setSubState(SUB_STATE_LANDING);
                }
            } else if (subState == SUB_STATE_LANDING) {
                // The landing animation starts 20 ticks after touchdown at 50 ticks per frame
                // without looping; updateStep runs on every landing tick.
                int subAnimationIndex = age - 20;
                if (subAnimationIndex > 0) {
                    animate(rest, subAnimationIndex, 50, false);
                }
                updateStep();
            } else if (subState == 1) {
                SpiralBurst burst = introEffect;
                if (burst.finished) {
                    setY(burst.y);
                    vy = 0;
                    visible = true;
                    introEffect = null;
                    setSubState(0);
                }
            }
        } else {
            if (state == STATE_MOVING) {
                // With the target at zero health, the boss stands idle and picks no attack.
                if (mine.health == 0) {
                    vx = 0;
                    setPose(idle);
                } else {
                    animate(moving, age, moveFrameTime, true);
                    // Any BombMissile or ChaserShip among the scene's enemies turns the walk into
                    // a roast; roastDelay is set after setState so this wind-up lasts 10 ticks,
                    // and the return skips the roast growth and map clamp for this tick.
                    if (!limitedMoves) {
                        ObjectList bombs = game.getEnemies();
                        boolean bomb = false;
                        for (int i = bombs.items.size() - 1; i >= 0; --i) {
                            Actor2 proj = (Actor2) bombs.get(i);
                            if (proj instanceof BombMissile || proj instanceof ChaserShip) {
                                bomb = true;
                            }
                        }
                        if (bomb) {
                            setState(STATE_ROASTING);
                            roastDelay = 10;
                            return;
                        }
                    }
                    // Attacks only within 1000 horizontally: a target below (greater y) gets a
                    // kick; a target above y -1600 gets firing on 0, laser on 1 and roast
                    // otherwise from nextRandomBelow(6); otherwise firing on 0 of
                    // nextRandomBelow(4), else a stomp.
                    if (Math.abs(drawX - mine.drawX) < 1000) {
                        int mineY = mine.drawY;
                        if (drawY < mineY) {
                            setState(STATE_KICKING);
                        } else if (mineY < -1600) {
                            int state = Game.rng.nextRandomBelow(6);
                            if (0 == state) {
                                setState(STATE_FIRING);
                            } else if (1 == state) {
                                setState(STATE_LASER);
                            } else {
                                setState(STATE_ROASTING);
                            }
                        } else if (Game.rng.nextRandomBelow(4) == 0) {
                            setState(STATE_FIRING);
                        } else {
                            setState(STATE_STOMPING);
                        }
                    }
                }
            } else if (state == STATE_STOMPING) {
                // With stompFrameTime 10 and four frames, rightGun goes live at age 10 with the
                // swing sound, goes off at age 50, and walking resumes once age passes 140.
                animate(stomping, age, stompFrameTime, false);
                if (age == stompFrameTime) {
                    rightGun.disabled = false;
                    game.playSound("swing");
                } else if (age == (stomping.length + 1) * stompFrameTime) {
                    rightGun.disabled = true;
                } else if (age > (stomping.length + 10) * stompFrameTime) {
                    setState(STATE_MOVING);
                }
            } else if (state == STATE_KICKING) {
                // With kickFrameTime 16 and four frames, leftGun is enabled at age 32 with the
                // swing sound, disabled at age 80, and walking resumes once age passes 224.
                animate(kicking, age, kickFrameTime, false);
                if (age == kickFrameTime * 2) {
                    leftGun.disabled = false;
                    game.playSound("swing");
                } else if (age == (kicking.length + 1) * kickFrameTime) {
                    leftGun.disabled = true;
                } else if (age > (kicking.length + 10) * kickFrameTime) {
                    setState(STATE_MOVING);
                }
            } else if (state == STATE_ROASTING) {
                if (subState == 0) {
                    if (age == 1) {
                        game.playSound("roast");
                    }
                    // The wind-up pose flips every two ticks; the blast starts once age exceeds
                    // roastDelay.
                    int i = age % 4 < 2 ? 0 : 1;
                    setPose(roasting[i]);
                    if (roastDelay < age) {
                        setSubState(1);
                    }
                } else if (subState == 1) {
                    if (age == 1) {
                        // Any earlier smoke and damage area are exploded before the new pair is
                        // made, so only one roast exists at a time; the new pair starts 400 wide
                        // at the point from getBounds.
                        if (roastEffect != null) {
                            roastEffect.explode();
                            roastArea.explode();
                        }
                        Point3 p = getBounds();
                        double px = p.x;
                        double py = p.y;
                        roastEffect = new SmokeEffect(px, py);
                        roastEffect.setPosition(px, py);
                        roastEffect.setWidth(400);
                        roastArea = new ShieldArea(400, roastEffect.height, this);
                        roastArea.health = 10000;
                        roastArea.setPosition(px, py);
                        roastArea.damage = DEFAULT_DAMAGE;
                        game.addBackgroundEffect(roastEffect);
                        game.onEnemyAdded(roastArea);
                        setPose(idle);
                        game.stopSound("roast");
                        game.playSound("get_hero");
                    }
                    int age = this.age;
                    // The blast step lasts 150 ticks before walking resumes; the smoke keeps
                    // growing and stays until it expires.
                    if (150 < age) {
                        game.stopSound("get_hero");
                        setState(STATE_MOVING);
                    }
                }
            } else if (state == STATE_FIRING) {
                if (subState == SUB_INIT) {
                    // Fade out before reappearing above the player.
                    if ((bodyAlpha -= 15) <= 0) {
                        bodyAlpha = 0;
                        setSubState(SUB_CHARGING);
                    }
                } else if (subState == SUB_CHARGING) {
                    // After fireDelay ticks invisible, the boss reappears 2400 above the ground
                    // line over the target, fully opaque, with a fall hitbox twice its width.
                    if (fireDelay < age) {
                        setPosition(mine.drawX, -2400 - height / 2); // was player.drawX: player is null when the mine is not a Player (stage 114); mine is the Player otherwise
                        bodyAlpha = 255;
                        setPose(firing[0]);
                        fallHitbox = new PlayerShip2(width * 2, height, this);
                        fallHitbox.setPosition(drawX, drawY);
                        game.onEnemyAdded(fallHitbox);
                        setSubState(SUB_APPEARING);
                        game.playSound("fire");
                    }
                } else if (subState == SUB_APPEARING) {
                    // Falls at eight times gravity, with the fall hitbox one step ahead at drawY
                    // plus vy; on landing the hitbox is removed and upperGun and leftGun are
                    // enabled for the shot frames.
                    vy += gravity * 8.0;
                    fallHitbox.setPosition(drawX, drawY + vy);
                    int upY = -height / 2;
                    if (upY <= drawY) {
                        setY(upY);
                        vy = 0;
                        fallHitbox.explode();
                        fallHitbox = null;
                        upperGun.disabled = false;
                        leftGun.disabled = false;
                        game.playDoonSound();
                        setSubState(SUB_SHOOTING);
                    }
                } else if (subState == SUB_SHOOTING) {
                    // With FIRE_ANIM_FRAMES 8 and four frames, the second thud plays at age 24 and
                    // recovery starts at age 32.
                    animate(firing, age, FIRE_ANIM_FRAMES, false);
                    if (age == FIRE_ANIM_FRAMES * (firing.length - 1)) {
                        game.playDoonSound();
                    } else if (age == FIRE_ANIM_FRAMES * (firing.length)) {
                        setSubState(4);
                    }
                } else if (subState == 4) {
                    // Holds for FIRE_WARNING_DELAY ticks, then plays six recovery frames at 20
                    // ticks each: lowerGun comes back 80 ticks in (age 130), and 120 ticks in (age
                    // 170) nextRandomBelow(7) picks firing on 0, roast on 1 or 2, laser on 3 or 4,
                    // and walking otherwise.
                    int age = this.age;
                    if (FIRE_WARNING_DELAY < age) {
                        int subAnimationIndex = age - FIRE_WARNING_DELAY;
                        animate(recovering, subAnimationIndex, 20, false);
                        if (subAnimationIndex == (recovering.length - 2) * 20) {
                            lowerGun.disabled = false;
                        } else if (subAnimationIndex == recovering.length * 20) {
                            int state = Game.rng.nextRandomBelow(7);
                            if (0 == state) {
                                setState(STATE_FIRING);
                            } else if (state < 3) {
                                setState(STATE_ROASTING);
                            } else if (state < 5) {
                                setState(STATE_LASER);
                            } else {
                                setState(STATE_MOVING);
                            }
                        }
                    }
                }
            } else if (state == STATE_LASER) {
                // Aims at the target, or at its shieldRing when the target is a ThunderBoss4.
                Actor2 aimEnemy = mine;
                if (aimEnemy instanceof ThunderBoss4) {
                    aimEnemy = ((ThunderBoss4) aimEnemy).shieldRing;
                }
                if (subState == 0) {
                    // For the first 40 ticks the beam tracks the target exactly and drags any
                    // roast smoke to its origin; after that it holds still until it fires.
                    if (age < 40) {
                        laserAngle = Actor2.angleBetween(pointX(6), pointY(6), aimEnemy.drawX, aimEnemy.drawY);
                        double r = attackRange * sizeFactor;
                        double px = pointX(6);
                        laserX = (int) MathUtil.cosineAffine(laserAngle, r, px);
                        double py = pointY(6);
                        laserY = (int) TextUtil.sineAffine(laserAngle, r, py);
                        if (roastEffect != null) {
                            roastEffect.setPosition(laserX, laserY);
                        }
                    }
                    // Once age passes FIRE_WARNING_DELAY the hit spots are spawned a single time
                    // and the beam step begins; each spot is laserWidth scaled by its distance
                    // over laserLength, so with 500 over 1700 they run from 58 at 200 to 470 at
                    // 1600.
                    if (FIRE_WARNING_DELAY < age) {
                        double widthVal = (double) laserWidth / laserLength;
                        double px = pointX(6);
                        double py = pointY(6);
                        double d = Math.sin(laserAngle);
                        double ca = Math.cos(laserAngle);
                        // Chain of hit spots along the beam, growing wider towards its end.
                        for (int i = SPOT_WIDTH; i < laserLength; i += SPOT_WIDTH) {
                            double l = i;
                            int hitSpotWidth = (int) (widthVal * l);
                            Actor2 hitSpot = new PlayerShip2(hitSpotWidth, hitSpotWidth, this);
                            hitSpot.setPosition(l * ca + px, l * d + py);
                            hitSpot.damage = DEFAULT_DAMAGE;
                            hitSpots.add(hitSpot);
                            game.onEnemyAdded(hitSpot);
                        }
                        updateProjectiles();
                        game.playSound("fire");
                        setSubState(1);
                    }
                } else if (subState == 1) {
                    double angle = laserAngle;
                    // The beam turns by laserTurnRate times what sideOf returns for the current
                    // and target angles, instead of snapping to the target; updateProjectiles then
                    // moves the spots onto the new angle.
                    laserAngle = MathUtil.sideOf(angle, Actor2.angleBetween(pointX(6), pointY(6), aimEnemy.drawX, aimEnemy.drawY)) * laserTurnRate + angle;
                    double r = attackRange * sizeFactor;
                    double px = pointX(6);
                    laserX = (int)
                    MathUtil.cosineAffine(laserAngle, r, px);
                    double py = pointY(6);
                    laserY = (int)
                    TextUtil.sineAffine(laserAngle, r, py);
                    updateProjectiles();
                    // After 200 ticks of beam, nextRandomBelow(5) gives walking on 0 or 1, firing
                    // on 2 and roast otherwise.
                    if (200 < age) {
                        int state = Game.rng.nextRandomBelow(5);
                        if (state < 2) {
                            setState(STATE_MOVING);
                        } else if (state < 3) {
                            setState(STATE_FIRING);
                        } else {
                            setState(STATE_ROASTING);
                        }
                    }
                }
            } else if (state == STATE_CHARGE) {
                // Stagger: the knockback velocity decays while the hurt pose holds; after 40 ticks
                // a dead target means walking, otherwise 0 roasts, 1 lasers, 2 fires and the rest
                // walk.
                decayVelocity(0.2);
                setPose(hurt);
                int age = this.age;
                if (age > 40) {
                    if (mine.health == 0) {
                        setState(STATE_MOVING);
                    } else {
                        int state = Game.rng.nextRandomBelow(5);
                        if (0 == state) {
                            setState(STATE_ROASTING);
                        } else if (1 == state) {
                            setState(STATE_LASER);
                        } else if (2 == state) {
                            setState(STATE_FIRING);
                        } else {
                            setState(STATE_MOVING);
                        }
                    }
                }
            }
            // Runs in every combat state: the smoke grows 30 per tick while below maxRoastWidth,
            // so from 400 it takes 87 steps to pass 3000, and the damage area stays 150 smaller
            // each way, e.g. 1000-wide smoke gives hitWidth 850.
            if (roastEffect != null) {
                int smokeWidth = roastEffect.width;
                if (smokeWidth < maxRoastWidth) {
                    roastEffect.setWidth(smokeWidth + 30);
                    roastArea.hitWidth = roastEffect.width - 150;
                    roastArea.hitHeight = roastEffect.height - 150;
                }
                if (roastEffect.isExpired()) {
                    roastEffect = null;
                    roastArea.explode();
                }
            }
            // Keep inside the map; a walking boss turns around at the edge.
            int[] mapMinMaxXs = game.getMapMinMaxXs();
            // Keeps drawX at least width away from each map edge; when no clamp is needed the
            // method returns, so vx is reversed only for a clamped walk.
            if (drawX - width < mapMinMaxXs[0]) {
                setX(mapMinMaxXs[0] + width);
            } else if (mapMinMaxXs[1] < drawX + width) {
                setX(mapMinMaxXs[1] - width);
            } else {
                return;
            }
            if (state == STATE_MOVING) {
                vx *= -1;
            }
        }
    }

    @Override
    public final void enterState(int newState) {
        // Each state entry enables lowerGun, upperGun and leftGun, disables rightGun and mainBody,
        // explodes and clears the laser hit spots and stops the looping roast sounds before the
        // per-state setup.
        lowerGun.disabled = false;
        rightGun.disabled = true;
        mainBody.disabled = true;
        upperGun.disabled = false;
        leftGun.disabled = false;
        ObjectList pushers = hitSpots;
        for (int i = pushers.items.size() - 1; i >= 0; --i) {
            ((PlayerShip2) pushers.get(i)).explode();
        }
        pushers.clear();
        StageScene9 game = scene;
        game.stopSound("roast");
        game.stopSound("get_hero");
        if (newState == STATE_MOVING) {
            // Walks toward the target at speed.
            vx = (drawX < mine.drawX ? 1 : -1) * speed;
        } else if (newState == STATE_STOMPING) {
            updateFacingToPlayer();
            vx = 0;
        } else if (newState == STATE_KICKING) {
            updateFacingToPlayer();
            vx = 0;
        } else if (newState == STATE_ROASTING) {
            // 80 ticks by default, 110 at difficulty 0, and 30 plus nextRandomBelow(30) at
            // difficulty 2.
            roastDelay = 80;
            if (difficulty == 0) {
                roastDelay = 110;
            } else if (difficulty == 2) {
                roastDelay = Game.rng.nextRandomBelow(30) + 30;
            }
            vx = 0;
        } else if (newState == STATE_FIRING) {
            if (player != null && player.target == this) { // player is null when the mine is not a Player (stage 114)
                player.setTarget(null);
            }
            // 30 ticks by default, 50 at difficulty 0, 30 plus nextRandomBelow(20) at difficulty 1
            // and 20 at difficulty 2.
            fireDelay = 30;
            if (difficulty == 0) {
                fireDelay = 50;
            } else if (difficulty == 1) {
                fireDelay = Game.rng.nextRandomBelow(20) + 30;
            } else if (difficulty == 2) {
                fireDelay = 20;
            }
            // All three guns are off while fading and falling; landing and recovery turn them back
            // on in stages.
            lowerGun.disabled = true;
            upperGun.disabled = true;
            leftGun.disabled = true;
            vx = 0;
            setPose(idle);
        } else if (newState == STATE_LASER) {
            // Fixed beam size; the turn rate is 0.02 per tick by default, 0.015 at difficulty 0
            // and 0.023 at difficulty 2.
            laserWidth = LASER_WIDTH;
            laserLength = LASER_MAX_LENGTH;
            laserTurnRate = 0.02;
            if (difficulty == 0) {
                laserTurnRate = 0.015;
            } else if (difficulty == 2) {
                laserTurnRate = 0.023;
            }
            Actor2 aimEnemy = mine;
            if (aimEnemy instanceof ThunderBoss4) {
                aimEnemy = ((ThunderBoss4) aimEnemy).shieldRing;
            }
            // Aim and origin are computed on entry, and an Effect2 is added at that origin.
            laserAngle = Actor2.angleBetween(pointX(6), pointY(6), aimEnemy.drawX, aimEnemy.drawY);
            double r = attackRange * sizeFactor;
            double px = pointX(6);
            laserX = (int)
            MathUtil.cosineAffine(laserAngle, r, px);
            double py = pointY(6);
            laserY = (int)
            TextUtil.sineAffine(laserAngle, r, py);
            game.addEffect(new Effect2(laserX, laserY, 5.0, false));
            vx = 0;
            setPose(idle);
        } else if (newState == STATE_CHARGE) {
            setPose(hurt);
        }
    }

    @Override
    public final void setState(int newState) {
        if (newState == STATE_FIRING && limitedMoves) {
            newState = STATE_MOVING;
        }
        super.setState(newState);
    }

    @Override
    public final void onReact(Actor2 target) {
        // Acts only on the player, and only once its health is gone and the boss is not firing:
        // stomp throws it 24 away and 8 up, kick 10 away and 18 up, roast at 20 along
        // angleTo(player), laser at 20 along the beam.
        if (target == player) {
            if (state != STATE_FIRING && target.health <= 0) {
                player.spinning = true;
                player.setPose(player.launchPose);
                if (state == STATE_STOMPING) {
                    player.vx = (drawX < target.drawX ? 1 : -1) * PLAYER_PUSH_SPEED_X;
                    player.vy = PLAYER_PUSH_SPEED_Y;
                } else if (state == STATE_KICKING) {
                    player.vx = (drawX < target.drawX ? 1 : -1) * 10;
                    player.vy = PLAYER_PUSH_SPEED_UP;
                } else if (state == STATE_ROASTING) {
                    player.setVelocityPolar(angleTo(player), PLAYER_PUSH_SPEED);
                } else if (state == STATE_LASER) {
                    player.setVelocityPolar(laserAngle, PLAYER_PUSH_SPEED);
                }
            }
        }
    }

    @Override
    public final void onHitBy(int newHealth, Actor2 attacker) {
        // A hit that leaves health nonzero knocks the boss back at 4 along its flip direction with
        // no vertical speed and starts the stagger.
        super.onHitBy(newHealth, attacker);
        if (health != 0) {
            vx = (flipped ? -1 : 1) * BROKEN_FLOOR_VELOCITY_X;
            vy = 0;
            setState(STATE_CHARGE);
        }
    }

    @Override
    public final void onDeath() {
        super.onDeath();
        // Hit spots are removed from the backing list as they explode, so the list ends empty.
        ObjectList pushers = hitSpots;
        for (int i = pushers.items.size() - 1; i >= 0; --i) {
            ((PlayerShip2) pushers.items.remove(i)).explode();
        }
        StageScene9 game = scene;
        // tileCount is added to the stage value only on stages below 110.
        if (game.getStage() < 110) {
            game.addStageValue(tileCount);
        }
        vx = 0;
        vy = 0;
        game.stopSound("roast");
        game.stopSound("get_hero");
    }

    @Override
    public final void finishPhase() {
        super.finishPhase();
        this.width /= 2;
        setY(-(int) (double) (height / 2));
        if (introEffect != null) {
            introEffect.finished = true;
            introEffect = null;
        }
        setState(STATE_MOVING);
    }

    @Override
    public final void update() {
        super.update();
        // Plays the thud as age reaches the last frame of animationFrames; with five frames that
        // is four times animationSpeed.
        if (age == (animationFrames.length - 1) * animationSpeed) {
            scene.playDoonSound();
        }
    }

    /**
     * Starts flipped with half the base width; frontGun is removed, rightGun and mainBody start
     * disabled, and the stomp and kick parts get hit boxes of 500 and 300.
     */
    public RoastBoss(double x, double y, boolean facingRight) {
        super(x, y, 2, facingRight);
        pendingX = 20.0;
        setBaseSize(20.0);
        detached = true;
        flipped = true;
        drawOffscreen = true;
        width /= 2;
        animCycle = 50;
        moveFrameTime = 100;
        stompFrameTime = 10;
        kickFrameTime = 16;
        maxRoastWidth = 3000;
        bodyAlpha = 255;
        gravity = 0.4;
        frontGun.explode();
        frontGun = null;
        rightGun.disabled = true;
        mainBody.disabled = true;
        rightGun.hitWidth = 500;
        rightGun.hitHeight = 500;
        leftGun.hitWidth = 300;
        leftGun.hitHeight = 300;
        lowerGun.width = lowerGun.width * 3 / 2;
        lowerGun.height = lowerGun.height * 3 / 2;
        speed = 8.0;
        startHealth = 30;
        hitSpots = new ObjectList();
        label = scene.getEnemyKeyName("big", false);
        bodyColor = baseColor = scene.getCharacterColor("big", null);
        // Fills the empty pose entries; this must happen before any animation reads rest or
        // recovering.
        rest[1] = idle;
        recovering[0] = firing[3];
        recovering[5] = idle;
        animationFrames = new int[][][] {
                {
                        {-2, -1, -2, -1, 0, -3, 0, 2, 3, 1, 2},
                        {20, 12, 10, 0, 4, -10, -15, 0, 10, 11, 20}
                },
                {
                        {-2, -3, -2, -1, -3, -3, 0, 2, 3, -2, 2},
                        {20, 12, 10, 0, 4, -10, -15, 0, 10, 12, 20}
                },
                {
                        {-2, -6, -2, -2, -5, -2, 2, 2, 3, -4, 2},
                        {20, 14, 10, 1, 7, -10, -14, 0, 10, 14, 20}
                },
                {
                        {-2, -8, -2, -2, -4, -2, 3, 1, 2, -6, 2},
                        {20, 17, 15, 5, 11, -7, -11, 4, 14, 16, 20}
                },
                {
                        {-2, -10, -2, -2, -4, -2, 3, 1, 2, -6, 2},
                        {20, 20, 18, 9, 11, -3, -7, 9, 19, 20, 20}
                }
        };
        setPose(idle);
        bulletImage = new Image("bullet16.png");
        // Scales the bullet image to three times the boss width, drawn at alpha 150.
        bulletImage.setScale(width * 3.0 / bulletImage.getWidth());
        bulletImage.alpha = 150;
        mine = scene.getMine();
        if (mine instanceof Player) {
            player = (Player) mine;
        }
    }

    @Override
    public final void drawDefault(Canvas2 c) {
        drawBase(c);
        if (state == STATE_FIRING && subState == SUB_APPEARING) {
            c.drawImage(bulletImage, renderX - bulletImage.getWidth() / 2, height / 2 + renderY - bulletImage.getHeight(), age % 4 < 2, false);
        }
    }

    @Override
    public final void refreshMineFlag() {
        // Re-fetches the target; player changes only when the new target is a Player.
        super.refreshMineFlag();
        mine = scene.getMine();
        if (mine instanceof Player) {
            player = (Player) mine;
        }
    }

    /**
     * Puts spot i at (i + 1) times SPOT_WIDTH from point 6 along laserAngle, matching the spawn
     * order in tick where spot 0 sits at 200.
     */
    public final void updateProjectiles() {
        double px = pointX(6);
        double py = pointY(6);
        double d = Math.sin(laserAngle);
        double ca = Math.cos(laserAngle);
        ObjectList pushers = hitSpots;
        for (int i = pushers.items.size() - 1; i >= 0; --i) {
            Actor2 hitSpot = (PlayerShip2) pushers.get(i);
            double l = (i + 1) * SPOT_WIDTH;
            hitSpot.setPosition(l * ca + px, l * d + py);
        }
    }
}
