package unnamed;

/**
 * The panel of a PreviewScene; its preview is drawn only while both are visible.
 */
public class PreviewPanel {
   public boolean visible;
   public PreviewView preview;
}
