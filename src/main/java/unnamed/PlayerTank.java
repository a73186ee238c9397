/*
 * Gun unit that aims at a boss's shield ring, fires along that angle, and moves in groups through
 * its children list. launchTo sends a leader toward a point; moveTo and updateTarget pass its
 * velocity and an offset target to each follower, so units halt as they reach their own target x.
 * A stopped launched unit fires after fireDelay ticks and 11 ticks later triggers children still
 * in state 1. On death it leaves a fading trail and kills its children ten ticks later.
 */
package unnamed;

public final class PlayerTank extends Actor3 {
    public double aimDistance;
    public final ShieldUnit turret;
    public FadingSpark trail;
    public boolean launched;
    public final ObjectList children;
    public final StageScene9 game;
    public double targetY;
    public double targetX;

    public PlayerTank(double x, double y) {
        super(x, y, 0);
        this.ignoreBounds = true;
        this.width = 80;
        this.height = 30;
        // The hit box is 70 by 22 for the 80 by 30 body.
        this.hitWidth = this.width - 10;
        this.hitHeight = this.height - 8;
        this.children = new ObjectList();
        this.game = Game.game;
        BossStage6 boss = (BossStage6) this.game.getMine();
        int difficulty = this.game.getDifficulty();
        // fireDelay is 120, or 240 on difficulty 0 and 100 on difficulty 2.
        this.fireDelay = 120;
        if (difficulty == 0) {
            this.fireDelay = 240;
        } else if (difficulty == 2) {
            this.fireDelay = 100;
        }
        // Aims at the shield ring of the boss from getMine, which must be a BossStage6 or the cast
        // throws.
        this.turret = boss.shieldRing;
        this.lifespan = 50;
        this.soundName = "zabun";
    }

    @Override
    public final boolean isLaunchable() {
        return isExpired();
    }

    @Override
    public final void beforeUpdate() {
        double muzzleX = this.renderX - 20;
        double muzzleY = this.renderY - 15;
        Actor2 shieldRing = this.turret;
        // aimDistance holds the angle from a muzzle point 20 left and 15 up of the render position
        // to the ring; the barrel drawing and each shot use it.
        this.aimDistance = Actor2.angleBetween(muzzleX, muzzleY, shieldRing.drawX, shieldRing.drawY);
        double angle2 = this.aimDistance;
        int state = this.state;
        if (state == 0) {
            // Reaching or passing targetX from the right stops the unit; a launched unit also
            // stops its unlaunched followers.
            if (this.drawX <= this.targetX) {
                this.vx = 0.0d;
                this.vy = 0.0d;
                if (this.launched) {
                    moveTo(0.0d, 0.0d);
                }
            }
            // Zero velocity, whether from stopping or never being moved, puts the unit into the
            // firing state.
            if (this.vx == 0.0d && this.vy == 0.0d) {
                setState(1);
                return;
            }
        } else if (state == 1) {
            int subState = this.subState;
            if (subState == 0) {
                // Only launched units start firing on their own; followers wait for their parent's
                // age-12 switch.
                if (this.launched && this.age == this.fireDelay) {
                    setSubState(1);
                    return;
                }
            } else if (subState == 1) {
                int age = this.age;
                if (age == 1) {
                    // The shot leaves 20 left and 5 up of the draw position at speed 30, with
                    // health 10000 and damage 3, and is attached with addChild.
                    double drawX = this.drawX - 20;
                    double drawY = this.drawY - 5;
                    LinkedEnemy bullet = new LinkedEnemy(drawX, drawY, angle2, 30.0d, this);
                    BossStage6 master = (BossStage6) Game.game.getMine();
                    bullet.host = master;
                    bullet.health = 10000;
                    bullet.damage = 3;
                    addChild(bullet);
                    Effect2 effect = new Effect2(drawX, drawY);
                    StageScene9 game = this.game;
                    game.addEffect(effect);
                    game.playSound("cannon");
                    return;
                }
                // Age 12 hands firing to children still in state 1; age 80 calls setState(1)
                // again.
                if (age == 12) {
                    ObjectList children = this.children;
                    for (int size = children.items.size() - 1; size >= 0; size--) {
                        PlayerTank player = (PlayerTank) children.get(size);
                        if (player.state == 1) {
                            player.setSubState(1);
                        }
                    }
                } else if (age == 80) {
                    setState(1);
                }
            }
        }
    }

