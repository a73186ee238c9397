/*
 * Draws the stage background and overlays for the current scene, branching on the stage number
 * from scene.getStage() and on the stage info's missCount. onSelect prepares the state for a new
 * stage: the scenery list, the seeded path and tree pool for stages 8 and 16, the ground color and
 * a cleared color cache. onHover then advances that state once per frame: it updates and prunes
 * the scenery actors, extends the path, recycles trees and steps the fade alpha. onRect paints the
 * sky from cached gradient colors, onDrawBack draws scenery and ground behind the actors, and
 * onDrawFront draws full-view overlays. onSelect must run before onHover, because onHover reads
 * enemyChrs and, for stages 8 and 16, path, smallTreePool and rand without null checks.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;

import jp.ne.valrevex.android.game.emono_hofuru.R;

/**
 * Per-stage backdrop: sky in onRect, scenery and ground behind actors in onDrawBack, overlays
 * in onDrawFront, per-call state in onHover. Branches key on scene.getStage() and on
 * stage.missCount.
 */
public final class StageBackdrop extends EventHandler2 {

    /**
     * Figures of the stage scenery: the primary list the stage fills in spawnEnemies. Updated and
     * drawn by the backdrop (drawSprites); null until a stage is set up. It is also the map's items,
     * the terrain that the actors collide with (StageScene9.addWallRow adds to it).
     */
    public ObjectList                    enemyChrs;
    /**
     * While set, onHover raises fadeAlpha by 2 per call up to 255, and the flag stays set after
     * the cap is reached.
     */
    public boolean                       fadeIn;
    /**
     * Alpha of the white overlay that onDrawFront draws while fadeIn or fadeOut is set. From 0 it
     * takes 128 onHover calls to reach 255.
     */
    public int                           fadeAlpha;
    /**
     * While set, onHover lowers fadeAlpha by 2 per call and clears this flag once the alpha
     * reaches 0. If fadeIn is also set, the two steps cancel and the alpha stays put.
     */
    public boolean                       fadeOut;
    /**
     * Image that onSelect loads for stage 28 and onDrawBack draws inside that stage's framed
     * panel.
     */
    public Image                         bg;
    /**
     * Holds the missCount value from the last time onRect rebuilt the sky colors, not a stage
     * number. onSelect sets it to -1 so the next onRect rebuilds.
     */
    public int                           lastStageIndex;
    /**
     * Fill color for the ground. onSelect picks it per stage, and onRect replaces it for missCount
     * 5 and 6 whenever it rebuilds the colors.
     */
    public Color2                        groundColor;
    /**
     * Reusable tree actors for stages 8 and 16. onHover hands them out round-robin, so at most 30
     * distinct trees exist at once.
     */
    public ObjectList                      smallTreePool;
    /**
     * Camera x threshold for the next tree on stages 8 and 16. It starts at -8000 and moves
     * further left after each spawn, so trees appear only while the camera travels left.
     */
    public int                           spawnTreeIntervalX;
    /**
     * Ridge points for stages 8 and 16, ordered with x decreasing. onSelect seeds it, extendPath
     * recycles it, and onDrawBack fills it as a polygon.
     */
    public ObjectList                      path;
    /**
     * Seeded generator used for the initial path and for the tree spacing on stages 8 and 16.
     */
    public ProxyHolder                   rand;
    /**
     * Running counter whose remainder by the pool size picks the next tree to reuse.
     */
    public int                           smallTreeIndex;
    /**
     * World x of a goal signpost that onDrawBack draws for most stages. Zero means no sign is
     * drawn.
     */
    public int                           goalX;
    /**
     * Extra actors that spawnEnemies fills. onSelect clears them, and only the scenery branch of
     * onDrawBack renders them, from the last entry to the first.
     */
    public ObjectList                      stageObjects;
    /**
     * Picks the darker palette for missCount 9 in onRect and for stage 30 in both onRect and
     * onDrawBack. onSelect sets it to true.
     */
    public boolean                       darkBg;

    // sky gradient colors
    public Color2                        topStageColor;
    /**
     * onRect sets this together with topStageColor only when it rebuilds the colors, and every
     * call after that reads both.
     */
    public Color2                        bottomStageColor;


    // utility methods
    // ---------------
    public static int[] lerpColor(int c1r, int c1g, int c1b, int c2r, int c2g, int c2b, double xRate) {
        // Interpolates each channel linearly and truncates the result toward zero. For example,
        // 255 to 20 at rate 0.5 gives 255 + 0.5 * (-235) = 137.5, which becomes 137.
        int[] res = new int[3];
        int r = (int)(c1r + (xRate * (c2r - c1r)));
        int g = (int)(c1g + (xRate * (c2g - c1g)));
        int b = (int)(c1b + (xRate * (c2b - c1b)));
        res[0] = r;
        res[1] = g;
        res[2] = b;

        // The interpolated channels go outside 0..255 only if xRate lies outside 0..1. Each
        // channel is clamped on its own, so the result is always a valid RGB triple.
        if (r < 0) res[0] = 0;
        else if (255 < r) res[0] = 255;
        if (g < 0) res[1] = 0;
        else if (255 < g) res[1] = 255;
        if (b < 0) res[2] = 0;
        else if (255 < b) res[2] = 255;

        return res;
    }

    /**
     * Draws a tilted house: an 80 by 120 body centered on (x, y), a half-ellipse roof above it,
     * and a brown frame. The frame's one vertical and two horizontal lines split the body into six
     * panes.
     */
    public static void drawHouse(Canvas2 c, int x, int y) {
        Helpers.setColorRgb(90, 100, 120, c);
        // Rotates 15 degrees about the house center. The matching negative rotation at the end
        // undoes it, so drawing that follows is not tilted.
        c.rotate(Math.toRadians(15), x, y);

        c.fillRect(x - 40, y - 60, 80, 120);

        c.setColor(new Color2(90, 90, 90));
        c.fillArc(x - 40, y - 90, 80, 60, 0, 180);

        c.setColor(new Color2(100, 50, 0));
        // Switches to outline mode for the frame lines. setFillStyle restores fill mode before the
        // method returns.
        c.setStrokeStyle();
        c.setStrokeWidth(3);
        c.drawRect(x - 40, y - 60, 80, 120);
        c.drawLine(x, y - 60, x, y + 60);
        c.drawLine(x - 40, y - 20, x + 40, y - 20);
        c.drawLine(x - 40, y + 20, x + 40, y + 20);
        c.setFillStyle();

        c.rotate(-Math.toRadians(15), x, y);
    }

