/*
 * Builds and runs the throwing stage. spawnEnemies must run first, because it creates the boulder
 * stack, the breakable target, six wall rows, the goal actors and the throw and hint buttons.
 * Dragging aims the cannon, the throw button fires it and detaches the next boulder, and the hint
 * button shows the aim path for a limited number of ticks. onTick advances phase once ammo is
 * spent or every goal is down, bursts the target when its health hits zero, and re-enables the
 * buttons when a throw ends. drawHud and drawInfo draw the opening markers, the ammo count and the
 * hint gauge.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * A throwing stage in which the mine is a ThrowBoss cannon that throws boulders from a stack on
 * bridge, aimed by dragging. The actors in goalActors are the goals, and phase counts ticks once
 * throwing ends.
 */
public final class TargetLevel extends BattleStage2
{
    public CenteredRectShape target;
    public ThrowBoss cannon;
    public MovingGroup bridge;
    public ObjectList goalActors;
    /**
     * Throws left. It is set by difficulty in spawnEnemies, decremented on each throw, and zeroed
     * once the bridge's health reaches zero.
     */
    public int ammo;
    public FramedBox button;
    public FramedBox hintButton;
    /**
     * Whether the cannon was in state 1 on the previous tick, used to detect the end of a throw.
     */
    public boolean wasFiring;
    /**
     * Ticks left on the current hint. The path is hidden when this counts down to zero.
     */
    public int hintTicks;
    public int hintDuration;
    /**
     * Stays 0 while throwing continues, then becomes 1 and rises by one per tick. canSpawn opens
     * at 90, which is 89 ticks after it became 1.
     */
    public int phase;
    /**
     * Counts addPlatform calls so that the fourth row can be kept as lastPlatform, with its top
     * edge in groundY.
     */
    public int platformCount;
    public WallRow lastPlatform;
    public int groundY;

    public TargetLevel()
    {
        this.battleType = 0;
        this.iconOffsetY = -500;
        this.iconOffsetX = 0;
        this.iconSpacing = 100;
        this.isBossPhase = true;
        this.rangeBounds = new int[]{-1000, 3000};
        this.modeIndexes = new int[]{6,2,1};
        this.comboCount = 7;
        this.progressRatio = .6;
        this.unitTag = "unit_point";
        this.missCount = 7;
        this.title = "umanage";
        this.bannerText = gameContext.getStageText( 8, false);
    }

    @Override
    public final void layoutModeIcons()
    {
        // The buttons exist only after spawnEnemies. They are laid out right to left, starting 10
        // units from the right edge.
        if(button != null)
            LayoutItem.layoutHorizontallyRight(gameContext.getBaseDrawWidth()-10, 10, 20, button, hintButton);
    }

