package unnamed;

/**
 * The actor shown by a PreviewPanel.
 */
public class PreviewView {
   public boolean visible;
   public Actor2 actor;
}
