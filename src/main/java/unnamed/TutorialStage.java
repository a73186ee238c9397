/*
 * Defines the tutorial battle stage: spawnEnemies lays out walls and enemies along the negative x
 * axis and keeps one RunningEnemy as lastPlatform, which anchors the later hints. While
 * showTutorial holds, onTick replaces the TutorialHint guide with new hints placed around the
 * player or lastPlatform, and tryCycleMode starts dismissing the current hint. Both rely on
 * spawnEnemies having set playerRef and guide first. The tutorial ends once stage value 0 turns
 * nonzero, leaving a last hint above lastPlatform.
 */
package unnamed;

public final class TutorialStage extends BattleStage2 {
    /**
     * Set only when the tutorial is shown; hints are re-placed only after the player's drawX
     * passes it.
     */
    public double cameraLimit;
    public TutorialHint guide;
    public Player playerRef;
    public RunningEnemy lastPlatform;
    public boolean showTutorial;

    @Override
    public final int computeScore(int subScore, int deaths) {
        if (subScore == 0) {
            return 0;
        }
        if (deaths == subScore) {
            return 11;
        }
        if (deaths - 5 <= subScore) {
            return 10;
        }
        return 1;
    }

    @Override
    public final void spawnEnemies(ObjectList actors, ObjectList otherActors, StageScene9 scene) {
        playerRef = (Player) scene.getMine();
        actors.add(new WallRow(-1000.0d, 5000.0d, 3));
        actors.add(new WallRow(-2200.0d, -1000.0d, 2));
        actors.add(new WallRow(-3700.0d, -2200.0d, 4));
        lastPlatform = new RunningEnemy(-4200.0d, -100.0d, false);
        scene.onEnemyAdded(lastPlatform);
        actors.add(new WallRow(-5700.0d, -4800.0d, 2));
        actors.add(new WallRow(-6300.0d, -5700.0d, 3));
        scene.onEnemyAdded(new RunningEnemy(-6800.0d, -100.0d, false));
        scene.onEnemyAdded(new RunningEnemy(-7200.0d, -100.0d, false));
        actors.add(new WallRow(-8000.0d, -7700.0d, 5));
        scene.onEnemyAdded(new PatrolBoat(-9500.0d, -100.0d));
        actors.add(new WallRow(-11800.0d, -10300.0d, 2));
        scene.onEnemyAdded(new RunningEnemy(-12800.0d, -100.0d, true));
        actors.add(new WallRow(-15200.0d, -14000.0d, 4));
        actors.add(new WallRow(-16400.0d, -15200.0d, 4));
        actors.add(new WallRow(-17600.0d, -16400.0d, 4));
        actors.add(new WallRow(-18800.0d, -17600.0d, 4));
        actors.add(new WallRow(-20000.0d, -18800.0d, 4));
        scene.onEnemyAdded(new EnemyCharacter(-16000.0d, -600.0d));
        scene.onEnemyAdded(new EnemyCharacter(-19000.0d, -600.0d));
        actors.add(new WallRow(-20300.0d, -20000.0d, 2));
        scene.onEnemyAdded(new PatrolBoat(-21000.0d, -100.0d));
        scene.onEnemyAdded(new RunningEnemy(-21500.0d, -100.0d, true));
        actors.add(new WallRow(-24200.0d, -23000.0d, 7));
        scene.onEnemyAdded(new EnemyCharacter(-23700.0d, -1600.0d));
        scene.onEnemyAdded(new PatrolBoat(-24900.0d, -100.0d));
        scene.onEnemyAdded(new PatrolBoat(-25100.0d, -100.0d));
        scene.onEnemyAdded(new RunningEnemy(-25600.0d, -100.0d, false));
        actors.add(new WallRow(-26800.0d, -26200.0d, 3));
        scene.onEnemyAdded(new RunningEnemy(-26500.0d, -500.0d, false));
        actors.add(new WallRow(-35000.0d, -27500.0d, 3));
        scene.onEnemyAdded(new EnemyCharacter(-28000.0d, -1600.0d));
        // The first hint sits 50 left of and 150 above the player, and the camera limit lies 1000
        // left of lastPlatform.
        if (showTutorial) {
            scene.addHudParticle(guide = new TutorialHint(playerRef.drawX - 50, playerRef.drawY - 150, 0));
            cameraLimit = (double) (lastPlatform.drawX - 1000);
        }
    }

    @Override
    public final boolean tryCycleMode(int life, int hits, int fuel, int paletteCount, boolean hasMagazine, boolean extraFlag) {
        if (!showTutorial) {
            return false;
        }
        if ((playerRef.mode != 1 && paletteCount >= playerRef.drawY) || guide.dismissing) {
            return false;
        }
        guide.dismissing = true;
        guide.frameCount = 0;
        return false;
    }

