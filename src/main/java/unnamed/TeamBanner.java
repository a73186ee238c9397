/*
 * 90 by 90 FramedBox tagged with a team name. It draws an Actor3 built from the given pattern at
 * the box's pixel position. The team "shingeki" takes the scene's main color; any other team takes
 * the scene's character color for that name.
 */
package unnamed;

public final class TeamBanner extends FramedBox {
    public final Actor2 banner;

    public TeamBanner(String team, int[][] pattern) {
        super(null);
        this.tag = team;
        this.width = 90;
        this.height = 90;

        this.banner = new Actor3(0.0D, 0.0D, 0);
        this.banner.drawOffscreen = true;
        this.banner.setBaseSize(1.2D);
        this.banner.setPatterns(pattern);
        StageScene9 mine = Game.scene;
        if (team.equals("shingeki")) {
            this.banner.color = mine.getMainColor();
            return;
        }
        this.banner.color = mine.getCharacterColor(team, null);
    }

    @Override
    public final void drawBase(Canvas2 s) {
        // The banner is moved to the box's current pixel position on every draw, so it follows the
        // box.
        double x = this.pixelX;
        double y = this.pixelY;
        Actor2 banner = this.banner;
        banner.setPosition(x, y);
        banner.render(s);
    }
}