    // polygon data is given for a 638 x 352 screen and scaled to the draw size
    public static void drawScaledPolygon(Canvas2 c, int[][] data) {
        // Scales the caller's arrays in place, so an array must not be passed twice or it would be
        // scaled twice. Every call here builds a fresh array. For example, with a draw width of
        // 1276, dx is 2.0, so x 104 becomes 208. The compound assignment truncates each product
        // back to an int.
        int width = Game.scene.getDrawWidth();
        int height = Game.scene.getDrawHeight();
        double dx = width / 638.0;
        double dy = height / 352.0;
        for (int i = 0; i < data[0].length; i++) {
            data[0][i] *= dx;
            data[1][i] *= dy;
        }
        c.fillPolygon(data[0], data[1]);
    }

    public static void drawHills(Canvas2 c) {
        // Polygon coordinates are given relative to the screen center and then shifted by half the
        // draw size. With a 640 by 352 screen, left becomes 20, right becomes 720, the peak y -20
        // becomes 156, and the bottom points land at y 352.
        int left = -300;
        int right = 400;
        int bottom = Game.scene.getDrawHeight() / 2;
        int[][] pos = new int[][] {
            new int[] { left, left, 200, 200, right, Game.scene.getDrawWidth() / 2 },
            new int[] { bottom, 250, 110, 50, -20, bottom }
        };
        for (int i = 0; i < pos[0].length; i++) {
            pos[0][i] += Game.scene.getDrawWidth() / 2;
            pos[1][i] += Game.scene.getDrawHeight() / 2;
        }
        Helpers.setColorRgb(190, 190, 190, c);
        c.fillPolygon(pos[0], pos[1]);
    }


    // main logic of backdrop
    // ----------------------
    @Override
    public final void onRect(int x, int y, int width, int height, Canvas2 c) {
        // Fills the sky. missCount 3 and 14 get fixed fills. Every other case uses a vertical
        // gradient from topStageColor to bottomStageColor, except stage 22, which gets a flat
        // band.
        StageScene9 scene = Game.scene;
        BattleStage2 stage = scene.getStageInfo();
        int stageIndex = scene.getStage();
        int index = stage.missCount;

        // missCount 3 paints the whole area white and skips the gradient and the color cache.
        if (index == 3) {
            c.setColor(Color2.WHITE);
            c.fillRect(0, 0, width, height);
            return;
        }
        if (index == 14) {
            // missCount 14 uses a two-stop gradient built through ProxyHolder around (width,
            // height / 2). The fill spans from -width/2 to width so that it also covers area left
            // of the origin.
            Color2[] colors = { new Color2(220, 80, 10), new Color2(140, 40, 0) };
            float cx = width;
            float cy = height / 2;
            float[] stops = { 0.0F, 1.0F };
            c.setGradient(new ProxyHolder(cx, cy, cx, stops, colors));
            c.fillRect(-width / 2, 0, width * 3 / 2, height);
            c.setGradient(null);
            return;
        }

        // the gradient colors are chosen again when the stage kind changes
        if (lastStageIndex != index || stageIndex == 6) {
            Color2 top;
            Color2 bottom;
            if (index == 4) {
                top = new Color2(200, 230, 220);
                bottom = new Color2(90, 150, 120);
            } else if (index == 2) {
                top = new Color2(150, 150, 150);
                bottom = new Color2(250, 250, 250);
            } else if (index == 5) {
                top = new Color2(255, 255, 255);
                bottom = new Color2(210, 235, 255);
                groundColor = new Color2(180, 220, 255);
            } else if (index == 7) {
                top = new Color2(255, 255, 250);
                bottom = new Color2(130, 180, 255);
            } else if (index == 8) {
                // Top and bottom are the same color, so the gradient draws a flat fill.
                top = new Color2(235, 180, 90);
                bottom = top;
            } else if (index == 9) {
                if (darkBg) {
                    top = new Color2(200, 110, 40);
                    bottom = new Color2(200, 50, 0);
                } else {
                    top = new Color2(255, 160, 90);
                    bottom = new Color2(255, 100, 30);
                }
            } else if (index == 10) {
                top = new Color2(255, 140, 60);
                bottom = new Color2(255, 70, 0);
            } else if (index == 11) {
                top = new Color2(80, 70, 180);
                bottom = new Color2(200, 190, 255);
            } else if (index == 12) {
                top = new Color2(109, 194, 145);
                bottom = new Color2(69, 154, 105);
            } else if (index == 13) {
                top = new Color2(89, 174, 125);
                bottom = new Color2(49, 134, 85);
            } else if (stageIndex != 1 && stageIndex != 28) {
                if (stageIndex == 2) {
                    top = new Color2(255, 250, 250);
                    bottom = new Color2(190, 180, 240);
                } else if (stageIndex == 6) {
                    int depth = scene.getMine().depth;
                    // At depths above -15000 the sky stays at its daytime colors, and the fade
                    // applies only at -15000 and deeper.
                    if (-15000 < depth) {
                        top = new Color2(255, 255, 250);
                        bottom = new Color2(130, 180, 255);
                    } else {
                        // fade toward dark colors below -15000
                        double rate = (depth - -15000) / -5000.0;
                        if (rate < 0.0 || 1.0 < rate) {
                            rate = 1.0;
                        }
                        int[] topRgb = lerpColor(255, 255, 250, 20, 20, 20, rate);
                        int[] bottomRgb = lerpColor(130, 180, 255, 80, 140, 230, rate);
                        top = new Color2(topRgb[0], topRgb[1], topRgb[2]);
                        bottom = new Color2(bottomRgb[0], bottomRgb[1], bottomRgb[2]);
                    }
                } else if (stageIndex == 30 && darkBg) {
                    top = new Color2(130, 135, 155);
                    bottom = new Color2(235, 190, 150);
                } else {
                    top = new Color2(250, 255, 255);
                    bottom = new Color2(255, 180, 130);
                }
            } else {
                top = new Color2(250, 250, 250);
                bottom = new Color2(160, 160, 160);
            }
            // missCount 6 changes the ground color but still takes its sky colors from the
            // stage-number branches above.
            if (index == 6) {
                groundColor = new Color2(70, 130, 75);
            }
            topStageColor = top;
            bottomStageColor = bottom;
            // Caches the missCount so later calls skip the rebuild until it changes or onSelect
            // resets it.
            lastStageIndex = index;
        }

        Color2 top = topStageColor;
        // Stage 22 paints only the top quarter of the area with a flat top color, and nothing is
        // drawn below it here.
        if (stageIndex == 22) {
            c.setColor(top);
            c.fillRect(x, y, width + 1, height / 4);
            return;
        }
        Color2 bottom = bottomStageColor;
        if (stageIndex == 29) {
            // On stage 29 the gradient ends 100 pixels above the bottom. With CLAMP, the last 100
            // pixels repeat the bottom color.
            LinearGradient gradient = new LinearGradient(0.0F, y, 0.0F, y + height - 100, top.argb, bottom.argb, Shader.TileMode.CLAMP);
            // Color.rgb gives an opaque color. With a shader set, Android applies the paint's
            // alpha to the shaded fill, so the gradient draws fully opaque.
            c.paint.setColor(Color.rgb(0, 0, 0));
            c.paint.setShader(gradient);
            c.fillRect(x, y, width + 1, height);
            c.setGradient(null);
            return;
        }
        // The default gradient spans the full height. The fill is one pixel wider than width.
        LinearGradient gradient = new LinearGradient(0.0F, y, 0.0F, y + height, top.argb, bottom.argb, Shader.TileMode.CLAMP);
        c.paint.setColor(Color.rgb(0, 0, 0));
        c.paint.setShader(gradient);
        c.fillRect(x, y, width + 1, height);
        c.setGradient(null);
    }