    @Override
    public final void onTick(int tick) {
        TutorialHint tutorialHint;
        if (showTutorial) {
            // Once stage value 0 is set the tutorial stops: the old hint is marked finished and a
            // type 2 hint appears 300 above lastPlatform, and the drift step below still runs this
            // tick on the new hint.
            if (gameContext.getStageValue(0) != 0) {
                showTutorial = false;
                guide.finished = true;
                gameContext.addHudParticle(guide = new TutorialHint(lastPlatform.drawX, lastPlatform.drawY - 300, 2));
            } else if (playerRef.mode == 1 && (guide.frameCount == 80 || guide.finished) && cameraLimit < ((double) playerRef.drawX)) {
                double hintX = (double) (playerRef.drawX - 500);
                double hintY = (double) (playerRef.drawY - 500);
                int distance = lastPlatform.drawX - playerRef.drawX;
                if (distance < 0) {
                    distance = -distance;
                }
                boolean pointAtBody = true;
                if (distance < 1500) {
                    // Within 1500 of lastPlatform, the hint points at its main body only when the
                    // player's drawY is more than 500 less than lastPlatform's and the player is
                    // to its right; otherwise it hovers 300 right of and 1200 above lastPlatform.
                    if (((double) playerRef.drawY) >= ((double) lastPlatform.drawY) - 500.0d || ((double) lastPlatform.drawX) >= ((double) playerRef.drawX)) {
                        hintX = (double) (lastPlatform.drawX + 300);
                        hintY = (double) (lastPlatform.drawY - 1200);
                        pointAtBody = false;
                    } else {
                        Actor2 body = lastPlatform.mainBody;
                        hintX = (double) body.drawX;
                        hintY = (double) body.drawY;
                    }
                } else if (((double) (lastPlatform.drawX + 1000)) < ((double) playerRef.drawX) && ((double) playerRef.drawY) < -1300.0d) {
                    return;
                } else if (((double) playerRef.drawY) < -500.0d) {
                    if (distance < 2500) {
                        hintX = (double) (playerRef.drawX - 200);
                        if (((double) playerRef.drawY) >= 1000.0d) {
                            hintY = (double) (playerRef.drawY - 100);
                        } else {
                            hintY = (double) playerRef.drawY;
                        }
                    } else {
                        // Slow players (absolute vx under 8) get the hint 300 to their left,
                        // faster ones 100.
                        int backOff = MathUtil.abs(playerRef.vx) < 8.0d ? 300 : 100;
                        hintX = (double) (playerRef.drawX - backOff);
                        hintY = ((double) playerRef.drawY) - 200.0d;
                        if (((double) playerRef.drawY) < 1000.0d) {
                            hintX -= 100.0d;
                        }
                    }
                    pointAtBody = false;
                } else {
                    pointAtBody = false;
                }
                // Hint y never goes below -1500, so a raw -1800 becomes -1500.
                double clampedY = hintY < -1500.0d ? -1500.0d : hintY;
                if (!pointAtBody) {
                    // Example: vx 100 nudges the hint 2 to the right.
                    hintX += playerRef.vx / 50.0d;
                }
                // The old hint starts dismissing, then the new one replaces it, type 1 when
                // pointing at the body and 0 otherwise.
                if (!guide.dismissing) {
                    guide.dismissing = true;
                    guide.frameCount = 0;
                }
                gameContext.addHudParticle(guide = new TutorialHint(hintX, clampedY, pointAtBody ? 1 : 0));
            }
            // let the hint drift along with the player
            if (!guide.dismissing && guide.screenX != lastPlatform.mainBody.drawX && ((double) (lastPlatform.drawX + 300)) < ((double) guide.screenX)) {
                // While not dismissing, away from the body's drawX and more than 300 right of
                // lastPlatform, the hint moves by the player's vx each tick: screenX 1000 with vx
                // -12.5 gives x 987.5 and screenX 987.
                tutorialHint = guide;
                tutorialHint.x = ((double) tutorialHint.screenX) + playerRef.vx;
                tutorialHint.screenX = (int) guide.x;
            }
        }
    }

    /**
     * The tutorial shows unless the saved flag tutorial0_guide_done is set, which defaults to
     * false.
     */
    public TutorialStage() {
        battleType = 1;
        rangeBounds = new int[]{-30000, 200};
        scrollX = -800;
        missCount = 1;
        showTutorial = !gameContext.getFlag("tutorial0_guide_done", false);
        bannerText = gameContext.getStageName(0, false);
    }
}
