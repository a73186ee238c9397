/*
 * A stage boss run as a numbered state machine: tick drives each step of the current state and
 * subState, enterState sets velocities, hit boxes and frames when a state is entered, and the
 * setState override blocks changes once the world's mine has no health. From patrol (1) it picks a
 * wall corner near the player, flies there (2) and clings (3). It then either leaps and slashes at
 * the player (4) or flies at lastTarget and throws it (5), and some hits while clinging or
 * throwing make it curl up (6). Apart from the state, tick grabs the player or one of its bombs
 * when the linkedBomb body comes close, and moves to the hold state (7). isGameRunning works as an
 * airborne flag: it is set when the boss leaves the ground and cleared on landing in tick, update
 * and halt.
 */
package unnamed;

public final class JawBoss extends PhasedEnemy {

    /**
     * The pose-table field initializers have already run when this body starts. defaultWidth and
     * defaultHeight keep the lower gun's starting hit box so that enterState can restore it after
     * state 4 enlarges it. The closing setState(0) goes through this class's override, which is
     * why playerMine is assigned before it.
     */
    public JawBoss(double x, final boolean frozen) {
        super(x, 0, 1, frozen);
        isFrozen = frozen;
        notifyPhases = true;
        startHealth = 75;
        pendingX = 4.5;
        setBaseSize(4.5);
        mainBody.health = startHealth;
        defaultWidth = lowerGun.hitWidth;
        defaultHeight = lowerGun.hitHeight;
        label = world.getStageName(15, false);
        bodyColor = baseColor = world.getCharacterColor("jaw", GameConstants.COLOR_DARK_GRAY);
        // The starting animation is three poses: the two spin poses followed by the reset pose.
        animationFrames = new int[][][]{spinFrames[0], spinFrames[1], resetFrames};
        detached = true;
        phasesEnabled = frozen;
        speed = 24.0D;
        hitCooldown = 120;
        playerMine = world.getMine();
        slashImage = new Image("slash_big_1.png");
        // Doubles the slash image's loaded width and height.
        slashImage.setSize(slashImage.getWidth() * 2, slashImage.getHeight() * 2);
        setState(0);
    }

