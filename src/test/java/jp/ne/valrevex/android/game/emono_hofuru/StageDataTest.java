package jp.ne.valrevex.android.game.emono_hofuru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.BgObjectData;
import unnamed.BuildingData;
import unnamed.EnemyData;
import unnamed.StageData;

/** StageData's JSON form (the entries of my_stages' stage_data): a save read back by load, and the failing cases. */
@RunWith(RobolectricTestRunner.class)
public class StageDataTest {

    static StageData sample() {
        StageData s = new StageData();
        s.stageTitle = "Mine";
        s.clearMessageKey = "tweet_text1perfect";
        s.gameOverMessageKey = "tweet_text_poor";
        s.bgmKey = "stage9";
        s.clearCondition = 2;
        s.clearConditionDefeatCount = 3;
        s.enemySpawn = 1;
        s.mapWidth = 12000;
        s.player.playerType = 3;
        s.player.x = 4000;
        EnemyData boss = new EnemyData();
        boss.enemyType = 108;
        boss.isBoss = true;
        boss.energy = 30;
        boss.x = 3800;
        boss.y = -40;
        s.enemies.add(boss);
        BuildingData wall = new BuildingData();
        wall.buildingType = 202;
        wall.width = 400;
        wall.height = 1400;
        wall.x = 5000;
        s.buildings.add(wall);
        BgObjectData bush = new BgObjectData();
        bush.bgObjectType = 301;
        bush.subScale = 2.5;
        s.backgroundObjects.add(bush);
        return s;
    }

    @Test
    public void saveThenLoadGivesTheSameStage() throws Exception {
        JSONObject jo = new JSONObject();
        assertTrue(sample().save(jo));
        assertTrue(jo.getString("last_update").matches("\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        StageData back = new StageData();
        assertTrue(back.load(new JSONObject(jo.toString())));
        assertEquals("Mine", back.stageTitle);
        assertEquals("tweet_text_poor", back.gameOverMessageKey);
        assertEquals("stage9", back.bgmKey);
        assertEquals(2, back.clearCondition);
        assertEquals(3, back.clearConditionDefeatCount);
        assertEquals(1, back.enemySpawn);
        assertEquals(12000, back.mapWidth);
        assertEquals(3, back.player.playerType);
        assertEquals(4000, back.player.x, 0);
        EnemyData boss = (EnemyData) back.enemies.get(0);
        assertEquals(108, boss.enemyType);
        assertTrue(boss.isBoss);
        assertEquals(30, boss.energy);
        assertEquals(-40, boss.y, 0);
        BuildingData wall = (BuildingData) back.buildings.get(0);
        assertEquals(202, wall.buildingType);
        assertEquals(1400, wall.height);
        assertEquals(2.5, ((BgObjectData) back.backgroundObjects.get(0)).subScale, 0);
    }

    @Test
    public void loadAndSaveReportFailures() throws Exception {
        JSONObject good = new JSONObject();
        sample().save(good);

        // a missing key: load fails and a list whose array was not reached keeps its objects
        StageData target = sample();
        JSONObject noEnemies = new JSONObject(good.toString());
        noEnemies.remove("enemy");
        assertFalse(target.load(noEnemies));
        assertEquals(1, target.enemies.items.size());
        assertEquals(1, target.buildings.items.size());

        // a mistyped value and a bad list element fail too
        assertFalse(new StageData().load(new JSONObject(good.toString()).put("map_width", "wide")));
        assertFalse(new StageData().load(new JSONObject(good.toString()).put("building", new JSONArray().put("house"))));
        // an empty slot (no keys) is no stage
        assertFalse(new StageData().load(new JSONObject()));
        // a stage whose message keys were never set saves without them, and such an entry does not load
        JSONObject unset = new JSONObject();
        assertTrue(new StageData().save(unset));
        assertFalse(unset.has("clear_message_key"));
        assertFalse(new StageData().load(unset));

        // an object of another kind in a list makes save fail
        StageData mixed = sample();
        mixed.enemies.add(new BuildingData());
        assertFalse(mixed.save(new JSONObject()));
    }
}