    @Override
    public final void spawnEnemies(ObjectList list, ObjectList platforms, StageScene9 game)
    {
        cannon = (ThrowBoss) game.getMine();
        ammo = 10;
        hintDuration = 200;
        // Difficulty 2 gives 7 throws and a 100-tick hint, and difficulty 0 gives 100 throws and a
        // 1000-tick hint. Any other value keeps 10 and 200.
        if (difficulty == 2)
        {
            ammo = 7;
            hintDuration = 100;
        }
        else if (difficulty == 0)
        {
            ammo = 100;
            hintDuration = 1000;
        }
        final int boulders = ammo;
        final MovingGroup sprite = bridge = new MovingGroup(-600, 0);
        sprite.setY(-sprite.height / 2);
        sprite.flying = true;
        sprite.frontGun.reset();
        sprite.upperGun.reset();
        sprite.lowerGun.reset();

        sprite.sprites = new ObjectList();
        // One boulder is made per throw. Each boulder sits (height - 3) further from the bridge's
        // drawY than the one at the next lower index, so neighbours overlap by 3. Because i counts
        // down, list index 0 holds the farthest boulder, which onThrowPressed removes first.
        for (int i = boulders - 1; 0 <= i; --i)
        {
            BoulderBomb sprite2 = new BoulderBomb(-600, 0, 0, 0.1, sprite);
            sprite2.setY(sprite.drawY - 6 - (sprite2.height - 3) * i);
            sprite.sprites.add(sprite2);
            sprite.attach(sprite2);
        }
        game.onEnemyAdded(sprite);

        final CenteredRectShape rectShape = target = new CenteredRectShape(100, 0, 40, 300);
        rectShape.hitHeight -= 40;
        // Target health is 5 on difficulty 1 and 10000 on difficulty 2. Otherwise the
        // CenteredRectShape default stands.
        if (difficulty == 1)
            rectShape.health = 5;
        else if (difficulty == 2)
            rectShape.health = 10000;

        game.onEnemyAdded(rectShape);
        // These rows must be added before the patrol units below, because the fourth call (290 to
        // 890) sets groundY and lastPlatform, which those units use.
        addPlatform(-250, 50, 1, list);
        addPlatform(-160, 140, 1, list);
        addPlatform(200, 500, 2, list);
        addPlatform(290, 890, 1, list);
        addPlatform(470, 1370, 2, list);
        addPlatform(740, 1640, 1, list);

        goalActors = new ObjectList();
        Actor2 sprite2 = target;
        // The goal piece sits 20 units left of the target's left edge.
        double posX = sprite2.drawX - sprite2.width / 2;
        BoulderPiece sprite5 = new BoulderPiece(0, 0, 6);
        sprite5.width = 40;
        sprite5.height = 60;
        sprite5.mainBody.hitWidth = 40;
        sprite5.mainBody.hitHeight = 60;
        sprite5.detached = true;
        sprite5.moveStep = 0;
        sprite5.setPosition(posX-20,-30);
        addActor(sprite5);

        sprite2 = target;
        posX = sprite2.drawX;
        Turret2 turret = new Turret2(posX, 0, 0);
        turret.restFrames = new int[][]{
                {-12, -6, 0, 0, 0, 0, 0, -6, -12, 6, 12},
                {20, 12, -8, -9, 4, -8, -15, -2, 4, 12, 20}};
        turret.frames = new int[][]{
                {-12, -6, 0, 0, 0, 0, 0, 7, 9, 6, 12},
                {20, 12, -10, -10, 4, -10, -15, -23, -32, 12, 20}};
        turret.throwFrames = new int[][]{
                {5, -4, -2, -2, 1, -2, -3, 9, 18, 9, 21},
                {16, 9, -7, -7, 2, -7, -11, -15, -18, 9, 8}};
        turret.mount = sprite2;
        turret.tileCount = 1;
        turret.damage = 0;
        turret.setScale(.6);
        // The turret's hit box is 1.6 times its size after scaling to 0.6. It is then raised by
        // half the target's height plus half its own, so it stands on top of the target.
        turret.hitWidth = (int) (turret.width * 1.6);
        turret.hitHeight = (int) (turret.height * 1.6);
        double posY = sprite2.drawY;
        turret.setY(posY - sprite2.height / 2 - turret.height / 2);
        turret.detached = true;
        turret.ignoreBounds = true;
        turret.lineColor = Color2.outline;
        turret.setFrame(turret.frames);
        turret.aimSpeed = 0.1;

        ArrowRenderer arrowRenderer = new ArrowRenderer();
        turret.arrow = arrowRenderer;
        arrowRenderer.showTail = false;
        arrowRenderer.showShaft = true;

        addActor(turret);

        VariantSprite tile = new VariantSprite(-20, 0, 0, 0);
        int[][] faces2 = {
                {22, 21, -20, -18, 17, -17, -20, -13, -11, 16, 15},
                {20, 9, 20, 8, -5, -5, -21, 8, 20, 9, 20}};
        tile.frames = new int[][]{
                {-7, -1, -14, -7, 2, 1, 13, -4, -6, -12, -15},
                {17, 14, -5, -9, 4, -8, -12, -19, -12, 1, 10}};
        tile.tileCount = 1;
        tile.damage = 0;
        tile.setScale(.6);
        tile.hitWidth = (int) (tile.width * 1.6);
        tile.hitHeight = (int) (tile.height * 1.6);
        tile.setY(-(tile.height / 2));
        tile.detached = true;
        tile.ignoreBounds = true;
        tile.lineColor = Color2.outline;
        tile.setFrame(faces2);
        addActor(tile);

        addActor(new PatrolUnit(-80, 0, 0));
        addActor(new PatrolUnit(270, 0, 1));
        // On difficulty 2 the unit is placed 140 above groundY. Otherwise it sits on groundY and,
        // as the last item added, is read back from goalActors so its target can be set to the
        // fourth row.
        if(difficulty == 2)
            addActor(new PatrolUnit(450, groundY-140, 2));
        else {
            addActor(new PatrolUnit(440, groundY, 0));
            PatrolUnit enemy = (PatrolUnit) goalActors.get(goalActors.items.size() - 1);
            enemy.target = lastPlatform;
        }
        addActor(new PatrolUnit(520, groundY-100, 2));

        button = new FramedBox(new Image("boulder_throw_ahead_icon.png"));
        button.setShown(true);
        addEntity(button);

        hintButton = new FramedBox(new Image("hint_icon.png"));
        hintButton.setShown(true);
        addEntity(hintButton);
    }