    @Override
    public final void tick() {
        super.tick();
        // Grab the player or one of its bombs when the linked bomb's body touches them
        var bomb = linkedBomb;
        var player = playerMine;
        var scene = world;
        // Grabbing needs a linked bomb whose body is finished; halt clears that flag, so a halted
        // boss stops grabbing.
        if (bomb != null) {
            var mainBody = bomb.mainBody;
            // Only grab while not already holding a living object
            if (mainBody.finished && (state != 7 || capturedObject == null || capturedObject.health == 0)) {
                // playerMine is cast to Player here because the grab code reads its target and
                // attachedActors.
                Player p = (Player) player;
                boolean grabbed = false;
                // Check collision with player directly
                if (player.health > 0 && player.damage > 0) {
                    // A direct grab is tried only while the player's target is the bomb body.
                    if (p.target == mainBody) {
                        double reach = Math.atan2(player.vy, player.vx);
                        // Per-axis gap between the two bodies minus their combined hitWidth (used
                        // for the vertical axis too), clamped to zero so an overlapping axis adds
                        // nothing to the squared distance.
                        double margin = mainBody.hitWidth + player.hitWidth;
                        double gapX = Math.abs(mainBody.drawX - player.drawX) - margin;
                        if (gapX < 0.0D) {
                            gapX = 0.0D;
                        }
                        double gapY = Math.abs(mainBody.drawY - player.drawY) - margin;
                        if (gapY < 0.0D) {
                            gapY = 0.0D;
                        }
                        if (gapY * gapY + gapX * gapX < reach * reach) {
                            capturedObject = player;
                            player.takeDamage(1000000,
                                     lowerGun);
                            setState(7);
                            grabbed = true;
                        }
                    }
                }
                // Check collision with bombs in player's held objects
                if (!grabbed) {
                    ObjectList held = p.attachedActors;
                    // Scans held objects from the last one; the first live BombMissile not in
                    // state 2 that is in range is captured, and the loop stops.
                    for (int i = held.items.size() - 1; i >= 0; i--) {
                        Actor2 item = (Actor2) held.get(i);
                        if (item.health > 0 && item instanceof BombMissile bombMissile && bombMissile.state != 2) {
                            double margin = mainBody.hitWidth + item.hitWidth;
                            double gapX = Math.abs(mainBody.drawX - item.drawX) - margin;
                            if (gapX < 0.0D) {
                                gapX = 0.0D;
                            }
                            double gapY = Math.abs(mainBody.drawY - item.drawY) - margin;
                            if (gapY < 0.0D) {
                                gapY = 0.0D;
                            }
                            // The range is twice the item's speed. Example: hitWidths 20 and 10
                            // with bodies 50 apart in x and 25 apart in y give gaps 20 and 0, a
                            // squared sum of 400; at speed 12 the limit is 4*144 = 576, so the
                            // item is grabbed.
                            if (gapY * gapY + gapX * gapX < 4 * item.speed * item.speed) {
                                bombMissile.phase = 0;
                                capturedObject = item;
                                item.takeDamage(1000000,  lowerGun);
                                scene.playSound("bomb");
                                setState(7);
                                break;
                            }
                        }
                    }
                }
            }
        }
        // Stay
        if (state == 0) {
            if (subState == 1) {
                // Time out and leave
                if (age == 50) {
                    setSubState(10);
                }
            } else if (subState == 10) {
                updateStep();
            } else if (subState == 2) {
                // Adds moveStep to vy each step. Landing snaps drawY to -(height/2), the ground
                // line that every landing check in this class uses.
                vy += moveStep;
                // Fall until landed
                int n = -(height / 2);
                if (n <= drawY) {
                    setY(n);
                    vy = 0.0D;
                    setFrames(stayFrames);
                    scene.playDoonSound();
                    setSubState(1);
                }
            }
        } else if (state == 1) {
            // The attack walk uses its own counter frameCounter3, which enterState(1) resets.
            animate(attackFrames, frameCounter3, 10, true);
            frameCounter3++;
            // Starts very large so the first wall corner examined always becomes the best so far.
            int lowest = 10000000; // Distance
            final int px = player.drawX;
            // Look for a wall corner only while the player is in view
            // sprites (walls) come only from acquireTarget; a boss built without them (LevelStage, createEnemy's mine-stage form) has none to aim at
            if (sprites != null && scene.getViewWidth() / 2 >= Math.abs(drawX - px)) {
                WallRow target = null;
                int targetIdx = -1;
                // Find the wall corner nearest to the player
                for (int i = sprites.items.size() - 1; i >= 0; i--) {
                    Actor2 row = (Actor2) sprites.get(i);
                    if (row instanceof WallRow) {
                        // Example: a row at x 1000 with width 400 has edges at 800 and 1200. A
                        // boss of width 100 aims at 880 for the left corner or 1120 for the right
                        // corner, each inset by half its width plus 30.
                        int cx = row.drawX;
                        int hw = row.width / 2;
                        // Distances from the player's x to each edge. Strict < keeps the first
                        // match, which is the highest index, on ties, and a right edge replaces
                        // its own left edge only if it is strictly nearer.
                        int leftDist = Math.abs(cx - hw - px);
                        int rightDist = Math.abs(cx + hw - px);
                        if (leftDist < lowest) {
                            lowest = leftDist;
                            target = (WallRow) row;
                            targetIdx = i;
                            // Set x to the inner edge of the left corner
                            targetX = cx - hw + width / 2 + 30;
                        }
                        if (rightDist < lowest) {
                            lowest = rightDist;
                            target = (WallRow) row;
                            targetIdx = i;
                            // Set x to the inner edge of the right corner
                            targetX = cx + hw - width / 2 - 30;
                        }
                    }
                }
                if (target != null) {
                    // Chance to go for the neighbouring wall row instead
                    if ((target == preferredTarget && Game.random.nextRandomBelow(3) != 0) || (target != preferredTarget && targetIdx > 0 && targetIdx < sprites.items.size() - 2 && Game.random.nextRandomBelow(3) == 0)) {
                        // Steps one index in the direction of travel. Moving right (vx > 0) aims
                        // at the neighbour's left inner edge and moving left at its right inner
                        // edge, with the same half-width plus 30 inset.
                        int dx = 0.0D < vx ? 1 : -1;
                        int next = targetIdx + dx;
                        if (next >= 0 && next < sprites.items.size() && sprites.get(next) instanceof WallRow row) {
                            target = row;
                            targetX = row.drawX + (dx == 1 ? -(row.width / 2 - (width / 2 + 30)) : row.width / 2 - (width / 2 + 30));
                        }
                    }
                    currentTarget = target;
                    // When any special hazard row was seen, the aim is the row's drawY minus a
                    // quarter of its height, the same height acquireTarget snaps to.
                    targetY = hasSpecialHazard ? target.drawY - target.height / 4 : TextUtil.divOffset(target.height, 2, target.drawY, 50);
                }
            }
            // Jump at wall
            if (currentTarget != null) {
                // A corner held from this step or an earlier one sends the boss to state 2;
                // enterState clears currentTarget on each entry to state 1.
                setState(2);
            } else {
                // Patrol
                int[] bounds = scene.getStageInfo().rangeBounds;
                if (drawX < bounds[0] + width / 2) {
                    setX(bounds[0] + width / 2);
                    vx *= -1.0D;
                    setState(1);
                } else if (bounds[1] - width / 2 < drawX) {
                    setX(bounds[1] - width / 2);
                    vx *= -1.0D;
                    setState(1);
                }
            }
        // Jump to wall
        } else if (state == 2) {
            if (subState == 0) {
                animate(attackFrames, frameCounter3, 10, true);
                frameCounter3++;
                // Launch happens only within 500 px of targetX horizontally. Farther away the boss
                // keeps walking and bouncing off rangeBounds without restarting the state.
                if (Math.abs(drawX - targetX) < 500) {
                    setVelocityPolar(angleToPoint(targetX, targetY), speed);
                    setFrames(dropFrames);
                    setSubState(1);
                } else {
                    // Patrol
                    int[] bounds = scene.getStageInfo().rangeBounds;
                    if (drawX < bounds[0] + width / 2) {
                        setX(bounds[0] + width / 2);
                        vx *= -1.0D;
                    } else if (bounds[1] - width / 2 < drawX) {
                        setX(bounds[1] - width / 2);
                        vx *= -1.0D;
                    }
                }
            } else if (subState == 1) {
                // Check if boss is close to its target
                if (distanceSqTo(targetX, targetY) < speed * speed) {
                    setPosition(targetX, targetY);
                    vx = 0.0D;
                    vy = 0.0D;
                    updateFacingToPlayer();
                    setState(3);
                }
            }
        // Stuck in wall
        } else if (state == 3) {
            // On the preferred wall, go for the living target after a bit
            if (currentTarget == preferredTarget && lastTarget != null && lastTarget.health > 0) {
                // Clinging to the preferred row leads to the throw attack after 60 steps; other
                // rows wait 80 steps in the else branch before the leap.
                if (age == 60) {
                    setState(5);
                }
            } else {
                // Get unstuck
                if (age == 80) {
                    setState(4);
                }
            }
        // Leap at the player and slash
        } else if (state == 4) {
            if (subState == 0) {
                // Rising (vy < 0) shows dropFrames and falling shows retreatFrames. Once the boss
                // is falling, the hit box goes back to its default size.
                if (vy < 0.0D) {
                    setFrames(dropFrames);
                } else {
                    setFrames(retreatFrames);
                }
                final int px = player.drawX;
                final int py  = player.drawY;
                if (0.0D < vy) {
                    lowerGun.hitWidth = defaultWidth;
                    lowerGun.hitHeight = defaultHeight;
                }
                int n = -height / 2;
                // On reaching the ground line the boss stops horizontally, restores the default
                // hit box and waits in subState 2.
                if (n <= drawY) {
                    scene.playDoonSound();
                    setFrames(stayFrames);
                    vx = 0.0D;
                    lowerGun.hitWidth = defaultWidth;
                    lowerGun.hitHeight = defaultHeight;
                    setSubState(2);
                } else {
                    // Slash when near the player while still rising
                    if (vy < 0.0D && 300 > Math.abs(px - drawX) && 300 > Math.abs(py - drawY)
                            && (0.0D < vx && drawX < px || vx < 0.0D && px < drawX)) {
                        setSubState(1);
                    }
                }
            } else if (subState == 1) {
                // Slash
                animate(hurtFrames, age, 3, false);
                int n = -height / 2;
                if (n <= drawY) {
                    scene.playDoonSound();
                    setFrames(stayFrames);
                    vx = 0.0D;
                    lowerGun.hitWidth = defaultWidth;
                    lowerGun.hitHeight = defaultHeight;
                    setSubState(2);
                }
            // Attack has finished
            } else if (subState == 2) {
                // After 60 steps on the ground the boss returns to patrol.
                if (age == 60) {
                    setState(1);
                }
            }
        // Fly at the target and throw it
        } else if (state == 5) {
            if (subState == 0) {
                // Stop once beside the target
                double n = lastTarget.mainBody.drawX + 30;
                if (drawX - width / 2 < n) {
                    setX(n + width / 2);
                    vx = 0.0D;
                    vy = 0.0D;
                    setFrames(throwFrames);
                    setSubState(1);
                }
            } else if (subState == 1) {
                // Throw pause
                if (age == 40) {
                    pose[1][6] = -1;
                // After throw
                } else if (age == 100) {
                    setFrames(throwFrames);
                    // Damage the target
                    lastTarget.mainBody.takeDamage(1,  this);
                    // Fall
                    isGameRunning = true;
                    setSubState(2);
                }
            // Fall after throwing lastTarget.mainBody
            } else if (subState == 2) {
                // Land on the ground
                if (height / 2 + drawY >= 0) {
                    vy = 0.0D;
                    isGameRunning = false;
                    setFrames(stayFrames);
                    scene.shakeScreen(1);
                    scene.playSound("doon");
                    setSubState(3);
                }
            } else if (subState == 3) {
                if (age == 60) {
                    setState(1);
                }
            }
        // Curl up on ground
        } else if (state == 6) {
            // Wait for fall
            if (subState == 0) {
                // The curled boss spins until it is airborne and at the ground line, then snaps to
                // that line and shows the reset pose.
                if (isGameRunning && -height / 2 <= drawY) {
                    setY(-height / 2);
                    vx = 0.0D;
                    vy = 0.0D;
                    isGameRunning = false;
                    setFrames(resetFrames);
                    scene.playDoonSound();
                    setSubState(1);
                } else {
                    animate(spinFrames, age, 15, false);
                }
            } else if (subState == 1) {
                // After recurl
                if (hitCooldown < age && drawY == -height / 2) {
                    setState(1);
                }
            }
        } else if (state == 7) {
            if (subState == 0) {
                animate(hurtFrames, age, 3, false);
                // At age 10 the hop that enterState(7) starts (vy -2) becomes a fall with moveStep
                // 0.8. Landing counts only after that step.
                if (age == 10) {
                    isGameRunning = true;
                    moveStep = 0.8D;
                }
                if (10 < age && -height / 2 <= drawY) {
                    setY(-height / 2);
                    vx = 0.0D;
                    vy = 0.0D;
                    isGameRunning = false;
                    setFrames(stayFrames);
                    scene.playDoonSound();
                    setSubState(1);
                }
            } else if (subState == 1) {
                // Release object
                if (age == 60) {
                    setState(1);
                }
            }
        }
    }