    @Override
    public final void drawBody(Canvas2 canvas2) {
        int[][] hull = new int[2][];
        int[] hullXs = new int[4];
        // For width 80, height 30 the hull is (-39,10), (39,10), (40,15), (-40,15) around the
        // render position.
        int right = this.width / 2;
        int bottom = this.height / 2;
        int left = -right;
        int hullLeft = left + 1;
        hullXs[0] = hullLeft;
        int hullRight = right - 1;
        hullXs[1] = hullRight;
        hullXs[2] = right;
        hullXs[3] = left;
        hull[0] = hullXs;
        int hullTop = bottom - 5;
        hull[1] = new int[]{hullTop, hullTop, bottom, bottom};
        for (int length = hull[0].length - 1; length >= 0; length--) {
            hull[0][length] = hull[0][length] + this.renderX;
            hull[1][length] = hull[1][length] + this.renderY;
        }
        canvas2.setColor(new Color2(255, 85, 45));
        canvas2.fillPolygon(hull);
        // The deck sits on the hull: (-37,0), (37,0), (39,10), (-39,10) for the same size.
        int[][] deck = new int[2][];
        int[] deckXs = new int[4];
        deckXs[0] = left + 3;
        deckXs[1] = right - 3;
        deckXs[2] = hullRight;
        deckXs[3] = hullLeft;
        deck[0] = deckXs;
        int deckTop = bottom - 15;
        deck[1] = new int[]{deckTop, deckTop, hullTop, hullTop};
        for (int length2 = deck[0].length - 1; length2 >= 0; length2--) {
            deck[0][length2] = deck[0][length2] + this.renderX;
            deck[1][length2] = deck[1][length2] + this.renderY;
        }
        canvas2.setColor(new Color2(180, 180, 180));
        canvas2.fillPolygon(deck);
        canvas2.save();
        // The barrel, a 20 by 5 rectangle, turns by the aim angle about a point 14 left and 3 up
        // of centre.
        canvas2.rotate(this.aimDistance, this.renderX - 14, this.renderY - 3);
        canvas2.setColor(Color2.STEEL);
        canvas2.fillRect(this.renderX - 14, this.renderY - 5, 20, 5);
        canvas2.restore();
        canvas2.setColor(Color2.DARK);
        canvas2.fillArc(this.renderX - 24, this.renderY - 8, 20, 16, 0, 180);
        canvas2.fillRect(this.renderX + 3, this.renderY - 10, 6, 11);
        canvas2.fillRect(this.renderX + 13, this.renderY - 10, 6, 11);
    }

    @Override
    public final void drawOverlay(Canvas2 canvas2) {
        // trail is assigned in onDeath, and both this method and onDeathTick use it.
        this.trail.draw(canvas2);
    }

    @Override
    public final void onDeath() {
        StageScene9 gameWorld = this.game;
        gameWorld.addStageValue(1);
        ProxyHolder proxyHolder = Game.random;
        double trailX = this.drawX;
        double trailY = this.drawY;
        // Trail size is 1.5 times height by 4 times width: 45 by 320 here.
        int trailWidth = (this.height * 3) / 2;
        int trailHeight = this.width * 4;
        this.trail = new FadingSpark(trailX, trailY, trailWidth, trailHeight);
        double x = proxyHolder.nextRandomSigned(10) + this.drawX;
        double y = proxyHolder.nextRandomSigned(10) + this.drawY;
        Effect2 effect = new Effect2(x, y);
        // Inserted at index 0, so it sits at the front of the particle list.
        gameWorld.particles.insert(0, effect);
    }

    @Override
    public final void onDeathTick() {
        // Children are killed on the tenth death tick, not at once.
        if (this.age == 10) {
            ObjectList children = this.children;
            for (int size = children.items.size() - 1; size >= 0; size--) {
                ((PlayerTank) children.get(size)).die();
            }
        }
        this.trail.update();
    }

    /**
     * Launched units keep their own velocity; the call recurses through every child, so chains of
     * unlaunched followers share the leader's velocity.
     */
    public final void moveTo(double velX, double velY) {
        if (!this.launched) {
            this.vx = velX;
            this.vy = velY;
        }
        ObjectList children = this.children;
        for (int size = children.items.size() - 1; size >= 0; size--) {
            ((PlayerTank) children.get(size)).moveTo(velX, velY);
        }
    }

    public final void updateTarget(double newTargetX, double fromX) {
        // Moves the target by (newTargetX - fromX). A child gets (parent target, parent x), so it keeps its
        // offset: a parent at 300 aiming at 100 sends a child at 380 to 180.
        this.targetX = (this.drawX - fromX) + newTargetX;
        ObjectList children = this.children;
        for (int size = children.items.size() - 1; size >= 0; size--) {
            ((PlayerTank) children.get(size)).updateTarget(this.targetX, this.drawX);
        }
    }

    public final void launchTo(double destX, double destY, double speed) {
        this.launched = true;
        this.targetX = destX;
        this.targetY = destY;
        // Difficulty 2 adds a random extra below 0.4, in steps of 0.01.
        if (this.game.getDifficulty() == 2) {
            speed += Game.random.nextRandomBelow(40) / 100.0d;
        }
        setVelocityPolar(angleToPoint(this.targetX, this.targetY), speed);
        // Passing the tank's own drawX sets targetX back to destX before the children are updated.
        updateTarget(destX, this.drawX);
        // launched is already true, so the leader keeps this velocity while unlaunched children
        // copy it.
        moveTo(this.vx, this.vy);
    }
}