    /**
     * Creates a wall row scaled to 0.3. On difficulty 0 the row is registered with the game as an
     * enemy instead of going into the given list. Either way it counts toward platformCount.
     */
    public final void addPlatform(int start, int end, int tile, ObjectList platforms)
    {
        final WallRow row = new WallRow(start, end, tile);
        row.setScale(0.3);
        if(difficulty == 0)
            gameContext.onEnemyAdded(row);
        else
            platforms.add(row);
        ++platformCount;
        if(4 == platformCount){
            lastPlatform = row;
            // groundY is the row's top edge: drawY minus half its scaled height.
            groundY= (row.drawY- row.height/2);
        }
    }

    /**
     * Every actor registered here counts as a goal: onTick waits for all of them to reach zero
     * health, and drawHud points at each one.
     */
    public final void addActor(Actor2 s)
    {
        goalActors.add(s);
        gameContext.onEnemyRemoved(s);
    }

    @Override
    public final void clearEntities()
    {
        // The throw button is hidden before the base class clears the rest.
        if (null != button)
            button.setShown(false);
        super.clearEntities();
    }

    @Override
    public final double getSpeed()
    {
        return -370;
    }

    @Override
    public final int computeScore(int finalPosition, int finalHealth)
    {
        // Example: positions 0 to 2 score 1, 7 scores 11, and any other position, such as 5,
        // scores 10.
        return finalPosition < 3 ? 1 : finalPosition == 7 ? 11 : 10;
    }

    @Override
    public final String getLabel(int place, int health)
    {
        // A label is given only when the bridge is destroyed; otherwise the result is null.
        return 0 == bridge.health ? Game.strings.get("tweet_text46bad") : null;
    }

    @Override
    public final boolean tryCycleMode(int localX, int playerX, int playerY, int i, boolean canLaunch, boolean pickFromCycle)
    {
        // Returns false before spawnEnemies has created the buttons. The throw button is tested
        // before the hint button, and a tap that hits neither returns false.
        return null != button && (button.hitTest(localX, playerX, true, false) ?
                                          onThrowPressed()
                                      : hintButton.hitTest(localX, playerX, true, false) ?
                                          onHintPressed()
                                      : false);
    }

    private boolean onThrowPressed()
    {
        // State 1 marks the cannon as throwing. Both buttons stay unfocused until onTick sees that
        // state end.
        cannon.setState(1);
        --ammo;
        final MovingGroup bridge = this.bridge;
        // Detaches list index 0, the farthest boulder in the stack. The code then cancels any
        // running hint and hides the path.
        bridge.detach((Actor2) bridge.sprites.items.remove(0));
        button.setFocusable(false);
        hintButton.setFocusable(false);
        hintTicks = 0;
        cannon.showPath = false;
        return true;
    }

