package jp.ne.valrevex.android.game.emono_hofuru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import unnamed.Actor2;
import unnamed.ActorSprite;
import unnamed.AirshipStage;
import unnamed.ArmorStage;
import unnamed.BarrierActor;
import unnamed.BladeFighter;
import unnamed.BonusStage;
import unnamed.BossEnemy10;
import unnamed.BossEnemy14;
import unnamed.BossEnemy7;
import unnamed.BossSprite;
import unnamed.BossStage9;
import unnamed.BossStage2;
import unnamed.BossStageScene;
import unnamed.BoulderBomb;
import unnamed.BoulderStage;
import unnamed.BowEnemy;
import unnamed.CannonLevel2;
import unnamed.CannonLevel;
import unnamed.CannonTurret;
import unnamed.Canvas2;
import unnamed.Car;
import unnamed.ChaseScene;
import unnamed.Chaser2;
import unnamed.ColorShiftEnemy;
import unnamed.CorpBattlePhase;
import unnamed.CountdownScene;
import unnamed.DifficultySprite;
import unnamed.DualHandleActor;
import unnamed.Enemy2;
import unnamed.EnemyActor;
import unnamed.EnemyStage;
import unnamed.FlyingEnemy;
import unnamed.ForestStage;
import unnamed.FortStage;
import unnamed.GrabbingBoss;
import unnamed.GunnerEnemy;
import unnamed.HeavyEnemy;
import unnamed.HeidanStage;
import unnamed.Image;
import unnamed.ImageProjectile;
import unnamed.IntroScene;
import unnamed.JawBoss;
import unnamed.Jumper;
import unnamed.KeyedSmokeStage;
import unnamed.LevelVariant;
import unnamed.MineStage;
import unnamed.ModeSprite;
import unnamed.Monster;
import unnamed.ObjectList;
import unnamed.PatrolEnemy2;
import unnamed.PatrolUnit;
import unnamed.PatternEnemy;
import unnamed.PhasedEnemy;
import unnamed.Player;
import unnamed.PlayerCharacter;
import unnamed.PlayerShip2;
import unnamed.PlayerUnit;
import unnamed.PursuitStage;
import unnamed.RunningEnemy;
import unnamed.SalmonStage;
import unnamed.ScriptedStage3;
import unnamed.ScrollingEnemy;
import unnamed.ShieldUnit;
import unnamed.ShieldedRunner;
import unnamed.ShisoLevel;
import unnamed.ShooterEnemy;
import unnamed.ShoutCharacter;
import unnamed.SmokeEffect;
import unnamed.SpawnLimitedStage;
import unnamed.Stage2;
import unnamed.StageScene4;
import unnamed.StageScene5;
import unnamed.StageScene7;
import unnamed.StageScene9;
import unnamed.StageScene;
import unnamed.StageScreen2;
import unnamed.StageSetup;
import unnamed.StageTwoScene;
import unnamed.SwimShipUnit;
import unnamed.Swing;
import unnamed.Tank;
import unnamed.TankPlayer;
import unnamed.TargetLevel;
import unnamed.TargetSeeker;
import unnamed.TargetTrackingScene;
import unnamed.ThunderBoss3;
import unnamed.ThunderBoss5;
import unnamed.ThunderBoss;
import unnamed.ThunderLevel;
import unnamed.TimedSpawnScene;
import unnamed.TogeProjectile;
import unnamed.TurretEntity;
import unnamed.TurretUnit2;
import unnamed.UnitPointStage;
import unnamed.VariantMonster;
import unnamed.VariantSprite;
import unnamed.Vec2;
import unnamed.WallBreakSprite;
import unnamed.WallRow;
import unnamed.WaveEnemy;

