/*
 * Holds one stage's settings together with its player record and its enemy, building and
 * background-object lists. save and load turn all of this into and out of a JSONObject using the
 * same keys, and both report failure as false instead of throwing. Static factories turn numeric
 * type ids into actors: 0–13 make players, 100–116 enemies, 200–202 buildings and 300–301
 * background objects. The apply methods then copy a record's fields onto an actor built that way.
 * Several factories and apply methods read Game.scene, so they need a live scene.
 */
package unnamed;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public final class StageData {
	/**
	 * Written as data_version. The constructor sets it to 1, and load replaces it with the stored
	 * value.
	 */
	public int dataVersion;
	
	/** 敵の出現方式 */
	public int enemySpawn;
	/** クリア条件 */
	public int clearCondition;
	/** クリア条件の敵討伐数 */
	public int clearConditionDefeatCount;
	/** マップ幅 */
	public int mapWidth;
	/** マップ表示位置(エディタ用) */
	public double mapViewX;
	/**
	 * Has no constructor default, so it stays 0 until loaded or set.
	 */
	public double mapViewY;
	public double mapScale;
	/** クリア消息 */
	public String clearMessageKey;
	/** ゲームオーバー消息 */
	public String gameOverMessageKey;
	/** bgmID */
	public String bgmKey;
	/** ステージタイトル */
	public String stageTitle;
	/** プレイヤーキャラのデータ */
	public final PlayerState player;
	/** 敵キャラのデータ */
	public final ObjectList enemies;
	/** 建物のデータ */
	public final ObjectList buildings;
	/** 背景のデータ */
	public final ObjectList backgroundObjects;

	/**
	 * Sets the defaults a new stage starts with: map width 8000, editor scale 0.5, a defeat count
	 * of 1, empty title and BGM key, and a player of type 0 with energy 1 at x and y -1. The
	 * message keys stay null until they are set or loaded.
	 */
	public StageData() {

		this.dataVersion = 1;
		this.clearConditionDefeatCount = 1;
		this.mapWidth = 8000;
		this.mapViewX = -1;
		this.mapScale = 0.5;
		this.stageTitle = "";
		this.bgmKey = "";

		this.player = new PlayerState();
		this.player.playerType = 0;
		this.player.energy = 1;
		this.player.x = -1;
		this.player.y = -1;
		this.player.subScale = 1;

		this.enemies = new ObjectList();
		this.buildings = new ObjectList();
		this.backgroundObjects = new ObjectList();
	}

	/**
	 * Writes every scalar field under a snake_case key, plus a local-time stamp. It then writes a
	 * nested player object and the enemy, building and background arrays in list order. good_num
	 * and cleared_num are always written as 0. Any exception, from a JSON call or a cast, returns
	 * false and leaves jo partly filled.
	 */
	public boolean save(JSONObject jo) {
		try {
			jo.put("data_version", dataVersion);
			Calendar cal = Calendar.getInstance();
			// The stamp is zero-padded, 24-hour time. One is added to the month because Calendar
			// months start at 0.
			String last_updated = String.format("%04d/%02d/%02d %02d:%02d:%02d",
					cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1,
					cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.HOUR_OF_DAY),
					cal.get(Calendar.MINUTE), cal.get(Calendar.SECOND));
			jo.put("last_update", last_updated);

			jo.put("enemy_spawn", enemySpawn);
			jo.put("clear_condition", clearCondition);

			jo.put("clear_condition_defeat_more_than_num", clearConditionDefeatCount);
			jo.put("map_width", mapWidth);
			jo.put("map_view_x_for_editor", mapViewX);
			jo.put("map_view_y_for_editor", mapViewY);
			jo.put("map_scale_for_editor", mapScale);
			jo.put("good_num", 0);
			jo.put("cleared_num", 0);
			jo.put("clear_message_key", clearMessageKey);
			jo.put("game_over_message_key", gameOverMessageKey);
			jo.put("bgm_key", bgmKey);
			jo.put("stage_title", stageTitle);

			// These labels are only used to scope locals and are never break targets. Two sibling
			// blocks can both use the label b because neither is nested in the other.
			p: {
				JSONObject jo_player = new JSONObject();
				player.save(jo_player);
				jo.put("player", jo_player);
			}
			e: {
				JSONArray ja_enemy = new JSONArray();
				for (var i = 0; i < enemies.items.size(); i = i + 1) {
					// Every entry in enemies must be an EnemyData. Any other entry throws
					// ClassCastException, and the catch turns that into false.
					EnemyData vo_enemy = (EnemyData) enemies.get(i);

					JSONObject jo_enemy = new JSONObject();
					vo_enemy.writeTo(jo_enemy);
					ja_enemy.put(jo_enemy);
				}
				jo.put("enemy", ja_enemy);
			}
			b: {
				JSONArray ja_building = new JSONArray();
				for (int i = 0; i < buildings.items.size(); i = i + 1) {
					BuildingData vo_building = (BuildingData) buildings.get(i);
					JSONObject jo_building = new JSONObject();
					vo_building.writeJson(jo_building);
					ja_building.put(jo_building);
				}
				jo.put("building", ja_building);
			}
			b: {
				JSONArray ja_bg_object = new JSONArray();
				for (int i = 0; i < backgroundObjects.items.size(); i = i + 1) {
					BgObjectData vo_bg_object = (BgObjectData) backgroundObjects.get(i);
					JSONObject jo_bg_object = new JSONObject();
					vo_bg_object.writeJson(jo_bg_object);
					ja_bg_object.put(jo_bg_object);
				}
				jo.put("bg_object", ja_bg_object);
			}

		} catch (Exception e) {
			return false;
		}
		return true;
	}

	// 番号からプレイヤーキャラを生成
	public static Actor2 createPlayerByType(int playerType) {
		switch (playerType) {
			case 0:
				return new Player();
			case 1: {
				var player = new ArmoredEnemy();
				player.setBaseSpeed(1);
				return player;
			}
			case 2:
				return new Player();
			case 3:
				return new BossEnemy7();
			case 4:
				return new ThunderLevel();
			case 5:
				return new StageBoss();
			case 6:
				return new SwingingHero();
			case 7:
				return new PlayerUnit();
			case 8: {
				var player = new ThunderStage();
				player.setTint(Game.scene.getCharacterColor("huge", GameConstants.COLOR_PEACH));
				return player;
			}
			case 9:
				return new HammerBoss2();
			case 10:
				return new BossEnemy();
			case 11:
				return new BossEnemy2();
			case 12:
				return new ShisoCharacter();
			case 13:
				return new GameScene3();
		}
		return null;
	}

	// 建物を生成
	public static BuildingActor createBuilding(double x, double y, int type) {
		BuildingActor result = null;
		switch (type) {
			case 200:
				result = new WallRow(x - 150, x + 150, 1);
				break;
			case 201:
				result = new SpawnPoint(x - 150, x + 150, 1);
				break;
			case 202:
				result = new CenteredRectShape(x - 200, 0, 400, 1400);
				break;
		}


		if (result != null) {
			result.setPosition(x, y);
		}
		return result;

	}

	/**
	 * Type 300 is a tree that starts unmirrored, and type 301 is a bush image with value 1.
	 * Anything else returns null and skips positioning.
	 */
	public static Actor2 createBgObject(double x, double y, int type) {

		Actor2 result = null;
		switch (type) {
			case 300:
				var tree = new TreeObject(0, x);
				result = tree;
				tree.mirrored = false;
				break;
			case 301:
				var bush = new DraggableBody(x, y, new Image("bush.png"), false);
				bush.setValue(1);
				result = bush;
				break;
		}


		if (result != null) {
			result.setPosition(x, y);
		}
		return result;
	}

	/**
	 * Reads the fields in the same order and with the same keys as save. The org.json getters
	 * throw on a missing key or a wrong type, and the catch turns that into false. Fields read
	 * before a failure stay changed. A list whose array fails partway is left holding only the
	 * records read so far.
	 */
	public boolean load(JSONObject jo) {
		var enemies = this.enemies;
		var buildings = this.buildings;
		var backgroundObjects = this.backgroundObjects;
		try {
			v: {
				dataVersion = jo.getInt("data_version");

				// 基本設定部

				enemySpawn = jo.getInt("enemy_spawn");
				clearCondition = jo.getInt("clear_condition");

				clearConditionDefeatCount = jo.getInt("clear_condition_defeat_more_than_num");
				mapWidth = jo.getInt("map_width");
				mapViewX = jo.getDouble("map_view_x_for_editor");
				mapViewY = jo.getDouble("map_view_y_for_editor");
				mapScale = jo.getDouble("map_scale_for_editor");
				clearMessageKey = jo.getString("clear_message_key");
				gameOverMessageKey = jo.getString("game_over_message_key");
				bgmKey = jo.getString("bgm_key");
				stageTitle = jo.getString("stage_title");
			}


			var jo_player = jo.getJSONObject("player");
			player.load(jo_player);

			// enemy列
			var ja_enemy = jo.getJSONArray("enemy");


			// The list is cleared before refilling, so loading twice into one StageData replaces
			// its enemies instead of appending to them.
			enemies.clear();
			for (var i = 0; i < ja_enemy.length(); i = i + 1) {
				JSONObject jo_enemy = ja_enemy.getJSONObject(i);
				EnemyData vo_enemy = new EnemyData();
				vo_enemy.readFrom(jo_enemy);
				enemies.add(vo_enemy);
			}

			var ja_building = jo.getJSONArray("building");

			buildings.clear();
			for (var i = 0; i < ja_building.length(); i = i + 1) {
				JSONObject jo_building = ja_building.getJSONObject(i);
				BuildingData vo_building = new BuildingData();
				vo_building.readJson(jo_building);
				buildings.add(vo_building);
			}

			var ja_bg_object = jo.getJSONArray("bg_object");

			backgroundObjects.clear();
			for (var i = 0; i < ja_bg_object.length(); i = i + 1) {
				JSONObject jo_bg_object = ja_bg_object.getJSONObject(i);
				BgObjectData vo_bg_object = new BgObjectData();
				vo_bg_object.readJson(jo_bg_object);
				backgroundObjects.add(vo_bg_object);
			}


		} catch (Exception e) {
			return false;
		}
		return true;
	}

	/**
	 * True for any id below 100, negatives included, and for 100–199. For example, 150 gives true
	 * and 200 gives false.
	 */
	public static boolean isSpawnableType(int typeId) {
		return typeId < 100 || isMidRangeType(typeId);
	}

	public static boolean isMidRangeType(int typeId) {
		return 100 <= typeId && typeId < 200;
	}

	/**
	 * Width is copied first for every building. For WallRow it is then overridden by windowNum
	 * times 300, which also sets tileWidth and hitWidth: 3 windows gives 900.
	 */
	public static void applyBuildingData(BuildingActor entity, BuildingData data) {
		// width系
		entity.width = data.width;
		if (entity instanceof WallRow) {
			var wallRow = (WallRow) entity;
			wallRow.setLevel(data.floor);
			wallRow.segmentCount = data.windowNum;
			int windowWidth = data.windowNum * 300;
			wallRow.width = windowWidth;
			wallRow.tileWidth = windowWidth;
			wallRow.hitWidth = windowWidth;
		} else if (entity instanceof CenteredRectShape) {
			var wall = (CenteredRectShape) entity;
			wall.height = data.height;
		}
	}

	/**
	 * Maps an enemy class id to a configured actor, or null for an unknown id. Difficulty only
	 * changes the outcome for 109 and 114, because both branches of 108 and 111 build the same
	 * type. Every non-null result gets a final setPosition(x, y).
	 */
	public static Actor2 createEnemy(double x, double y, int klass, int difficulty) {

		Actor2 result;
		PhasedEnemy armed;
		switch (klass) {
			case 100: {
				var enemy = new SlimeEnemy(x, y);
				result = enemy;
				enemy.width = enemy.width / 2;
				enemy.height = enemy.height / 2;
				break;
			}
			case 101: {
				var enemy = new FlyingEnemy(x);
				result = enemy;
				enemy.setStartHealth(1);
				enemy.health = 1;
				enemy.setPosition(x, y);
				enemy.setBaseSpeed(1);
				enemy.circular = true;
				enemy.setState(2);
				break;
			}
			case 102: {
				var enemy = new RunningEnemy(x, y, false);
				result = enemy;
				enemy.circular = true;
				break;
			}
			case 103:
				var patrolBoat = new PatrolBoat(x, y);
				patrolBoat.circular = true;
				result = patrolBoat;
				break;

			case 104:
				var enemyCharacter = new EnemyCharacter(x, y);
				enemyCharacter.facingLeft = false;
				enemyCharacter.circular = true;
				result = enemyCharacter;
				break;
			case 105: {
				var enemy = new AimingEnemy2(x, y, 8.0, 1.0, false);
				result = enemy;
				enemy.circular = true;
				break;
			}
			case 106: {
				var enemy = new GunBoat(x, y, 8.0, 1.0);
				result = enemy;
				enemy.circular = true;
				break;
			}
			case 107:
				var walker = new WalkingEnemy(x, y, false);
				walker.facingLeft = false;
				walker.circular = true;
				result = walker;
				break;
			case 108:
				if (3 <= difficulty) {
					result = new BossEnemy13(x, y, false);
				} else {
					result = new BossEnemy13(x, y, false);
				}
				result.facingLeft = false;
				result.circular = true;
				break;
			case 109:
				// A difficulty of -1 or 3 and above gives a ThunderBoss. Lower values give a
				// HouseSprite with base speed 6, handed a list of the map's objects.
				if (difficulty == -1 || 3 <= difficulty) {
					var enemy = new ThunderBoss(x, y, false);
					armed = enemy;
					result = enemy;
				} else {
					var enemy = new HouseSprite(x, y, false);
					armed = enemy;
					result = enemy;
					enemy.setBaseSpeed(6);
					// Reads the live map, so Game.scene must be a StageScene9 whose map is a
					// StageBackdrop. Every map object is cast to BuildingActor.
					var gameWorld = Game.scene;
					var map = (StageBackdrop) gameWorld.getMap();
					var allEntities = map.items;
					var entities = new ObjectList();
					// Walks the map items from last to first, so the new list holds them in
					// reverse order.
					for (var i = allEntities.items.size() - 1; i >= 0; i--) {
						var e = (BuildingActor) allEntities.get(i);
						if (e instanceof BuildingActor) {
							entities.add(e);
						}
					}
					enemy.enemies = entities;
				}

				result.facingLeft = false;
				result.circular = true;
				// The enemy is only active when the current scene's stage is -1.
				armed.active = Game.scene.getStage() == -1;
				var body = armed.mainBody;
				// blockOnMove is only set when the main body is a BarrierActor.
				if (body instanceof BarrierActor) {
					((BarrierActor) body).blockOnMove = true;
				}
				break;
			case 110:
				var roastBoss = new RoastBoss(x, y, false);
				result = roastBoss;
				roastBoss.facingLeft = false;
				roastBoss.circular = true;
				roastBoss.finishPhase();
				break;
			case 111:
				if (3 <= difficulty) {
					var enemy = new ThunderBoss2(x, y, false);
					result = enemy;
				} else {
					var enemy = new ThunderBoss2(x, y, false);
					result = enemy;
				}
				result.facingLeft = false;
				result.circular = true;
				break;
			case 112:
				var thunderBoss3 = new ThunderBoss3(x, y, false);
				result = thunderBoss3;
				thunderBoss3.facingLeft = false;
				thunderBoss3.circular = true;
				thunderBoss3.setStartHealth(30);
				thunderBoss3.finishPhase();
				break;
			case 113:
				var flyer = new Flyer(x, y, false);
				result = flyer;
				flyer.facingLeft = false;
				flyer.circular = true;
				flyer.finishPhase();
				break;
			case 114:
				// Both branches build a JawBoss at x and y. At low difficulty it also gets the
				// map's WallRow and Bullet6 objects through acquireTarget. That step is skipped
				// when the map has no item list.
				if (difficulty == -1 || 3 <= difficulty) {
					var jawBoss = new JawBoss(x, false);
					jawBoss.setY(y);
					armed = jawBoss;
					result = jawBoss;
				} else {
					var gameWorld = Game.scene;
					var jawBoss = new JawBoss(x, false);
					armed = jawBoss;
					result = jawBoss;
					jawBoss.setY(y);
					var map = (StageBackdrop) gameWorld.getMap();
					var allEntities = map.items;
					if(allEntities!=null){
						var entities = new ObjectList();
						for (var i = allEntities.items.size() - 1; i >= 0; i--) {
							var e = (BuildingActor) allEntities.get(i);
							if (e instanceof WallRow || e instanceof Bullet6) {
								entities.add(e);
							}
						}
						jawBoss.acquireTarget(entities,false);
					}
				}
				result.facingLeft = false;
				result.circular = true;
				armed.finishPhase();
				break;
			case 115:
				var bossPlane = new BossPlane(x, y, false);
				result = bossPlane;
				bossPlane.facingLeft = false;
				bossPlane.circular = true;
				bossPlane.finishPhase();
				break;

			// Builds a fully configured boss. idleCurve and attackCurve hold two rows of eleven
			// ints each. moveCurve and keyframes hold five such pairs each. idleCurve also becomes
			// the starting pattern through setPattern.
			case 116: {
				var boss = new BossEnemy3(x, y, 2, false);
				int[][] idlePattern = boss.idleCurve = new int[][]{{5, 5, -8, -8, 5, -6, -7, 0, -2, 9, 11},
						{20, 2, 20, 12, -14, -10, -8, -12, 20, 1, 20}};
				boss.moveCurve = new int[][][]{{{-1, 1, -16, -12, 5, -6, -7, -3, -2, 9, 11},
						{20, 2, 20, 7, -14, -10, -8, 6, 20, 1, 20}},
						{{8, 5, -7, -8, 5, -7, -8, -8, -9, 4, 7}, {20, 3, 20, 7, -17, -14, -11, 6, 20, 2, 20}},
						{{11, 9, -2, -3, 5, -6, -7, -12, -16, 1, -1}, {20, 1, 20, 6, -14, -10, -8, 7, 20, 2, 20}},
						{{7, 4, -9, -8, 5, -7, -8, -8, -7, 5, 8}, {20, 2, 20, 6, -17, -14, -11, 7, 20, 3, 20}},
						{{-1, 1, -16, -12, 5, -6, -7, -3, -2, 9, 11}, {20, 2, 20, 7, -14, -10, -8, 6, 20, 1, 20}}};
				boss.attackCurve = new int[][]{{6, 1, -11, -4, 6, -2, -4, -1, -6, 2, 11},
						{20, 9, 20, 10, -6, -6, -4, 9, 20, 11, 20}};
				int[][][] attackPatterns = {{{6, 1, -11, -4, 6, -2, -4, -1, -6, 2, 11},
						{20, 9, 20, 10, -6, -6, -4, 9, 20, 11, 20}},
						{{6, 1, -20, -12, 1, -8, -9, -7, -12, 2, 11}, {20, 9, 20, 8, -4, -4, -6, 9, 20, 11, 20}},
						{{6, -1, -10, -12, -5, -19, -18, -7, -3, 0, 11}, {20, 10, 20, 8, -1, -2, -6, 9, 20, 10, 20}},
						{{6, -5, -5, -15, -11, -25, -24, -13, -3, -3, 11},
						{20, 19, 20, 16, 14, 10, 7, 15, 20, 19, 20}},
						{{6, -5, -5, -18, -15, -28, -30, -15, -3, -3, 11},
						{20, 19, 20, 20, 20, 20, 19, 19, 20, 19, 20}}};
				boss.label = boss.world.getEnemyKeyName("shiso", false);
				boss.facingLeft = true;
				boss.isEnlarged = true;
				boss.drawEnabled = true;
				boss.knockback = 0.0;
				boss.startHealth = 60;
				boss.phaseOneLimit = 2;
				boss.fireDelay = 120;
				boss.summonThreshold = 3;
				boss.fireCycle = 60;
				boss.phaseTwoLimit = 2;
				boss.summonCycle = 80;
				boss.speed = 12.0;
				boss.projectileSpeed = 14.0;
				boss.damage = 10;
				boss.attackRange = 20;
				boss.baseSizeFactor = 20.0;
				boss.animCycle = 100;
				boss.mainBody.defaultPower = 100;
				boss.setBaseSpeed(20.0);
				boss.setY(-boss.height / 2);
				boss.gravity = 5.0;
				boss.decayRate = 0.4;
				boss.entities = new ObjectList();
				boss.upperGun.layer = 5;
				boss.lowerGun.layer = 5;
				boss.rightGun.layer = 5;
				boss.leftGun.layer = 5;
				boss.frontGun.explode();
				boss.player = boss.world.getMine();
				boss.bodyColor = boss.color = boss.world.getCharacterColor("shiso", GameConstants.COLOR_SHISO);
				boss.keyframes = attackPatterns;
				boss.setPattern(idlePattern);
				(boss.warningSprite = new Image("thunder.png")).alpha = 220;
				// 落雷の始点を1つ登録しておく
				int[] point = new int[2];
				// The bolt is added to the world as a side effect of creating this boss, and it is
				// also stored as boss.sprite. Its single point is bolt point 6, truncated to ints.
				var bolt = new TrailSprite(x, 0.0, 0);
				bolt.bodyColor = Color2.DEFAULT;
				bolt.setY(0.0 - bolt.height / 2);
				var points = bolt.points = new ObjectList();
				point[0] = (int) bolt.getPointX(6);
				point[1] = (int) bolt.getPointY(6);
				points.add(point);
				boss.sprite = bolt;
				boss.world.addActor(bolt);
				boss.setPosition(x, y);
				boss.facingLeft = false;
				boss.circular = true;
				boss.finishPhase();
				result = boss;
				break;
			}
			default:
				result = null;
				break;
		}
		if (result != null) {
			result.setPosition(x, y);
		}
		return result;
	}


	/**
	 * Any non-null entity is cast to Shootable, so each object passed must implement it. The
	 * mirror flag is then copied from isDirRight for trees and flippable sprites.
	 */
	public static void applyBgObjectData(Actor2 entity,BgObjectData data){
		if(entity!=null){
			((Shootable)entity).setValue(data.subScale);
		}
		if(entity instanceof TreeObject){
			((TreeObject)entity).mirrored = data.isDirRight;
		} else if(entity instanceof FlippableSprite){
			((FlippableSprite)entity).mirrored = data.isDirRight;
		}

	}


	/**
	 * Returns at once for null. Otherwise it keeps the speed's magnitude and takes the sign from
	 * the facing: vx -3 with isDirRight true becomes 3. Health starts at data.energy, and a
	 * Creature's main body is given the same health.
	 */
	public static void applyEnemyData(Actor2 enemy,EnemyData data){
		// 対象
		if(enemy!=null) {
			// 向き
			enemy.setDirRight(data.isDirRight);
			enemy.setVx(MathUtil.abs(enemy.vx)*(data.isDirRight ? 1 : -1));
		} else {
			return;
		}
		// 体力
		enemy.setStartHealth(data.energy);
		enemy.health = enemy.startHealth;
		if(enemy instanceof Creature){

			((Creature)enemy).mainBody.health = enemy.health;
		}

		if(enemy instanceof Shootable){
			((Shootable)enemy).setValue(data.subScale);
		}

	}

	/**
	 * Expects a non-null actor: with null the instanceof tests are false, but setPosition still
	 * dereferences it. The shield of a BaseEnemy3 is added before position and health are set, so
	 * its health can then be synced.
	 */
	public static void applyPlayerData(Actor2 enemy, PlayerState player) {
		if(enemy instanceof Actor2){
			enemy.setDirRight(player.isDirRight);
		}

		if(enemy instanceof BaseEnemy3){

			((BaseEnemy3)enemy).addShieldToScreen();
		}
		enemy.setPosition(player.x ,player.y );

		enemy.setStartHealth(player.energy);
		enemy.health = enemy.startHealth;
		if(enemy instanceof BaseEnemy3){

			((BaseEnemy3)enemy).shieldRing.health = enemy.health;
		}

		if(enemy instanceof  Shootable){
			Shootable shootable  = (Shootable)enemy;
			// Half the height is added before setValue and half of the height read afterwards is
			// subtracted. A height change made by setValue therefore shifts where y ends up.
			var initialY = enemy.drawY;
			enemy.setY(initialY+enemy.height/2);

			shootable.setValue(player.subScale);
			enemy.setY(enemy.drawY-enemy.height/2);
		}

		// Needs Game.scene to be a StageScene9. Falls back to green when no "yoroi" colour is set.
		if(enemy instanceof StageBoss){
			var homeBase = (StageBoss)enemy;
			var color = Game.scene.getCharacterColor("yoroi",GameConstants.COLOR_GREEN);
			homeBase.bodyColor = color;
			homeBase.color = color;
		}
	}

	/**
	 * Returns the clear condition as loaded or set.
	 */
	public int getClearCondition() {
		return clearCondition;
	}

	/**
	 * Returns the defeat count tied to the clear condition, 1 by default.
	 */
	public int getClearConditionDefeatCount() {
		return clearConditionDefeatCount;
	}
}