    @Override
    public final void onSelect(int stageIndex) {
        // Resets all per-stage state, then lets the stage info populate the scenery. stageObjects
        // must already be non-null because it is cleared without a check, and stages 8 and 16 need
        // path to be non-null too.
        ObjectList sos = stageObjects;
        ObjectList ps = path;

        // Reset so the next onRect call sees a changed index and rebuilds the sky colors for
        // the new stage.
        lastStageIndex = -1;
        // The old list is dropped before the stage info rebuilds a fresh one below.
        enemyChrs = null;
        // The pool is always null after this point, so the setup for stages 8 and 16 always
        // creates a new one.
        if (smallTreePool != null) {
            smallTreePool.clear();
            smallTreePool = null;
        }
        sos.clear();
        fadeOut = false;
        fadeIn = false;
        darkBg = true;

        // onRect overwrites groundColor for index 5 and 6 whenever it rebuilds its colors, so
        // the value set here holds only for other indexes.
        if (stageIndex == 61 || stageIndex == 104) groundColor = new Color2(140, 60, 0);
        else groundColor = GameConstants.COLOR_BROWN;

        StageScene9 scene = Game.scene;
        enemyChrs = new ObjectList();
        // The same list object becomes the handler's items, so actors added to it later are
        // visible through both fields.
        items = enemyChrs;
        // spawnEnemies fills the new scenery list and stageObjects for the stage about to start.
        scene.getStageInfo().spawnEnemies(enemyChrs, sos, scene);

        switch (stageIndex) {
        case 8:
        case 16:
            ps.clear();
            // The path starts with a fixed point at the origin, which extendPath never tests or
            // recycles.
            Point3 pp = new Point3(0.0, 0.0);
            ps.add(pp);
            ProxyHolder holder = new ProxyHolder(false, 7);
            // Seed 0 makes the initial path and the tree spacing repeat identically each time the
            // stage is selected.
            holder.target = new XorShiftRandom(0);
            rand = holder;

            for (int i = 1; i < 10; i++) {
                // Each point lies about 300 units left of the previous one, jittered by
                // nextRandomSigned(80). y is r - 180 unless that is more than 170 away from the
                // previous y, in which case r - 80 is used. For example, after y 0, r -20 gives
                // -200, a gap of 200, so y becomes -100. r 10 gives -170, a gap of exactly 170,
                // which is kept.
                int x = -300 * i + rand.nextRandomSigned(80);
                int r = rand.nextRandomSigned(30);
                int y = r - 180;
                if (170.0 < Math.abs(pp.y - y)) y = r - 80;
                pp = new Point3(x, y);
                ps.add(pp);
            }
            // The first tree appears once the camera x drops below -8000.
            spawnTreeIntervalX = -8000;
            if (smallTreePool == null) {
                smallTreePool = new ObjectList();
            }
            // The trees start at x 100000. onHover moves each one beside the view before adding it
            // to the scene.
            for (int i = 0; i < 30; i++) {
                smallTreePool.add(new TreeObject(-1, 100000.0));
            }
            break;
        case 28:
            // Only stage 28 loads the image that onDrawBack draws in its panel.
            bg = new Image(R.raw.stage_backdrop28);
            break;
        default:
            break;
        }
    }

    @Override
    public final void onHover(int stageIndex) {
        // Called once per frame. It updates the scenery actors, runs the stage 8 and 16 upkeep,
        // and steps the fade alpha.
        StageScene9 scene = Game.scene;

        ObjectList sos = enemyChrs;
        Actor2 go;
        // Iterating backwards lets removeAt drop expired actors without skipping the entry that
        // shifts into the freed index.
        for (int i = sos.items.size() - 1; 0 <= i; i--) {
            go = (Actor2)sos.get(i);
            go.update(null);
            if (go.isExpired()) sos.removeAt(i);
        }

        switch (stageIndex) {
        case 8:
        case 16:
            int x = (int)Game.scene.getViewCamera().posX;
            int left = x - Game.scene.getDrawWidth()/2;
            // The return value of extendPath is not used here.
            extendPath();

            // At most one tree is spawned per call, even if the camera jumped past several
            // thresholds.
            if (x < spawnTreeIntervalX) {
                ObjectList pool = smallTreePool;
                // Round-robin reuse: the counter's remainder by the pool size picks the tree, so
                // the 31st spawn reuses the first tree.
                Actor2 p = (Actor2)pool.get((smallTreeIndex++) % pool.items.size());
                // The tree is placed 150 units left of the visible left edge, ahead of the
                // leftward-moving camera.
                p.setX(left - 150);
                p.reset();
                scene.addActor(p);
                // The spacing shrinks as the camera goes further left. x -8000 gives 2000, x
                // -28000 gives 2000 - 400 = 1600, and x -100000 gives 160. x -101000 would give
                // 140, so the floor of 150 applies.
                int interval = 2000 - (-x - 8000) / 50;
                if (interval < 150) { interval = 150; }
                // The next threshold moves left by 10 plus a random amount below the interval, so
                // consecutive trees are at least 10 units apart.
                spawnTreeIntervalX -= 10 + rand.nextRandomBelow(interval);
            }
            break;
        default:
            break;
        }

        if (fadeOut) {
            fadeAlpha -= 2;
            if (fadeAlpha <= 0) {
                fadeAlpha = 0;
                fadeOut = false;
            }
        }
        if (fadeIn) {
            fadeAlpha += 2;
            if (255 <= fadeAlpha) {
                fadeAlpha = 255;
            }
        }
    }