/** Rules the stages rest on, checked on running stages: collision with the map and damage (stage 1), clear and records (stage 2), the tap start and a boss's clear (stage 108), a hit on a sized box (stage 4), the gravity flag (stages 2 and 1), live and death hooks (stage 1), an enemy's live and death ticks (stages 1 and 2), the aim that takes the counter (stage 3), a touch taken once (stage 2), the gate among the stage objects (stage 62), a sprite drawn where it stands (stage 5), a boss that takes its start state (stage 42), the titan's hit parts (stage 22), airships and their falling bombs (stage 91), a boss that attacks once its phase is done (stage 107), damage taken in onDamaged and the swimmer with its flyer (stage 81), cars out of the collision passes (stage 89), the huge boss's state hook, parts and walls (stage 119), a kill's count and the stage camera (stage 32), the turret and the tank's jump (stage 84), the cannon's shell at the boss and a hidden icon that takes no tap, the squad runner's hook budget, its hit, the body its squad takes and the followers that follow it, run their AI and leave the view when sent off (stage 39), the sentries' tick and the titan that takes them (stage 10), a jumper on a ball's shield and past its gun at another depth, a hit jumper's landing that gives a jumper back and a spent jumper that falls and ends on the ground (stage 23), the flyer on the mine's side, its ground arcs as scenery, the spear enemy's spring and the guide (stage 96), the titan's shield ring that holds its health (stage 88), a tap on a boss's body and the jaw boss's rows (stage 107), the titan that rises and stands and a taken body that calls the player back (stage 29), a shout that lands at its place and a tapped shout that is hit (stage 30), a walker's parts that spare the kicker (stage 32), the archer's launch cap (stage 34), a grown titan's parts placed at its size and a commander thrown by a ThunderBoss that pounces (stage 107), the squad units that run their AI in their tick (stage 52), the escorts carried by the player that pick the boss (stage 27), a flyer's state hook that takes the state it enters (stage 78), the thrower that stands unarmed in its titan pose and the oni's kick that breaks the boulder and ends in its stand and the thrower's runners that stop at the cap of five and a caught runner that stands and runs on again (stage 74), the walls and the seated figure as scenery (stage 59), a one-shot pose that holds its last frame (stage 42), a player in the air that falls from where it is and a hook that lifts it (stage 29), a target that stands until it is hit and a hit one that flies off, the boulder thrown at it and a hit soldier that flies off (stage 46), a titan drawn at its place and its body under its head (stage 6), the armour unit's leap on entering state 12 (stage 75), the seeker that lets its target go on entering state 0 (stage 116), a grab that lunges at the hero and puts it at the arm's tip (stage 92), the terrain a stage adds to the map drawn in its back layer (stage 92), the walls right of the view that stay on a stage that does not scroll (stage 6), the enemy cap that stays within the spawn swings (stage 92), a chaser that runs toward the player (stage 1), a wave's crawler that fades in with it (stage 70), the spike that stands on its row (stage 116), the enemy count that stops at its limit inside a column so the stage clears (stage 65), the huge boss that walks to a target by the map's edge (stage 119), soldiers that take the attack command and attack with a target (stage 80), turrets that take the spear command (stage 86), an armour unit with one shield (stage 75), smoke drawn at its new height (stage 108), a monster cooldown that drops once a tick (stage 106), a muzzle flash that leaves the canvas unturned (stage 87), a stretched sprite that stands at its place. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayGame.FrameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StageRulesTest {
    @After public void endRuns() throws InterruptedException { PlayGame.end(); }

    /** Stage 1 (index 0): the player comes to rest on the ground walls; an enemy brought to 0 health dies and leaves after its death time. */
    @Test
    public void collisionAndDamage() throws Exception {
        StageScene9 v = play(0);
        frames(v, 40);
        Actor2 mine = v.mine;
        double y = mine.posY;
        frames(v, 10);
        assertEquals("the player stands on the ground (pushed out of the wall, not falling)", y, mine.posY, 0.5);
        assertEquals(0.0, mine.vy, 0.0);
        assertEquals(2, v.phase);

        assertEquals("the kill count a perfect clear needs: the stage's 15 titans", 15, v.killCount);
        Enemy2 enemy = null;
        for (Object o : v.getEnemies().items) if (o instanceof Enemy2 && enemy == null) enemy = (Enemy2) o;
        int before = enemy.health;
        enemy.takeDamage(1, mine);
        assertEquals("damage lowers health", before - 1, enemy.health);
        enemy.takeDamage(enemy.health + 5, mine);
        assertEquals("health stops at 0", 0, enemy.health);
        frames(v, 3);
        assertTrue("dead once health is 0", enemy.dead);
        assertFalse("but still shown while dying", enemy.isDead());
        frames(v, enemy.lifespan + 10);
        assertFalse("gone after its death time", v.getEnemies().items.contains(enemy));
    }

    /** Stage 2 (index 1): not cleared while shells are left; spent shells with every target taken clear it, saving the flag and the record. */
    @Test
    public void clearConditionAndRecords() throws Exception {
        StageScene9 v = play(1);
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("emono_hofuru_pref", 0);
        SpawnLimitedStage mine = (SpawnLimitedStage) v.mine;
        assertEquals("normal difficulty: 40 shells", 40, mine.spawnLimit);
        frames(v, 10);
        assertEquals("shells left: still playing", 2, v.phase);

        v.stageValues[1] = ((TimedSpawnScene) v.stageInfo).comboCount; // every target taken
        mine.spawnLimit = 0; // the last shell spent
        for (int i = 0; i < 20 && v.phase == 2; i++) frames(v, 1);
        assertEquals("cleared", 3, v.phase);
        assertTrue("both turrets stand: perfect clear saved", prefs.getBoolean("stage2PerfectCleared", false));
        assertTrue("record saved with the value", prefs.getString("record_1", "").startsWith("30"));
    }

    /** Stage 108 (index 107) waits for a tap with its timer held; the tap starts it; its boss adds to the stage value when it dies, which clears the stage. */
    @Test
    public void tapStartAndBossClear() throws Exception {
        StageScene9 v = play(107);
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("emono_hofuru_pref", 0);
        frames(v, 30);
        assertTrue("waits for a tap (the skip hint)", v.skippable);
        assertFalse("the timer holds", v.getTimer().enabled);
        PlayGame.tap(v, 400, 250);
        frames(v, 60);
        assertFalse(v.skippable);
        assertTrue("the tap starts the timer", v.getTimer().enabled);
        assertEquals("the boss counts nothing while it lives", 0, v.stageValues[107]);

        Actor2 boss = ((StageSetup) v.stageInfo).stageObject;
        boss.takeDamage(boss.health, v.mine);
        for (int i = 0; i < 150 && v.phase == 2; i++) frames(v, 5);
        assertEquals("its death counts", 1, v.stageValues[107]);
        assertEquals("cleared", 3, v.phase);
        assertTrue(v.isStageCleared(107, 1));
    }

    /** Stage 4 (index 3): a soldier's box takes the size of its figure (setScale), so a tap off its centre but inside the box takes it. */
    @Test
    public void hitOnASizedBox() throws Exception {
        StageScene9 v = play(3);
        frames(v, 20);
        Actor2 soldier = null;
        for (Object o : v.getEnemies().items) if (o instanceof WaveEnemy && soldier == null) soldier = (Actor2) o;
        assertEquals("scale 2 gives 80, which the stage doubles", 160, soldier.hitWidth);
        PlayGame.tap(v, (float) soldier.posX + 30, (float) soldier.posY + 25);
        frames(v, 5);
        assertEquals("the tap 30 right of and 25 below its centre takes it", 0, soldier.health);
        assertEquals(1, v.stageValues[3]);
    }

    /** The stage's gravity flag, set in the stage table as hasDash: stage 2 (index 1) turns it off, so its grabber keeps the height it enters at (y 180, not pulled to the ground line); stage 1 (index 0) keeps it on, so a titan lifted into the air lands on the ground line (y 0). */
    @Test
    public void gravityFlag() throws Exception {
        StageScene9 v = play(1);
        GrabbingBoss grabber = null;
        for (int i = 0; i < 40 && grabber == null; i++) {
            frames(v, 5);
            for (Object o : v.getEnemies().items) if (o instanceof GrabbingBoss) grabber = (GrabbingBoss) o;
        }
        frames(v, 30);
        assertEquals("gravity off: kept at the height it entered at", 180, grabber.drawY);

        v = play(0);
        Enemy2 titan = null;
        for (Object o : v.getEnemies().items) if (titan == null && o instanceof RunningEnemy) titan = (Enemy2) o;
        titan.setY(titan.posY - 200); // lifted into the air
        frames(v, 90);
        assertEquals("gravity on: landed on the ground line", 0, titan.groundClearance(), 1);
    }

    /** A hook runs on its tick (stage 1): a thrown boulder flies on its live ticks and bursts into its four fragments, carried by its thrower, only once dead. */
    @Test
    public void liveAndDeathHooks() throws Exception {
        StageScene9 v = play(0);
        BoulderBomb b = new BoulderBomb(v.mine.posX, v.mine.posY - 200, 10, 0.1, v.mine);
        b.setVelocityPolar(0, 10);
        b.health = 10000;
        b.groundY = 10000;
        b.activate();
        v.addActor(b);
        java.util.function.IntSupplier fragments = () -> (int) java.util.Arrays.stream(v.mine.attachedActors.items.toArray()).filter(o -> o instanceof ImageProjectile).count();
        frames(v, 10);
        assertTrue("it keeps flying", b.posX > v.mine.posX + 50);
        assertEquals("no burst while it lives", 0, fragments.getAsInt());
        b.die();
        frames(v, 5);
        assertEquals("the burst once dead", 4, fragments.getAsInt());
    }

    /** An enemy's two ticks: tick() while it lives, update() once dead (the collapse, the fall and the move): a titan killed in the air (stage 1) falls to the ground line; a grabber (stage 2) walks to the centre and takes its grab state. */
    @Test
    public void enemyLiveAndDeathTicks() throws Exception {
        StageScene9 v = play(0);
        Enemy2 titan = null;
        for (Object o : v.getEnemies().items) if (titan == null && o instanceof RunningEnemy) titan = (Enemy2) o;
        titan.setY(titan.posY - 200);
        titan.takeDamage(titan.health, v.mine);
        frames(v, 90);
        assertTrue(titan.dead);
        assertEquals("dead, it fell to the ground line", 0, titan.groundClearance(), 1);

        v = play(1);
        GrabbingBoss grabber = null;
        for (int i = 0; i < 100 && (grabber == null || grabber.state != 1); i++) {
            frames(v, 10);
            for (Object o : v.getEnemies().items) if (grabber == null && o instanceof GrabbingBoss) grabber = (GrabbingBoss) o;
        }
        assertEquals("the grab state", 1, grabber.state);
        assertEquals("within 60 of the centre", 400, grabber.drawX, 60);
    }

    /** Stage 3 (index 2): a tap while the counter counts sends the aim flying at it; reaching it takes the counter down, counts one on the stage value, and the next counter falls in. */
    @Test
    public void aimTakesTheCounter() throws Exception {
        StageScene9 v = play(2);
        IntroScene scene = (IntroScene) v.stageInfo;
        CountdownScene first = scene.bomb;
        PlayGame.tap(v, 400, 250); // the counter counts (its state 1) for at least 114 frames
        for (int i = 0; i < 30 && v.stageValues[2] == 0; i++) frames(v, 5);
        assertEquals("the counter is taken down", 0, first.health);
        assertEquals("and counts one", 1, v.stageValues[2]);
        frames(v, 20);
        assertTrue("the next counter", scene.bomb != first && scene.bomb.health != 0);
        assertEquals("still playing", 2, v.phase);
    }

    /** Stage 10 (index 9): once the round runs, the sentries leave their wait (SentryEnemy's state tick, under the name PlayerShip ticks) and come at the titan. */
    @Test
    public void sentriesTick() throws Exception {
        StageScene9 v = play(9);
        Actor2 sentry = (Actor2) v.getEnemies().get(0);
        for (int i = 0; i < 60 && v.subPhase != 999; i++) frames(v, 5);
        frames(v, 10);
        assertTrue("the sentry left its wait", sentry.state != -1);
        for (int i = 0; i < 100 && v.mine.health == v.mine.startHealth; i++) frames(v, 10);
        assertTrue("the titan was hurt", v.mine.health < v.mine.startHealth);
    }

    /** Stage 10 (index 9): the titan sent at a sentry takes it (the sentry's box is sized by its base, 40 by 40 per unit, which its constructor scales), counting one. */
    @Test
    public void titanTakesASentry() throws Exception {
        StageScene9 v = play(9);
        ThunderLevel titan = ((HeidanStage) v.stageInfo).player;
        Actor2 sentry = (Actor2) v.getEnemies().get(0);
        for (int i = 0; i < 60 && v.subPhase != 999; i++) frames(v, 5);
        for (int i = 0; i < 40 && sentry.health != 0; i++) {
            titan.onCommand(sentry.drawX, sentry.drawY, sentry); // the stage's tap on the sentry
            frames(v, 15);
        }
        assertEquals("the sentry is taken", 0, sentry.health);
        assertTrue("and counted", v.stageValues[9] >= 1);
    }

    /** Stage 23 (index 22): a jumper that comes down on a ball's shield (sized from the ball's size, as Enemy2 sizes its body) counts one. */
    @Test
    public void jumperLandsOnTheShield() throws Exception {
        StageScene9 v = play(22);
        throwJumper(v, ball(v).secondHandle, -0.6); // about to land: ends within three ticks
        for (int i = 0; i < 10 && v.stageValues[22] == 0; i++) frames(v, 1);
        assertEquals("the jumper on the shield counts", 1, v.stageValues[22]);
    }

    /** Stage 23 (index 22): a ball's gun part stands at the ball's depth, so a jumper just thrown (far from it) passes it unharmed and leaves it whole. */
    @Test
    public void jumperPassesAGunAtAnotherDepth() throws Exception {
        StageScene9 v = play(22);
        Actor2 gun = ball(v).lowerGun;
        Jumper j = throwJumper(v, gun, -10.0); // on the gun
        frames(v, 2);
        assertEquals("the jumper flies on", 1, j.health);
        assertEquals("the gun stands", 1, gun.health);
    }

    /** The first ball of stage 23 (index 22), returned held (moveStopped) while its shield stands still: in its swing (state 0), past its first two updates (elapsed counts them; they move the handles from where the constructor left them and settle the ball) and five ticks or more before its next swing step (tick() changes the frame where age % frameCount is 0, which moves a handle by up to 85). */
    static DualHandleActor ball(StageScene9 v) throws InterruptedException {
        DualHandleActor ball = null;
        for (int i = 0; i < 200 && ball == null; i++) {
            v.moveStopped = false;
            frames(v, 1);
            v.moveStopped = true;
            frames(v, 1);
            for (Object o : v.getEnemies().items) if (o instanceof DualHandleActor) {
                DualHandleActor b = (DualHandleActor) o;
                if (b.state == 0 && b.elapsed >= 2 && b.age % b.frameCount >= 1 && b.age % b.frameCount <= b.frameCount - 5) ball = b;
            }
        }
        return ball;
    }

    /** A jumper at the given actor with the given timer (its depth), handed to the player as the stage's tap builds it, between two frames: the actors are held (moveStopped) while it is placed, so the actor cannot move off before the jumper's first tick. */
    static Jumper throwJumper(StageScene9 v, Actor2 at, double timer) throws InterruptedException {
        v.moveStopped = true;
        frames(v, 1);
        Jumper j = new Jumper(at.posX, at.posY);
        j.idleFrames = j.springFrames = new int[2][11];
        j.timer = timer;
        ((DifficultySprite) v.mine).attachJumper(j);
        v.moveStopped = false;
        return j;
    }

    /** Stage 42 (index 41): once the intro ends, the boss takes its start state and leaves its idle (ThunderBoss.finishPhase, the hook the stage calls). */
    @Test
    public void bossTakesItsStartState() throws Exception {
        StageScene9 v = play(41);
        Actor2 boss = ((Stage2) v.stageInfo).player;
        PlayGame.tap(v, 400, 250); // ends the intro
        for (int i = 0; i < 60 && boss.state == 0; i++) frames(v, 5);
        assertTrue("the boss left its idle", boss.state != 0);
    }

    /** Stage 22 (index 21): the titan's hit parts follow its pose (ActorHost.update places them), so the titan sent at the boss hurts it. */
    @Test
    public void titanPartsFollowThePose() throws Exception {
        StageScene9 v = play(21);
        LevelVariant stage = (LevelVariant) v.stageInfo;
        PlayGame.tap(v, 400, 250); // ends the intro
        for (int i = 0; i < 40 && stage.mainUnit.health == stage.mainUnit.startHealth; i++) {
            stage.commander.onCommand(stage.mainUnit.drawX, stage.mainUnit.drawY, stage.mainUnit.mainBody);
            frames(v, 30);
        }
        assertTrue("the boss was hit", stage.mainUnit.health < stage.mainUnit.startHealth);
    }

    /** Stage 91 (index 90): an airship hovers while it lives and falls once shot down (its death tick); a bomb falls (hasGravity) onto the boss below it and hurts it. */
    @Test
    public void airshipsAndFallingBombs() throws Exception {
        StageScene9 v = play(90);
        AirshipStage stage = (AirshipStage) v.stageInfo;
        for (int i = 0; i < 100 && v.getSubPhase() != 999; i++) frames(v, 10);
        Actor2 ship = (Actor2) stage.airships.get(4); // (-200, -200)
        frames(v, 30);
        assertEquals("a living airship keeps its height", -200, ship.posY, 1);
        ship.setX(-95); // its bomb falls 105 to the right onto the boss's body at (0, -48)
        PlayGame.tap(v, 674, 46); // the bomb button: every airship drops a bomb
        frames(v, 80);
        assertTrue("the bomb fell onto the boss", stage.kemonoBoss.health < 90);
        ship.takeDamage(ship.health, stage.kemonoBoss);
        frames(v, 60);
        assertTrue("shot down, it falls", ship.posY > -150);
    }

    /** Stage 107 (index 106): the first boss (HeavyEnemy) starts its attacks once its phase is done (the stage's sub phase 999 calls finishPhase). */
    @Test
    public void bossAttacksOncePhaseDone() throws Exception {
        StageScene9 v = play(106);
        HeavyEnemy boss = (HeavyEnemy) ((StageScene4) v.stageInfo).mainUnit;
        frames(v, 20);
        PlayGame.tap(v, 400, 250); // the first tap ends the intro (sub phase 999)
        frames(v, 150);
        assertTrue("its phase is done", boss.phaseDone);
        assertTrue("it has left its place to attack", boss.posX > -400);
    }

    /** Damage is taken in onDamaged, under takeDamage and a direct onHit alike: stage 81's swimmer (index 80) refuses a tank's hit there, and a direct hit takes one. */
    @Test
    public void damageTakenInOnDamaged() throws Exception {
        StageScene9 v = play(80);
        BossEnemy10 swimmer = ((SwimShipUnit) v.stageInfo).swimmer;
        swimmer.takeDamage(1, new Tank(0, 0, 0));
        assertEquals("a tank's hit is refused", 3, swimmer.health);
        swimmer.onHit(1, v.mine);
        assertEquals("a direct hit takes one", 2, swimmer.health);
    }

    /** Stage 81 (index 80): the swimmer and its segments, built off screen, stay there (ignoreBounds); at a value of 200 the flyer comes in after the swimmer (its boss). */
    @Test
    public void swimmerStaysAndFlyerFollows() throws Exception {
        StageScene9 v = play(80);
        SwimShipUnit s = (SwimShipUnit) v.stageInfo;
        for (int i = 0; i < 60 && v.getSubPhase() != 999; i++) frames(v, 5);
        assertEquals("swum in", 999, v.getSubPhase());
        assertEquals("its segments stay", 9, s.segments.items.size());
        v.stageValues[80] = 200;
        frames(v, 5);
        ScrollingEnemy flyer = null;
        for (Object o : v.getEnemies().items.toArray()) if (o instanceof ScrollingEnemy) flyer = (ScrollingEnemy) o;
        assertTrue("the flyer follows the swimmer", flyer != null && flyer.boss == s.swimmer);
        double x = flyer.posX;
        frames(v, 5);
        assertTrue("and flies in", flyer.posX < x);
    }

    /** Stage 89 (index 88): the cars are out of the collision passes, so a road monster on a car does not take it (ChaseScene loses a car only when it falls). */
    @Test
    public void carsPassTheMonsters() throws Exception {
        StageScene9 v = play(88);
        ChaseScene chase = (ChaseScene) v.stageInfo;
        Car lead = (Car) chase.cars.get(0);
        Actor2 monster = null;
        for (Object o : v.getEnemies().items.toArray()) if (o instanceof VariantMonster) monster = (Actor2) o;
        monster.setPosition(lead.posX, lead.posY);
        assertFalse(monster.canCollide(lead));
    }

    /** Stage 119 (index 118): the huge boss's state entries run under the hook the actor base calls (onStateChange), so after its intro it walks and attacks; its poses are scaled in place, so its weak point sits on its figure. */
    @Test
    public void hugeBossWalksWithItsParts() throws Exception {
        StageScene9 v = play(118);
        frames(v, 30);
        PlayGame.tap(v, 400, 250);
        frames(v, 30);
        PhasedEnemy boss = ((MineStage) v.stageInfo).mainUnit;
        assertTrue("walks or attacks", boss.state >= 30);
        assertEquals("the weak point on the figure", boss.posY, boss.mainBody.posY, 1000);
    }

    /** Stage 32 (index 31): the stage's camera point (0,-100) holds, so its ship is on screen and stays; an enemy's death (its onDeath) counts one on the stage value and the round plays on. */
    @Test
    public void kickedEnemyScores() throws Exception {
        StageScene9 v = play(31);
        StageScene7 stage = (StageScene7) v.stageInfo;
        frames(v, 40);
        assertEquals(-100, v.getViewCamera().posY, 0);
        assertTrue("the ship stays", stage.boss.health > 0);
        EnemyActor e = null;
        for (Object o : v.getEnemies().items) if (e == null && o instanceof EnemyActor && ((Actor2) o).health > 0) e = (EnemyActor) o;
        e.mainBody.takeDamage(1, v.mine);
        frames(v, 10);
        assertTrue(e.dead);
        assertEquals("its death counts one", 1, v.stageValues[31]);
        assertEquals("still playing", 2, v.phase);
    }

    /** Stage 84 (index 83): a turret stops by its decayRate and fires; a tap on it sends the tank's jumper onto it, which takes it (one on the stage value). */
    @Test
    public void tankJumpsOnTheTurret() throws Exception {
        StageScene9 v = play(83);
        TankPlayer tank = (TankPlayer) v.mine;
        tank.health = 100; // the floor's bursts would take it while the first turret comes in
        CannonTurret t = null;
        for (int i = 0; i < 100 && t == null; i++) {
            frames(v, 5);
            for (Object o : v.getEnemies().items) if (t == null && o instanceof CannonTurret && ((Actor2) o).state == 2) t = (CannonTurret) o;
        }
        assertEquals("it stopped", 0, t.vx, 0);
        int before = 0;
        java.util.List<Actor2> live = new java.util.ArrayList<>(); // the jumper may take another turret in the same step
        for (int i = 0; i < 150 && t.health > 0; i++) {
            before = v.stageValues[83];
            live.clear();
            for (Object o : v.getEnemies().items) if (o instanceof CannonTurret && ((Actor2) o).health > 0) live.add((Actor2) o);
            if (tank.animStep == 0 && tank.vx == 0) PlayGame.tap(v, (float) ((t.posX + v.getDrawWidth() / 2) * v.drawScale), (float) ((t.posY + v.getDrawHeight() / 2) * v.drawScale));
            frames(v, 5);
        }
        assertEquals("the jumper took it", 0, t.health);
        int fell = 0;
        for (Actor2 o : live) if (o.health == 0) fell++;
        assertEquals("one each", fell, v.stageValues[83] - before);
    }

    /** Stage 39 (index 38): the boss is among the enemies and a shell aimed at its body flies through the tower to it and takes the shell's damage (5). */
    @Test
    public void shellReachesTheBoss() throws Exception {
        StageScene9 v = play(38);
        CannonLevel stage = (CannonLevel) v.stageInfo;
        SalmonStage boss = stage.spawner;
        while (boss.drawX < -1500) frames(v, 20);
        stage.cannon.angle = Math.atan2(boss.mainBody.posY - stage.cannon.posY, boss.mainBody.posX - stage.cannon.posX);
        PlayGame.tap(v, stage.shootIcon.getX() + stage.shootIcon.getWidth() / 2f, stage.shootIcon.getY() + stage.shootIcon.getHeight() / 2f);
        frames(v, 70);
        assertEquals("the boss takes the shell's 5", boss.startHealth - 5, boss.health);
    }

    /** Starts stage index i at normal difficulty through the program's phase requests (stage start screen, then play). */
    static StageScene9 play(int stage) throws Exception {
        MainActivity a = PlayGame.launch();
        StageScene9 v = PlayGame.start(a);
        v.setStage(stage);
        v.setNextPhase(1);
        frames(v, 3);
        v.setDifficulty(1);
        v.setNextPhase(2);
        frames(v, 3);
        assertEquals("playing", 2, v.phase);
        return v;
    }

    /** A touch is taken once (stage 2, index 1): a finger held down over several frames fires one shell, not one a frame. */
    @Test
    public void aTouchIsTakenOnce() throws Exception {
        StageScene9 v = play(1);
        SpawnLimitedStage mine = (SpawnLimitedStage) v.mine;
        frames(v, 10);
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(PlayGame.event(v, t, android.view.MotionEvent.ACTION_DOWN, 400, 250));
        frames(v, 6);
        v.dispatchTouchEvent(PlayGame.event(v, t + 200, android.view.MotionEvent.ACTION_UP, 400, 250));
        frames(v, 3);
        assertEquals("one shell for one touch", 39, mine.spawnLimit);
    }

    /** Stage 62 (index 61): the gate stands among the stage objects, not the enemies, so the axe thrown at the boss's weak point takes the boss and leaves the gate. */
    @Test
    public void axeTakesTheBossNotTheGate() throws Exception {
        StageScene9 v = play(61);
        ForestStage stage = (ForestStage) v.stageInfo;
        PlayGame.tap(v, 400, 200);
        frames(v, 60);
        assertTrue("the boss is hit", stage.enemyBoss.health < stage.enemyBoss.startHealth);
        assertEquals("the gate stands", 1, stage.player.health);
        assertEquals("still playing", 2, v.phase);
    }

    /** Stage 5 (index 4): a drawn actor's screen position is its position, so the watcher (a Sprite, which draws at screenX/screenY) is drawn where it stands and not at the corner. */
    @Test
    public void spriteDrawnWhereItStands() throws Exception {
        StageScene9 v = play(4);
        frames(v, 5);
        Actor2 watcher = ((StageSetup) v.stageInfo).stageObject;
        assertEquals(watcher.drawX, watcher.screenX);
        assertEquals(watcher.drawY, watcher.screenY);
    }

    /** Stage 96 (index 95): its flyer stands on the mine's side, so an enemy that touches it takes it and the round ends. */
    @Test
    public void flyerIsOnTheMinesSide() throws Exception {
        StageScene9 v = play(95);
        StageScreen2 stage = (StageScreen2) v.stageInfo;
        frames(v, 10);
        BossSprite foe = new BossSprite(stage.player.drawX, stage.player.drawY, 0);
        foe.hitWidth = foe.hitHeight = 40;
        foe.ignoreBounds = true;
        v.onEnemyAdded(foe);
        for (int i = 0; i < 40 && v.phase == 2; i++) frames(v, 5);
        assertEquals("the flyer is taken", 0, stage.player.health);
        assertEquals("the round ends", 3, v.phase);
    }

    /** Stage 88 (index 87): the titan's shield ring holds the titan's health, so a hit on it (a gunboat's touch) takes one health, not all. */
    @Test
    public void titanRingTakesOneHealth() throws Exception {
        StageScene9 v = play(87);
        PlayerUnit titan = ((ScriptedStage3) v.stageInfo).player;
        titan.shieldRing.takeDamage(1, null);
        frames(v, 5);
        assertEquals(titan.startHealth - 1, titan.health);
        assertEquals("still playing", 2, v.phase);
    }

    /** Stage 119 (index 118): the huge boss ignores the map's walls (detached, the flag the collision step skips on): set on a wall it is not stopped there, so its walk does not end with vx 0 for good. */
    @Test
    public void hugeBossPassesWalls() throws Exception {
        StageScene9 v = play(118);
        PhasedEnemy boss = ((MineStage) v.stageInfo).mainUnit;
        Actor2 wall = (Actor2) v.map.items.get(0);
        boss.setPosition(wall.posX, wall.posY);
        assertEquals("no wall stops it", -1, boss.resolveCollisions(v.map.items));
    }

    /** Stage 96 (index 95): the ground arcs are scenery drawn under the play (as the Ghost's trail), not map walls, so a spear enemy coming in at the flyer's height stays there instead of being pushed above the 1400-high arcs. */
    @Test
    public void groundArcsAreNoWalls() throws Exception {
        StageScene9 v = play(95);
        TargetTrackingScene e = spearEnemy(v);
        frames(v, 2);
        assertTrue("at the flyer's height, not on the arcs' top edge (-900)", e.drawY > -700);
    }

    /** Stage 96 (index 95): a spear enemy scrolls with the ground while the flyer lives (ActorBase: vx from the scroll speed) and springs at the flyer once within its range (retreatTimer, set by the stage: 500 to 699). */
    @Test
    public void spearEnemySpringsAtTheFlyer() throws Exception {
        StageScene9 v = play(95);
        TargetTrackingScene e = spearEnemy(v);
        assertEquals("scrolls with the ground", ((StageScreen2) v.stageInfo).enemyScrollSpeed, e.vx, 0);
        assertTrue("has a range", 500 <= e.retreatTimer && e.retreatTimer < 700);
        for (int i = 0; i < 40 && e.state == 0; i++) frames(v, 2);
        assertEquals("springs", 1, e.state);
    }

    /** Stage 96 (index 95): a tap on a spear enemy's shield sends the flyer's guide at it (its speed and contact distance under the name PatrolEnemy3 reads, range), which takes the shield's health. */
    @Test
    public void guideTakesTheTappedShield() throws Exception {
        StageScene9 v = play(95);
        TargetTrackingScene e = spearEnemy(v);
        ((StageScreen2) v.stageInfo).tryCycleMode(-1000, -1000, e.mainBody.drawX, e.mainBody.drawY, false, false);
        for (int i = 0; i < 40 && e.mainBody.health > 0; i++) frames(v, 2);
        assertEquals("the guide took the shield", 0, e.mainBody.health);
    }

    /** Stage 96 (index 95): a gas mine has its figure's box (BossSprite at scale 1, 40 by 40), so the flyer that meets it takes it and the stage counts one. */
    @Test
    public void flyerTakesAGasMine() throws Exception {
        StageScene9 v = play(95);
        StageScreen2 stage = (StageScreen2) v.stageInfo;
        PlayGame.tap(v, 400, 250);
        stage.nextMineTick = 0;
        BossSprite mine = null;
        for (int i = 0; i < 50 && mine == null; i++) {
            frames(v, 1);
            for (Object o : v.getEnemies().items.toArray()) if (o instanceof BossSprite) mine = (BossSprite) o;
        }
        int before = v.stageValues[95];
        mine.setY(stage.player.posY);
        mine.setX(stage.player.posX);
        frames(v, 5);
        assertEquals("the mine is taken", 0, mine.health);
        assertEquals("and counts one", before + 1, v.stageValues[95]);
    }

    /** The first spear enemy stage 96 spawns after the start tap (its spawn times cut so that spawns come every frame or two). */
    static TargetTrackingScene spearEnemy(StageScene9 v) throws InterruptedException {
        PlayGame.tap(v, 400, 250);
        ((StageScreen2) v.stageInfo).nextSpawnTick = 0;
        ((StageScreen2) v.stageInfo).spawnInterval = 1;
        for (int i = 0; i < 200; i++) {
            for (Object o : v.getEnemies().items.toArray()) if (o instanceof TargetTrackingScene && ((Actor2) o).state == 0) return (TargetTrackingScene) o;
            frames(v, 1);
        }
        throw new AssertionError("no spear enemy");
    }

    /** Stage 107 (index 106): a tap on a boss's body finds the body (a ShieldUnit), which the stage hands to the commander to attack; the boss itself (an Enemy2) leaves taps to its body. */
    @Test
    public void tapFindsTheBossBody() throws Exception {
        StageScene9 v = play(106);
        frames(v, 20);
        PlayGame.tap(v, 400, 250); // the first tap ends the intro
        frames(v, 3);
        Actor2 body = ((StageScene4) v.stageInfo).mainUnit.mainBody;
        assertEquals(body, v.findNearestEnemy(body.drawX, body.drawY));
    }

    /** Stage 107 (index 106): the jaw boss, the fourth, aims at the stage's house rows (its segments), as stage 111's does at its path. */
    @Test
    public void jawBossTakesTheRows() throws Exception {
        StageScene9 v = play(106);
        StageScene4 s = (StageScene4) v.stageInfo;
        frames(v, 20);
        PlayGame.tap(v, 400, 250);
        s.count = 2; // the next boss is the fourth
        s.mainUnit.mainBody.takeDamage(s.mainUnit.health, s.commander.frontLeg);
        for (int i = 0; i < 60 && !(s.mainUnit instanceof JawBoss); i++) frames(v, 10);
        assertEquals(s.segments, ((JawBoss) s.mainUnit).sprites);
    }

    /** A hidden icon takes no tap (stage 39, index 38): the shell count makes the hidden shoot icon unusable, not shown, so a tap on the bomb icon in its corner starts a bomb and fires no shell. */
    @Test
    public void hiddenShootIconTakesNoTap() throws Exception {
        StageScene9 v = play(38);
        CannonLevel stage = (CannonLevel) v.stageInfo;
        PlayGame.tap(v, stage.cannonIcon.getX() + 10, stage.cannonIcon.getY() + 10);
        frames(v, 3);
        PlayGame.tap(v, stage.bombInitIcon.getX() + stage.bombInitIcon.getWidth() / 2f, stage.bombInitIcon.getY() + stage.bombInitIcon.getHeight() / 2f);
        frames(v, 3);
        assertEquals("no shell", 0, stage.cannonballs.items.size());
        assertFalse("the bomb icon took the tap", stage.bombInitIcon.focusable);
    }

    /** Stage 29 (index 28): the titan rises through its pit for 25 ticks (StageScene5's live tick, taking RunningEnemy's place, run speed and all), then stands with its body open to a tap. */
    @Test
    public void titanRisesAndStands() throws Exception {
        StageScene5 t = titan(play(28));
        while (t.age < 40) frames(t.world, 1);
        assertEquals(180, t.drawX);
        assertEquals(-280, t.drawY);
        assertFalse(t.mainBody.disabled);
    }

    /** Stage 29 (index 28): a body taken by the hooked player calls the player back (Unit_2 is a UnitStateListener, as ShieldUnit.interact calls it), whose onCollide scores the body's point. */
    @Test
    public void takenBodyCallsThePlayerBack() throws Exception {
        StageScene5 t = titan(play(28));
        StageScene9 v = t.world;
        while (t.age < 27) frames(v, 1);
        v.moveStopped = true;
        frames(v, 1);
        Player p = (Player) v.getMine();
        p.setTarget(t);
        t.mainBody.interact(p);
        assertEquals(0, t.mainBody.health);
        assertEquals(1, v.getStageValue(28));
    }

    /** The titan of stage 29 (index 28), brought on at once. */
    static StageScene5 titan(StageScene9 v) throws InterruptedException {
        UnitPointStage s = (UnitPointStage) v.stageInfo;
        s.nextBoss = s.frameCount + 5;
        for (int i = 0; i < 100; i++) {
            frames(v, 1);
            for (Object o : v.getEnemies().items.toArray()) if (o instanceof StageScene5) return (StageScene5) o;
        }
        throw new AssertionError("no titan");
    }

    /** Stage 34 (index 33): a titan with one health left within the archer's reach is hooked directly (as the older Mine34 boosts at a target with energy 1), not taken as the arrow's target. */
    @Test
    public void woundedTitanIsHookedDirectly() throws Exception {
        StageScene9 v = play(33);
        BladeFighter archer = (BladeFighter) v.mine;
        for (int i = 0; i < 30 && archer.mode != 0; i++) frames(v, 2);
        PatrolEnemy2 titan = null;
        for (Object o : v.getEnemies().items.toArray()) if (o instanceof PatrolEnemy2) titan = (PatrolEnemy2) o;
        titan.health = 1;
        titan.setPosition(archer.posX + 50, titan.posY);
        archer.fireHook(archer.drawX + 50, archer.drawY, titan, v.map.items);
        assertEquals("hooked, not held as the arrow's target", null, archer.heldBlade);
    }

    /** Stage 34 (index 33): the archer's launch toward a tap is capped at 0.6 of the player's (its speed, as the older Mine34's speed cap 0.6 and the sibling WaveEnemy3 set it), 7.2 on normal. */
    @Test
    public void archerLaunchIsCappedAtItsSpeed() throws Exception {
        StageScene9 v = play(33);
        BladeFighter archer = (BladeFighter) v.mine;
        for (int i = 0; i < 30 && archer.mode != 0; i++) frames(v, 2);
        v.moveStopped = true; // no tick takes the launch (pendingVx) before it is read
        frames(v, 1);
        archer.fireHook(archer.drawX - 2000, archer.drawY, null, v.map.items);
        assertEquals(-7.2, archer.pendingVx, 0.01);
    }

    /** Stage 30 (index 29): a later shout drops in from y -400 and lands at its own place (its depth, y), where it can be tapped. */
    @Test
    public void shoutLandsAtItsPlace() throws Exception {
        StageScene9 v = play(29);
        ShoutCharacter shout = new ShoutCharacter(-100, -130, 1, true);
        v.onEnemyAdded(shout);
        for (int i = 0; i < 30 && shout.state == 1; i++) frames(v, 2);
        assertEquals("landed", 0, shout.state);
        assertEquals(-100, shout.posX, 0);
        assertEquals(-130, shout.posY, 0);
    }

    /** Stage 30 (index 29): a tap on a shouting shout takes it (it has a box), and the thrower, kept out of the hits itself, hits it for 8. */
    @Test
    public void tappedShoutIsHit() throws Exception {
        StageScene9 v = play(29);
        frames(v, 20);
        ShoutCharacter shout = (ShoutCharacter) ((unnamed.ObjectList) ((StageSetup) v.stageInfo).target).get(0);
        shout.setState(2);
        PlayGame.tap(v, v.toScreenX((int) shout.posX), v.toScreenY((int) shout.posY));
        for (int i = 0; i < 20 && shout.state == 2; i++) frames(v, 1);
        assertTrue("hit out of its shout", shout.state >= 3);
        assertTrue("scores its 8", v.stageValues[29] >= 8);
    }

    /** Stage 32 (index 31): a walker brings no hands that hurt the kicker (it is built on Creature, with none): the kicker set on each part of a walker in the collision pass keeps its one health. */
    @Test
    public void walkerPartsSpareTheKicker() throws Exception {
        StageScene9 v = play(31);
        frames(v, 5);
        ActorSprite kicker = (ActorSprite) ((StageScene7) v.stageInfo).board;
        for (Object o : v.getEnemies().items.toArray()) {
            Actor2 part = (Actor2) o;
            if (part instanceof PlayerShip2 && ((PlayerShip2) part).owner instanceof EnemyActor || part instanceof ShieldUnit && ((ShieldUnit) part).owner instanceof EnemyActor) {
                kicker.setPosition(part.posX, part.posY);
                if (part.canCollide(kicker)) part.interact(kicker);
            }
        }
        assertEquals(1, kicker.health);
    }

    /** Stage 39 (index 38): the squad's runner, built when the squad icon is taken, is reset as a player is (its hook budget is set), so a tap can send it out. */
    @Test
    public void squadRunnerHasItsHookBudget() throws Exception {
        ShieldedRunner runner = squad(play(38));
        assertTrue("a hook budget", runner.hookMax > 0);
        assertEquals("full", runner.hookMax, runner.hookRemain, 0);
    }

    /** Stage 39 (index 38): a hit on the squad's runner takes its damage off the runner's health once (its hit is the player's takeDamage, handed to the base's). */
    @Test
    public void hitOnTheRunnerTakesItsDamageOnce() throws Exception {
        StageScene9 v = play(38);
        ShieldedRunner runner = squad(v);
        runner.health = 5;
        runner.takeDamage(2, ((CannonLevel) v.stageInfo).tower);
        assertEquals(3, runner.health);
    }

    /** Stage 39 (index 38): a tap on the boss's body sends the squad at it: the followers take the enemy found there (the body) as their target. */
    @Test
    public void squadTakesTheTappedBody() throws Exception {
        StageScene9 v = play(38);
        CannonLevel stage = (CannonLevel) v.stageInfo;
        squad(v);
        Actor2 body = stage.spawner.mainBody;
        PlayGame.tap(v, v.toScreenX((int) body.posX), v.toScreenY((int) body.posY));
        frames(v, 3);
        for (Object o : stage.sparks.items) assertEquals(body, ((ShooterEnemy) o).target);
    }

    /** Stage 39 (index 38): the squad's followers follow its runner (the player they trail, whose death sends them off), not the stage's player. */
    @Test
    public void followersFollowTheRunner() throws Exception {
        StageScene9 v = play(38);
        ShieldedRunner runner = squad(v);
        for (Object o : ((CannonLevel) v.stageInfo).sparks.items) assertEquals(runner, ((ShooterEnemy) o).player);
    }

    /** Taps the cannon icon, then the bomb icon that takes its place: stage 39's squad is out. */
    static ShieldedRunner squad(StageScene9 v) throws Exception {
        CannonLevel stage = (CannonLevel) v.stageInfo;
        PlayGame.tap(v, stage.cannonIcon.getX() + 10, stage.cannonIcon.getY() + 10);
        frames(v, 3);
        PlayGame.tap(v, stage.bombIcon.getX() + 10, stage.bombIcon.getY() + 10);
        frames(v, 3);
        return stage.launcher;
    }

    /** Stage 23 (index 22): a jumper that was hit (disabled, sized as the hit sizes it) and comes down on the ground gives one jumper back to the count the taps spend. */
    @Test
    public void hitJumperLandingGivesAJumperBack() throws Exception {
        StageScene9 v = play(22);
        DifficultySprite mine = (DifficultySprite) v.mine;
        Jumper j = new Jumper(0, 70); // just above the middle ground row (its top at y 85)
        j.setBaseSize(1.0);
        j.disabled = true;
        assertTrue("it meets the ground", j.checkCollision());
        assertEquals("one jumper back to the 30 of normal", 31, mine.disabled);
    }

    /** Stage 39 (index 38): the squad's followers run their AI each tick (ShooterEnemy's and TurretUnit2's tick around PlayerShip's motion tick): each records the runner's place in its trail. */
    @Test
    public void followersRunTheirAi() throws Exception {
        StageScene9 v = play(38);
        squad(v);
        frames(v, 10);
        for (Object o : ((CannonLevel) v.stageInfo).sparks.items) assertTrue("trail points", ((ShooterEnemy) o).trail.items.size() > 0);
    }

    /** Stage 23 (index 22): a jumper whose time runs out dies where it stands, then falls in its death tick (Jumper.updateDefeated) and ends on the ground. */
    @Test
    public void spentJumperFallsAndEndsOnTheGround() throws Exception {
        StageScene9 v = play(22);
        Jumper j = new Jumper(0, 60); // above the middle ground row (its top at y 85), below the balls' shields
        j.idleFrames = j.springFrames = new int[2][11];
        j.timer = -0.3; // runs out on its first tick
        j.lifespan = 300; // as the stage's tap sets it
        ((DifficultySprite) v.mine).attachJumper(j);
        for (int i = 0; i < 150 && !j.isExpired(); i++) frames(v, 1);
        assertTrue("ended on landing, long before its death time", j.isExpired());
        assertEquals("on the ground", 85, j.posY, 1);
    }

    /** Stage 107 (index 106): a titan's parts take the size it grows to (ActorHost.unitScale follows setScale): the commander grown to 6 at the start holds its shield ring 6 units of 6 (36) from its joint 6, at its nape, as BaseEnemy3.updateShieldPose places it. */
    @Test
    public void grownTitanPlacesItsPartsAtItsSize() throws Exception {
        StageScene9 v = play(106);
        BossEnemy7 c = startedCommander(v);
        v.moveStopped = true;
        frames(v, 2);
        assertEquals(36, Math.hypot(c.shieldRing.drawX - c.jointX(6), c.shieldRing.drawY - c.jointY(6)), 2);
    }

    /** Stage 107 (index 106): a commander thrown by a ThunderBoss (its last attacker, as onStateChange reads it) plays its pounce in the hurt state: it lands and goes on to the pounce's next step, where otherwise it leaves the state from its first. */
    @Test
    public void commanderThrownByThunderBossPounces() throws Exception {
        StageScene9 v = play(106);
        BossEnemy7 c = startedCommander(v);
        c.lastAttacker = new ThunderBoss(c.posX + 100, c.posY, true);
        c.setState(6);
        for (int i = 0; i < 200 && c.state == 6 && c.subState == 0; i++) frames(v, 1);
        assertEquals("still hurt", 6, c.state);
        assertTrue("past the pounce's first step", c.subState > 0);
    }

    /** Stage 107 (index 106) started by its tap: the commander, ten frames in. */
    static BossEnemy7 startedCommander(StageScene9 v) throws Exception {
        PlayGame.tap(v, 400, 250);
        frames(v, 10);
        return ((StageScene4) v.stageInfo).commander;
    }

    /** Stage 39 (index 38): a follower sent off (state 4, as CannonLevel sends the squad when its runner falls) takes its state hook (ShooterEnemy.onStateEnter): away from its place it no longer ignores the view's bounds, so it ends when it leaves the view. */
    @Test
    public void sentOffFollowerLeavesTheView() throws Exception {
        StageScene9 v = play(38);
        squad(v);
        ShooterEnemy f = (ShooterEnemy) ((CannonLevel) v.stageInfo).sparks.get(0);
        assertTrue(f.ignoreBounds);
        f.setState(4);
        assertFalse(f.ignoreBounds);
    }

    /** Stage 52 (index 51): the squad's units run their AI in their tick (TurretUnit2's override of PlayerShip's motion tick under another name): each records the player's place in its trail. */
    @Test
    public void squadUnitsRunTheirAiInTheirTick() throws Exception {
        StageScene9 v = play(51);
        frames(v, 10);
        for (Object o : ((CorpBattlePhase) v.stageInfo).units.items) assertTrue("trail points", ((GunnerEnemy) o).trail.items.size() > 0);
    }

    /** Stage 80 (index 79): the soldiers' base (stageState, whose guns they spend) is the player they trail, so the attack command sends them into their attack (state 5) instead of failing on a missing base. */
    @Test
    public void soldiersTakeTheAttackCommand() throws Exception {
        StageScene9 v = play(79);
        FortStage stage = (FortStage) v.stageInfo;
        v.moveStopped = true;
        frames(v, 1);
        stage.setEnemyStates(5);
        for (Object o : stage.soldiers.items) assertEquals(5, ((PlayerCharacter) o).state);
    }

    /** Stage 80 (index 79): a soldier sent up (state 11) goes into its attack (state 5) with a target: the state change ends in TurretUnit2's state entry, which picks one after PlayerCharacter.setState drops the old one. */
    @Test
    public void soldierAttacksWithATarget() throws Exception {
        StageScene9 v = play(79);
        PlayerCharacter p = (PlayerCharacter) ((FortStage) v.stageInfo).soldiers.get(0);
        v.moveStopped = true;
        frames(v, 1);
        p.setState(11);
        v.moveStopped = false;
        for (int i = 0; i < 300 && p.state == 11; i++) frames(v, 1); // 40 frames up, then 20 at the top
        assertEquals(5, p.state);
        assertTrue("with a target", p.target != null);
    }

    /** Stage 86 (index 85): the option turrets take their posts around the player they trail (TurretUnit2.player), so the spear command sends them there (state 10) instead of failing on an unset leader. */
    @Test
    public void turretsTakeTheSpearCommand() throws Exception {
        StageScene9 v = play(85);
        BossStage9 stage = (BossStage9) v.stageInfo;
        v.moveStopped = true;
        frames(v, 1);
        stage.sendCommandToOptions(10);
        for (Object o : stage.optionList.items) assertEquals(10, ((Actor2) o).state);
    }

    /** Stage 27 (index 26): the escorts are the player's carried actors (Actor3.addBullet, as its other carry names), not enemies, and they pick the boss among the enemies (the filter on Actor3, Enemy2's base, passes no hit part). */
    @Test
    public void escortsAreCarriedAndPickTheBoss() throws Exception {
        StageScene9 v = play(26);
        BonusStage stage = (BonusStage) v.stageInfo;
        for (Object o : stage.enemies.items) {
            TurretUnit2 t = (TurretUnit2) o;
            assertTrue("carried", v.mine.attachedActors.items.contains(t));
            assertFalse("not an enemy", v.getEnemies().items.contains(t));
            t.findNearestEnemy(0);
            assertEquals(stage.boss, t.target);
        }
    }

    /** Stage 78 (index 77): a flyer's state hook (Actor2.enterState -> onStateChanged) takes the state it enters: sent to its sway (state 2, as the stage's phase 999 sends every flyer) it moves off at speed 1 to 2 for 40 to 80 frames. */
    @Test
    public void flyerTakesTheStateItEnters() throws Exception {
        StageScene9 v = play(77);
        FlyingEnemy f = null;
        for (Object o : v.getEnemies().items) if (f == null && o instanceof FlyingEnemy) f = (FlyingEnemy) o;
        f.setState(2);
        assertTrue("sways 40 to 80 frames", f.stateTimer >= 40 && f.stateTimer <= 80);
        assertTrue("moves off", Math.abs(f.vx) >= 1 && Math.abs(f.vx) <= 2);
    }

    /** Stage 74 (index 73): the thrower standing unarmed takes the pose its titan base (BaseEnemy3) sets, endpointOffsets, not idleFrames (the older world's stand pose; nothing sets that field here), so its parts can be placed from it. */
    @Test
    public void unarmedThrowerStandsInItsTitanPose() throws Exception {
        StageScene9 v = play(73);
        BowEnemy p = ((BoulderStage) v.stageInfo).player;
        p.target = null;
        p.armed = false;
        frames(v, 3);
        assertSame(p.endpointOffsets, p.pose);
    }

    /** Stage 74 (index 73): the kick button sets the oni kicking through the poses the stage gives it (TowerStage's tileGrid); its kick breaks the boulder, and after 50 ticks it stands again in its first pose (state 0). */
    @Test
    public void oniKickBreaksTheBoulderAndEndsInItsStand() throws Exception {
        StageScene9 v = play(73);
        BoulderStage stage = (BoulderStage) v.stageInfo;
        WallBreakSprite boulder = stage.boulder;
        PlayGame.tap(v, stage.kickButton.getX() + stage.kickButton.getWidth() / 2f, stage.kickButton.getY() + stage.kickButton.getHeight() / 2f);
        frames(v, 70);
        assertEquals(0, boulder.health);
        assertEquals("standing again", 0, stage.oniEnemy.state);
    }

    /** Stage 59 (index 58): its wall rows and the seated figure are scenery (the stage objects, as the older Stage59Info adds its walls), not enemies: the player, started above the ground at (0,-200) inside their boxes, lives and falls to the ground, and a wall is no obstacle it can take. */
    @Test
    public void wallsAndSeatedFigureAreScenery() throws Exception {
        StageScene9 v = play(58);
        StageScene stage = (StageScene) v.stageInfo;
        for (Object o : stage.terrain.items) assertFalse("not among the enemies", v.getEnemies().items.contains(o));
        frames(v, 150);
        assertTrue("alive", v.mine.health > 0);
        assertEquals("on the ground", 0.0, v.mine.posY, 0.5);
    }

    /** Stage 42 (index 41): a one-shot animation played past its end holds its last pose (Actor2.animate): the player's dash (BossEnemy14 state 5, sub-state 1) shows its 2 poses at 15 ticks and then holds the last one until age 50. */
    @Test
    public void oneShotPoseHoldsItsLastFrame() throws Exception {
        StageScene9 v = play(41);
        BossEnemy14 m = (BossEnemy14) v.mine;
        PlayGame.tap(v, 400, 250);
        for (int i = 0; i < 600 && !m.started; i++) frames(v, 1); // its intro: it comes down and fills its health
        m.setState(5);
        m.setSubState(1);
        for (int i = 0; i < 100 && m.age < 40; i++) frames(v, 1);
        assertEquals("still dashing", 1, m.subState);
        assertTrue("the last dash pose", m.pose == m.dashPatterns[m.dashPatterns.length - 1]);
    }

    /** Stage 29 (index 28): the player reads getContactCount as its ground clearance (Player's fall and landing, as BossStage4 and Fukidashi override it): set in the air it falls from where it is, and a tap on the standing titan's body lifts it off the floor line to the body, which it takes for the point. */
    @Test
    public void playerInTheAirFallsAndAHookLiftsIt() throws Exception {
        StageScene5 t = titan(play(28));
        StageScene9 v = t.world;
        Actor2 p = v.getMine();
        p.setPosition(0, -300);
        frames(v, 2);
        assertTrue("still in the air: " + p.drawY, p.drawY < -250);
        while (t.age < 27) frames(v, 1);
        PlayGame.tap(v, v.toScreenX(t.mainBody.drawX), v.toScreenY(t.mainBody.drawY));
        for (int i = 0; i < 90 && v.getStageValue(28) == 0; i++) frames(v, 1);
        assertEquals("the body, reached in the air, gives its point", 1, v.getStageValue(28));
    }

    /** Stage 46 (index 45): a target stands until it is hit (VariantSprite's self-ending is its death tick, onDeathTick, not a live tick's hook); a hit one adds its value and flies off by the launch onDefeat sets (advance in its death tick). */
    @Test
    public void targetStandsUntilHit() throws Exception {
        StageScene9 v = play(45);
        frames(v, 30);
        VariantSprite t = null;
        for (Object o : ((TargetLevel) v.stageInfo).goalActors.items) if (o instanceof VariantSprite) t = (VariantSprite) o;
        assertTrue("it stands", t.health > 0 && v.getEnemies().items.contains(t));
        int before = v.stageValues[45];
        double x = t.posX;
        t.takeDamage(1, v.mine);
        frames(v, 5);
        assertEquals("its value", before + 1, v.stageValues[45]);
        assertEquals("launched off (normal difficulty: vx 12)", 12.0, t.vx, 0);
        assertTrue("flies off", t.posX > x + 24);
    }

    /** Stage 46 (index 45): a tap on the throw button makes the cannon wind up and release its boulder, which (carried by the cannon) takes the target in its path and adds its value. */
    @Test
    public void thrownBoulderTakesTheTarget() throws Exception {
        StageScene9 v = play(45);
        TargetLevel stage = (TargetLevel) v.stageInfo;
        frames(v, 30);
        VariantSprite t = null;
        for (Object o : stage.goalActors.items) if (o instanceof VariantSprite) t = (VariantSprite) o;
        stage.cannon.buildPath(0); // level, from (-410, -88): the arc falls through the target at (-20, -12)
        PlayGame.tap(v, stage.button.getX() + stage.button.getWidth() / 2f, stage.button.getY() + stage.button.getHeight() / 2f);
        frames(v, 240);
        assertEquals("the target is hit", 0, t.health);
        assertEquals("its value and that of the soldier at (-80, -12) in the same path", 2, v.stageValues[45]);
    }

    /** Stage 74 (index 73): the runners the stage hands the thrower (Actor3.addChild, its carried actors) are the ones its cap counts (Actor2.children, the same list): spawn attempts every other frame stop adding runners at five. */
    @Test
    public void thrownRunnersStopAtTheCapOfFive() throws Exception {
        StageScene9 v = play(73);
        BoulderStage stage = (BoulderStage) v.stageInfo;
        for (int i = 0; i < 20; i++) {
            stage.nextEnemySpawnX = 0;
            frames(v, 2);
        }
        int runners = 0;
        for (Object o : stage.player.attachedActors.items.toArray()) if (o instanceof PursuitStage) runners++;
        assertEquals(5, runners);
    }

    /** Stage 46 (index 45): a hit soldier is launched (PatrolUnit's death hook, onDestroy, the end of Actor2's onDeath chain) and flies off (its spin, the death tick Sprite joins to updateDefeated). */
    @Test
    public void hitSoldierFliesOff() throws Exception {
        StageScene9 v = play(45);
        frames(v, 30);
        PatrolUnit s = null;
        for (Object o : ((TargetLevel) v.stageInfo).goalActors.items) if (o instanceof PatrolUnit && s == null) s = (PatrolUnit) o;
        double x = s.posX;
        s.takeDamage(1, v.mine);
        frames(v, 5);
        assertEquals("launched (normal difficulty: vx 12)", 12.0, s.vx, 0);
        assertTrue("flies off", s.posX > x + 24);
    }

    /** Stage 6 (index 5): a titan is drawn at its place, its bones under its head: its head ring (drawn with the line width Enemy2 sets by Canvas2.setScale) lies around its head joint on the view's canvas, and drawWithAlpha draws the bones before drawSprite (Enemy2's ring) as the head, so the line from hip (7) to knee (9) is painted. */
    @Test
    public void titanIsDrawnAtItsPlace() throws Exception {
        StageScene9 v = play(5);
        frames(v, 5);
        Enemy2 titan = null;
        for (Object o : v.getEnemies().items.toArray()) if (titan == null && o instanceof RunningEnemy) titan = (Enemy2) o;
        Bitmap b = Bitmap.createBitmap(800, 500, Bitmap.Config.ARGB_8888);
        Canvas2 c = new Canvas2();
        c.canvas = new Canvas(b);
        c.paint = new Paint();
        int[][] pose = titan.pose;
        titan.drawBodyAt(c, 400, 250, titan.scale, false);
        int headX = 400 + (int) (pose[0][6] * titan.scale), headY = 250 + (int) (pose[1][6] * titan.scale), painted = 0;
        for (int x = headX - 40; x <= headX + 40; x++) for (int y = headY - 40; y <= headY + 40; y++) if (b.getPixel(x, y) != 0) painted++;
        assertTrue("the head ring is painted around the head joint", painted > 0);
        int x = 400 + (int) ((pose[0][7] + pose[0][9]) * titan.scale / 2), y = 250 + (int) ((pose[1][7] + pose[1][9]) * titan.scale / 2), leg = 0;
        for (int dx = -2; dx <= 2; dx++) for (int dy = -2; dy <= 2; dy++) if (b.getPixel(x + dx, y + dy) != 0) leg++;
        assertTrue("the leg between hip and knee is painted", leg > 0);
    }

    /** Stage 75 (index 74) and stage 116 (index 115): the subclasses' state entry hooks run under their bases' names: the armour unit leaps on entering state 12, the seeker drops its engaged target on entering state 0. */
    @Test
    public void armourUnitLeapsAndSeekerDropsItsTarget() throws Exception {
        StageScene9 v = play(74);
        ThunderBoss5 unit = ((ArmorStage) v.stageInfo).armorUnit;
        v.moveStopped = true; // no tick moves it between the entry and the checks
        frames(v, 1);
        unit.setState(12);
        assertEquals("leaps 16 sideways", 16.0, Math.abs(unit.vx), 0);
        assertTrue("and upward", unit.vy < 0);
        v = play(115);
        TargetSeeker seeker = ((BossStageScene) v.stageInfo).mount;
        v.moveStopped = true;
        frames(v, 1);
        seeker.engagedTarget = new PatternEnemy(0, 0, 1, 0, seeker);
        seeker.setState(0);
        assertNull("the target is let go", seeker.engagedTarget);
    }

    /** Stage 75 (index 74): the stage swaps the armour unit's first shield (ThunderBoss's BarrierActor) for its own and takes the first one out of the enemies, so no stale shield of the unit is left to hit. */
    @Test
    public void armourUnitHasOneShield() throws Exception {
        StageScene9 v = play(74);
        ThunderBoss5 unit = ((ArmorStage) v.stageInfo).armorUnit;
        for (Object o : v.getEnemies().items.toArray()) if (o instanceof BarrierActor && ((ShieldUnit) o).owner == unit) assertSame(unit.shield, o);
    }

    /** Stage 92 (index 91): a CannonLevel2's grab that reaches the hero puts it at the arm's tip (the Projectile6 the GaugeAnimation keeps in frame) and catches it (Player.attachTo takes its health); the hero down, it stands in its pose (EnemyStage2's motionA, which CannonLevel2 sets). */
    @Test
    public void grabPutsTheHeroAtTheArmsTip() throws Exception {
        StageScene9 v = play(91);
        frames(v, 10);
        Actor2 hero = v.getMine();
        int health = hero.health;
        CannonLevel2 c = new CannonLevel2(hero.drawX + 200, hero.drawY, 1.0);
        c.nextState = 11;
        v.onEnemyAdded(c);
        for (int i = 0; i < 400 && !(c.state == 11 && c.subState == 1); i++) frames(v, 1);
        v.moveStopped = true;
        frames(v, 1);
        hero.setPosition(c.drawX + (c.vx > 0 ? 100 : -100), c.drawY); // ahead of the reach, within 300
        v.moveStopped = false;
        for (int i = 0; i < 100 && c.subState == 1; i++) frames(v, 1);
        assertEquals("held", 3, c.subState);
        Actor2 tip = (Actor2) c.grabArm.frame;
        assertEquals(tip.drawX, hero.drawX, 2);
        assertEquals(tip.drawY, hero.drawY, 2);
        assertEquals("caught", health - 1, hero.health);
        v.moveStopped = true;
        frames(v, 1);
        c.setState(10);
        assertEquals("the hero down, any state it takes is its stand", 2, c.state);
        assertTrue("in its stand pose (motionA)", c.pose != null);
    }

    /** Stage 92 (index 91): the terrain the stage adds with addWallRow (the map's items, which the actors collide with) is drawn in the map's back layer: a swing's light grey is painted inside it, above the ground strip. */
    @Test
    public void wallRowTerrainIsDrawn() throws Exception {
        StageScene9 v = play(91);
        v.moveStopped = true;
        frames(v, 1);
        Vec2 camera = v.getViewCamera();
        Swing s = null;
        for (Object o : v.getMap().items.items.toArray()) if (o instanceof Swing && Math.abs(((Swing) o).drawX - camera.posX) < 320) s = (Swing) o; // one every 320, in view
        Bitmap b = Bitmap.createBitmap(800, 500, Bitmap.Config.ARGB_8888); // the view
        Canvas2 c = new Canvas2();
        c.canvas = new Canvas(b);
        c.paint = new Paint();
        c.save();
        v.applyCamera(c, camera); // as GameScene.drawScene draws the back layer
        v.getMap().onDrawBack(c, v.frameCount);
        c.restore();
        int y = s.drawY - 200, x = s.drawX + (int) ((y - s.drawY) / s.slope); // on the swing's middle line, above the strip (y 0 to 70) drawn in the same grey
        assertEquals("the swing's grey", Color.rgb(170, 170, 170), b.getPixel(v.toScreenX(x), v.toScreenY(y)));
    }

    /** Stage 6 (index 5): the stage does not scroll (canFire off), so its terrain walls right of the view stay on the map (WallRow.isOffScreen leaves them ignoring the bounds) while the backdrop updates them each frame. */
    @Test
    public void wallsOfAStageThatDoesNotScrollStay() throws Exception {
        StageScene9 v = play(5);
        frames(v, 20);
        v.moveStopped = true;
        frames(v, 1);
        int walls = 0, right = 0;
        for (Object o : v.getMap().items.items.toArray()) if (o instanceof WallRow) {
            walls++;
            if (((WallRow) o).drawX - ((WallRow) o).width / 2 > v.getViewCamera().posX + 400) right++; // its left edge past the view's right edge (the view is 800 wide)
        }
        assertEquals("the stage's eight walls", 8, walls);
        assertEquals("four of them right of the view", 4, right);
    }

    /** Stage 92 (index 91): a CannonLevel2 left of the hero lunges right, at the hero, and its grab catches it. Without the mend it always lunged left, away from the hero, and the overshoot check ended the grab at once. */
    @Test
    public void grabLungesAtTheHero() throws Exception {
        StageScene9 v = play(91);
        frames(v, 10);
        Actor2 hero = v.getMine();
        int health = hero.health;
        CannonLevel2 c = new CannonLevel2(hero.drawX - 200, hero.drawY, 1.0);
        c.nextState = 11;
        v.onEnemyAdded(c);
        for (int i = 0; i < 400 && !(c.state == 11 && c.subState >= 1); i++) frames(v, 1);
        for (int i = 0; i < 100 && c.subState == 1; i++) frames(v, 1);
        assertEquals("held", 3, c.subState);
        assertEquals("caught", health - 1, hero.health);
    }

    /** Stage 74 (index 73): a runner that stops on catching a target without taking up the chase (PursuitStage's state 1, the draw of 3 in 4 that leaves vx 0) runs on again after its pause; without pursuitTicks drawn there too, a runner that never chased stands in state 1 for good. */
    @Test
    public void caughtRunnerThatStandsRunsOnAgain() throws Exception {
        StageScene9 v = play(73);
        BoulderStage stage = (BoulderStage) v.stageInfo;
        PursuitStage r;
        do {
            r = null;
            v.moveStopped = false;
            for (int i = 0; i < 20 && r == null; i++) {
                stage.nextEnemySpawnX = 0;
                frames(v, 2);
                for (Object o : stage.player.attachedActors.items.toArray()) if (o instanceof PursuitStage && ((PursuitStage) o).health > 0) r = (PursuitStage) o; // a live one (one at health 0 only plays its death)
            }
            v.moveStopped = true; // the runner is ticked here alone, clear of walls and targets
            frames(v, 1);
        } while (r.health == 0); // an update still running when the stage stopped may have crushed it
        r.setPosition((v.getScreenLeftX() + v.getScreenRightX()) / 2, r.posY);
        do r.setState(1); while (r.vx != 0); // as on catching a target (handleCollision), with the draw that stands still
        ObjectList none = new ObjectList();
        for (int i = 0; i < 100 && r.state == 1; i++) r.update(none);
        assertEquals("back to its run", 0, r.state);
    }

    /** Stage 92 (index 91): the enemy cap, raised every 2000 frames, stays within the 16 inner swings enemies spawn from, so the wave after every enemy falls brings a full set. Without that bound the cap reaches 17, the 17th spawn of that wave finds no free swing, and the stage's tick throws: the frame's update is cut short and the error goes to the error log. */
    @Test
    public void enemyCapStaysWithinTheSpawnSwings() throws Exception {
        StageScene9 v = play(91);
        BossStage2 stage = (BossStage2) v.stageInfo;
        for (int i = 0; i < 60 && stage.inCutscene; i++) frames(v, 10);
        v.moveStopped = true; // only the stage's tick runs
        frames(v, 1);
        File log = new File(RuntimeEnvironment.getApplication().getFilesDir(), "valrevex_error_log.txt");
        log.delete();
        stage.maxEnemies = 16;
        stage.frameCount = 1990;
        frames(v, 20); // past frame 1999, where the cap grows
        for (Object o : stage.enemies.items.toArray()) ((Actor2) o).health = 0;
        frames(v, 5);
        assertFalse("no error logged", log.exists());
        assertEquals("a full set of enemies", stage.maxEnemies, stage.enemies.items.size());
    }

    /** Stage 1 (index 0): a Chaser2 (the flock stage 44 sends in from the left) runs toward the player; without the mend its velocity points away from the player and it flees out of the stage. */
    @Test
    public void aChaserRunsTowardThePlayer() throws Exception {
        StageScene9 v = play(0);
        frames(v, 10);
        v.moveStopped = true;
        frames(v, 1);
        Chaser2 c = new Chaser2(v.getMine().drawX - 400);
        v.onEnemyAdded(c);
        int x = c.drawX;
        v.moveStopped = false;
        frames(v, 10);
        v.moveStopped = true;
        frames(v, 1);
        assertTrue("heading right, to the player", c.vx > 0);
        assertTrue("and nearer to it", c.drawX > x);
    }

    /** Stage 70 (index 69): the crawler a wave carries fades in with the wave (ColorShiftEnemy.update hands its alpha on); without the mend its fadeAlpha stays 0 and it is drawn fully transparent. */
    @Test
    public void aWavesCrawlerFadesInWithIt() throws Exception {
        StageScene9 v = play(69);
        frames(v, 10);
        v.moveStopped = true;
        frames(v, 1);
        EnemyStage stage = (EnemyStage) v.stageInfo;
        stage.spawnEnemy(true);
        ColorShiftEnemy wave = (ColorShiftEnemy) stage.spawnedUnits.get(0);
        v.moveStopped = false;
        frames(v, 8);
        v.moveStopped = true;
        frames(v, 1);
        assertTrue("the wave shows", wave.alpha > 0);
        assertEquals("and its crawler with it", wave.alpha, wave.sprite.fadeAlpha);
    }

    /** Stage 116 (index 115): the spike the TogeProjectile draws stands on its row; without the mend its second leg starts at y 200, far off the row. */
    @Test
    public void aSpikeStandsOnItsRow() throws Exception {
        StageScene9 v = play(115);
        v.moveStopped = true;
        frames(v, 1);
        TogeProjectile t = null;
        for (Object o : v.getEnemies().items.toArray()) if (o instanceof TogeProjectile) t = (TogeProjectile) o;
        Bitmap b = Bitmap.createBitmap(800, 500, Bitmap.Config.ARGB_8888);
        Canvas2 c = new Canvas2();
        c.canvas = new Canvas(b);
        c.paint = new Paint();
        c.canvas.translate(400 - t.trailX, 300 - t.renderY);
        t.drawBody(c);
        assertEquals("the second leg rises from the row, 30 above it", t.color.argb, b.getPixel(331, 270));
    }

    /** Stage 65 (index 64): a limit reached inside a column stops the count there, so the stage clears once that group is shot down; without the mend the column's own count passed the limit, the next column found no leader and the tick threw, and the stage never cleared. */
    @Test
    public void formationStageClearsAtItsSpawnLimit() throws Exception {
        StageScene9 v = play(64);
        StageTwoScene stage = (StageTwoScene) v.stageInfo;
        frames(v, 10);
        assertEquals("no group yet", 0, stage.spawnedCount);
        stage.spawnLimit = 2; // the first group's leader and its first follower
        for (int i = 0; i < 100 && !stage.stageClear; i++) {
            frames(v, 5);
            if (stage.spawnedCount > 0) for (Object o : stage.enemies.items.toArray()) ((Actor2) o).health = 0;
        }
        assertEquals("the count stops at the limit", 2, stage.spawnedCount);
        assertTrue("cleared", stage.stageClear);
    }

    /** Stage 119 (index 118): the huge boss walking to a target by the map's left end (as near as its walk allows) gets there and stops or attacks, where a wider edge clamp turned it back short of it. */
    @Test
    public void hugeBossReachesATargetByTheEdge() throws Exception {
        StageScene9 v = play(118);
        frames(v, 30);
        PlayGame.tap(v, 400, 250);
        frames(v, 30);
        ThunderBoss3 boss = (ThunderBoss3) ((MineStage) v.stageInfo).mainUnit;
        v.moveStopped = true;
        frames(v, 1);
        boss.changeState(30);
        boss.targetX = v.getMapMinMaxXs()[0] + boss.width / 2 + 1; // onStateChange's nearest target
        boss.setX(boss.targetX + boss.width);
        boss.vx = -boss.moveSpeed;
        v.moveStopped = false;
        for (int i = 0; i < 100 && boss.state == 30 && boss.subState == 0; i++) frames(v, 5);
        assertFalse("it got there", boss.state == 30 && boss.subState == 0);
    }

    /** Stage 108 (index 107): the boss's roast smoke, widened by setWidth, draws its picture at the height it takes then; without the mend the picture kept the height it had before. */
    @Test
    public void widenedSmokeTakesItsNewHeight() throws Exception {
        play(107);
        SmokeEffect smoke = new SmokeEffect(0, 0);
        smoke.setWidth(400);
        assertEquals("drawn as high as it is", smoke.height, smoke.smokeSprite.getHeight());
    }

    /** Stage 106 (index 105): the monster's cooldown gauge drops 1.6 a tick in its jump state; without the mend it dropped twice that on the ground. */
    @Test
    public void monsterCooldownDropsOnceATick() throws Exception {
        StageScene9 v = play(105);
        ShisoLevel level = (ShisoLevel) v.stageInfo;
        level.spawnCounter = 1; // the reticle comes on the next tick
        frames(v, 3);
        level.setPhase(1); // as the tap on the reticle: the monster comes 190 frames on
        for (int i = 0; i < 60 && level.monster == null; i++) frames(v, 5);
        v.moveStopped = true;
        frames(v, 1);
        Monster mon = level.monster;
        mon.setState(3);
        mon.vx = 0;
        mon.cooldown = 140;
        for (int i = 0; i < 10; i++) mon.update();
        assertEquals("ten ticks take 16", 124, mon.cooldown, 1e-9);
    }

    /** Stage 87 (index 86): the turret's muzzle flash turns the canvas only while it is drawn; without the mend the turn stayed and tilted all drawing after it. */
    @Test
    public void muzzleFlashLeavesTheCanvasUnturned() throws Exception {
        StageScene9 v = play(86);
        v.moveStopped = true;
        frames(v, 1);
        TurretEntity hero = ((KeyedSmokeStage) v.stageInfo).hero;
        hero.fireTimer = 1;
        Canvas2 c = new Canvas2();
        c.canvas = new Canvas(Bitmap.createBitmap(800, 500, Bitmap.Config.ARGB_8888));
        c.paint = new Paint();
        hero.draw(c);
        assertTrue("no turn left on the canvas", c.canvas.getMatrix().isIdentity());
    }

    /** A stretched ModeSprite (mode past 4) scales its picture about its place: at age 10 it reaches from 500 above it down to it; without the mend the scale turned about the mirrored point and the picture left the view. */
    @Test
    public void stretchedModeSpriteStandsAtItsPlace() throws Exception {
        ModeSprite s = new ModeSprite(400, 450, 0, 5);
        Bitmap dot = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        dot.eraseColor(Color.RED);
        s.attachments = new Image[][] {{new Image("dot", dot)}};
        s.age = 10;
        Bitmap b = Bitmap.createBitmap(800, 500, Bitmap.Config.ARGB_8888);
        Canvas2 c = new Canvas2();
        c.canvas = new Canvas(b);
        c.paint = new Paint();
        s.drawBody(c);
        assertEquals("the picture covers 300 above the bottom", Color.RED, b.getPixel(400, 300));
    }

    /** Waits n frames of the game thread (PlayGame.waitFrames). */
    static void frames(StageScene9 v, int n) throws InterruptedException {
        PlayGame.waitFrames(v, n);
    }
}
