/*
 * Holds the last ObstacleStage added as a child and draws it through its own drawBody whenever
 * that stage reports it is ready.
 */
package unnamed;

/**
 * 他のActorをラッピングするためのアクター
 */
public final class WrapperSprite extends Actor3 {
    public ObstacleStage wrapped;

    public WrapperSprite() {
        super(0.0, 0.0, 0);
        ignoreBounds = true;
        disabled = true;
    }

    @Override
    public final void drawBody(Canvas2 canvas) {
        // Needs an ObstacleStage to have been added first, because wrapped stays null until then.
        if (wrapped.isReady()) {
            wrapped.drawBody(canvas);
        }
    }

    @Override
    public final boolean addChild(Actor2 actor) {
        if (actor instanceof ObstacleStage) {
            wrapped = (ObstacleStage) actor;
        }
        return super.addChild(actor);
    }
}
