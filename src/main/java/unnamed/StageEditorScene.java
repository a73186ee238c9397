/*
 * Runs a map editor scene where the user places, drags, resizes, flips and deletes enemies,
 * buildings and background objects on a zoomable, horizontally scrolling map, then writes them
 * back into the StageData held in gameSpeed. isComplete rebuilds the editor objects from that
 * StageData into three per-kind lists plus allObjects, which the hit testing and ground snapping
 * use, and resetState serializes those lists back. A press goes to onPointerDown, which decides
 * which control or map object was hit. Moves go to onDrag, which changes slider values or moves
 * the camera, the dragged object or the placement ghost, and onPointerUp completes flips,
 * selection and placement. The static objectType picks which palette is active, and onLayout does
 * nothing until initialize has filled the enemy palette.
 */
package unnamed;

import android.graphics.Typeface;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class StageEditorScene extends LevelSprite {

    /**
     * Active palette tab: 0 enemies, 1 buildings, 2 background objects. It is static, so every
     * editor instance shares it; the tab arrows cycle it through 0..2 with wrap-around.
     */
    public static int objectType;
    /**
     * Maps each palette type id to its icon image; initialize fills it with putEntry, and a
     * palette press reads it through its target Map to build the placement ghost.
     */
    public ProxyHolder imageRegistry;
    /**
     * Holds every object on the map, including the hero; used for hit testing and for re-stacking
     * in adjustObjectPosition. The three per-kind lists hold the same objects apart from the hero.
     */
    public ObjectList allObjects;
    public ObjectList backgroundButtons;
    public ObjectList backgroundObjects;
    public ObjectList buildingButtons;
    public ObjectList buildingObjects;
    public ToggleButton defaultToggle;
    /**
     * Number of enemy palette buttons shown per page, computed in onLayout from the free width;
     * also the step for paletteOffset.
     */
    public int itemsPerRow;
    /**
     * Index of the first visible enemy palette button; the page arrows keep it at a multiple of
     * itemsPerRow.
     */
    public int paletteOffset;
    public ObjectList paletteItems;
    /**
     * Gap in pixels added to each palette button's width to form a cell in onLayout.
     */
    public int paletteTab;
    /**
     * Type id picked from a palette and waiting to be dropped on the map; onPointerUp resets it to
     * -1 after each placement attempt, and setBuildingControlsVisible prefers it over the
     * selection.
     */
    public int pendingType;
    /**
     * Icon that follows the pointer in screen coordinates while a palette item is being dragged;
     * onPointerUp clears it.
     */
    public FlippableSprite placementGhost;
    /**
     * Set when a press inside the view hits no object, so later drags move the camera; cleared on
     * pointer up.
     */
    public boolean isPanning;
    /**
     * Upper and lower limits for wheel zooming in onKey; the slider has its own 0.1..1 range.
     */
    public double maxZoom;
    public double minZoom;
    /**
     * Screen rectangle of the map view in pixels; clipping, hit tests and the screen/world
     * conversions all use it.
     */
    public int viewLeft;
    public int viewWidth;
    public int viewHeight;
    public int viewTop;
    public ObjectList enemyObjects;
    /**
     * Map width in world units; the camera clamp and the minimum zoom are both derived from it.
     */
    public int mapWidth;
    public SliderBar mapWidthSlider;
    /**
     * Player actor created by spawnHero; kept only in allObjects, never in the per-kind lists, so
     * the remove button and boss toggle are disabled for it.
     */
    public Actor2 heroObject;
    public String heroName;
    /**
     * Object under the current press; onDrag moves it and onPointerUp turns it into the selection.
     */
    public Actor2 draggedObject;
    /**
     * Becomes true once the pointer has moved more than 5 px from the press point on either axis;
     * onPointerUp uses it to tell a tap from a drag.
     */
    public boolean wasDragged;
    public Actor2 selectedObject;
    /**
     * Enemy marked as boss via the toggle; resetState saves it as isBoss and isComplete restores
     * it.
     */
    public Actor2 primaryObject;
    public SliderBar sizeSlider;
    public SliderBar lifeSlider;
    public LabelBox removeButton;
    public SliderBar zoomSlider;
    /**
     * Screen pixels per world unit; at 0.5 a 10 px pointer move is 20 world units.
     */
    public double zoom;
    /**
     * World point shown at the centre of the map view.
     */
    public Vec2 camera;
    public SliderBar widthSlider;
    public SliderBar floorSlider;
    public SliderBar buildingWidthSlider;
    public SliderBar buildingHeightSlider;
    public SliderBar scaleSlider;
    public HudButton trialPlayButton;
    public HudButton helpButton;
    /**
     * Flip arrow drawn beside the selected object; shapeFlipped mirrors it to match the object's
     * facing.
     */
    public PolygonLabel propertyPanel;
    public ChevronButton nextTabButton;
    public ChevronButton prevTabButton;
    public ChevronButton prevPaletteButton;
    public ChevronButton nextPaletteButton;
    /**
     * Localized header strings; index 0 labels the map width slider and index 1 the object type
     * tabs, and the widest one sets where the map width slider starts.
     */
    public ObjectList headerLabels;
    public Color2[] gradientColors;
    public float[] gradientPositions;

    public StageEditorScene(int worldState, StageData stageData, MapEditorScene controlArea) {
        super(worldState, stageData, controlArea);
    }

    /**
     * Snaps an object vertically against the ground line at world y 0, where positive y points
     * down, then re-stacks enemies on walls. For example, a height of 100 at drawY 20 puts the
     * bottom edge at 70, below ground, so it moves to -50. Objects that fail the first test and
     * are not spawn points always sit exactly on the ground.
     */
    public final void adjustObjectPosition(Actor2 actor2D) {
        ObjectList syncList = this.allObjects;
        int oType = actor2D.flags;
        if (oType < 100 || StageData.isMidRangeType(oType) || 300 <= oType) {
            // enemies and background objects may not sink below the ground line
            int y = actor2D.drawY;
            int height = actor2D.height;
            // Only a bottom edge below ground is corrected; objects above ground may keep
            // floating.
            if (height / 2 + y > 0) {
                actor2D.setY(-height / 2);
            }
        } else if (actor2D instanceof SpawnPoint) {
            // Spawn points are lifted by their own baseOffset instead of half their height.
            actor2D.setY(-((SpawnPoint) actor2D).baseOffset);
        } else {
            actor2D.setY(-actor2D.height / 2);
        }

        // The scan runs over the whole list, not just actor2D, so moving a wall also lifts every
        // enemy that now overlaps it. The nested loops cost walls times objects per call.
        if (oType < 100 || StageData.isMidRangeType(oType) || 200 <= oType && oType < 300) {
            // enemies overlapping a house or wall are placed on top of it
            for (int i = syncList.items.size() - 1; i >= 0; --i) {
                Actor2 wall = (Actor2) syncList.get(i);
                int wType = wall.flags;
                if (wType == 200 || wType == 202) {
                    for (int j = syncList.items.size() - 1; j >= 0; --j) {
                        Actor2 other = (Actor2) syncList.get(j);
                        int otherType = other.flags;
                        if ((otherType < 100 || StageData.isMidRangeType(otherType)) && other.overlapsBox(wall)) {
                            // Puts the enemy's bottom 1 unit above the wall's top edge: a wall at
                            // drawY -100 with height 200 has its top at -200, so a 60-high enemy
                            // goes to -100 - 100 - 30 - 1 = -231.
                            other.setY(wall.drawY - wall.height / 2 - other.height / 2 - 1);
                        }
                    }
                }
            }
        }
    }

    /**
     * Converts a world x into a pixel offset inside the view: it subtracts the camera, adds half
     * the visible world width and scales. With viewWidth 800, zoom 0.5 and camera x 2000, world x
     * 2100 gives (100 + 800) * 0.5 = 450; callers add viewLeft themselves. It matches the
     * transform in draw up to integer rounding.
     */
    public final int mapToScreenX(double worldX) {
        return (int) ((worldX - this.camera.posX + (int) (this.viewWidth / this.zoom) / 2) * this.zoom);
    }

    /**
     * Same conversion on the vertical axis, using viewHeight; callers add viewTop.
     */
    public final int mapToScreenY(double worldY) {
        return (int) ((worldY - this.camera.posY + (int) (this.viewHeight / this.zoom) / 2) * this.zoom);
    }

    /**
     * Hides every property control first and then enables only the set that fits the new
     * selection's type, so passing null just clears all of them. selectedObject is assigned before
     * setCharacterControlsVisible runs, because that method reads it to decide on the boss toggle.
     */
    public final void selectObject(Actor2 object) {
        this.selectedObject = object;
        this.setCharacterControlsVisible(false);
        this.setBuildingControlsVisible(false);
        this.propertyPanel.setEnabled(false);
        this.scaleSlider.setEnabled(false);
        this.removeButton.setFocusable(false);

        if (this.selectedObject != null) {
            int tid = this.selectedObject.flags;
            final Actor2 selected = this.selectedObject;
            // Spawnable types are read as Actor2 below, so every spawnable type must be an Actor2.
            if (StageData.isSpawnableType(tid)) {
                this.setCharacterControlsVisible(true);
                this.lifeSlider.setValue(selected.startHealth);

                if (selected instanceof Shootable) {
                    final Shootable selectedTemp1 = (Shootable) selected;
                    this.sizeSlider.setValue(selectedTemp1.getValue());
                }

                // The boss checkbox shows whether this object is the current primaryObject.
                this.defaultToggle.checked = selected == this.primaryObject;
                final Actor2 actor = this.selectedObject;
                // shapeFlipped is the opposite of the facing direction, and the same rule is used for
                // mirrored background pieces.
                this.propertyPanel.shapeFlipped = !actor.isDirRight();
            } else if (tid >= 200 && tid < 300) {
                this.setBuildingControlsVisible(true);

                switch (tid) {
                    case 200:
                    case 201:
                        final WallRow wall1 = (WallRow) selected;
                        this.widthSlider.setValue((double) wall1.segmentCount);
                        this.floorSlider.setValue((double) wall1.level);
                        break;

                    case 202:
                        this.buildingWidthSlider.setValue(selected.width);
                        this.buildingHeightSlider.setValue(selected.height);
                }
            } else if (tid >= 300) {
                this.propertyPanel.setEnabled(true);
                this.scaleSlider.setEnabled(true);

                if (selected instanceof Shootable) {
                    final Shootable sBgSel = (Shootable) selected;
                    this.scaleSlider.setValue(sBgSel.getValue());
                }

                // TreeObject is checked before FlippableSprite, so it takes this branch when both
                // apply.
                if (selected instanceof TreeObject) {
                    final TreeObject boss1 = (TreeObject) selected;
                    this.propertyPanel.shapeFlipped = !boss1.mirrored;
                } else if (selected instanceof FlippableSprite) {
                    final FlippableSprite bgObj1 = (FlippableSprite) selected;
                    this.propertyPanel.shapeFlipped = !bgObj1.mirrored;
                }
            }

            // The hero can be selected and flipped but never removed.
            if (this.selectedObject != this.heroObject) {
                this.removeButton.setFocusable(true);
            }
        }

    }

    /**
     * Returns true only for points strictly inside viewLeft..viewLeft+viewWidth and
     * viewTop..viewTop+viewHeight, so the border counts as outside.
     */
    public final boolean isInsideView(double x, double y) {
        boolean inside = false;

        if ((double) this.viewLeft < x) {
            if (x < (double) (this.viewLeft + this.viewWidth)) {
                if ((double) this.viewTop < y) {
                    if (y < (double) (this.viewTop + this.viewHeight)) {
                        inside = true;
                    }
                }
            }
        }

        return inside;
    }

    /**
     * Builds an enemy of type oType at a world point and registers it in allObjects and
     * enemyObjects. It returns null, adding nothing, when StageData.createEnemy gives null. The
     * editor defaults set here come before any saved values, which isComplete applies afterwards
     * with applyEnemyData.
     */
    public final Actor2 createObject(double x, double y, int oType) {
        final Actor2 actor = StageData.createEnemy(x, y, oType, -1);
        if (actor != null) {
            actor.flags = oType;
            actor.setPosition(x, y);
            if (actor instanceof ThunderBoss4) {
                // ThunderBoss4 instances start with 30 health and skip the Enemy2 setup below.
                actor.startHealth = 30;
            } else if (actor instanceof Enemy2) {
                final Enemy2 enemy = (Enemy2) actor;
                // Enemy2 instances are marked passive; chasing ones get 30 health before onStart
                // runs.
                enemy.isPassive = true;
                if (enemy.isChasing) {
                    enemy.setStartHealth(30);
                }
                enemy.onStart();
            }

            if (actor instanceof GuardEnemy) {
                // Guard enemies get a square box, with width equal to height.
                actor.width = actor.height;
            }

            actor.drawOffscreen = true;
            this.allObjects.add(actor);
            this.enemyObjects.add(actor);
        }

        return actor;
    }

    /**
     * Adds or removes allObj in allObjects and then hands it to selectObject in either case, so
     * the property controls follow it.
     */
    public final void updateObjectList(boolean addOrRemove, Actor2 allObj) {
        if (addOrRemove) {
            this.allObjects.add(allObj);
        } else {
            this.allObjects.remove(allObj);
        }

        this.selectObject(allObj);
    }

    /**
     * Turns every enemy button off, then turns on only the building buttons on tab 1 or the
     * background buttons on tab 2. The page arrows work only on tab 0, where updatePalettePage
     * turns back on just the current page, so the disable pass has to run first.
     */
    public final void updatePaletteTabs() {
        ObjectList bgObjs = this.backgroundButtons;
        final ObjectList bldObjs = this.buildingButtons;
        final ObjectList objs = this.paletteItems;

        int i;
        for (i = objs.items.size() - 1; i >= 0; --i) {
            Object button = objs.get(i);
            ((LabelBox) button).setEnabled(false);
        }

        boolean enable1 = objectType == 1;
        for (i = bldObjs.items.size() - 1; i >= 0; --i) {
            Object bldButton = bldObjs.get(i);
            ((LabelBox) bldButton).setEnabled(enable1);
        }

        enable1 = objectType == 2;
        for (i = bgObjs.items.size() - 1; i >= 0; --i) {
            Object bgButton = bgObjs.get(i);
            ((LabelBox) bgButton).setEnabled(enable1);
        }

        this.prevPaletteButton.setEnabled(objectType == 0);
        this.nextPaletteButton.setEnabled(objectType == 0);
        if (objectType == 0) {
            this.updatePalettePage();
        }

    }

    /**
     * Enables the enemy buttons whose index lies in paletteOffset..paletteOffset+itemsPerRow-1;
     * with 6 per row, 17 items and offset 12, that is buttons 12 to 16.
     */
    public final void updatePalettePage() {
        for (int i = this.paletteItems.items.size() - 1; i >= 0; --i) {
            boolean enable = this.paletteOffset <= i && i <= this.paletteOffset + this.itemsPerRow - 1;
            ((LabelBox) this.paletteItems.get(i)).setEnabled(enable);
        }

    }

    /**
     * Replaces the hero with a fresh actor of the player's type and applies the saved player data
     * to it. The old hero is taken out of allObjects first so the list never holds two.
     */
    public final void spawnHero() {
        final ObjectList objs = this.allObjects;
        if (this.heroObject != null) {
            objs.remove(this.heroObject);
        }

        final PlayerState data = this.gameSpeed.player;
        int playerType = data.playerType;
        this.heroObject = StageData.createPlayerByType(playerType);
        if (this.heroObject != null) {
            if (this.heroObject instanceof ThunderBoss4) {
                final ThunderBoss4 tgt = (ThunderBoss4) this.heroObject;
                tgt.addShieldToScreen();
                tgt.onReset();
            }

            StageData.applyPlayerData(this.heroObject, data);
            // A drawX of -1 after applyPlayerData means no saved position, so the hero is put at
            // mid-map, standing on the ground line.
            if (this.heroObject.drawX == -1) {
                this.heroObject.setPosition(this.mapWidth / 2, -this.heroObject.height / 2);
            }

            final Actor2 tgt = this.heroObject;
            // flags holds the player type, so the type-range checks elsewhere treat the hero by
            // its own type.
            tgt.flags = playerType;
            tgt.drawOffscreen = true;
            tgt.circular = true;
            objs.add(tgt);
            this.adjustObjectPosition(this.heroObject);
        }

    }

    /**
     * Stores a camera position limited so the view stays inside the map horizontally. With
     * viewWidth 800 and zoom 0.5 the visible half-width is 800 units, so on an 8000-wide map x
     * stays in 800..7200. The zoom floor in applyZoom and onKey keeps the visible width no wider
     * than the map, so the minimum never exceeds the maximum.
     */
    public final void clampCamera(double x, double y) {
        Vec2 pos = this.camera;
        double minX = (int) ((double) this.viewWidth / this.zoom) / 2;
        double maxX = this.mapWidth - (int) ((double) this.viewWidth / this.zoom) / 2;
        if (x < minX) {
            x = minX;
        } else if (maxX < x) {
            x = maxX;
        }

        pos.posX = x;
        // The lowest camera y shrinks with the square of the zoom: at zoom 0.5 with viewHeight 600
        // it is 120 - 600 = -480. Upward scrolling stops at -2400.
        double maxY = 30D / this.zoom / this.zoom - (int) ((double) this.viewHeight / this.zoom) / 2;
        double minY = -2400D;
        if (y < minY) {
            y = minY;
        } else if (maxY < y) {
            y = maxY;
        }

        pos.posY = y;
    }

    /**
     * Sets zoom, keeps the map at least as wide as the view and re-clamps the camera.
     */
    private void applyZoom(double newZoom) {
        this.zoom = newZoom;
        // The floor keeps the map at least as wide as the view: viewWidth 800 on a 4000-wide map
        // forces zoom up to 0.2.
        if (this.zoom * (double) this.mapWidth < (double) this.viewWidth) {
            this.zoom = (double) this.viewWidth / (double) this.mapWidth;
        }
        this.zoomSlider.setValue(this.zoom);
        this.clampCamera(this.camera.posX, this.camera.posY);
    }

    @Override
    public final boolean onDrag(double x, double y) {
        final Vec2 pos = this.camera;
        super.onDrag(x, y);
        // downX and downY hold the press point; the 5 px limit separates a tap from a drag.
        if (5D < MathUtil.abs(this.downX - x) || 5D < MathUtil.abs(this.downY - y)) {
            this.wasDragged = true;
        }

        if (this.placementGhost != null) {
            this.placementGhost.setPosition(x, y);
            return true;
        }

        final Actor2 selected = this.selectedObject;
        // checked is true while that slider's knob is being dragged; onPointerUp clears it.
        if (this.mapWidthSlider.checked) {
            this.mapWidthSlider.dragTo(x);
            // A map width change goes through applyZoom so the zoom floor and camera clamp follow
            // the new width.
            this.mapWidth = (int) this.mapWidthSlider.value;
            this.applyZoom(this.zoom);
            return true;
        }

        if (this.zoomSlider.checked) {
            this.zoomSlider.dragTo(x);
            this.zoom = this.zoomSlider.value;
            // Same floor as applyZoom, written inline because the zoom has just come from the
            // slider.
            if (this.zoom * (double) this.mapWidth < (double) this.viewWidth) {
                this.zoom = (double) this.viewWidth / (double) this.mapWidth;
                this.zoomSlider.setValue(this.zoom);
            }

            this.clampCamera(pos.posX, pos.posY);
            return true;
        }

        if (this.lifeSlider.checked) {
            this.lifeSlider.dragTo(x);
            if (selected != null && StageData.isSpawnableType(selected.flags)) {
                selected.setStartHealth((int) this.lifeSlider.value);
            }
        } else if (this.sizeSlider.checked) {
            this.sizeSlider.dragTo(x);
            if (selected != null && selected instanceof Shootable) {
                Shootable shootableSel = (Shootable) selected;
                // Keeps the bottom edge fixed while the scale changes: with drawY -50 and height
                // 100 the bottom is at 0, and if the height doubles to 200 the new y is -100.
                int oy = selected.drawY;
                double dyOY = selected.height / 2 + oy;
                shootableSel.setValue(this.sizeSlider.value);
                selected.setY(dyOY - selected.height / 2);
                this.adjustObjectPosition(selected);
            }
        } else if (this.widthSlider.checked) {
            this.widthSlider.dragTo(x);
            if (selected != null && selected instanceof WallRow) {
                int oy = selected.drawY;
                int oldHeight = selected.height;
                double dyOY = oldHeight / 2 + oy;
                final WallRow wall = (WallRow) selected;
                // Each wall segment adds 300 units of width, so 4 segments give 1200, and hitWidth
                // is kept equal to the drawn width.
                wall.segmentCount = (int) this.widthSlider.value;
                wall.tileWidth = wall.segmentCount * 300;
                selected.width = wall.tileWidth;
                selected.hitWidth = wall.width;
                // oldHeight is reused because changing the segment count leaves the height alone.
                selected.setY(dyOY - oldHeight / 2);
                this.adjustObjectPosition(selected);
            }
        } else if (this.floorSlider.checked) {
            this.floorSlider.dragTo(x);
            if (selected != null && selected instanceof WallRow) {
                final int oy = selected.drawY;
                double dyOY = selected.height / 2 + oy;
                final WallRow wall = (WallRow) selected;
                // selected.height is read again after setLevel, so the bottom edge stays put when
                // the floor count changes the height.
                wall.setLevel((int) this.floorSlider.value);
                selected.setY(dyOY - selected.height / 2);
                this.adjustObjectPosition(selected);
            }
        } else if (this.buildingWidthSlider.checked) {
            this.buildingWidthSlider.dragTo(x);
            if (selected != null && selected instanceof CenteredRectShape) {
                final int oy = selected.drawY;
                int oldHeight = selected.height;
                double dyOY = oldHeight / 2 + oy;
                // Width and hitWidth are set together so hit testing matches the drawn box.
                selected.width = (int) this.buildingWidthSlider.value;
                selected.hitWidth = selected.width;
                selected.setY(dyOY - oldHeight / 2);
                this.adjustObjectPosition(selected);
            }
        } else if (this.buildingHeightSlider.checked) {
            this.buildingHeightSlider.dragTo(x);
            if (selected != null && selected instanceof CenteredRectShape) {
                final int oy = selected.drawY;
                double dyOY = selected.height / 2 + oy;
                int newHeight = (int) this.buildingHeightSlider.value;
                // Both the drawn and the hit height change, and the object is shifted so its
                // bottom edge stays where it was.
                selected.height = newHeight;
                selected.hitHeight = newHeight;
                selected.setY(dyOY - newHeight / 2);
                this.adjustObjectPosition(selected);
            }
        } else if (this.scaleSlider.checked) {
            this.scaleSlider.dragTo(x);
            if (selected != null && selected instanceof Shootable) {
                final Shootable shootableSel = (Shootable) selected;
                int oy = selected.drawY;
                double dyOY = selected.height / 2 + oy;
                // Background scaling keeps the bottom edge fixed in the same way as the size
                // slider.
                shootableSel.setValue(this.scaleSlider.value);
                selected.setY(dyOY - selected.height / 2);
            }
        }

        // Pointer deltas are divided by the zoom to get world units; at zoom 0.5 a 10 px move
        // becomes 20 units.
        double dx2 = (x - this.prevX) / this.zoom;
        double dy = (y - this.prevY) / this.zoom;
        if (this.isPanning) {
            this.clampCamera(pos.posX + dx2, pos.posY + dy);
            return true;
        }

        final Actor2 draged = this.draggedObject;
        if (draged != null) {
            // Moves by world deltas from the current position, then snaps to the ground or onto a
            // wall.
            draged.setPosition(draged.posX + dx2, draged.posY + dy);
            this.adjustObjectPosition(draged);
            return true;
        }

        return false;
    }

    /**
     * Routes a press through the controls in a fixed order: slider knobs, boss toggle, remove,
     * help, trial play, tab arrows, page arrows, the active palette, the flip arrow and finally
     * the map. The first hit wins, and true means the press was used.
     */
    @Override
    public final boolean onPointerDown(
            double x,
            double y,
            int additionalTapCount) {
        final ObjectList bgObjs = this.backgroundButtons;
        final ObjectList bldObjs = this.buildingButtons;
        final ProxyHolder images = this.imageRegistry;
        final ObjectList objs = this.allObjects;
        final ObjectList palItems = this.paletteItems;
        super.onPointerDown(x, y, additionalTapCount);
        this.wasDragged = false;
        this.draggedObject = null;
        // A press on any knob is used here without changing a value; the value follows the pointer
        // in onDrag.
        if (!this.mapWidthSlider.hitKnob(x, y)
                && !this.zoomSlider.hitKnob(x, y)
                && !this.lifeSlider.hitKnob(x, y)
                && !this.sizeSlider.hitKnob(x, y)
                && !this.widthSlider.hitKnob(x, y)
                && !this.floorSlider.hitKnob(x, y)
                && !this.buildingWidthSlider.hitKnob(x, y)
                && !this.buildingHeightSlider.hitKnob(x, y)
                && !this.scaleSlider.hitKnob(x, y)) {
            if (this.defaultToggle.hitTest(x, y, true, false)) {
                // A checked toggle makes the current selection the one boss; unchecking clears the
                // boss.
                if (this.defaultToggle.checked) {
                    this.primaryObject = this.selectedObject;
                    this.controls.playSelectSound();
                } else {
                    this.primaryObject = null;
                    this.world.queueSound("damaged");
                }

                return true;
            } else if (this.removeButton.hitTest(x, y, true, false)) {
                // The object is dropped from every list it may be in, since the per-kind lists and
                // allObjects are kept separately.
                if (this.selectedObject != null) {
                    this.enemyObjects.remove(this.selectedObject);
                    this.buildingObjects.remove(this.selectedObject);
                    this.backgroundObjects.remove(this.selectedObject);
                    this.allObjects.remove(this.selectedObject);
                }

                this.selectObject(null);
                this.world.queueSound("damaged");
                return true;
            } else {
                if (this.helpButton.hitTest(x, y, true, false)) {
                    // The help button shows an arrow while the tutorial is open; setVisible(true)
                    // puts the question mark back.
                    this.helpButton.text = "→";
                    this.helpButton.lines = "→".split("\n");
                    this.helpButton.setChecked(false);
                    this.controls.setVisible(false);
                    final ActionStack eventMgr = this.world.getEventManager();
                    // The tutorial gets references to both the controls stage and this editor
                    // before it is pushed onto the event manager.
                    final TutorialScene tutoScene = new TutorialScene();
                    tutoScene.playerStage = this.controls;
                    tutoScene.worldStage = this;
                    tutoScene.init();
                    eventMgr.push(tutoScene);
                    return true;
                }

                if (this.trialPlayButton.hitTest(x, y, true, false)) {
                    // resetState copies the editor objects into gameSpeed first, so save writes
                    // the current layout.
                    this.resetState();

                    try {
                        final StageScene9 game = this.world;
                        final JSONObject stageJson = new JSONObject();
                        this.gameSpeed.save(stageJson);
                        stageJson.put("id", "my0");
                        final JSONObject mapEdit = game.getMapEditorSaveDataObject();
                        final JSONArray myStages = mapEdit.getJSONArray("stage_data");
                        // The edited stage always takes slot 0 of the stage_data array under the
                        // id my0, replacing what was there.
                        myStages.put(0, stageJson);
                        game.saveStageData(mapEdit);
                        // Stage -1 together with the edited id and trial mode makes phase 1 play
                        // the stage that was just saved.
                        game.setStage(-1);
                        game.setEditedStageId("my0");
                        game.setTrialMode(true);
                        this.world.setPhase(1);
                    } catch (Exception e) {
                        // a failed save simply keeps the editor open
                    }

                    return true;
                }

                Integer typeId;
                Image tgtImg;
                if (this.prevTabButton.hitTest(x, y, true, false)) {
                    // The tabs cycle 0 to 2; going back from 0 wraps to 2.
                    if (objectType == 0) {
                        objectType = 2;
                    } else {
                        --objectType;
                    }

                    this.updatePaletteTabs();
                    this.controls.playSelectSound();
                    return true;
                } else if (this.nextTabButton.hitTest(x, y, true, false)) {
                    // Going forward from 2 wraps back to 0.
                    if (objectType == 2) {
                        objectType = 0;
                    } else {
                        ++objectType;
                    }

                    this.updatePaletteTabs();
                    this.controls.playSelectSound();
                    return true;
                } else if (this.prevPaletteButton.hitTest(x, y, true, false)) {
                    if (this.paletteOffset == 0) {
                        // wrap around to the last page
                        double pages = (double) palItems.items.size() / this.itemsPerRow;
                        ProxyHolder holder = MathUtil.random;
                        // The last page starts at (ceil(items / itemsPerRow) - 1) * itemsPerRow:
                        // 17 items at 6 per row give ceil(2.83) = 3 pages, so offset 12.
                        this.paletteOffset = (int) (Math.ceil(pages) - 1D) * this.itemsPerRow;
                    } else {
                        this.paletteOffset -= this.itemsPerRow;
                    }

                    this.updatePalettePage();
                    this.controls.playSelectSound();
                    return true;
                } else if (this.nextPaletteButton.hitTest(x, y, true, false)) {
                    double pages = (double) palItems.items.size() / this.itemsPerRow;
                    ProxyHolder holder = MathUtil.random;
                    int pageCount = (int) Math.ceil(pages);
                    // The current page is the last once the offset reaches (pageCount - 1) *
                    // itemsPerRow, 12 in the 17-item example, and the next press wraps to 0.
                    if (pageCount * this.itemsPerRow - this.itemsPerRow <= this.paletteOffset) {
                        this.paletteOffset = 0;
                    } else {
                        this.paletteOffset += this.itemsPerRow;
                    }

                    this.updatePalettePage();
                    this.controls.playSelectSound();
                    return true;
                } else {
                    int i;
                    LabelBox labelObj;
                    // Pressing a button of the active palette parses its tag back to a type id,
                    // starts a ghost with that type's icon at the pointer and hides that kind's
                    // controls. The object itself is created in onPointerUp when the ghost is
                    // released.
                    if (objectType == 0) {
                        for (i = palItems.items.size() - 1; i >= 0; --i) {
                            labelObj = (LabelBox) palItems.get(i);
                            if (labelObj.hitTest(x, y, true, false)) {
                                labelObj.setChecked(false);
                                typeId = this.pendingType = Integer.parseInt(labelObj.tag);
                                tgtImg = (Image) ((Map) images.target).get(typeId);
                                this.placementGhost = new FlippableSprite(x, y, tgtImg, false);
                                this.setCharacterControlsVisible(false);
                                return true;
                            }
                        }
                    } else if (objectType == 1) {
                        for (i = bldObjs.items.size() - 1; i >= 0; --i) {
                            labelObj = (LabelBox) bldObjs.get(i);
                            if (labelObj.hitTest(x, y, true, false)) {
                                labelObj.setChecked(false);
                                typeId = this.pendingType = Integer.parseInt(labelObj.tag);
                                tgtImg = (Image) ((Map) images.target).get(typeId);
                                this.placementGhost = new FlippableSprite(x, y, tgtImg, false);
                                this.setBuildingControlsVisible(false);
                                return true;
                            }
                        }
                    } else if (objectType == 2) {
                        for (i = bgObjs.items.size() - 1; i >= 0; --i) {
                            labelObj = (LabelBox) bgObjs.get(i);
                            if (labelObj.hitTest(x, y, true, false)) {
                                labelObj.setChecked(false);
                                typeId = this.pendingType = Integer.parseInt(labelObj.tag);
                                tgtImg = (Image) ((Map) images.target).get(typeId);
                                this.placementGhost = new FlippableSprite(x, y, tgtImg, false);
                                this.propertyPanel.setEnabled(false);
                                this.scaleSlider.setEnabled(false);
                                return true;
                            }
                        }
                    }

                    // A press on the flip arrow is used here, while the flip itself happens on
                    // release in onPointerUp.
                    if (this.propertyPanel.hitTest(x, y, true, false)) {
                        return true;
                    } else if (!this.isInsideView(x, y)) {
                        return false;
                    } else {
                        // Inverse of mapToScreenX: with viewLeft 300, x 750, zoom 0.5, camera x
                        // 2000 and viewWidth 800, mapX = 450 / 0.5 + (2000 - 800) = 2100.
                        double mapX = x - (double) this.viewLeft;
                        final Vec2 cam = this.camera;
                        mapX = mapX / this.zoom + (cam.posX - (int) ((double) this.viewWidth / this.zoom) / 2);
                        double mapY = y - (double) this.viewTop;
                        mapY = mapY / this.zoom + (cam.posY - (int) ((double) this.viewHeight / this.zoom) / 2);
                        Actor2 closestObj = null;
                        double minDist = 0D;

                        // Among the objects that contain the point, the one whose centre is
                        // nearest by squared distance wins; on a tie the strict comparison keeps
                        // the one found first, which is the one at the higher index.
                        for (int j = objs.items.size() - 1; j >= 0; --j) {
                            Actor2 candidate = (Actor2) objs.get(j);
                            if (candidate.containsPoint(mapX, mapY)) {
                                double probe = candidate.distanceSqTo(mapX, mapY);
                                if (closestObj == null || probe < minDist) {
                                    closestObj = candidate;
                                    minDist = probe;
                                }
                            }
                        }

                        if (closestObj == null) {
                            // A press on empty map starts a camera pan and clears the selection.
                            this.isPanning = true;
                            this.selectObject(null);
                            return false;
                        } else {
                            // The hit object is only recorded here; onPointerUp decides whether it
                            // becomes or stops being the selection.
                            this.draggedObject = closestObj;
                            return true;
                        }
                    }
                }
            }
        } else {
            return true;
        }
    }

    /**
     * Ends a gesture: it handles a flip-arrow tap, then selection after a drag, then slider
     * releases or taps on a slider bar, and finally dropping a pending palette item. isPanning and
     * the ghost are cleared at the start, whatever was hit.
     */
    @Override
    public final boolean onPointerUp(
            double x,
            double y,
            int additionalTapCount) {
        final ObjectList objs = this.allObjects;
        super.onPointerUp(x, y, additionalTapCount);
        this.isPanning = false;
        this.placementGhost = null;
        final boolean dragged = this.wasDragged;
        final Actor2 selected = this.selectedObject;

        if (this.propertyPanel.hitTest(x, y, true, false)) {
            // For spawnable types the flip turns the facing around, and the arrow shows the
            // opposite of the new facing.
            if (StageData.isSpawnableType(selected.flags)) {
                Actor2 actor = selected;
                actor.setDirRight(!actor.isDirRight());
                this.propertyPanel.shapeFlipped = !actor.isDirRight();
                this.controls.syncObj.queueSound("set");
                return true;
            }

            // TreeObject is tested before FlippableSprite. Each flips its mirrored flag, and
            // shapeFlipped gets the old value, which is the opposite of the new one.
            if (selected instanceof TreeObject) {
                TreeObject treeObj = (TreeObject) selected;
                boolean wasMirrored = treeObj.mirrored;
                treeObj.mirrored = !wasMirrored;
                this.propertyPanel.shapeFlipped = wasMirrored;
                this.controls.syncObj.queueSound("set");
                return true;
            }

            if (selected instanceof FlippableSprite) {
                FlippableSprite bgObj = (FlippableSprite) selected;
                boolean wasMirrored = bgObj.mirrored;
                bgObj.mirrored = !wasMirrored;
                this.propertyPanel.shapeFlipped = wasMirrored;
                this.controls.syncObj.queueSound("set");
                return true;
            }
        }

        // Tapping the already selected object without moving deselects it, and dragging it keeps
        // it selected; pressing any other object selects it whether or not it moved. The object is
        // snapped once more at the end of the gesture.
        if (this.draggedObject != null) {
            if (this.draggedObject == selected) {
                if (!dragged) {
                    this.selectObject(null);
                }
            } else {
                this.selectObject(this.draggedObject);
            }

            this.adjustObjectPosition(this.draggedObject);
            this.draggedObject = null;
        }

        // Releasing a held knob only unchecks it and lets the remaining checks run; releasing on a
        // slider bar that was not held jumps the value to the pointer and ends the call.
        if (this.mapWidthSlider.checked) {
            this.mapWidthSlider.setChecked(false);
        } else if (this.mapWidthSlider.hitBar(x, y)) {
            this.mapWidthSlider.dragTo(x);
            this.mapWidth = (int) this.mapWidthSlider.value;
            this.applyZoom(this.zoom);
            return true;
        }

        if (this.zoomSlider.checked) {
            this.zoomSlider.setChecked(false);
        } else if (this.zoomSlider.hitBar(x, y)) {
            this.zoomSlider.dragTo(x);
            // The bar value goes through applyZoom so the map-width floor and camera clamp still
            // apply.
            this.applyZoom(this.zoomSlider.value);
            return true;
        }

        if (this.lifeSlider.checked) {
            this.lifeSlider.setChecked(false);
        } else if (this.lifeSlider.hitBar(x, y)) {
            this.lifeSlider.dragTo(x);
            if (selected != null && StageData.isSpawnableType(selected.flags)) {
                selected.setStartHealth((int) this.lifeSlider.value);
            }
            return true;
        }

        if (this.sizeSlider.checked) {
            this.sizeSlider.setChecked(false);
        } else if (this.sizeSlider.hitBar(x, y)) {
            this.sizeSlider.dragTo(x);
            if (selected instanceof Shootable) {
                // Same bottom-anchored resize as in onDrag, followed by a snap.
                double dyOY = selected.height / 2 + selected.drawY;
                ((Shootable) selected).setValue(this.sizeSlider.value);
                selected.setY(dyOY - selected.height / 2);
                this.adjustObjectPosition(selected);
            }
            return true;
        }

        Actor2 placed;
        // A pending palette item is dropped where the pointer is released: inside the view the
        // world point is computed like in onPointerDown and an object of the matching kind is
        // created there, while outside the view a beep plays and nothing is added. In both cases
        // pendingType goes back to -1.
        if (this.pendingType != -1) {
            if (this.isInsideView(x, y)) {
                int oType = this.pendingType;
                double mapX2 = x - (double) this.viewLeft;
                final Vec2 cam = this.camera;
                mapX2 = mapX2 / this.zoom + (cam.posX - (int) ((double) this.viewWidth / this.zoom) / 2);
                double mapY2 = y - (double) this.viewTop;
                mapY2 = cam.posY - (int) ((double) this.viewHeight / this.zoom) / 2 + mapY2 / this.zoom;
                // Mid-range types go through createObject, which puts them in the enemy lists.
                if (StageData.isMidRangeType(oType)) {
                    placed = this.createObject(mapX2, mapY2, oType);
                } else {
                    placed = null;
                }

                if (oType >= 200 && oType < 300) {
                    // Types 200..299 become buildings and types from 300 up become background
                    // objects, each added to allObjects and its own list.
                    placed = StageData.createBuilding(mapX2, mapY2, oType);
                    if (placed != null) {
                        placed.flags = oType;
                        placed.drawOffscreen = true;
                        placed.circular = true;
                        objs.add(placed);
                        this.buildingObjects.add(placed);
                    }
                }

                if (oType >= 300) {
                    placed = StageData.createBgObject(mapX2, mapY2, oType);
                    if (placed != null) {
                        placed.flags = oType;
                        placed.drawOffscreen = true;
                        placed.circular = true;
                        objs.add(placed);
                        this.backgroundObjects.add(placed);
                    }
                }

                // The confirm sound and the snap run only if a factory actually returned an
                // object.
                if (placed != null) {
                    this.controls.syncObj.queueSound("set");
                }

                if (placed != null) {
                    this.adjustObjectPosition(placed);
                }
            } else {
                this.world.queueSound("beep");
            }

            this.pendingType = -1;
            return false;
        } else {
            return false;
        }
    }

    @Override
    public final boolean onKey(int wheelDir) {
        this.zoom -= (double) wheelDir * 0.02D;
        if (this.maxZoom < this.zoom) {
            this.zoom = this.maxZoom;
        } else if (this.zoom < this.minZoom) {
            this.zoom = this.minZoom;
        }

        if (this.zoom * (double) this.mapWidth < (double) this.viewWidth) {
            this.zoom = (double) this.viewWidth / (double) this.mapWidth;
        }

        this.zoomSlider.setValue(this.zoom);
        this.clampCamera(this.camera.posX, this.camera.posY);
        return false;
    }

    @Override
    public final void initialize() {
        final ProxyHolder images = this.imageRegistry;
        final Strings res = Game.strings;
        this.heroName = Game.config.get("main_character");
        this.headerLabels.add(res.get("map_width"));
        this.mapWidth = 8000;
        // Map width can range from 4000 to 20000, starting at 8000.
        this.mapWidthSlider = new SliderBar(4000D, 20000D, 8000D);
        this.addDrawable(this.mapWidthSlider);
        this.headerLabels.add(res.get("object_type"));
        this.prevTabButton = new ChevronButton(false);
        this.nextTabButton = new ChevronButton(true);
        this.addDrawable(this.prevTabButton);
        this.addDrawable(this.nextTabButton);
        this.prevPaletteButton = new ChevronButton(false);
        this.nextPaletteButton = new ChevronButton(true);
        this.addDrawable(this.prevPaletteButton);
        this.addDrawable(this.nextPaletteButton);
        // tids and files are parallel arrays: entry i's id becomes the button tag and the key for
        // its icon. The loop bound 17 matches their length.
        int[] tids = new int[]{
                100,
                101,
                102,
                103,
                104,
                105,
                106,
                107,
                108,
                109,
                110,
                111,
                112,
                113,
                114,
                115,
                116};
        String[] files = new String[]{
                "icon_heidan_blade_button.png",
                "icon_heidan_shooter_button.png",
                "icon_usunoro_button.png",
                "icon_kikou_walker_button.png",
                "icon_kikou_flyer_button.png",
                "icon_kikou_hand_stand_button.png",
                "icon_kikou_crawl_button.png",
                "icon_shingeki_button.png",
                "icon_megata_button.png",
                "icon_yoroi_button.png",
                "icon_big_one_button.png",
                "icon_kemono_button.png",
                "icon_huge_one_button.png",
                "icon_hammer_button.png",
                "icon_jaw_button.png",
                "icon_board_button.png",
                "icon_shiso_button.png"};
        Color2 fillColor = new Color2(250, 180, 0);

        LabelBox bntObjBase;
        Image bgImg;
        int i;
        // Each id gets two images: one for its palette button and one stored in imageRegistry for
        // the placement ghost.
        for (i = 0; i < 17; ++i) {
            bntObjBase = new LabelBox(new Image(files[i]));
            bntObjBase.tag = "" + tids[i];
            bntObjBase.filled = true;
            bntObjBase.fillColor = fillColor;
            bntObjBase.roundCorners = true;
            this.paletteItems.add(bntObjBase);
            this.addDrawable(bntObjBase);
            bgImg = new Image(files[i]);
            images.putEntry(tids[i], bgImg);
        }

        // Building and background buttons are later laid out over the first enemy buttons' slots,
        // so these lists must not be longer than the enemy palette.
        tids = new int[]{200, 201, 202};
        files = new String[]{
                "icon_house_button.png",
                "icon_branch_house_button.png",
                "icon_wall_button.png"};

        for (i = 0; i < 3; ++i) {
            bntObjBase = new LabelBox(new Image(files[i]));
            bntObjBase.tag = "" + tids[i];
            bntObjBase.filled = true;
            bntObjBase.fillColor = fillColor;
            bntObjBase.roundCorners = true;
            this.buildingButtons.add(bntObjBase);
            this.addDrawable(bntObjBase);
            bgImg = new Image(files[i]);
            images.putEntry(tids[i], bgImg);
        }

        tids = new int[]{300, 301};
        files = new String[]{"icon_tree_button.png", "icon_bush_button.png"};

        for (i = 0; i < 2; ++i) {
            bntObjBase = new LabelBox(new Image(files[i]));
            bntObjBase.tag = "" + tids[i];
            bntObjBase.filled = true;
            bntObjBase.fillColor = fillColor;
            bntObjBase.roundCorners = true;
            this.backgroundButtons.add(bntObjBase);
            this.addDrawable(bntObjBase);
            bgImg = new Image(files[i]);
            images.putEntry(tids[i], bgImg);
        }

        // Segment count and floor count both range from 1 to 30.
        this.widthSlider = new SliderBar(1D, 30D, 1D);
        this.addDrawable(this.widthSlider);
        this.floorSlider = new SliderBar(1D, 30D, 1D);
        this.addDrawable(this.floorSlider);
        this.buildingWidthSlider = new SliderBar(100D, 1000D, 200D);
        this.addDrawable(this.buildingWidthSlider);
        // Building width ranges from 100 to 1000 and height from 20 to 2000, and scale from 0.5 to
        // 5.
        this.buildingHeightSlider = new SliderBar(20D, 2000D, 50D);
        this.addDrawable(this.buildingHeightSlider);
        this.scaleSlider = new SliderBar(0.5D, 5D, 1D);
        this.addDrawable(this.scaleSlider);
        this.removeButton = new LabelBox(new Image("remove_s.png"));
        this.removeButton.setFocusable(false);
        bntObjBase = this.removeButton;
        bntObjBase.roundCorners = true;
        bntObjBase.paddingX = 10;
        bntObjBase.paddingY = 4;
        this.addDrawable(bntObjBase);
        this.lifeSlider = new SliderBar(1D, 100D, 1D);
        this.addDrawable(this.lifeSlider);
        this.sizeSlider = new SliderBar(0.1D, 10D, 1D);
        this.addDrawable(this.sizeSlider);
        Image imgOn = new Image("check_on.png");
        bgImg = new Image("check_off.png");
        // Starts off-screen at -100, -100 until onLayout places it.
        this.defaultToggle = new ToggleButton(-100, -100, null, res.get("boss_check"), false);
        this.defaultToggle.activeColor = GameConstants.COLOR_GRAY;
        this.defaultToggle.setIcons(imgOn, bgImg);
        this.addDrawable(this.defaultToggle);
        this.propertyPanel = new PolygonLabel("");
        this.propertyPanel.width = 20;
        this.propertyPanel.height = 40;
        this.propertyPanel.shapeCoords = new int[][]{{10, -10, 10}, {-20, 0, 20}};
        this.propertyPanel.xOffsets = new int[2][3];
        FontStyle spec = GameConstants.DEFAULT_SPACING;
        this.trialPlayButton = new HudButton(res.get("trial_play"), spec);
        this.trialPlayButton.paddingX = 16;
        this.trialPlayButton.paddingY = 8;
        this.addDrawable(this.trialPlayButton);
        this.helpButton = new HudButton(" ? ", spec);
        this.helpButton.paddingX = 16;
        this.helpButton.paddingY = 8;
        this.addDrawable(this.helpButton);
        // Zoom starts at 0.5; the wheel limits and the zoom slider both run from 0.1 to 1.
        this.zoom = 0.5D;
        this.maxZoom = 1D;
        this.minZoom = 0.1D;
        this.zoomSlider = new SliderBar(0.1D, 1D, 0.5D);
        this.addDrawable(this.zoomSlider);
        Canvas2 canvas = Game.canvas;
        canvas.setFont(spec);
        i = this.headerLabels.items.size() - 1;
        int maxWidth = 0;

        int headerWidth;
        while (i >= 0) {
            headerWidth = canvas.getTextWidth((String) this.headerLabels.get(i));
            if (maxWidth < headerWidth) {
                maxWidth = headerWidth;
            }

            --i;
        }

        // phase is the x where onLayout puts the map width slider: frameLimit plus the widest
        // header plus 30.
        this.phase = this.frameLimit + maxWidth + 30;
        this.setCharacterControlsVisible(false);
        this.isComplete();
    }

    @Override
    public final void draw(Canvas2 c) {
        final Strings res = Game.strings;
        Color2 gray = GameConstants.COLOR_GRAY;
        c.setColor(gray);
        c.setFont(GameConstants.DEFAULT_SPACING);
        String label = (String) this.headerLabels.get(0);
        int labelY = this.mapWidthSlider.height / 2 + this.mapWidthSlider.y;
        // Header labels are left-aligned at frameLimit by centring them at half their width.
        int labelX = c.getTextWidth(label) / 2 + this.frameLimit;
        c.drawTextCentered(label, labelX, labelY);
        this.mapWidthSlider.draw(c);
        String value = "" + (int) this.mapWidthSlider.value;
        c.setColor(gray);
        c.drawTextCentered(value, this.mapWidthSlider.x + this.mapWidthSlider.width + 30, labelY);
        label = (String) this.headerLabels.get(1);
        labelY = this.prevTabButton.pixelY;
        labelX = c.getTextWidth(label) / 2 + this.frameLimit;
        c.drawTextCentered(label, labelX, labelY - 40);
        String labelKey = null;
        if (objectType == 0) {
            labelKey = "object_type_enemy";
        } else if (objectType == 1) {
            labelKey = "object_type_building";
        } else if (objectType == 2) {
            labelKey = "object_type_bg";
        }

        if (labelKey != null) {
            String text = res.get(labelKey);
            int px = (this.prevTabButton.pixelX + this.nextTabButton.pixelX) / 2;
            c.drawTextCentered(text, px, labelY);
        }

        int left = this.viewLeft;
        int top = this.viewTop;
        int clipWidth = this.viewWidth + 1;
        int clipHeight = this.viewHeight + 1;
        c.pushClip(left, top, clipWidth, clipHeight);
        // Gradient from the top to the bottom of the view, built from gradientPositions and
        // gradientColors.
        ProxyHolder gradient = new ProxyHolder((float) left, top, (float) left, top + this.viewHeight, this.gradientPositions, this.gradientColors);
        c.setShader(gradient);
        c.fillRect(left, top, this.viewWidth, this.viewHeight);
        c.setShader(null);
        c.saveTransform();
        double centerX = (double) (this.viewWidth / 2 + left);
        double centerY = (double) (this.viewHeight / 2 + this.viewTop);
        c.translate(centerX, centerY);
        c.scale(this.zoom);
        Vec2 cam = this.camera;
        double camOX = -cam.posX;
        double camOY = -cam.posY;
        c.translate(camOX, camOY);
        Color2 brown = GameConstants.COLOR_BROWN;
        c.setColor(brown);
        // The ground fills from y 0 down by half the visible height, reaching the bottom of the
        // view for any allowed camera position.
        int ground = (int) ((double) this.viewHeight / this.zoom) / 2;
        c.fillRect(0, 0, this.mapWidth, ground);

        int i;
        Actor2 obj;
        for (i = this.backgroundObjects.items.size() - 1; i >= 0; --i) {
            obj = (Actor2) this.backgroundObjects.get(i);
            obj.render(c);
            if (obj == this.draggedObject || obj == this.selectedObject) {
                obj.renderOutline(c);
            }
        }

        for (i = this.buildingObjects.items.size() - 1; i >= 0; --i) {
            obj = (Actor2) this.buildingObjects.get(i);
            obj.render(c);
            if (obj == this.draggedObject || obj == this.selectedObject) {
                obj.renderOutline(c);
            }
        }

        for (i = this.enemyObjects.items.size() - 1; i >= 0; --i) {
            obj = (Actor2) this.enemyObjects.get(i);
            obj.render(c);
            if (obj == this.draggedObject || obj == this.selectedObject) {
                obj.renderOutline(c);
            }
        }

        this.heroObject.render(c);
        if (this.heroObject == this.draggedObject || this.heroObject == this.selectedObject) {
            this.heroObject.renderOutline(c);
        }

        // The name position comes from mapToScreenX and mapToScreenY, not from the canvas
        // transform, so it can be drawn after restoreTransform at a fixed 14 px size, 10 px above
        // the hero's top edge.
        int nameX = this.mapToScreenX((double) this.heroObject.drawX) + left;
        int nameY = this.mapToScreenY((double) (this.heroObject.drawY - this.heroObject.height / 2)) + this.viewTop;
        c.restoreTransform();
        c.setColor(Color2.NAME_COLOR);
        Typeface font = Typeface.SERIF;
        Helpers.setTextStyle(c.paint, 14F, font, 0);
        c.drawTextCentered(this.heroName, nameX, nameY - 10);
        int px;
        int py;
        if (this.selectedObject != null) {
            // the flip arrow sits beside the selected object on the side it faces
            if (StageData.isSpawnableType(this.selectedObject.flags)) {
                Actor2 actorObj = this.selectedObject;
                // The arrow offset depends on the facing: dir is -1 when facing right and 1
                // otherwise, and the helper also takes the zoom and half the object width.
                double dir = actorObj.isDirRight() ? -1D : 1D;
                double halfWidth = actorObj.width / 2;
                double ox = Helpers.divideOffsetScale(20D, this.zoom, halfWidth, dir);
                px = this.mapToScreenX(ox + actorObj.drawX) + left;
                py = this.mapToScreenY((double) actorObj.drawY) + this.viewTop;
                this.propertyPanel.centerAt(px, py);
                this.propertyPanel.draw(c);
            } else if (this.selectedObject instanceof TreeObject) {
                TreeObject treeObj = (TreeObject) this.selectedObject;
                // For background objects the mirrored flag picks the side, in the same way as
                // facing does for characters.
                double dir = treeObj.mirrored ? -1D : 1D;
                double halfWidth = treeObj.width / 2;
                double ox = Helpers.divideOffsetScale(20D, this.zoom, halfWidth, dir);
                px = this.mapToScreenX(ox + treeObj.drawX) + left;
                py = this.mapToScreenY((double) treeObj.drawY) + this.viewTop;
                this.propertyPanel.centerAt(px, py);
                this.propertyPanel.draw(c);
            } else if (this.selectedObject instanceof FlippableSprite) {
                FlippableSprite bgObj = (FlippableSprite) this.selectedObject;
                double dir = bgObj.mirrored ? -1D : 1D;
                double halfWidth = bgObj.width / 2;
                double ox = Helpers.divideOffsetScale(20D, this.zoom, halfWidth, dir);
                px = this.mapToScreenX(ox + bgObj.drawX) + left;
                py = this.mapToScreenY((double) bgObj.drawY) + this.viewTop;
                this.propertyPanel.centerAt(px, py);
                this.propertyPanel.draw(c);
            }
        }

        c.setColor(Color2.FRAME_COLOR);
        c.drawRect(left, this.viewTop, this.viewWidth, this.viewHeight);
        // The clip is removed before the property sliders, which sit outside the view.
        c.popClip();
        if (this.lifeSlider.enabled) {
            c.setColor(GameConstants.COLOR_GRAY);
            // Each enabled slider gets its label drawn at the slider's x, 16 px above its y.
            String labelText = res.get("character_life") + " " + (int) this.lifeSlider.value;
            label = labelText;
            labelY = this.lifeSlider.x;
            labelX = this.lifeSlider.y - 16;
            c.drawText(label, labelY, labelX);
            this.lifeSlider.draw(c);
        }

        if (this.sizeSlider.enabled) {
            c.setColor(GameConstants.COLOR_GRAY);
            String labelText = res.get("character_size") + " x " + UiUtils.formatOneDecimal(this.sizeSlider.value);
            label = labelText;
            labelY = this.sizeSlider.x;
            labelX = this.sizeSlider.y - 16;
            c.drawText(label, labelY, labelX);
            this.sizeSlider.draw(c);
        }

        if (this.widthSlider.enabled) {
            c.setColor(GameConstants.COLOR_GRAY);
            String labelText = res.get("building_width_num") + " " + (int) this.widthSlider.value;
            label = labelText;
            labelY = this.widthSlider.x;
            labelX = this.widthSlider.y - 16;
            c.drawText(label, labelY, labelX);
            this.widthSlider.draw(c);
        }

        if (this.floorSlider.enabled) {
            c.setColor(GameConstants.COLOR_GRAY);
            String labelText = res.get("building_floor_num") + " " + (int) this.floorSlider.value;
            label = labelText;
            labelY = this.floorSlider.x;
            labelX = this.floorSlider.y - 16;
            c.drawText(label, labelY, labelX);
            this.floorSlider.draw(c);
        }

        if (this.buildingWidthSlider.enabled) {
            c.setColor(GameConstants.COLOR_GRAY);
            String labelText = res.get("building_width") + " " + (int) this.buildingWidthSlider.value;
            label = labelText;
            labelY = this.buildingWidthSlider.x;
            labelX = this.buildingWidthSlider.y - 16;
            c.drawText(label, labelY, labelX);
            this.buildingWidthSlider.draw(c);
        }

        if (this.buildingHeightSlider.enabled) {
            c.setColor(GameConstants.COLOR_GRAY);
            String labelText = res.get("building_height") + " " + (int) this.buildingHeightSlider.value;
            label = labelText;
            labelY = this.buildingHeightSlider.x;
            labelX = this.buildingHeightSlider.y - 16;
            c.drawText(label, labelY, labelX);
            this.buildingHeightSlider.draw(c);
        }

        if (this.scaleSlider.enabled) {
            c.setColor(GameConstants.COLOR_GRAY);
            String labelText = res.get("bg_object_scale") + " x " + UiUtils.formatOneDecimal(this.scaleSlider.value);
            label = labelText;
            labelY = this.scaleSlider.x;
            labelX = this.scaleSlider.y - 16;
            c.drawText(label, labelY, labelX);
            this.scaleSlider.draw(c);
        }

        this.zoomSlider.draw(c);
    }

    @Override
    public final void onLayout() {
        ObjectList bgObjs = this.backgroundButtons;
        ObjectList bldObjs = this.buildingButtons;
        int dX = this.paletteTab;
        ObjectList objs = this.paletteItems;
        if (objs.items.size() != 0) {
            BaseGameView world1 = this.world;
            this.drawWidth = world1.getBaseDrawWidth();
            this.drawHeight = world1.getBaseDrawHeight();
            this.viewWidth = this.drawWidth - 300;
            int x = this.phase;
            int y = this.levelIndex;
            this.mapWidthSlider.setPosition(x, y);
            this.mapWidthSlider.setLayout(28);
            this.zoomSlider.setPosition(this.frameLimit, this.drawHeight - 38);
            this.zoomSlider.setLayout(28);
            // Places the trial button and zoom slider in a row 20 px apart; the slider is then
            // nudged 4 px down.
            LayoutItem.layoutHorizontally(this.frameLimit, this.drawHeight - 48, 20, this.trialPlayButton, this.zoomSlider);
            this.zoomSlider.y += 4;
            this.helpButton.setPosition(this.drawWidth - this.helpButton.getWidth() - 10, y);
            Canvas2 canvas = Game.canvas;
            canvas.setFont(GameConstants.DEFAULT_SPACING);
            String[] tabKeys = new String[]{"object_type_enemy", "object_type_building", "object_type_bg"};
            Strings res = Game.strings;
            int itemWidth = canvas.getTextWidth(res.get(tabKeys[0]));

            int k;
            // The widest of the three tab labels sets the gap between the tab arrows, so any tab
            // name fits; index 0 is the starting value.
            for (k = 2; k > 0; --k) {
                int header = canvas.getTextWidth(res.get(tabKeys[k]));
                if (itemWidth < header) {
                    itemWidth = header;
                }
            }

            int tabRow = y + 80;
            this.prevTabButton.setPosition(30, tabRow);
            this.nextTabButton.setPosition(this.prevTabButton.getWidth() + 30 + (itemWidth + 30), tabRow);
            int headerX = this.nextTabButton.getX();
            k = this.nextTabButton.getWidth() + headerX + 30;
            y += 60;
            // Items per page are the width left of the page arrows divided by one cell: 800 px
            // free with 80 px buttons and a 10 px gap gives 800 / 90 = 8.
            this.itemsPerRow = (this.drawWidth - k - this.prevPaletteButton.getWidth() * 2)
                    / (((LabelBox) objs.get(0)).getWidth() + dX);
            // The row is 8 * 90 - 10 = 710 px wide in that example, since no gap follows the last
            // item; the next-page arrow is placed right after it.
            int rowWidth = (((LabelBox) objs.get(0)).getWidth() + dX) * this.itemsPerRow - dX;
            this.prevPaletteButton.setPosition(k, y);
            x = this.prevPaletteButton.getX();
            x += this.prevPaletteButton.getWidth();
            this.nextPaletteButton.setPosition(rowWidth + x, y);
            int paletteRow = this.nextPaletteButton.pixelY;
            int itemW = 0;

            for (int i = objs.items.size() - 1; i >= 0; --i) {
                LabelBox btnSprite = (LabelBox) objs.get(i);
                if (itemW == 0) {
                    itemW = btnSprite.getWidth();
                }
                int cellWidth = itemW + dX;
                // TextUtil.cellX gets the index, the items per row and the cell width, starting
                // from the right edge of the previous-page arrow.
                int cellX = TextUtil.cellX(i, this.itemsPerRow, cellWidth, x);
                btnSprite.centerAt(itemW / 2 + cellX, paletteRow);
            }

            // building and background buttons share the enemy buttons' slots
            for (int i = bldObjs.items.size() - 1; i >= 0; --i) {
                LabelBox btnSprite = (LabelBox) objs.get(i);
                LabelBox bldButton = (LabelBox) bldObjs.get(i);
                bldButton.centerAt(btnSprite.pixelX, btnSprite.pixelY);
            }

            for (int i = bgObjs.items.size() - 1; i >= 0; --i) {
                LabelBox btnSprite = (LabelBox) objs.get(i);
                LabelBox bgButton = (LabelBox) bgObjs.get(i);
                bgButton.centerAt(btnSprite.pixelX, btnSprite.pixelY);
            }

            x = this.prevTabButton.getY();
            // The view starts 8 px below the tab arrows and stops above the zoom slider row with a
            // 28 px margin.
            this.viewTop = this.prevTabButton.getHeight() + x + 8;
            this.viewHeight = this.drawHeight - this.viewTop - this.zoomSlider.height - 28;
            itemW = this.heroObject.drawX;
            // The camera centres on the hero, with y chosen so the view bottom sits 30 world units
            // below the ground line: the visible range ends at camY + halfHeight = 30.
            double camY = -(int) (this.viewHeight / this.zoom) / 2 + 30;
            Vec2 cam = this.camera;
            cam.posX = (double) itemW;
            cam.posY = camY;
            this.removeButton.setPosition(this.drawWidth - this.removeButton.getWidth() - 34, this.viewTop);
            // The property controls stand in one column 20 px right of the view; the slider pairs
            // for the different kinds share the rows at +80 and +160, which works because at most
            // one kind is enabled at a time.
            x = this.viewLeft + this.viewWidth + 20;
            this.defaultToggle.setPosition(x, this.viewTop);
            this.lifeSlider.setPosition(x, this.viewTop + 80);
            this.lifeSlider.setLayout(28);
            this.lifeSlider.setEnabled(false);
            this.sizeSlider.setPosition(x, this.viewTop + 160);
            this.sizeSlider.setLayout(28);
            this.sizeSlider.setEnabled(false);
            this.widthSlider.setPosition(x, this.viewTop + 80);
            this.widthSlider.setLayout(28);
            this.widthSlider.setEnabled(false);
            this.floorSlider.setPosition(x, this.viewTop + 160);
            this.floorSlider.setLayout(28);
            this.floorSlider.setEnabled(false);
            this.buildingWidthSlider.setPosition(x, this.viewTop + 80);
            this.buildingWidthSlider.setLayout(28);
            this.buildingWidthSlider.setEnabled(false);
            this.buildingHeightSlider.setPosition(x, this.viewTop + 160);
            this.buildingHeightSlider.setLayout(28);
            this.buildingHeightSlider.setEnabled(false);
            this.scaleSlider.setPosition(x, this.viewTop + 80);
            this.scaleSlider.setLayout(28);
            this.scaleSlider.setEnabled(false);
            this.setCharacterControlsVisible(false);
            this.setBuildingControlsVisible(false);
            this.propertyPanel.setEnabled(false);
            this.scaleSlider.setEnabled(false);
            // Palette visibility is refreshed only while the scene is shown; setVisible(true) does
            // it otherwise.
            if (this.visible) {
                this.updatePaletteTabs();
            }
        }
    }

    @Override
    public final void setVisible(boolean enable) {
        super.setVisible(enable);
        if (enable) {
            this.selectObject(null);
            this.spawnHero();
            this.updatePaletteTabs();
            HudButton help = this.helpButton;
            help.text = "?";
            help.lines = "?".split("\n");
        }

    }

    /**
     * Disables all four building sliders and then enables only the pair that fits the type. A
     * pending palette type takes priority over the selection: 200 and 201 use the segment and
     * floor sliders, 202 the width and height sliders, and any other type leaves all four off.
     */
    public final void setBuildingControlsVisible(boolean enable) {
        this.widthSlider.setEnabled(false);
        this.floorSlider.setEnabled(false);
        this.buildingWidthSlider.setEnabled(false);
        this.buildingHeightSlider.setEnabled(false);
        int oType = -1;
        if (this.pendingType != -1) {
            oType = this.pendingType;
        } else if (this.selectedObject != null) {
            oType = this.selectedObject.flags;
        }

        if (oType != 200 && oType != 201) {
            if (oType == 202) {
                this.buildingWidthSlider.setEnabled(enable);
                this.buildingHeightSlider.setEnabled(enable);
            }
        } else {
            this.widthSlider.setEnabled(enable);
            this.floorSlider.setEnabled(enable);
        }

    }

    /**
     * Shows or hides the flip arrow and the life and size sliders together; the boss toggle is
     * enabled only when something other than the hero is selected.
     */
    public final void setCharacterControlsVisible(boolean enable) {
        this.propertyPanel.setEnabled(enable);
        this.lifeSlider.setEnabled(enable);
        this.sizeSlider.setEnabled(enable);
        this.defaultToggle.setEnabled(false);
        if (this.selectedObject != null && this.selectedObject != this.heroObject) {
            this.defaultToggle.setEnabled(enable);
        }

    }

    @Override
    public final boolean isComplete() {
        this.selectObject(null);
        this.primaryObject = null;
        this.enemyObjects.clear();
        this.buildingObjects.clear();
        this.backgroundObjects.clear();
        this.allObjects.clear();
        StageData stage = this.gameSpeed;
        this.mapWidth = stage.mapWidth;
        this.mapWidthSlider.setValue((double) this.mapWidth);
        Vec2 cam = this.camera;
        cam.posX = stage.mapViewX;
        cam.posY = stage.mapViewY;
        this.zoom = stage.mapScale;
        this.zoomSlider.setValue(this.zoom);
        this.spawnHero();

        int i;
        EnemyData enemyData;
        Actor2 actorObj;
        ObjectList enemies;
        for (i = 0; i < (enemies = stage.enemies).items.size(); ++i) {
            enemyData = (EnemyData) enemies.get(i);
            int enemyType = enemyData.enemyType;
            actorObj = this.createObject(enemyData.x, enemyData.y, enemyType);
            StageData.applyEnemyData(actorObj, enemyData);
            if (enemyData.isBoss) {
                this.primaryObject = actorObj;
            }
        }

        ObjectList buildings;
        for (i = 0; i < (buildings = stage.buildings).items.size(); ++i) {
            BuildingData bldData = (BuildingData) buildings.get(i);
            int buildingType = bldData.buildingType;
            BuildingActor buildingObj = StageData.createBuilding(bldData.x, bldData.y, buildingType);
            if (buildingObj != null) {
                buildingObj.flags = buildingType;
                buildingObj.drawOffscreen = true;
                buildingObj.circular = true;
                this.allObjects.add(buildingObj);
                this.buildingObjects.add(buildingObj);
            }

            StageData.applyBuildingData(buildingObj, bldData);
        }

        ObjectList bgObjects;
        for (i = 0; i < (bgObjects = stage.backgroundObjects).items.size(); ++i) {
            BgObjectData bgData = (BgObjectData) bgObjects.get(i);
            int bgObjType = bgData.bgObjectType;
            Actor2 bgObj = StageData.createBgObject(bgData.posX, bgData.posY, bgObjType);
            if (bgObj != null) {
                bgObj.flags = bgObjType;
                bgObj.drawOffscreen = true;
                bgObj.circular = true;
                this.allObjects.add(bgObj);
                this.backgroundObjects.add(bgObj);
            }

            StageData.applyBgObjectData(bgObj, bgData);
        }

        return true;
    }

    @Override
    public final boolean resetState() {
        final StageData stage = this.gameSpeed;
        stage.mapWidth = (int) this.mapWidthSlider.value;
        final Vec2 cam = this.camera;
        stage.mapViewX = cam.posX;
        stage.mapViewY = cam.posY;
        stage.mapScale = this.zoomSlider.value;
        final PlayerState player = stage.player;
        if (this.heroObject != null) {
            player.isDirRight = this.heroObject.isDirRight();
        }

        player.x = this.heroObject.drawX;
        player.y = this.heroObject.drawY;
        player.energy = this.heroObject.startHealth;
        player.subScale = ((Shootable) this.heroObject).getValue();
        final ObjectList enemies = stage.enemies;
        enemies.clear();

        int i;
        EnemyData enemyData;
        for (i = 0; i < this.enemyObjects.items.size(); ++i) {
            Actor2 actorObj = (Actor2) this.enemyObjects.get(i);
            enemyData = new EnemyData();
            // Only the enemy that is the current primaryObject is saved as the boss.
            enemyData.isBoss = actorObj == this.primaryObject;
            if (actorObj instanceof Actor2) {
                enemyData.isDirRight = actorObj.isDirRight();
            }

            enemyData.enemyType = actorObj.flags;
            enemyData.energy = actorObj.startHealth;
            enemyData.x = actorObj.drawX;
            enemyData.y = actorObj.drawY;
            if (actorObj instanceof Shootable) {
                enemyData.subScale = ((Shootable) actorObj).getValue();
            }

            enemies.add(enemyData);
        }

        ObjectList buildings = stage.buildings;
        buildings.clear();

        for (i = 0; i < this.buildingObjects.items.size(); ++i) {
            Actor2 actor2D = (Actor2) this.buildingObjects.get(i);
            final BuildingData bldData = new BuildingData();
            bldData.x = actor2D.drawX;
            bldData.y = actor2D.drawY;
            bldData.buildingType = actor2D.flags;
            bldData.width = actor2D.width;
            if (actor2D instanceof WallRow) {
                WallRow walObj = (WallRow) actor2D;
                // Walls save their segment count and floor level; other CenteredRectShape
                // buildings save their height, and every building saves its width.
                bldData.windowNum = walObj.segmentCount;
                bldData.floor = walObj.level;
            } else if (actor2D instanceof CenteredRectShape) {
                CenteredRectShape rectObj = (CenteredRectShape) actor2D;
                bldData.height = rectObj.height;
            }

            buildings.add(bldData);
        }

        ObjectList bgObjects = stage.backgroundObjects;
        bgObjects.clear();

        for (i = 0; i < this.backgroundObjects.items.size(); ++i) {
            Actor2 actor2D = (Actor2) this.backgroundObjects.get(i);
            final BgObjectData bgData = new BgObjectData();
            bgData.posX = actor2D.drawX;
            bgData.posY = actor2D.drawY;
            bgData.bgObjectType = actor2D.flags;
            if (actor2D instanceof Shootable) {
                bgData.subScale = ((Shootable) actor2D).getValue();
            }

            if (actor2D instanceof TreeObject) {
                TreeObject treeObj = (TreeObject) actor2D;
                // The mirrored flag is saved in isDirRight, in line with selectObject treating
                // mirrored like facing right for the flip arrow.
                bgData.isDirRight = treeObj.mirrored;
            } else if (actor2D instanceof FlippableSprite) {
                FlippableSprite tree2Obj = (FlippableSprite) actor2D;
                bgData.isDirRight = tree2Obj.mirrored;
            }

            bgObjects.add(bgData);
        }

        return true;
    }
}
