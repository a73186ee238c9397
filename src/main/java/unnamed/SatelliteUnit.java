/*
 * An enemy tied to a parent unit and that parent's mainBody. The constructor starts it moving left
 * at speed, scales its size, loads the "shiso" image as both color and baseColor, and records the
 * stage when it is a YoroiStage. onInit then decides the final vx from that stage. Drawing shows
 * only the hitbox.
 */
package unnamed;

public abstract class SatelliteUnit extends Enemy2
{
    public YoroiStage stage;
    public final Enemy2 parentUnit;
    public final ShieldUnit parentState;
    public final int[][] offsetTable = new int[][]{{23, 11, -20, -16, 8, -5, -8, -13, -19, 17, 26}, {1, 4, -2, 1, 0, -1, -5, 2, -1, 5, 4}};

    @Override
    public void onInit()
    {
        YoroiStage yoroiStage = stage;
        // Matches the stage scroll speed only for a YoroiStage whose runner is alive (the ground scrolls then); otherwise
        // vx is zeroed, overriding the constructor's -speed.
        if (yoroiStage != null && yoroiStage.runner.life > 0)
        {
            vx = yoroiStage.scrollSpeed;
            return;
        }
        vx = 0.0D;
    }

    @Override
    public final void drawSprite(Canvas2 g, int[] x, int[] y, double s)
    {
        drawHitbox(g, x, y, s);
    }

    public SatelliteUnit(double x, double y, double speed, double d, Enemy2 p)
    {
        super(x, y, d, 0);
        vx = -speed;
        this.speed = speed;
        // The base size is three times d, and width is then doubled on top of it.
        setBaseSize(d * 3.0D);
        parentUnit = p;
        parentState = p.mainBody;
        width *= 2;
        // Turrets are released before this unit's own mainBody is resized.
        releaseTurrets();
        Actor2 u = mainBody;
        // Widths are read before scaling, so the hit box is 8 times the original size, not 8 times
        // the enlarged one, e.g. width 10 gives draw width 40 and hit width 80.
        int baseWidth = u.width;
        u.width = baseWidth * 4;
        int baseHeight = u.height;
        u.height = baseHeight * 4;
        u.hitWidth = baseWidth * 8;
        u.hitHeight = baseHeight * 8;
        color = world.loadImage("shiso", GameConstants.MASK);
        baseColor = color;
        BattleStage2 stageInfo = world.getStageInfo();
        // For any other stage type, stage stays null.
        if (stageInfo instanceof YoroiStage)
        {
            stage = (YoroiStage) stageInfo;
        }
    }

}