    @Override
    public final void enterState(final int state) {
        var player = playerMine;
        int phase = world.getPhase();
        var scene = world;
        if (phase == 2) {
            // As ThunderBoss2's swap (!(this instanceof ThunderBoss2)): createEnemy(114, 3) builds a JawBoss again, whose
            // own constructor's setState(0) swapped again (endless recursion); the boss the swap builds is not swapped.
            if (!(this instanceof JawBoss) && !(scene.getMine() instanceof Player) && health > 0) {
                var boss = (PhasedEnemy) StageData.createEnemy(0, 0, 114, 3);
                transferTo(boss);
                scene.removeEnemy(this);
                tileCount = 0;
                explode();
                scene.onEnemyAdded(boss);
                return;
            }
        }
        // Common reset: not airborne, moveStep 0.4, vy zero, upper gun on, lower gun on unless
        // handless, default hit box. Each branch below then sets what its own state needs.
        isGameRunning = false;
        moveStep = 0.4D;
        vy = 0.0D;
        lowerGun.disabled = handless;
        upperGun.disabled = false;
        lowerGun.hitWidth = defaultWidth;
        lowerGun.hitHeight = defaultHeight;
        if (state == 0) {
            setFrames(jumpFrames);
        } else if (state == 1) {
            frameCounter3 = 0;
            currentTarget = null;
            // Patrol starts toward the player at full speed.
            vx = (drawX < player.drawX ? 1 : -1) * speed;
        } else if (state == 2) {
            lowerGun.disabled = true;
            upperGun.disabled = true;
            // Relies on currentTarget being non-null, as it is when tick's state 1 moves here.
            vx = (drawX < currentTarget.drawX ? 1 : -1) * speed;
        } else if (state == 3) {
            lowerGun.disabled = true;
            upperGun.disabled = true;
            if (currentTarget == null) {
                setFrames(stayFrames);
            } else {
                setFrames(jumpFrames);
            }
        } else if (state == 5) {
            // Needs lastTarget set. The boss flies at 20 toward its body, and tick's state 5 stops
            // it beside that body.
            setVelocityPolar(angleTo(lastTarget.mainBody), 20.0D);
            setFrames(retreatFrames);
        } else if (state == 4) {
            // Leap: the hand box grows to the full width and half the height, and moveStep rises
            // to 0.8 for the arc.
            lowerGun.hitWidth = width;
            lowerGun.hitHeight = height / 2;
            isGameRunning = true;
            moveStep = 0.8D;
            double dx = player.posX - posX;
            // The horizontal gap is clamped to ±300 and covered in six steps; a gap of 450 gives
            // vx 50.
            if (300.0D < MathUtil.abs(dx)) {
                dx = (0.0D < dx ? 1 : -1) * 300.0D;
            }
            vx = dx / 6.0D;
            double dy = player.posY - height;
            if (dy < drawY) {
                double p = 0.0D;
                // Finds a rise speed whose steps, growing by moveStep, add up to at least the
                // height gap. Example: drawY -50, dy -60: p goes 0.8, 1.6, 2.4, 3.2, 4.0 and dy
                // reaches -48, so vy is -4.0.
                do {
                    p += moveStep;
                    dy += p;
                } while (!(drawY <= dy));
                vy = -p;
            } else {
                // When the target is not above, the boss covers the drop in six steps, with vy at
                // least 0.2.
                vy = (dy - drawY) / 6.0D;
                if (vy < 0.2D) {
                    vy = 0.2D;
                }
            }
        } else if (state == 6) {
            lowerGun.disabled = true;
            upperGun.disabled = true;
            isGameRunning = true;
        } else if (state == 7) {
            scene.addEffect(new Starfield(drawX,  drawY, width, height));
            Actor2 o = capturedObject;
            var b = linkedBomb.mainBody;
            // Moves the captured object to the midpoint between the bomb body and its own
            // position. The boss is mirrored when the bomb body is not left of the object, then
            // hops up at 2.
            o.setPosition((b.drawX + o.drawX) / 2, (b.drawY + o.drawY) / 2);
            boolean front = b.drawX < o.drawX;
            setX(AdsLogUtils.mulDivAdd(front ? 1 : -1, width, 2, o.drawX));
            setY(o.drawY - height / 2);
            mirrored = !front;
            vx = 0.0D;
            vy = -2.0D;
        }
    }