    @Override
    public final void onDrawBack(Canvas2 c, int frameCount) {
        StageScene9 scene = Game.scene;
        BattleStage2 stage = scene.getStageInfo();
        int index = stage.missCount;
        Vec2 camera = scene.getViewCamera();
        // Without a camera the view is assumed centered on (width/2, height/2), so screenLeft
        // becomes 0.
        int tx = camera == null ? scene.getDrawWidth()/2 : (int)scene.getViewCamera().posX;
        int ty = camera == null ? scene.getDrawHeight()/2 : (int)scene.getViewCamera().posY;
        int pixelCountX = scene.getDrawWidth();
        int pixelCountY = scene.getDrawHeight();
        int halfX = pixelCountX / 2;
        int screenLeft = tx - halfX;
        int stageIndex = scene.getStage();

        if (index != 3 && index != 2) {
            if (index == 14) {
                int trade;
                // Draws slanted strips across the view every 60 pixels. For the column number
                // trade, the strip is raised by 3 * trade, its red grows by 3 * trade, and its
                // tilt shrinks by 0.03 rad, so column 0 tilts 0.3 rad and column 10 is upright.
                for (int i = 0, hw = 60; i < pixelCountX; i += hw) {
                    trade = i / hw;
                    int y = ty - pixelCountY/2 - trade * 3;

                    c.setColor(new Color2(120 + (trade * 3), 30 + trade, 10));
                    // save and restore keep each strip's rotation, taken about its own top-left
                    // corner, from adding up across columns.
                    c.save();
                    c.rotate(0.3 - (0.03 * trade), screenLeft + i, y);
                    c.fillRect(screenLeft + i, y, 42, 180);
                    c.fillRect(screenLeft + i + 42, y, 14, 250);
                    c.restore();
                }
                c.setColor(new Color2(160, 60, 0));
                // The ground starts at y -100 and its height of pixelCountY / 2 + ty + 100 puts
                // its bottom edge exactly at the view's bottom (ty + pixelCountY / 2).
                c.fillRect(screenLeft, -100, pixelCountX, pixelCountY / 2 + ty + 100);

                return;
            }

            if (stageIndex == 28) {
                c.setColor(Color2.DARK_GRAY);
                c.drawLine(-350, -600, 350, -600);
                c.drawLine(-350, -600, -700, -850);
                c.drawLine(350, -600, 700, -850);
                c.drawLine(-350, -200, 350, -200);
                c.drawLine(-350, -200, -900, 200);
                c.drawLine(350, -200, 900, 200);
                c.drawLine(-350, -600, -350, -200);
                c.drawLine(350, -600, 350, -200);
                c.drawRect(13, -516, 291, 191);
                c.drawRect(18, -511, 281, 181);
                Helpers.setColorRgb(200, 220, 255, c);
                c.fillRect(20, -510, 280, 180);
                c.drawImage(bg, 200, -480);
            } else if (stageIndex == 47) {
                c.setColor(new Color2(235, 180, 130));
                // Lowers only the local height, so this stage's fill is 100 pixels shorter than
                // the view. The rest of the method does not see the change.
                pixelCountY -= 100;
                c.fillRect(screenLeft, -400, pixelCountX, pixelCountY);
                drawSprites(c);
            } else if (stageIndex == 62) {
                c.setColor(new Color2(170, 100, 0));
                c.fillRect(screenLeft, pixelCountY/2, pixelCountX, pixelCountY/2);

                Helpers.setColorRgb(220, 160, 100, c);
                int unitX = pixelCountX - 100;
                // Builds a closed band from 20 points. The first 10 follow an ellipse of
                // half-width unitX and half-height 150, starting at -pi/2 and stepping pi/16 up to
                // pi/16. The same points are then stored in reverse order 110 pixels lower, so the
                // outline runs across the top and back along the bottom.
                double rad = -Math.PI / 2.0;
                int[][] pos = new int[2][20];
                int y;
                for (int i = 0; i < 10; i++) {
                    pos[0][i] = (int)(unitX * Math.cos(rad));
                    y = (int)(150.0 * Math.sin(rad)) + pixelCountY/2 + 70;
                    pos[1][i] = y;
                    pos[0][pos[0].length - i - 1] = pos[0][i];
                    pos[1][pos[1].length - i - 1] = pos[1][i] + 110;
                    rad += Math.PI / 16.0;
                }
                c.fillPolygonPoints(pos);

                c.setColor(new Color2(255, 250, 220));
                int[][] dotPos = new int[2][20];
                for (int i = 0; i < 10; i++) {
                    // The highlight shifts the upper points right by 20 per step and up by 3 per
                    // step. Its lower half reuses the band's top points unshifted.
                    dotPos[0][i] = (pos[0][i] + 20 * i);
                    dotPos[1][i] = (pos[1][i] - 3 * (i + 2));
                    dotPos[0][dotPos[0].length - i - 1] = (pos[0][i]);
                    dotPos[1][dotPos[1].length - i - 1] = (pos[1][i]);
                }
                // Levels the last upper point with the first lower point, so the highlight ends in
                // a flat edge.
                dotPos[1][9] = dotPos[1][10];
                c.fillPolygonPoints(dotPos);

                int lastX = dotPos[0][10];
                int lastY = dotPos[1][10];
                int innerX = dotPos[0][9] + 1;
                // Fills from that edge down to pixelCountY + 2, because lastY + (pixelCountY -
                // lastY) + 2 reduces to that, which is 2 pixels past the view height.
                int[][] field = new int[][] {
                    new int[] { lastX, innerX, innerX, lastX - 80 },
                    new int[] { lastY, lastY, lastY + (pixelCountY - lastY) + 2, lastY + (pixelCountY - lastY) + 2 }
                };
                c.fillPolygonPoints(field);

                drawSprites(c);
            } else if (stageIndex == 63) {
                Helpers.setColorRgb(240, 170, 130, c);
                c.fillRect(screenLeft, -260, pixelCountX, 260);
                Helpers.setColorRgb(220, 140, 110, c);
                c.fillRect(screenLeft, -300, pixelCountX, 40);
                c.setColor(new Color2(255, 200, 190));
                int gapX = 600;
                // Aligns the stripes to multiples of 600. Java's % keeps the sign of screenLeft,
                // so -1000 % 600 is -400 and left becomes -600. The stripe at -1200 is skipped
                // because it lies left of the view anyway.
                int left = screenLeft - screenLeft % gapX;
                c.setStrokeStyle();
                c.setStrokeWidth(4);
                for (int i = left; i < screenLeft + pixelCountX; i += gapX) {
                    c.drawLine(i, -258, i, 0);
                }
                c.setFillStyle();
                c.setColor(new Color2(200, 200, 200));
                c.setStrokeStyle();
                c.setStrokeWidth(8);
                c.drawLine(screenLeft, -10, screenLeft + pixelCountX, -10);
                c.setFillStyle();
                // The height is chosen so the ground runs from y 0 to 2 pixels below the view's
                // bottom edge.
                int y = pixelCountY / 2 + ty + 2;
                c.setColor(groundColor);
                c.fillRect(screenLeft, 0, pixelCountX, y);
            } else if (stageIndex == 64) {
                c.setColor(new Color2(15, 85, 195));
                int y = pixelCountY / 2;
                c.fillRect(-200, -200 + 50, pixelCountX/2 + 200, y + 200 - 50);

                c.setColor(groundColor);
                c.fillArc(pixelCountX * -5 / 4 - 150, -150, pixelCountX * 3 / 2, y, 270, 180);

                Helpers.setColorRgb(190, 120, 20, c);
                int[][] poly = new int[][] { new int[] { -pixelCountX / 2, -200, 0, -pixelCountX / 2 }, new int[] { -150, -150, 0, 0 } };
                c.fillPolygonPoints(poly);
                int width = 100;
                int x = -pixelCountX;
                c.fillArc(x, -50, pixelCountX, width, 270, 90);

                Helpers.setColorRgb(210, 140, 40, c);
                x = poly[0][1];
                // The arc width is twice the distance from the polygon's second x (-200) to halfX.
                // The arc is drawn ending at that x.
                int arcWidth = (halfX + x) * 2;
                c.fillArc(x + -arcWidth, -170, arcWidth, 40, 270, 180);
            } else if (stageIndex == 75 || stageIndex == 76) {
                c.setColor(Color2.GRAY);
                c.fillRect(-640, -330, 70, 330);
                drawSprites(c);

                if (stageIndex == 76) {
                    Helpers.applyColorWidth(c, Color2.WHITE, 20);
                    Helpers.setTextStyle(c.paint, 28, Typeface.SERIF, 1);
                    // The goal sign is a pole from y -130 down to 0 with a box above it, sized
                    // from the text width plus 10 on each side and the font height plus 20.
                    int x = -300;
                    String goalText = Game.texts.get("goal");
                    int width = c.getTextWidth(goalText) / 2 + 10;
                    int height = c.getFontHeight() + 20;
                    c.drawLine(x, -130, x, 0);
                    c.fillRect(x - width, -130 - height, width * 2, height);
                    c.setFillStyle();
                    c.setColor(Color2.LABEL_TEXT); // ゴールタイトルの色
                    c.drawString(goalText, x, -130 - height / 2);
                }

                int y = pixelCountY / 2 + ty + 2;
                c.setColor(groundColor);
                c.fillRect(screenLeft, 0, pixelCountX, y);
            } else if (stageIndex == 80) {
                int y = pixelCountY / 2 + ty + 2;
                Helpers.setColorRgb(121, 112, 224, c);
                c.fillRect(screenLeft, 0, pixelCountX, y);
            } else if (stageIndex == 83) {
                int top = -pixelCountY / 2;
                int wallTop = top + 50;
                Helpers.setColorRgb(148, 215, 255, c);
                int left = -pixelCountX / 2;
                c.fillRect(left, top, pixelCountX, pixelCountY / 2 + wallTop);
                Helpers.setColorRgb(145, 100, 20, c);
                c.fillRect(left, wallTop, pixelCountX, 160);
                // pattern repeated on both sides of x = 0
                for (int x = 150; x < halfX; x += 300) {
                    c.setColor(new Color2(180, 130, 50));
                    c.fillRect(x - 40, wallTop, 80, 40);
                    int lowerY = top + 170;
                    c.fillRect(x - 40, lowerY, 80, 40);
                    int mirrorX = -x;
                    c.fillRect(mirrorX - 40, wallTop, 80, 40);
                    c.fillRect(mirrorX - 40, lowerY, 80, 40);
                    c.setColor(new Color2(170, 120, 40));
                    int middleY = top + 90;
                    c.fillRect(x - 35, middleY, 70, 80);
                    c.fillRect(mirrorX - 35, middleY, 70, 80);
                    c.setColor(new Color2(90, 90, 90));
                    int arcY = top + 30;
                    c.fillArc(x - 30, arcY, 60, 40, 0, 180);
                    c.fillArc(mirrorX - 30, arcY, 60, 40, 0, 180);
                    c.setColor(new Color2(70, 70, 70));
                    int postY = top + 20;
                    c.fillRect(x - 5, postY, 10, 20);
                    c.fillRect(mirrorX - 5, postY, 10, 20);
                }
                c.setColor(new Color2(250, 200, 110));
                c.fillRect(left, top + 210, pixelCountX, 70);
                c.setColor(Color2.DARK_GRAY);
                c.fillRect(left, top + 230, pixelCountX, 5);
            } else if (stageIndex == 91 || stageIndex == 94 || stageIndex == 96 || stageIndex == 97 || stageIndex == 98 || stageIndex == 100) {
                drawSprites(c);
                Color2 baseColor = GameConstants.COLOR_LIGHT_GRAY;
                // The band uses 85 percent of each light-gray channel, truncated, so it looks
                // slightly darker than that gray.
                c.setColor(new Color2((int)(Color.red(baseColor.argb) * 0.85), (int)(Color.green(baseColor.argb) * 0.85), (int)(Color.blue(baseColor.argb) * 0.85)));
                c.fillRect(screenLeft, 0, pixelCountX, 70);
            } else if (stageIndex == 101) {
                drawSprites(c);
                Color2 baseColor = GameConstants.COLOR_LIGHT_GRAY;
                c.setColor(new Color2((int)(Color.red(baseColor.argb) * 0.85), (int)(Color.green(baseColor.argb) * 0.85), (int)(Color.blue(baseColor.argb) * 0.85)));
                // Stage 101's stage info must be a BossStage, or this cast throws.
                BossStage boss = (BossStage)stage;
                boolean clipped = false;
                // The band starts no further left than boss.spawnX. When it is clipped, a 70-wide
                // line links the boss's position to the start of the band.
                if (screenLeft < boss.spawnX) {
                    screenLeft = boss.spawnX;
                    clipped = true;
                }
                c.fillRect(screenLeft, 0, pixelCountX, 400 - 330);
                if (clipped) {
                    Actor2 linked = boss.mainBoss;
                    int linkY = boss.baseY;
                    c.setStrokeStyle();
                    c.setStrokeWidth(70.0F);
                    c.drawLine(linked.posX, linkY, screenLeft, 30);
                    c.setFillStyle();
                }
            } else if (stageIndex == 104) {
                c.setColor(groundColor);
                // The ground starts at y -100, and its height reaches 2 pixels past ty +
                // pixelCountY - 100, below the view's bottom edge.
                c.fillRect(screenLeft, -100, pixelCountX, ty + pixelCountY + 2);
            } else if (!scene.isBossStage() && index != 1 && index != 6 && (stageIndex == 3 || index != 7)) {
                if (stageIndex == 1) {
                    c.setColor(Color2.DARK_GRAY);
                    c.drawLine(100, 0, 250, 100);
                    int rightX = pixelCountX - 250;
                    c.drawLine(250, 100, rightX, 100);
                    c.drawLine(rightX, 100, pixelCountX - 100, 0);
                    c.drawLine(halfX, 40, halfX, 80);
                    c.setStrokeStyle();
                    c.setStrokeWidth(6.0F);
                    c.setColor(new Color2(235, 170, 86));
                    int boxX = halfX - 30;
                    c.drawRect(boxX, 80, 60, 60);
                    c.fillRect(boxX, 120, 60, 20);
                    c.setFillStyle();
                } else if (stageIndex == 2) {
                    drawHills(c);
                } else if (stageIndex == 3) {
                    int screenWidth = Game.scene.getDrawWidth();
                    int screenHeight = Game.scene.getDrawHeight();
                    // frameCount picks the picture: below 160 the first, 160 to 319 the second, 320 and
                    // above none.
                    if (frameCount < 160) {
                        Helpers.setColorRgb(180, 180, 180, c);
                        // The polygons use the 638 by 352 reference coordinates of
                        // drawScaledPolygon and are scaled to the current view.
                        drawScaledPolygon(c, new int[][] { { 104, 68, 38, 70 }, { 28, 171, 161, 44 } });
                        drawScaledPolygon(c, new int[][] { { 543, 529, 494, 507 }, { 211, 287, 278, 214 } });

                        c.setColor(new Color2(80, 80, 80));
                        drawScaledPolygon(c, new int[][] { { 104, 68, 158, 186 }, { 28, 171, 189, 61 } });
                        drawScaledPolygon(c, new int[][] { { 543, 529, 582, 591 }, { 211, 287, 300, 231 } });

                        // ground
                        c.setColor(new Color2(120, 60, 0));
                        // The ground slopes from 41 percent of the height at the left edge down to
                        // 86 percent at the right edge.
                        c.fillPolygon(new int[] { 0, screenWidth, screenWidth, 0 }, new int[] { (int)(0.41 * screenHeight), (int)(screenHeight * 0.86), screenHeight, screenHeight });

                        // house
                        drawHouse(c, screenWidth/10, screenHeight * 4/5);
                        drawHouse(c, screenWidth * 3/7, screenHeight * 13/14);
                        drawHouse(c, screenWidth * 3/4, screenHeight * 23/22);
                    } else if (frameCount < 320) {
                        int objectCount = 8;
                        for (int i = 0; i < objectCount; i++) {
                            // Spreads 8 houses from x 0 to the full screen width in 7 equal steps.
                            // cy cycles through three small offsets with i % 3, and odd houses get
                            // an extra twelfth of the width.
                            int cx = (i * screenWidth) / (objectCount - 1);
                            int cy = i % 3 * screenHeight / 100 + screenHeight * 4 / 7;
                            int squareSize = i % 2 * screenWidth / 12 + screenWidth / objectCount;
                            int houseHeight = screenHeight / 8;
                            // rise and halfRise are negative, so the roof ridge and the eave
                            // corners sit above the wall tops.
                            int rise = -houseHeight / 6;
                            int halfRise = -houseHeight / 12;
                            int edgeX = squareSize / 5;
                            int wallX = squareSize * 2 / 5;
                            int wallTop = houseHeight / 5;
                            int ridgeY = wallTop + rise;

                            int[][] data = new int[][] {
                                new int[] { edgeX, squareSize * 4 / 5, squareSize, wallX },
                                new int[] { 0, rise, ridgeY, wallTop }
                            };
                            for (int j = 0; j < data[0].length; j++) {
                                data[0][j] = Helpers.subtractDivideAdd(squareSize, 2, cx, data[0][j]);
                                data[1][j] = Helpers.subtractDivideAdd(houseHeight, 2, cy, data[1][j]);
                            }
                            Helpers.setColorRgb(150, 70, 40, c);
                            c.fillPolygon(data[0], data[1]);

                            data = new int[][] {
                                new int[] { 0, edgeX, wallX, wallX, 0 },
                                new int[] { wallTop + halfRise, 0, wallTop, houseHeight, halfRise + houseHeight }
                            };
                            for (int j = 0; j < data[0].length; j++) {
                                data[0][j] = Helpers.subtractDivideAdd(squareSize, 2, cx, data[0][j]);
                                data[1][j] = Helpers.subtractDivideAdd(houseHeight, 2, cy, data[1][j]);
                            }
                            Helpers.setColorRgb(120, 120, 100, c);
                            c.fillPolygon(data[0], data[1]);
                            Helpers.setColorRgb(70, 70, 70, c);
                            c.drawPolygon(data[0], data[1]);

                            data = new int[][] {
                                new int[] { squareSize, wallX, wallX, squareSize },
                                new int[] { ridgeY, wallTop, houseHeight, houseHeight + rise }
                            };
                            for (int j = 0; j < data[0].length; j++) {
                                data[0][j] = Helpers.subtractDivideAdd(squareSize, 2, cx, data[0][j]);
                                data[1][j] = Helpers.subtractDivideAdd(houseHeight, 2, cy, data[1][j]);
                            }
                            Helpers.setColorRgb(130, 130, 110, c);
                            c.fillPolygon(data[0], data[1]);
                            Helpers.setColorRgb(70, 70, 70, c);
                            c.drawPolygon(data[0], data[1]);
                        }

                        int[][] data = new int[][] {
                            new int[] { 2, 256, 314, 50 },
                            new int[] { 218, 200, 271, 298 }
                        };
                        Helpers.setColorRgb(130, 80, 50, c);
                        drawScaledPolygon(c, data);
                        data = new int[][] { new int[] { 2, 50, -46 }, new int[] { 218, 298, 298 } };
                        Helpers.setColorRgb(110, 100, 90, c);
                        drawScaledPolygon(c, data);

                        data = new int[][] { new int[] { 35, 36, 22, 23 }, new int[] { 172, 221, 217, 173 } };
                        drawScaledPolygon(c, data);
                        data = new int[][] { new int[] { 35, 54, 53, 36 }, new int[] { 172, 173, 220, 221 } };
                        Helpers.setColorRgb(180, 180, 180, c);
                        drawScaledPolygon(c, data);

                        data = new int[][] { new int[] { 514, 638, 638, 536 }, new int[] { 199, 199, 230, 230 } };
                        Helpers.setColorRgb(80, 40, 10, c);
                        drawScaledPolygon(c, data);
                        data = new int[][] {
                            new int[] { 514, 536, 638, 638, 536, 492, 492 },
                            new int[] { 199, 230, 230, 352, 352, 352, 230 }
                        };
                        Helpers.setColorRgb(100, 90, 90, c);
                        drawScaledPolygon(c, data);

                        data = new int[][] { new int[] { 273, 503, 470, 244 }, new int[] { 204, 207, 293, 280 } };
                        Helpers.setColorRgb(80, 40, 10, c);
                        drawScaledPolygon(c, data);
                        data = new int[][] {
                            new int[] { 503, 470, 470, 539, 539 },
                            new int[] { 207, 293, 320, 320, 276 }
                        };
                        Helpers.setColorRgb(110, 100, 90, c);
                        drawScaledPolygon(c, data);

                        data = new int[][] { new int[] { 0, 509, 496, 0 }, new int[] { 258, 283, 352, 352 } };
                        Helpers.setColorRgb(90, 40, 10, c);
                        drawScaledPolygon(c, data);
                        data = new int[][] { new int[] { 509, 496, 527 }, new int[] { 283, 352, 352 } };
                        Helpers.setColorRgb(210, 210, 140, c);
                        drawScaledPolygon(c, data);

                        data = new int[][] { new int[] { 508, 549, 571, 541 }, new int[] { 250, 229, 229, 251 } };
                        Helpers.setColorRgb(220, 220, 220, c);
                        drawScaledPolygon(c, data);
                        data = new int[][] { new int[] { 508, 541, 541, 508 }, new int[] { 250, 251, 352, 352 } };
                        Helpers.setColorRgb(60, 60, 60, c);
                        drawScaledPolygon(c, data);
                        data = new int[][] { new int[] { 571, 541, 541, 571 }, new int[] { 229, 251, 352, 352 } };
                        Helpers.setColorRgb(90, 90, 90, c);
                        drawScaledPolygon(c, data);

                        data = new int[][] { new int[] { 613, 638, 638, 565 }, new int[] { 218, 218, 352, 352 } };
                        Helpers.setColorRgb(80, 40, 10, c);
                        drawScaledPolygon(c, data);
                    }
                } else if (stageIndex == 8 || stageIndex == 16) {
                    Point3 pp = null;
                    try {
                        ObjectList ps = path;
                        int count = ps.items.size();
                        // The path gets two extra points at y 0, one below its first x and one
                        // below its last x, which close the ridge into a fillable shape above the
                        // ground line.
                        int[][] data = new int[2][count + 2];
                        for (int i = 0; i < count; i++) {
                            pp = (Point3)path.get(i);
                            data[0][i+1] = (int)pp.x;
                            data[1][i+1] = (int)pp.y;
                        }
                        data[0][0] = data[0][1]; // left point
                        data[1][0] = 0;
                        data[0][count+1] = data[0][count]; // right point
                        data[1][count+1] = 0;

                        c.setColor(new Color2(0, 120, 40, 90));
                        c.fillPolygon(data[0], data[1]);
                    } catch (Exception e) {}
                    c.setColor(new Color2(170, 100, 0));
                    c.fillRect(screenLeft, 0, pixelCountX, pixelCountY / 2);
                } else if (stageIndex == 22) {
                    c.setColor(Color2.GRAY);
                    c.fillRect(screenLeft, -1200, pixelCountX, 1400);
                    Helpers.setColorRgb(200, 200, 200, c);
                    // Pillars are drawn in mirrored pairs at plus and minus 300, 900, and so on,
                    // only while -i is right of screenLeft. For example, screenLeft -1000 draws
                    // pairs at 300 and 900.
                    for (int i = 300; i < -screenLeft; i += 600) {
                        c.fillRect(i - 30, -1260, 60, 1400);
                        c.fillRect(-i - 30, -1260, 60, 1400);
                    }
                } else if (stageIndex == 30) {
                    // The strip is 65 pixels tall and ends exactly at the view's bottom edge.
                    int parenty = pixelCountY / 2 + ty;
                    if (darkBg) {
                        Helpers.setColorRgb(100, 70, 30, c);
                    } else {
                        Helpers.setColorRgb(170, 100, 0, c);
                    }
                    parenty -= 65;
                    c.fillRect(screenLeft, parenty, pixelCountX, 65);
                }
            } else {
                // Renders the stage objects from last to first, then the scenery list, so entries
                // added later are drawn underneath.
                for (int i = stageObjects.items.size() - 1; 0 <= i; i--) {
                    ((Actor2)stageObjects.get(i)).render(c);
                }

                drawSprites(c);

                if (stageIndex == 81 || stageIndex == 82 || stageIndex == 87) {
                    Helpers.applyColorWidth(c, Color2.WHITE, 40);
                    Helpers.setTextStyle(c.paint, 80, Typeface.SERIF, 1);
                    String goalText = Game.texts.get("goal");
                    int width = c.getTextWidth(goalText) / 2 + 10;
                    int height = c.getFontHeight() + 20;
                    // Fixed goal sign at world x -27000, larger than the sign on stages 75 and 76.
                    int x = -27000;
                    c.drawLine(x, -250, x, 0);
                    c.fillRect(x - width, -250 - height, width * 2, height);
                    c.setFillStyle();
                    c.setColor(Color2.LABEL_TEXT); // ゴールタイトルの色
                    c.drawString(goalText, x, -250 - height / 2);

                    if (stageIndex == 82) {
                        c.setColor(Color2.DARK_GRAY);
                        c.fillRect(-24070, -700, 140, 700);
                    }
                }

                if (stageIndex == 23) {
                    ((RaceStage)scene.getStageInfo()).getClass();
                    int x = -32000;
                    // The ground starts at x -32000 or at the view's left edge, whichever is
                    // further right. If it starts at -32000, its width is shortened so the right
                    // edge still ends at screenLeft + pixelCountX.
                    int left = x < screenLeft ? screenLeft : x;
                    int width = x < screenLeft ? pixelCountX : pixelCountX - (x - screenLeft);
                    c.setColor(groundColor);
                    c.fillRect(left, 0, width, pixelCountY / 2);
                } else if (stageIndex == 86) {
                    c.setColor(groundColor);
                    c.fillRect(screenLeft, -200, pixelCountX, pixelCountY / 2 + 200);
                } else if (stageIndex == 88 || stageIndex == 90) {
                    // nop
                } else if (stageIndex == 89) {
                    int x = -1200;
                    // Left of x -1200, a blue fill covers the part of the view before -1200, and
                    // the ground starts at -1200.
                    if (x <= screenLeft) {
                        c.setColor(groundColor);
                        c.fillRect(screenLeft, 0, pixelCountX, pixelCountY / 2);
                    } else {
                        c.setColor(groundColor);
                        c.fillRect(x, 0, pixelCountX - screenLeft, pixelCountY / 2);
                        c.setColor(new Color2(30, 50, 180));
                        c.fillRect(screenLeft, 0, x - screenLeft, pixelCountY / 2);
                    }
                } else if (-pixelCountY / 2 < ty || stageIndex == 15) {
                    c.setColor(groundColor);
                    c.fillRect(screenLeft, 0, pixelCountX, pixelCountY / 2);
                }
            }

            int ox = goalX;
            // A goalX of zero means no sign is drawn.
            if (ox != 0) {
                Helpers.applyColorWidth(c, Color2.WHITE, 50);
                Helpers.setTextStyle(c.paint, 50, Typeface.SERIF, 1);
                String goalText = Game.texts.get("goal");
                int width = c.getTextWidth(goalText) / 2 + 10;
                int height = c.getFontHeight() + 20;
                int x = goalX;
                c.drawLine(x, -230, x, 0);
                c.fillRect(goalX - width, -230 - height, width * 2, height);
                c.setFillStyle();
                c.setColor(Color2.LABEL_TEXT); // ゴールタイトルの色
                c.drawString(goalText, goalX, -230 - height / 2);
            }
        } else {
            if (stageIndex == 61) {
                // The ground height runs to 2 pixels below the view's bottom edge, as on the other
                // stages.
                int y = pixelCountY/2 + ty + 2;
                c.setColor(new Color2(120, 120, 120));
                c.fillRect(-90, -250, pixelCountX/2 + 90, 250);
                Helpers.setColorRgb(220, 220, 220, c);
                c.fillRect(210, -150, 110, 50);
                c.setColor(new Color2(160, 50, 0));
                c.setStrokeStyle();
                c.setStrokeWidth(6);
                c.drawRect(210, -150, 110, 50);
                c.drawLine(210, -125, 320, -125);
                c.drawLine(265, -150, 265, -100);
                c.drawLine(280, -34, 380, -34);
                c.drawLine(300, -34, 300, 0);
                c.drawLine(360, -34, 360, 0);

                c.setStrokeWidth(10);
                c.drawLine(-90, -187, -90, -250);

                c.setFillStyle();

                c.setColor(new Color2(180, 30, 0));
                c.fillPolygonPoints(new int[][] { new int[] { -110, pixelCountX / 2 + 40, pixelCountX/2, -90 }, new int[] { -250, -250, -320, -320 } });

                c.setColor(groundColor);
                c.fillRect(screenLeft, 0, pixelCountX, y);
                return;
            }
            if (stageIndex == 99) {
                // Stage 99 is StageScene10 (backdrop 2; Stage6Level is stage 98, backdrop 12): the ground starts at its left edge (speed, older Stage100Info leftLimitX).
                int limitX = ((StageScene10)stage).speed;
                // Fills one view's width and height starting at limitX on y 0.
                c.setColor(Color2.DARK_GRAY);
                c.fillRect(limitX, 0, pixelCountX, pixelCountY);
            }
        }
    }