    private boolean onHintPressed()
    {
        // The hint restarts at its full length. The hint button stays unfocused until the next
        // throw ends.
        hintTicks = hintDuration;
        cannon.showPath = true;
        hintButton.setFocusable(false);
        return true;
    }

    @Override
    public final boolean canSpawn(int reason, int timestamp) { return phase == 90; }

    @Override
    public final void onDrag(double eventX, double eventY)
    {
        final StageScene9 game = gameContext;
        final double worldX = game.screenToWorldX(eventX, null);
        final double worldY = game.screenToWorldY(eventY, null);
        // Button hit tests use positions converted without a camera, while aiming uses the view
        // camera. Drags over either button, or during a throw, do not aim.
        if (!button.hitTest(worldX, worldY, false, true) && !hintButton.hitTest(worldX,worldY, false, true) &&
                        null != cannon)
        {
            final Actor2 sprite = cannon;
            if (sprite.state != 1)
            {
                // aim the cannon at the touched point
                final Vec2 camera = game.getViewCamera();
                final double worldClickX = game.screenToWorldX(eventX, camera);
                final double worldClickY = game.screenToWorldY(eventY, camera);
                ThrowBoss sprite2 = cannon;
                // The aim pivot is 90 units right of the cannon and 40 lower in y. Example: a
                // cannon at (0,0) and a touch at (190,-60) give a pivot of (90,-40) and
                // atan2(-20,100), about -0.197 radians.
                double h = sprite2.drawY - 40;
                double w = sprite2.drawX + 90;
                double angle = Math.atan2(worldClickY - h, worldClickX - w);
                sprite2.buildPath(angle);
            }
        }
    }

    @Override
    public final void onTick(int frameCount)
    {
        // Runs on the second frame. The signed random value is treated as degrees, multiplied by
        // pi/180 and added to -pi/4.
        if (2 == frameCount)
            // start at -45 degrees with a random offset
            cannon.buildPath(Game.random.nextRandomSigned(20) * 0.017453292519943295 + -0.7853981633974483);
        // A destroyed bridge ends the remaining throws, so phase 0 can finish once the cannon's
        // attached list empties.
        if (0 == bridge.health)
            ammo = 0;
        if (0 < hintTicks)
        {
            hintTicks--;
            if (0 == hintTicks)
                cannon.showPath = false;
        }
        // Phase 0 ends when ammo is spent and the cannon has no linked actors left, or when every
        // actor in goalActors is at 0 health. Only the latter stops the timer.
        if (0 == phase)
        {
            if (0 == ammo && 0 == cannon.attachedActors.items.size())
                phase = 1;
            else
            {
                boolean flag = true;
                for (int i = goalActors.items.size() - 1; 0 <= i; --i)
                    if (0 != ((Actor2) goalActors.get(i)).health)
                    {
                        flag = false;
                        break;
                    }
                if (flag)
                {
                    phase = 1;
                    gameContext.getTimer().enabled = false;
                }
            }
        } else if (0 < phase)
            phase++;

        final CenteredRectShape sprite = target;
        // Runs only once: after two fire bursts and one point, target is set to null.
        if (null != sprite && 0 == sprite.health)
        {
            ParticleSystem particle = new ParticleSystem(sprite.drawX, sprite.drawY - sprite.height / 2, 0, 100);
            particle.setTint(Color2.fire);
            gameContext.addEffect(particle);
            ParticleSystem particle2 = new ParticleSystem(target.drawX - 20, target.drawY, 0, 100);
            particle2.setTint(Color2.fire);
            gameContext.addEffect(particle2);
            gameContext.addPoints(1);
            target = null;
        }
        boolean flag = cannon.state == 1;
        // On the tick the cannon leaves state 1, the throw button is focused again only if ammo
        // remains and phase is still 0. The hint button is focused again whenever phase is 0.
        if (wasFiring != flag && wasFiring)
        {
            button.setFocusable(0 < ammo && 0 == phase);
            hintButton.setFocusable(0 == phase);
        }
        wasFiring = flag;
    }