    @Override
    public final void renderOverlay(Canvas2 g) {
        // The HUD stays hidden in state 0 until subState reaches 10.
        if (state != 0 || 10 <= subState) {
            if (isFrozen) {
                drawHud(g, bodyColor);
                return;
            }
            g.save();
            // Stage 68 draws the HUD 260 lower; save and restore keep that shift out of later
            // drawing.
            if (world.getStage() == 68) {
                g.translate(0.0D, 260);
            }
            drawHud(g, bodyColor);
            g.restore();
        }
    }

    @Override
    public final void drawSprite(Canvas2 canvas, int[] xCoords, int[] yCoords, double rotation) {
        int alpha;
        if (health == 0) {
            int t0 = age;
            int lifeLeft = lifespan;
            // Fades only in the last 100 steps of lifespan, by 3 per step. Example: lifespan 300
            // at age 250 gives 255 - 150 = 105, and alpha hits zero 15 steps before lifespan ends.
            alpha = 255 - (t0 < lifeLeft - 100 ? 0 : 3 * (t0 - (lifeLeft - 100)));
            if (alpha <= 0) {
                return;
            }
        } else {
            alpha = 255;
        }
        int shade;
        if (mirrored) {
            // The start angle sets where the 50-unit gap left by the 310 sweep falls: 25 or 205
            // when alive, 50 or 180 when dead, depending on mirroring.
            shade = health == 0 ? 50 :  25;
        } else {
            shade = health == 0 ? 180 : 205;
        }
        // The rotation argument scales attackRange into the radius, centred on pose point 6.
        int s = (int) (attackRange * rotation);
        Helpers.setColorArgb(255, 255, 255, alpha, canvas);
        canvas.fillArc(xCoords[6] - s, yCoords[6] - s, s * 2, s * 2, shade, 310);
        canvas.setStrokeMode();
        canvas.setStrokeWidth(16.0F);
        canvas.setColor(Color2.withAlpha(bodyColor, alpha));
        // Outline ring 7 larger on each side, drawn with a 16-wide stroke in bodyColor at the same
        // alpha.
        canvas.drawArc(xCoords[6] - s - 7, yCoords[6] - s - 7, s * 2 + 14, s * 2 + 14, shade, 310);
        canvas.setFillMode();
    }

