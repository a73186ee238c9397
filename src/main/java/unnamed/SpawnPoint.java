package unnamed;

/**
 * The "branch house" building (map editor type 201, icon_branch_house_button.png): a house row
 * laid out like {@link WallRow}, from startX to endX with {@code level} floor rows. Unlike type
 * 200 it never lifts enemies standing on it in the editor. Stages use it as a background block
 * (older key: bgBlocks / Block in Stage83Info).
 */
public class SpawnPoint extends WallRow {
    /**
     * Distance from the ground line up to the centre of the row; the editor puts the row at
     * y = -baseOffset when it is dropped.
     */
    public int baseOffset;

    public SpawnPoint(double startX, double endX, int level) {
        super(startX, endX, level);
        // Same resting place as a WallRow of this level: the bottom edge on the ground line.
        this.baseOffset = -this.drawY;
    }
}