    @Override
    public final void drawHud(Canvas2 canvas)
    {
        // The heading and markers appear only during the first 160 frames.
        if (frameCount < 160)
        {
            Helpers.setFont(canvas.paint, 70, Typeface.SERIF, 1);
            canvas.drawShadowedText(Game.strings.get("target"), -170, -450, Color2.highlight, Color2.shadow, 2);

            // blink the target markers
            if (frameCount % 40 < 36)
            {
                // The markers show for 36 of every 40 frames and are hidden for the remaining 4.
                Helpers.applyColorWidth(canvas, Color2.highlight, 12);
                for (int i = goalActors.items.size() - 1; 0 <= i; --i)
                {
                    Actor2 s = (Actor2) goalActors.get(i);
                    int leftX = s.drawX;
                    int topY = s.drawY - s.height / 2;
                    // A BoulderPiece gets a diagonal arrow whose tip touches its top centre. Other
                    // goals get a downward arrow whose tip sits 40 above their top.
                    if (s instanceof BoulderPiece)
                    {
                        canvas.drawLine(leftX, topY, leftX - 70, topY - 60);
                        canvas.drawLine(leftX, topY, leftX, topY - 30);
                        canvas.drawLine(leftX, topY, leftX - 30, topY);
                    }
                    else
                    {
                        topY -= 40;
                        canvas.drawLine(leftX, topY, leftX, topY - 80);
                        canvas.drawLine(leftX, topY, leftX + 20, topY - 20);
                        canvas.drawLine(leftX, topY, leftX - 20, topY - 20);
                    }
                }
                canvas.endStroke();
            }
        }
    }

    @Override
    public final int drawInfo(Canvas2 canvas, int y)
    {
        // Nothing is drawn unless the throw button exists and is enabled.
        if (null != button && button.enabled)
        {
            final Paint paint = canvas.paint;
            paint.setTextSize(24);
            paint.setTypeface(Typeface.create(Typeface.SERIF, 0));
            String ammoText = "x" + ammo;
            // The ammo text, such as "x7", is right-aligned 4 units inside the button's right edge
            // and placed 22 below the button.
            int x = button.getX() + button.getWidth() - 4 - canvas.textWidth(ammoText);
            canvas.drawOutlinedText(ammoText, x, TextUtil.belowY(button, button.getY(), 22), Color2.text, Color2.textEdge, 2);

            int wbar = hintButton.getWidth() - 20;
            int barX = hintButton.pixelX - wbar / 2;
            int barY = TextUtil.belowY(hintButton, hintButton.getY(), 7);
            // The double cast avoids integer division. Example: hintDuration 200, 50 ticks left
            // and wbar 60 fill 15 units of the 8-tall gauge, which is outlined at its full width.
            int wsmall = (int) ((double) hintTicks / hintDuration * wbar);
            canvas.setColor(StageScene9.gaugeColor);
            canvas.fillRect(barX, barY, wsmall, 8);
            canvas.setColor(Color2.frame);
            canvas.drawRect(barX, barY, wbar, 8);

            // The banner goes 28 below the incoming y, right-aligned to the base draw width with a
            // 12-unit margin. The returned y includes that shift.
            if (gameContext.hasNmAccess() && null != bannerText)
            {
                canvas.setColor(Color2.textEdge);
                paint.setTextSize(18);
                paint.setTypeface(Typeface.create(Typeface.SERIF, 0));
                y += 28;
                final int texWidth = gameContext.getBaseDrawWidth();
                canvas.drawText(bannerText, TextUtil.rightAlignedX(canvas, bannerText, texWidth, 12), y);
            }
        }
        return y;
    }
}
