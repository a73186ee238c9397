/*
 * A falling shot that advances its phase each update and plays a burst sound when it dies. It dies
 * as soon as drawY passes -20. While it overlaps a live, idle burst target between -200 and -20,
 * it dies with a one-in-ten chance per update. It draws its frames at two ticks of age per frame
 * and draws its body as a rectangle centred on its render position.
 */
package unnamed;

public final class Bomb extends ShotBase {
    public Image[] frames;
    public SalmonStage burstTarget;
    /** Set on cannon shells (CannonLevel): the shell bursts into the burst frames. */
    public boolean explosive;

    public Bomb(double targetX, double targetY, double startTime, double duration, int argMode, int varIndex, Actor2 refPerson) {
        super(targetX, targetY, startTime, duration, argMode, varIndex, refPerson);
    }

    @Override
    public final void beforeUpdate()
    {
        phase += 0.1;
        // When drawY is at most -20, the shot survives this update unless the target has non-zero
        // health and state 0, drawY is above -200, and the shot overlaps the target.
        if(-20 >= drawY) {
            Actor2 target = burstTarget;
            if(target.health == 0
                || target.state != 0
                || -200 >= drawY
                || !overlapsBox(target)) {
                return;
            }
        }
        if(-20 < drawY 
            || Game.random.nextRandomBelow(10) == 0) {
            die();
        }
    }

    @Override
    public final void renderDefault(Canvas2 canvas)
    {
        int index = (int)(age / 2f);
        Image[] frames = this.frames;
        // Indices past the last frame draw nothing, so with 3 frames the bomb is visible for ages
        // 0 to 5 only.
        if(frames.length > index) {
            canvas.drawImage(frames[index], renderX, renderY);
        }
    }

    @Override
    public final void drawBody(Canvas2 canvas)
    {
        canvas.setColor(Color2.hitboxColor);
        canvas.fillRect(renderX - (width / 2), renderY - (height / 2), width, height);
    }

    @Override
    public final void onDeath()
    {
        Game.world.playSound("bomb_burst");
    }
}