    @Override
    public final void drawDefault(Canvas2 canvas) {
        drawBase(canvas);
        // Slash
        boolean slash = (state == 4 && subState == 1 && (3 < age && age < 10)) || (state == 7 && subState == 0 && (0 < age && age < 7));
        if (slash) {
            int sx = AdsLogUtils.mulDivAdd(mirrored ? 1 : -1, width, 2, renderX);
            // Flipped horizontally when not mirrored.
            canvas.drawImage(slashImage, sx, renderY, !mirrored, false);
        }
    }

    @Override
    public final void setState(int state) {
        // Requests for state 20 are ignored. No state change is made while the world's mine has
        // zero health, so the boss stays in its current state.
        if (state == 20) {
            return;
        } else if (world.getMine().health == 0) {
            return;
        }
        super.setState(state);
    }

    @Override
    public final void moveLowerTurret() {
        // During the leap's first subState, the enlarged hand box stays centred on the body.
        if (state == 4 && subState == 0) {
            lowerGun.setPosition(drawX, drawY);
        } else {
            super.moveLowerTurret();
        }
    }

    @Override
    public final void onLeave() {
        // Leaving only matters while arriving or staying in state 0.
        if (state == 0) {
            setSubState(1);
        }
    }

    @Override
    public final void takeDamage(int damage, final Actor2 attacker) {
        super.takeDamage(damage, attacker);
        boolean hit = false;
        if (health > 0) {
            // By operator precedence, this is true in state 3 only for non-Player attackers, and
            // in state 5 for any attacker. In both cases the boss must still have health after the
            // hit.
            if (!(attacker instanceof Player) && state == 3 || state == 5) {
                hit = true;
            }
        }
        // Curl if attacked on wall
        if (hit) {
            hitCooldown = attacker instanceof BombMissile ? 200 : 120;
            setState(6);
        }
    }