    @Override
    public final void onDrawFront(Canvas2 c, int frameCount) {
        StageScene9 scene = Game.scene;
        int stageIndex = scene.getStage();
        int pixelCountX = scene.getDrawWidth();
        int pixelCountY = scene.getDrawHeight();

        if (stageIndex == 2) {
            IntroScene intro = (IntroScene)scene.getStageInfo();
            // While the intro's bomb is active, the whole view gets a tinted fill.
            if (intro.bomb.isActive()) {
                Helpers.setColorArgb(255, 150, 0, 50, c);
                c.fillRect(0, 0, pixelCountX, pixelCountY);
            }
            return;
        } else if (stageIndex == 3) {
            // Between frames 480 and 640 the white overlay fades in at 1.5 alpha per frame. For
            // stage 3, frames up to 480 draw no overlay at all.
            if (480 < frameCount && frameCount <= (640)) {
                // frameCount 560 gives alpha 120, and frameCount 640 gives 240. The 255 cap is never reached
                // in this range, and the next branch switches to full white.
                int alpha = (int)((frameCount - 480) * 1.5);
                Helpers.setColorArgb(255, 255, 255, (255 < alpha ? 255 : alpha), c);
                c.fillRect(0, 0, pixelCountX, pixelCountY);
                return;
            } else if (640 < frameCount) {
                c.setColor(Color2.WHITE);
                c.fillRect(0, 0, pixelCountX, pixelCountY);
                // end effect
                int l = (frameCount - 640)*5; // 5 is factor for size change speed
                c.setColor(Color2.BLACK);
                if (pixelCountY/2 < l) {
                    c.fillRect(0, 0, pixelCountX, pixelCountY);
                } else {
                    c.fillRect(0, 0, pixelCountX, l);
                    c.fillRect(0, pixelCountY - l, pixelCountX, l);
                }
                return;
            }
        } else if (fadeIn || fadeOut) {
            Vec2 camera = scene.getViewCamera();
            int tx = camera == null ? scene.getDrawWidth()/2 : (int)scene.getViewCamera().posX;
            int ty = camera == null ? scene.getDrawHeight()/2 : (int)scene.getViewCamera().posY;
            // The overlay covers the view rectangle centered on the camera, in world coordinates.
            // Without a camera it falls back to (0, 0).
            int x = tx - pixelCountX/2;
            int y = ty - pixelCountY/2;
            c.setColor(new Color2(255, 255, 255, fadeAlpha));
            c.fillRect(x, y, pixelCountX, pixelCountY);
        }
    }

