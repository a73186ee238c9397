/*
 * A breakable wall strip spanning startX to endX. It is drawn as 300-wide columns, each a wall
 * image above stacked 60-tall floor tiles. Its height is level * 60 + 130, with the center at
 * minus half the height, so the bottom sits at y = 0. Tinting swaps in filtered sprites, and
 * scaling resizes the wall around its bottom-left corner. When a hit leaves health at 0, it spawns
 * debris, plays a sound and counts a broken wall. In firing stages, isOffScreen also clears
 * ignoreBounds while the wall lies beyond the right edge of the view.
 */
package unnamed;

import jp.ne.valrevex.android.game.emono_hofuru.R;

public class WallRow extends FlaggedEntity {
    public static final int TILE_HEIGHT = 60;
    public static final int TILE_WIDTH = 300;
    public int baseY;
    public Image floorSprite;
    public final Image floorTexture;
    public Image floorTinted;
    public int level;
    public double scale;
    public int segmentCount;
    public Image wallSprite;
    public final Image wallTexture;
    public Image wallTinted;
    public int tileWidth;
    public int tileHeight;

    public WallRow(double startX, double endX, int level) {
        // X is centered between the two ends. For level 2 the height is 250, so Y is -125.
        super((startX + (endX - startX) / 2.0), -((level * 60) + 130) / 2, 0);
        // Truncates, so a row 700 wide gives 2 segments.
        this.segmentCount = (int) ((endX - startX) / 300.0);
        this.level = level;
        this.wallTexture = new Image(R.raw.wall_row_wall);
        this.wallSprite = this.wallTexture;
        this.floorTexture = new Image(R.raw.wall_row_floor);
        this.floorSprite = this.floorTexture;
        // drawBody reads baseY, not drawY, to find the top edge.
        this.baseY = this.drawY;
        this.tileWidth = (int) (endX - startX);
        this.width = tileWidth;
        this.hitWidth = tileWidth;
        // The height is twice the negated center, for example 250 at level 2.
        this.tileHeight = -this.baseY * 2;
        this.height = this.tileHeight;
        this.hitHeight = this.tileHeight;
        this.scale = 1.0d;
    }

    @Override
    public boolean isOffScreen() {
        Object scene = Game.scene;

        int drawCenterX;
        StageScene9 gameWorld = (StageScene9) scene;

        int stage = gameWorld.getStage();
        BattleStage2 stageInfo = gameWorld.getStageInfo();
        // The check applies only when the stage allows firing and is not stage 22, 23, 32 or 58.
        if (stageInfo.canFire && stage != 22 && stage != 23 && stage != 32 && stage != 58) {

            if (gameWorld.getViewCamera() == null) {
                // Without a camera, the view center is taken as half the draw width.
                drawCenterX = gameWorld.getDrawWidth() / 2;
            } else {
                drawCenterX = (int) gameWorld.getViewCamera().posX;
            }

            // Walls still ahead of the right edge of the view stop ignoring bounds
            if (gameWorld.getDrawWidth() / 2 + drawCenterX < this.drawX - this.width / 2) {
                this.ignoreBounds = false;
            }
        }
        return super.isOffScreen();
    }

    @Override
    public void drawBody(Canvas2 canvas) {
        double currentScale = this.scale;
        int leftX = this.renderX - this.width / 2;
        int topY = this.baseY - this.tileHeight / 2;
        // Floor tiles begin 130 below the top, under the wall image. At level 2 the loop fits rows
        // at 130 and 190, since (250 - 130) / 60 = 2.
        int floorY = topY + 130;
        // Scales around the bottom-left corner, so the wall shrinks toward its base.
        if (currentScale != 1.0) {
            canvas.save();
            double pivotX = this.renderX - this.width / 2;
            double pivotY = this.height / 2 + this.renderY;
            canvas.translate(pivotX, pivotY);
            canvas.scale(this.scale);
            canvas.translate(-pivotX, -pivotY);
        }
        // Columns step by 300 from the left edge, using the unscaled tileWidth. A width of 700
        // therefore draws columns at 0, 300 and 600.
        for (int x = leftX; x < this.tileWidth + leftX; x += TILE_WIDTH) {
            canvas.drawImage(this.wallSprite, x, topY);
            for (int j = floorY; j < this.tileHeight + topY; j += TILE_HEIGHT) {
                canvas.drawImage(this.floorSprite, x, j);
            }
        }
        if (currentScale != 1.0) {
            canvas.restore();
        }
    }

    @Override
    public final void setY(double n) {
        super.setY(n);
        // Keeps baseY in line with the new Y so that drawBody uses the updated top edge.
        this.baseY = (int) n;
    }

    public final void setTint(double red, double green, double blue) {
        // Applies the tint at full opacity.
        this.applyTint(red, green, blue, 255);
    }

    @Override
    public final void takeDamage(int n, Actor2 actor) {
        super.takeDamage(n, actor);
        if (this.health == 0) {
            StageScene9 gameWorld = Game.scene;
            ProxyHolder random = Game.random;
            // Debris lives 250 to 299 ticks, with force 2.0 to 2.9 and a gray tint of 170 to 199
            // on every channel.
            int lifetime = random.nextRandomBelow(50) + 250;
            double force = (random.nextRandomBelow(10) / 10.0 + 2.0);
            ParticleSystem partSystem = new ParticleSystem(
                    this.drawX,
                    this.drawY,
                    0,
                    lifetime,
                    force);
            n = random.nextRandomBelow(30) + 170;
            partSystem.setTint(new Color2(n, n, n));
            gameWorld.addObject(partSystem);
            gameWorld.playSound("wall_broken");
            gameWorld.addBrokenCount(1);
        }
    }

    public final void applyTint(double red, double green, double blue, int alpha) {
        ColorFilter colorFilter = new ColorFilter(red, green, blue);
        // The filter is applied to the current sprites, so repeated calls stack on earlier tints.
        // wallTexture and floorTexture still hold the untinted images.
        this.wallTinted = ColorFilter.applyFilter(this.wallSprite, colorFilter);
        this.wallSprite = this.wallTinted;
        this.floorTinted = ColorFilter.applyFilter(this.floorSprite, colorFilter);
        this.floorSprite = this.floorTinted;
        this.wallSprite.alpha = alpha;
        this.floorSprite.alpha = alpha;
    }

    public void setLevel(int level) {
        this.level = level;
        // Uses the same rule as the constructor: level 3 gives a center of -155 and a height of
        // 310.
        setY(-(level * 60 + 130) / 2);
        this.tileHeight = -this.drawY * 2;
        this.height = this.tileHeight;
        this.hitHeight = this.tileHeight;
    }

    public final void setScale(double scale) {
        this.scale = scale;
        // Records the bottom-left corner, resizes from the unscaled tile sizes, then re-centers so
        // that corner stays in place. For example, scale 0.5 turns a 600x250 wall into 300x125
        // with the same corner.
        int drawXTemp = this.drawX - this.width / 2;
        int drawYTemp = this.drawY + this.height / 2;
        this.width = (int) (this.tileWidth * scale);
        this.hitWidth = this.width;
        this.height = (int) (this.tileHeight * scale);
        this.hitHeight = this.height;
        this.setPosition(this.width / 2 + drawXTemp, drawYTemp - this.height / 2);
    }
}