    @Override
    public final void halt() {
        super.halt();
        if (linkedBomb != null) {
            // Clearing finished turns off the grab check in tick.
            linkedBomb.mainBody.finished = false;
            linkedBomb.setState(1);
        }
        // Airborne exactly when above the ground line.
        isGameRunning = -height / 2 > drawY;
        moveStep = 0.4D;
        // With wallHits 1 and still airborne, the boss keeps vx and falls slowly with fallFrames;
        // otherwise horizontal motion stops.
        if (wallHits == 1) {
            // Still in the air: play the falling animation
            if (isGameRunning) {
                animationFrames = fallFrames;
                animationSpeed = 30;
                vy = 0.1D;
                return;
            }
        }
        vx = 0.0D;
    }

    @Override
    public final void finishPhase() {
        super.finishPhase();
        // Each finished phase leaves the boss in the clinging state.
        setState(3);
    }

    @Override
    public final void update() {
        // The landing is handled before super.update. With wallHits 1, it also starts the death
        // animation.
        if (isGameRunning && -height / 2 <= drawY) {
            isGameRunning = false;
            world.playDoonSound();
            if (wallHits == 1) {
                inDeathSequence = true;
            }
        }
        super.update();
        if (wallHits == 1) {
            if (inDeathSequence) {
                // The death animation advances its own counter once per update and slows the
                // velocity by 0.2.
                animate(deathFrames, deathFrameIndex++, animationSpeed, false);
                decayVelocity(0.2D);
            } else {
                animate(animationFrames, age, animationSpeed, false);
            }
        }
    }