    /**
     * Renders the scenery list from its last entry to its first. It draws nothing while enemyChrs
     * is null.
     */
    public final void drawSprites(Canvas2 c) {
        ObjectList sts;
        if ((sts = enemyChrs) != null) {
            for (int j = sts.items.size() - 1; 0 <= j; j--) {
                ((Actor2)enemyChrs.get(j)).render(c);
            }
        }
    }

    // stageIndex == 8 / 16
    public final boolean extendPath() {
        // Scans points from index 1 while they lie right of the view's right edge. For each such
        // point it drops the head of the list and appends a new point about 300 units left of the
        // current last point. It returns false at the first point that is not past the edge, and
        // true only if none stopped the scan.
        ObjectList ps = path;
        // For example, with the camera at x -1000 and a 640-wide view, right is -680. The point
        // near -300 at index 1 is past the edge, so the head is dropped and a point is appended.
        // The scan then reads index 2, near -900, and returns false.
        int tx = (int)Game.scene.getViewCamera().posX;
        int right = Game.scene.getDrawWidth()/2 + tx;
        Point3 pp;
        for (int i = 1; i < ps.items.size(); i++) { // 0 have no delete
            pp = (Point3)ps.get(i);
            // Null entries are skipped without ending the scan.
            if (pp == null) {}
            else if (right < pp.x) {
                // delete left and append to right
                ps.removeAt(0); // delete first
                for (int j = ps.items.size() - 1; 0 <= j; j--) {
                    pp = (Point3)ps.get(j);
                    if (pp != null) {
                        // New points use Game.random rather than the seeded rand, with the same
                        // jitter ranges that onSelect uses but without its check on the gap in y.
                        double x = pp.x - 300.0 + Game.random.nextRandomSigned(80);
                        double y = Game.random.nextRandomSigned(30) - 180;
                        ps.add(new Point3(x, y));
                        break;
                    }
                }
            } else {
                return false;
            }
        }

        return true;
    }

}
