package unnamed;

/**
 * A scene on the event stack that shows an actor preview above everything else
 * (BaseGameView.drawFrame draws it when this scene is on top).
 */
public abstract class PreviewScene implements Scene {
   public PreviewPanel panel;
}