    // Helpers
    public final void acquireTarget(final ObjectList v, boolean preferred) {
        sprites = v;
        for (int y = v.items.size() - 1; 0 <= y; y--) {
            Actor2 sprite = (Actor2) v.get(y);
            if (sprite instanceof WallRow) {
                if (sprite instanceof SpawnPoint || sprite instanceof Bullet6) {
                    hasSpecialHazard = true;
                }
                int cx = sprite.drawX;
                int hw = sprite.width / 2;
                if (cx - hw < drawX && drawX < cx + hw) {
                    setY(sprite.drawY - sprite.height / 4);
                    currentTarget = (WallRow) sprite;
                    if (preferred) {
                        preferredTarget = (WallRow) sprite;
                    }
                    break;
                }
            }
        }
    }

    /**
     * When equal to 1, halt and update switch to the fall and death animations.
     */
    public int wallHits;
    public int deathFrameIndex;
    /**
     * The body thrown in state 5; states 3 and 5 read its health and mainBody.
     */
    public FallingSprite lastTarget;
    public ObjectList sprites;
    public WallRow preferredTarget;
    public WallRow currentTarget;
    /**
     * Its mainBody is the grab point: tick reads finished, and halt clears it and sets the bomb to
     * state 1.
     */
    public Enemy2 linkedBomb;
    /**
     * The object held in state 7; the grab check skips a new grab while it is alive.
     */
    public Actor2 capturedObject;
    public boolean inDeathSequence;
    public boolean hasSpecialHazard;
    /** No hand: the lower gun (the grabbing hand box) stays off in every state (the older ArmBoss.setNoHand, BattleScene's tower). */
    public boolean handless;
    /**
     * targetX and targetY hold the chosen corner aim, and frameCounter3 is the attack walk's frame
     * counter.
     */
    public int targetX, targetY, hitCooldown, frameCounter3;
    /**
     * Each pose is two rows of 11 ints. The int[][][] fields are pose sequences passed to animate,
     * and the int[][] fields are single poses passed to setFrames.
     */
    public final int[][] idleFrames = {{1, -3, -17, -7, 3, 0, -4, 6, 1, 8, 8}, {13, 7, -6, 0, 2, -8, -9, -13, -20, 2, 11}};
    public final int[][][] attackFrames = {
            {{16, 7, -17, -16, 8, -7, -11, -2, -3, 1, 9}, {20, 16, 20, 14, 10, 8, 7, 14, 20, 16, 20}}, {{20, 11, -4, -9, 5, -9, -12, -2, 0, 13, 21}, {16, 13, 16, 10, 8, 4, 5, 12, 17, 12, 14}}, 
            {{21, 13, -29, -19, 4, -9, -12, -14, -20, 14, 20}, {3, 9, 13, 12, 6, 8, 10, 14, 19, 13, 9}}, {{16, 7, -17, -16, 8, -7, -11, -2, -3, 1, 9}, {20, 16, 20, 14, 10, 8, 7, 14, 20, 16, 20}}};
    public final int[][] jumpFrames = {{15, 5, -5, 1, 8, -5, -9, -4, -9, 7, 13}, {12, 7, 15, 7, -1, -1, -1, -12, -25, -9, -14}};
    public final int[][] dropFrames = {{16, 1, -21, -10, 4, -7, -11, 0, -3, -1, 14}, {14, 8, 10, 3, 2, -7, -11, -18, -29, 1, 9}};
    public final int[][] retreatFrames = {{19, 14, -26, -18, 5, -6, -10, 1, -1, 7, 20}, {-12, -4, -1, -2, -4, 3, 7, 12, 21, -11, -20}};
    public final int[][][] hurtFrames = {
            {{16, 1, 0, 4, 4, -7, -8, -8, -16, 0, 14}, {14, 8, -24, -10, 2, -7, -10, 0, -7, 3, 9}}, {{16, 1, -11, -17, 4, -7, -8, -4, -13, 0, 14}, {14, 8, -26, -14, 2, -7, -10, -2, 4, 3, 9}}, 
            {{16, 1, -28, -18, 4, -7, -9, 0, -8, 0, 14}, {14, 8, -4, -8, 2, -7, -8, -5, -1, 3, 9}}, {{16, 1, -11, -17, 4, -7, -9, 0, -6, 0, 14}, {14, 8, 8, 0, 2, -7, -8, -5, -2, 3, 9}}};
    public final int[][] throwFrames = {{8, 5, -22, -16, 5, -6, -9, 1, -6, -3, -9}, {11, 5, 7, -2, -4, 3, 5, 12, 19, -2, -3}};
    public final int[][][] spinFrames = {
            {{19, 11, -13, -16, 5, -6, -10, -2, 1, 7, 12}, {-4, -2, -4, 8, 12, 13, 11, 4, -6, -2, -7}}, 
            {{19, 17, -27, -15, 5, -9, -10, 1, 6, 11, 12}, {-4, 6, 12, 17, 12, 10, 6, 8, -3, 3, -7}}};
    public final int[][] resetFrames = {{24, 15, -27, -16, 6, -7, -9, -3, -10, 3, 14}, {20, 20, 20, 19, 11, 14, 15, 20, 22, 20, 21}};
    public final int[][] stayFrames = {{16, 5, -17, -19, 6, -10, -11, 0, -3, 0, 9}, {20, 18, 20, 15, 12, 12, 11, 15, 20, 18, 20}};
    public final int[][][] fallFrames = {{{11, 10, -22, -18, 5, -6, -6, 6, 12, 19, 20}, {8, 9, -12, -3, 4, 0, -4, -2, 4, 7, 5}}, {{14, 14, -25, -16, 5, -7, -9, 2, 14, 18, 18}, {7, 8, 11, 7, 1, 6, 4, 0, -3, 4, 2}}};
    public final int[][][] deathFrames = {{{10, 10, -32, -23, 4, -7, -11, 3, 7, 2, 1}, {-6, -5, 20, 18, 4, 20, 18, 13, 21, -5, -6}}, {{19, 17, -32, -21, 10, -7, -11, 4, 1, 20, 21}, {19, 20, 20, 19, 19, 20, 18, 17, 21, 21, 21}}};
    public final int defaultWidth, defaultHeight;
    public final Actor2 playerMine;
    public final Image slashImage;

}
