/*
 * Animates a creature that carries a Bike on joint 8, with a handle line from joint 7 to joint 8.
 * Entering state 1 aims that line at the bike. State 2 copies the current pose into leftFrames,
 * plays it and launches the bike. State 3 crashes the bike, and 30 ticks later throws it away and
 * drops the reference. Sprites and the handle are drawn only after launched is set.
 */
package unnamed;

public final class TrickTrack extends Creature {
   public Image[] sprites;
    public Bike bike;
    public int[][][] leftFrames;
    public int[][][] rightFrames;
    public int[][] upFrames;
    public int[][] idleFrames;
    public int[][] downFrames;
    public int frameLength;
    public boolean launched;
    public boolean flipped;

    @Override
    public final void drawSprite(Canvas2 c, int[] abspos, int[] relpos, double ratio) {
        drawHitbox(c, abspos, relpos, ratio);

        // The hitbox is drawn even before launch.
        if (!launched)
            return;

        int trackDrawY = (int) (jointY(6) + 2 * ratio);
        // The second sprite shows only during state 2 phase 0.
        Image sprite = state == 2 && phase == 0 ? sprites[1]
                : sprites[0];
        c.drawImage(sprite, screenX, trackDrawY, false, flipped);
        // Joints 7 and 8 are scaled by ratio into screen space to draw the handle.
        int handleBaseX = screenX
                + (int) (this.pose[0][7] * ratio);
        int handleBaseY = screenY
                + (int) (this.pose[1][7] * ratio);
        int handleTipX = screenX
                + (int) (this.pose[0][8] * ratio);
        int handleTipY = screenY
                + (int) (this.pose[1][8] * ratio);
        c.drawLine(handleBaseX, handleBaseY, handleTipX, handleTipY);
    }

    @Override
    public final void tick() {
        int[][][] rightFrames = this.rightFrames;
        int frameLength = this.frameLength;
        int[][][] leftFrames = this.leftFrames;
        Bike bike = this.bike;

        if (state == 1) {
            if (bike == null) {
                setState(0);
                return;
            }

        } else if (state == 2) {
            // While the animation plays, the bike is carried on joint 8.
            if (phase == 0) {
                animate(leftFrames, age, frameLength, false);

                if (bike != null) {
                    bike.setPosition(jointX(8), jointY(8));
                }

                // With frameLength 4 and 5 frames this fires at age 20. A bike lost by then sends
                // the creature back to state 0.
                if (age == frameLength * leftFrames.length) {
                    if (bike == null) {
                        setState(0);
                        return;
                    }

                    // An already crashed bike is not launched, but the phase still advances.
                    StageScene9 w = bike.gameWorld;
                    if (bike.crashed == false) {
                        bike.airborne = true;

                        Point3 nose = bike.getNose();
                        // The angle tilts 4 degrees from -PI/2, with the tilt's sign set by the
                        // bike's facing.
                        double angle = (bike.mirrored ? -1 : 1) * 4 * 0.017453292519943295 - Math.PI / 2;
                        bike.limb = new Limb(nose.x, nose.y,
                                bike.scale * 5, angle);
                        w.addStageValue(1);
                        w.playSound("hofuru");
                    }

                    setPhase(1);
                    return;
                }
            }

        } else if (state == 3) {
            if (phase == 0) {
                animate(rightFrames, age, 3, false);

                if (bike != null) {
                    bike.setPosition(jointX(8), jointY(8));
                }

                if (age == 3 * rightFrames.length) {
                    if (bike != null) {
                        StageScene9 w = bike.gameWorld;
                        if (bike.crashed == false) {
                            bike.crashed = true;
                            bike.setPose(bike.crashPose);
                            // A crash after a launch is worth 3, otherwise 1, and it counts once
                            // because crashed is set first.
                            w.addStageValue(bike.airborne ? 3 : 1);
                            w.addEffect(new Effect2(bike.drawX, bike.drawY, 10, false));
                            w.playImpactEffect();
                        }
                    }

                    // Joint 8 is moved to the local Y of world 0 and the bike follows it.
                    pose[1][8] = toLocalY(0);
                    if (bike != null) {
                        bike.setPosition(jointX(8), jointY(8));
                    }
                    world.playImpactEffect();
                    setPhase(1);
                    return;
                }

            } else if (phase == 1) {
                // At age 30 the idle pose is set and the bike is thrown off. At age 60 the
                // creature returns to state 0.
                if (age == 30) {
                    if (bike == null) {
                        setState(0);
                        return;
                    }

                    setPose(idleFrames);
                    detachBike(bike);

                } else if (age == 60) {
                    setState(0);
                }
            }
        }
    }

    @Override
    public final void onState(int t) {
        int[][][] leftFrames = this.leftFrames;
        Actor2 bike = this.bike;

        if (t == 0) {
            setPose(upFrames);
        } else if (t == 1) {
            if (bike != null) {
                setPose(downFrames);
                double sx = jointX(5);
                double sy = jointY(5);
                StageScene9 a = world;
                double bottomY = a.getScreenBottomY();
                double cornerAngle = Actor2.angleBetween(sx, sy, a.getScreenRightX(), bottomY);
                double cornerAngle0 = Actor2.angleBetween(sx, sy, a.getScreenLeftX(), bottomY);
                double centerAngle = Actor2.angleBetween(sx, sy, bike.drawX, bike.drawY);
                // r is four fifths of the distance from joint 5 to the bike, so a distance of 100
                // gives 80.
                double r = MathUtil.distance(sx, sy, bike.drawX, bike.drawY) * 4.0 / 5.0;
                // squeeze the angle towards the bike into a 30 degree arc between the lower screen corners
                double sunrise = 0.5235987755982988;
                double sunriseRange = sunrise / (cornerAngle - cornerAngle0);
                double trickAngleL = sunrise - cornerAngle0 * sunriseRange;
                double trickAngleL0 = centerAngle - sunriseRange * centerAngle - trickAngleL;
                // Joint 8 sits on the bike and joint 7 is r from joint 5 at the adjusted angle.
                // The bike is then snapped onto joint 8.
                pose[0][8] = toLocalX(bike.drawX);
                pose[1][8] = toLocalY(bike.drawY);
                int trickX = (int) Helpers.cosineAffine(trickAngleL0, r, sx);
                int trickY = (int) TextUtil.sineAffine(trickAngleL0, r, sy);
                pose[0][7] = toLocalX(trickX);
                pose[1][7] = toLocalY(trickY);
                bike.setPosition(jointX(8), jointY(8));
            }

        } else if (t == 2) {
            // A new first frame is built from the 11 joints of the current pose, so the left
            // animation starts from where the creature stands.
            leftFrames[0] = new int[2][11];
            for (int i = 10; i >= 0; --i) {
                leftFrames[0][0][i] = pose[0][i];
                leftFrames[0][1][i] = pose[1][i];
            }
        }
    }

    /**
     * Drops the held bike even when b is null. A living b is placed on joint 8 first and launched.
     */
    public final void detachBike(Bike b) {
        if (b != null) {
            b.setPosition(jointX(8), jointY(8));
            if (b.health != 0) {
                b.stop();
                // The base is -120 degrees when mirrored and -60 otherwise, plus a random signed
                // offset, converted to radians and used at speed 15.
                int base = b.mirrored ? -120 : -60;
                b.setVelocityPolar((Game.random.nextRandomSigned(10) + base) * 0.017453292519943295, 15);
                b.gameWorld.playSound("spring");
            }
        }

        bike = null;
    }

    public TrickTrack(double x, double y, int type) {
        super(x, y, type);
    }
}
