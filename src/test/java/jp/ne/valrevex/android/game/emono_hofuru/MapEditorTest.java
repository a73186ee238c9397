package jp.ne.valrevex.android.game.emono_hofuru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.BgObjectData;
import unnamed.BuildingData;
import unnamed.Button2;
import unnamed.CharacterSelectView;
import unnamed.EnemyData;
import unnamed.IconToggle;
import unnamed.ImageSprite;
import unnamed.MapEditorScene;
import unnamed.MenuScreen;
import unnamed.SliderBar;
import unnamed.StageData;
import unnamed.StageEditorScene;
import unnamed.StageSaveLoadScene;
import unnamed.StageScene9;
import unnamed.StageSelectScene;
import unnamed.TutorialScene;

/**
 * The map editor, reached from the stage select page's map_editor button (menu page 11):
 * building a stage on the map tab and keeping it in a slot, trial play, the slots' confirmations, the
 * editor tutorial and the stage tab's enemy spawn choice.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayGame.FrameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapEditorTest {
    @After public void endRuns() throws InterruptedException { PlayGame.end(); }

    static final String EDITOR = "tap 458 376", MAP_TAB = "tap 370 23", DATA_TAB = "tap 612 23", FINISH = "tap 757 28";
    static final String ROW0 = "tap 150 160", ROW1 = "tap 150 190", SAVE = "tap 82 77", LOAD = "tap 168 77", REMOVE = "tap 247 80";

    @Before
    public void pastOpeningTutorial() {
        // statics outlive one test's activity: a fresh process starts on page 0, tab 0, enemy palette, no title
        MenuScreen.selectedStage = 0;
        MapEditorScene.currentTab = 0;
        StageEditorScene.objectType = 0;
        StageSaveLoadScene.currentStageTitle = null;
    }

    @Test
    public void buildSaveLeaveReloadAndFindAmongOwnStages() throws Exception {
        MainActivity a = PlayGame.launch();
        StageScene9 v = PlayGame.start(a);
        PlayGame.step(a, v, EDITOR);
        assertEquals(11, PlayGame.page(v));
        PlayGame.step(a, v, "tap 278 23"); // the player tab, first opening since the start
        MapEditorScene editor = v.menuScreen.mapEditorScreen;
        CharacterSelectView players = (CharacterSelectView) editor.panelGroup.get(1);
        assertEquals(14, players.buttons.items.size());
        for (Object o : players.buttons.items) { // every type on screen, below the tab bar
            IconToggle b = (IconToggle) o;
            assertTrue(b.getX() >= 0 && b.getX() + b.getWidth() <= 800);
            assertTrue(b.getY() > editor.originY + editor.tabBarHeight && b.getY() + b.getHeight() <= 500);
        }
        PlayGame.step(a, v, MAP_TAB);
        PlayGame.drag(v, 392, 155, 150, 380); // first enemy of the palette dropped on the map
        PlayGame.drag(v, 440, 155, 300, 380); // second enemy
        PlayGame.step(a, v, "tap 280 175"); // object type: buildings
        PlayGame.drag(v, 392, 155, 400, 380); // house
        StageEditorScene map = v.menuScreen.mapEditorScreen.mapPanel;
        assertEquals(2, map.enemyObjects.items.size());
        assertEquals(1, map.buildingObjects.items.size());

        PlayGame.step(a, v, DATA_TAB);
        PlayGame.step(a, v, ROW1);
        PlayGame.step(a, v, "type MyStage");
        PlayGame.step(a, v, SAVE);
        JSONObject slot1 = slots().getJSONObject(1);
        assertEquals("MyStage", slot1.getString("stage_title"));
        assertEquals("my1", slot1.getString("id"));
        assertEquals(2, slot1.getJSONArray("enemy").length());
        assertEquals(200, slot1.getJSONArray("building").getJSONObject(0).getInt("building_type"));

        PlayGame.step(a, v, FINISH); // leaves to the stage select page
        assertEquals(2, PlayGame.page(v));
        PlayGame.step(a, v, "tap 40 250"); // previous page wraps to the own stages
        ImageSprite own = v.menuScreen.stageButton[v.menuScreen.stageButton.length - 1];
        assertEquals("my1", own.tag);
        assertTrue(own.isVisible());

        PlayGame.step(a, v, EDITOR); // a new editor, opened on the data tab, reloads slot 1
        map = v.menuScreen.mapEditorScreen.mapPanel;
        assertEquals(0, map.enemyObjects.items.size());
        PlayGame.step(a, v, ROW1);
        PlayGame.step(a, v, LOAD);
        assertEquals(2, map.enemyObjects.items.size());
        assertEquals(1, map.buildingObjects.items.size());
        assertEquals("MyStage", StageSaveLoadScene.currentStageTitle);
    }

    @Test
    public void trialPlayReachesAResultAndBackReturnsToTheEditor() throws Exception {
        saveOwnStage(); // slot 1: a house, a bush and no enemies, so wiping out is met at once
        MainActivity a = PlayGame.launch();
        StageScene9 v = PlayGame.start(a);
        for (String s : new String[] {EDITOR, DATA_TAB, ROW1, LOAD, MAP_TAB, "tap 102 469"}) { // trial_play
            PlayGame.step(a, v, s);
        }
        assertEquals("the stage start screen", 1, v.phase);
        assertEquals(-1, v.stage);
        assertTrue(v.trialMode);
        JSONObject autoSave = slots().getJSONObject(0);
        assertEquals("my0", autoSave.getString("id"));
        assertEquals(1, autoSave.getJSONArray("building").length());

        PlayGame.step(a, v, "tap 745 468"); // start
        PlayGame.step(a, v, "tap 300 167"); // easy
        assertEquals("the clear result", 3, v.phase);
        PlayGame.step(a, v, "tap 536 365"); // back
        assertEquals("back in the editor", 11, PlayGame.page(v));
        assertFalse(v.trialMode);
        assertEquals("the auto-save is loaded again", 1, v.menuScreen.mapEditorScreen.mapPanel.buildingObjects.items.size());

        PlayGame.step(a, v, FINISH);
        PlayGame.step(a, v, "tap 590 190"); // a stage opened from the menu rebuilt after finish
        assertEquals(1, v.phase);
        autoSave = slots().getJSONObject(0);
        assertEquals("the auto-save is kept", 1, autoSave.getJSONArray("building").length());
        assertEquals(1, autoSave.getJSONArray("bg_object").length());
    }

    @Test
    public void slotsRefuseTheAutoSaveAndConfirmOverwriteAndDelete() throws Exception {
        saveOwnStage();
        MainActivity a = PlayGame.launch();
        StageScene9 v = PlayGame.start(a);
        PlayGame.step(a, v, EDITOR);
        PlayGame.step(a, v, DATA_TAB);
        PlayGame.step(a, v, ROW0);
        PlayGame.step(a, v, SAVE);
        assertEquals("error_save_to_auto_save_data", dialogMessage());
        assertFalse("slot 0 stays empty", slots().getJSONObject(0).has("last_update"));

        PlayGame.step(a, v, ROW1);
        PlayGame.step(a, v, "type Renamed");
        PlayGame.step(a, v, SAVE);
        assertEquals("Mine", slots().getJSONObject(1).getString("stage_title"));
        assertEquals("confirm_overwrite_stage_data", dialogMessage());
        PlayGame.step(a, v, "ok");
        assertEquals("Renamed", slots().getJSONObject(1).getString("stage_title"));

        PlayGame.step(a, v, REMOVE);
        assertEquals("confirm_delete_stage_data", dialogMessage());
        PlayGame.step(a, v, "ok");
        assertFalse("slot 1 is empty", slots().getJSONObject(1).has("last_update"));
    }

    @Test
    public void helpRunsTheEditorTutorialAndReturnsToTheEditor() throws Exception {
        MainActivity a = PlayGame.launch();
        StageScene9 v = PlayGame.start(a);
        PlayGame.step(a, v, EDITOR);
        PlayGame.step(a, v, MAP_TAB);
        PlayGame.step(a, v, "tap 765 88"); // ?
        Object top = v.eventManager.entries.get(v.eventManager.entries.size() - 1);
        assertTrue(top instanceof TutorialScene);
        for (int step = 0; step <= 13; step++) { // steps 0-13; a tap past the last closes it
            PlayGame.step(a, v, "tap 400 250");
        }
        PlayGame.waitFrames(v, 3);
        assertEquals(11, PlayGame.page(v));
        assertTrue(v.menuScreen.mapEditorScreen.visible);
    }

    /**
     * A tap on the zoom slider's bar, away from its knob, zooms the map to the value the slider then shows (the value
     * the data tab saves). Without the mend the knob jumps but the map keeps its zoom of 0.5.
     */
    @Test
    public void aTapOnTheZoomBarZoomsTheMap() throws Exception {
        MainActivity a = PlayGame.launch();
        StageScene9 v = PlayGame.start(a);
        PlayGame.step(a, v, EDITOR);
        PlayGame.step(a, v, MAP_TAB);
        StageEditorScene map = v.menuScreen.mapEditorScreen.mapPanel;
        SliderBar zoom = map.zoomSlider;
        PlayGame.step(a, v, "tap " + (zoom.x + 180) + " " + (zoom.y + zoom.height / 2));
        assertTrue(zoom.value > 0.5);
        assertEquals(zoom.value, map.zoom, 0);
    }

    /** The stage tab's infinite enemy spawn button can be chosen, and leaving the tab stores it in the edited stage. */
    @Test
    public void infiniteSpawnCanBeChosen() throws Exception {
        MainActivity a = PlayGame.launch();
        StageScene9 v = PlayGame.start(a);
        PlayGame.step(a, v, EDITOR);
        MapEditorScene editor = v.menuScreen.mapEditorScreen;
        StageSelectScene stageTab = (StageSelectScene) editor.panelGroup.get(0);
        Button2 infinite = stageTab.spawnInfiniteButton;
        PlayGame.step(a, v, "tap " + (infinite.x + infinite.width / 2) + " " + (infinite.y + infinite.height / 2));
        assertTrue(infinite.selected);
        assertFalse(stageTab.spawnFixedButton.selected);
        PlayGame.step(a, v, MAP_TAB);
        assertEquals(1, editor.editorData.enemySpawn);
    }

    /** An own stage in slot 1 the way the editor writes one (StageData.save, id "my1"), slot 0 unused. */
    static void saveOwnStage() throws Exception {
        StageData stage = new StageData();
        stage.stageTitle = "Mine";
        stage.clearMessageKey = "tweet_text1perfect";
        stage.gameOverMessageKey = "tweet_text_poor";
        BuildingData house = new BuildingData();
        house.buildingType = 200;
        house.x = 4300;
        house.y = -95;
        house.width = 300;
        house.windowNum = 1;
        house.floor = 1;
        stage.buildings.add(house);
        BgObjectData bush = new BgObjectData();
        bush.bgObjectType = 301;
        bush.posX = 4000;
        bush.subScale = 1;
        stage.backgroundObjects.add(bush);
        JSONObject entry = new JSONObject();
        assertTrue(stage.save(entry));
        entry.put("id", "my1");
        prefs().edit().putString("my_stages", new JSONObject()
                .put("stage_data", new JSONArray().put(new JSONObject()).put(entry)).toString()).commit();
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("emono_hofuru_pref", 0);
    }

    static JSONArray slots() throws Exception {
        return new JSONObject(prefs().getString("my_stages", null)).getJSONArray("stage_data");
    }

    static String dialogMessage() {
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        return d == null ? null : String.valueOf(Shadows.shadowOf(d).getMessage());
    }

}
