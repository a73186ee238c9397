/*
 * Runs a stage in which the player steers four coloured Attacker bullets that are attached to the
 * Mine, with a scaled-up Boss3 as the opponent. The constructor sets fixed stage parameters. init
 * must run before the other methods, because they use bullets, the buttons, mine and player
 * without null checks; updateModeIconsPosition is the only method that checks first. The shared
 * bullets list is scanned by phase switching, value adjustment, damage avoidance and the attack
 * code, and each of them skips bullets whose energy is zero. The four toggle buttons set the phase
 * of every living bullet, and update switches back to X mode or hides the buttons as bullets and
 * fighters die.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import terrain.Wall;

import squad.Attacker;

import jp.ne.valrevex.android.game.emono_hofuru.ButtonIcon;
import jp.ne.valrevex.android.game.emono_hofuru.Images;
import jp.ne.valrevex.android.game.emono_hofuru.Mine;
import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.man.Boss3;
import jp.ne.valrevex.android.game.emono_hofuru.stage11.Barrier;
import jp.ne.valrevex.util.andr_applet.ButtonWidget;
import jp.ne.valrevex.util.andr_applet.Color;
import jp.ne.valrevex.util.andr_applet.FeatureFlags;
import jp.ne.valrevex.util.andr_applet.Font;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.Graphics;
import jp.ne.valrevex.util.andr_applet.ImageResource;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.WidgetGroup;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

// 第27ステージ
public class Stage27Info extends StageInfo {

	/**
	 * Also sets the vertical gap between the bottom of an icon and its label, because adjustDrawY
	 * passes this font's height to drawKeyLabel.
	 */
	private final Font metrics = new Font(14); //テキスト出力用

	private Mine mine;
	private Boss3 player;

	private ObjectList bullets;

	private ButtonIcon zKey;
	private ButtonIcon xKey;
	private ButtonIcon cKey;
	private ButtonIcon vKey;

	/**
	 * Set only by the V button, cleared by Z, X and C, and reported through isNotUsed.
	 */
	private boolean dosuActive; //特攻mode

	public Stage27Info() {
		stageId = 2;
		stageType = 1;
		gasLineX = -100;
		gasLineY = -640;
		gravity = -1500;
		minY = -400;
		scoreBonus = -500;
		coinBonus = -700;
		enemyLimit = 20;
		blockRange = new int[] { -5000, 5000 };
		modeIds = new int[] { 6, 5, 1 };
		clearKey = "Cleared";
		hasRetreat = true;
		hasWire = true;
		hasSpecialBoss = true;
		hasSpeedBoost = true;
		hasScroll = false;
		clearCount = 4;
		stageTitle = "despair";
	}

	/**
	 * Right-aligns the label 6 px inside the icon's right edge and puts it centerY below the
	 * icon's bottom. For example, an icon at x 300 that is 40 px wide, with a 30 px label, gives x
	 * = 304.
	 */
	private final void drawKeyLabel(Graphics g, String keyLabel,
			ButtonIcon icon,
			int centerY) {
		String label = keyLabel;
		int width = g.stringWidth(label);
		int x = icon.getX() + icon.getWidth() - 6 - width;
		int y = icon.getY() + icon.getHeight() + centerY;
		g.drawString(label, x, y,
				Color.TEXT,
				Color.TEXT_EDGE);
	}

	private final void setAllPhase(int phase) {
		// Bullets with zero energy keep whatever phase they had.
		for (int i = bullets.size() - 1; i >= 0; --i) {
			Attacker attacker = (Attacker) bullets.get(i);
			if (attacker.getEnergy() == 0) {
				continue;
			}
			attacker.setPhase(phase);
		}
	}

	//攻撃方法
	@Override
	public int getAttackCode(int hitX, int hitY) {
		// hitX 0 gives 1. Otherwise the result is 10 if at least one bullet has zero energy and 11
		// if all of them are alive.
		if (hitX == 0) {
			return 1;
		}
		else {
			//倒された弾が一つでもある
			for (int i = bullets.size() - 1; i >= 0; --i) {
				Attacker attacker = (Attacker) bullets.get(i);
				if (attacker.getEnergy() == 0) {
					return 10;
				}
			}
			return 11;
		}
	}

	//特殊モード切り替え
	@Override
	public boolean tryChangeAttackMode(int hitX, int hitY, int aX, int aY,
			boolean esp,
			boolean isDark, boolean isFire) {
		// Only an unselected button reacts, so tapping the current mode returns false and plays no
		// sound. When buttons overlap the tap point, the first match in Z, X, C, V order wins.
		if ((!zKey.isSelected())
				&& (zKey.contains(hitX, hitY))) {
			setAllPhase(0);
			dosuActive = false;
		}
		else if ((!xKey.isSelected())
				&& (xKey.contains(hitX, hitY))) {
			setAllPhase(3);
			dosuActive = false;
		}
		else if ((!cKey.isSelected())
				&& (cKey.contains(hitX, hitY))) {
			setAllPhase(1);
			dosuActive = false;
		}
		else if ((!vKey.isSelected())
				&& (vKey.contains(hitX, hitY))) {
			setAllPhase(2);
			dosuActive = true;
		}
		else {
			return false;
		}
		game.playSound("dosu");
		return true;
	}

	@Override
	public boolean isNotUsed() {
		return dosuActive;
	}

	@Override
	public int adjustValue(int value) {
		// Zero passes through unchanged. Any other value gains one per living bullet; for example,
		// 5 with three living bullets becomes 8.
		int myValue = value;
		if (myValue == 0) {
			return myValue;
		}
		for (int i = bullets.size() - 1; i >= 0; --i) {
			Attacker attacker = (Attacker) bullets.get(i);
			if (attacker.getEnergy() == 0) {
				continue;
			}
			++myValue;
		}
		return myValue;
	}

	@Override
	public int adjustDrawY(Graphics g, int centerY) {
		// The return value is centerY in both branches; the keyboard check only decides whether
		// the labels are drawn.
		if (!FeatureFlags.hasKeyboard()) {
			return centerY;
		}
		g.setFont(metrics);
		int y = centerY;
		drawKeyLabel(g, "Z key", zKey, metrics.getHeight());
		drawKeyLabel(g, "X key", xKey, metrics.getHeight());
		drawKeyLabel(g, "C key", cKey, metrics.getHeight());
		drawKeyLabel(g, "V key", vKey, metrics.getHeight());
		return y;
	}

	@Override
	protected void update(int frame) {
		if (mine.isDeadMyself()) {
			mine.clearBullets();
		}

		// While V is selected, look for any living bullet that is still in phase 2.
		if (vKey.isSelected()) {
			boolean dosuRemains = false;
			for (int i = bullets.size() - 1; i >= 0; --i) {
				Attacker attacker = (Attacker) bullets.get(i);
				if (attacker.getEnergy() == 0) {
					continue;
				}
				if (attacker.getPhase() == 2) {
					dosuRemains = true;
					break;
				}
			}
			//ドスの弾がなくなったらXに切り替える
			if (!dosuRemains) {
				// Simulates a tap one pixel inside X's top-left corner so that tryChangeAttackMode
				// takes the X branch (phase 3, dosuActive false). That branch runs only if xKey is
				// not already selected.
				tryChangeAttackMode(xKey.getX() + 1, xKey.getY() + 1,
						0, 0, false, false,
						false);
				xKey.setPressed(false);
			}
		}
		if (vKey.isVisible()) {
			// flag stays true only when every bullet has zero energy, or when the list is empty.
			boolean flag = true;
			for (int i = bullets.size() - 1; i >= 0; --i) {
				Attacker attacker = (Attacker) bullets.get(i);
				if (attacker.getEnergy() == 0) {
					continue;
				}
				flag = false;
				break;
			}
			if (flag
					|| (player.getEnergy() == 0)
					|| (mine.getEnergy() == 0)) {
				zKey.setVisible(false);
				xKey.setVisible(false);
				cKey.setVisible(false);
				vKey.setVisible(false);
			}
		}
	}

	@Override
	public GameObject getPlayer() {
		return player;
	}

	@Override
	public void setAvoidDamage(boolean esp) {
		for (int i = bullets.size() - 1; i >= 0; --i) {
			Attacker attacker = (Attacker) bullets.get(i);
			if (attacker.getEnergy() == 0) {
				continue;
			}
			attacker.setAvoidDamageCount(esp);
		}
	}

	@Override
	public void updateModeIconsPosition() {
		// Buttons exist only after init, so a layout request made earlier does nothing.
		if (zKey == null) {
			return;
		}
		//右端から20px左に入る
		final int width = zKey.getWidth() / 2;
		int x = GameManager.getApplet().getBaseDrawWidth() - 20;
		int y = 2;
		final int w = width / 2;
		ButtonWidget.layout(x, y, w, zKey, xKey, cKey, vKey);
	}

	@Override
	protected void buildObjects(ObjectList enemies, ObjectList wheel,
			int bottom) {
		// Each row holds a centre x and a width, followed by groups of three values: a side flag
		// (-1 means left, anything else means right), a height h, and a type for the Wall.
		int[][] buildingSeeds = {
				{ 4000, 1000, 1, -1500, 1000, 1, -2300, 900, -1, -3100, 900, 1,
						-3800, 1100 },
				{ 1000, 900, -1, -600, 900, -1, -1100, 1000, -1, -2400, 900, 1,
						-3200, 900, -1, -4000, 1100 },
				{ -3200, 800, -1, -1300, 900, 1, -2100, 900, -1, -2900, 1000,
						1, -3700, 900 } };

		for (int b = 0; b < buildingSeeds.length; ++b) {
			int cx = buildingSeeds[b][0];
			int w = buildingSeeds[b][1];

			// A building lying wholly to the right of blockRange is skipped. One lying wholly to
			// the left stops the whole build, so no later rows are built.
			if (blockRange[1] < cx - w / 2) {
				continue;
			}
			if (cx + w / 2 < blockRange[0]) {
				return;
			}

			wheel.add(new Barrier(cx, w));
			for (int j = 2; j < buildingSeeds[b].length; j += 3) {
				boolean left = buildingSeeds[b][j] == -1; // 左側に置く
				int h = buildingSeeds[b][j + 1];
				int type = buildingSeeds[b][j + 2];

				// init passes bottom -3000, so in row 0 the entries with h -3100 and -3800 are
				// dropped while -1500 and -2300 are built.
				if (h < bottom) {
					continue;
				}
				// Places the wall 30 px inside the building edge on the chosen side; for example,
				// cx 4000, w 1000 on the right gives x 4470.
				enemies.add(new Wall(cx + (left ? -1 : 1) * (w / 2 - 30), h,
						type, left));
			}
		}
	}

	@Override
	public void init(ObjectList enemies,
			ObjectList wheel,
			StageContext context) {
		buildObjects(enemies, wheel, -3000);
		mine = (Mine) context.getMine();
		player = new Boss3(-1200, -10, true);
		player.setScale(2);
		context.addEnemy(player);
		//mineの特攻弾数を4個に
		bullets = new ObjectList();
		Color[] colors = new Color[] { new Color(100, 100, 100),
				new Color(30, 140, 35), new Color(60, 110, 150),
				new Color(255, 170, 190) };
		// The bullets line up 70 px apart starting at gasLineX - 200, which gives x = -300, -230,
		// -160, -90 at y = -1140.
		final int gasy = gasLineY - 500;
		for (int i = 0; i < colors.length; ++i) {
			Attacker attacker = new Attacker(gasLineX - 200 + i * 70, gasy, i);
			attacker.setMainColor(colors[i]);
			attacker.setScore(0); //得点なし
			bullets.add(attacker);
			mine.setBullet(attacker);
			// Per-index tuning: bullets 0 and 2 are heavy, bullet 0 gets max eat 350 and bullet 3
			// gets 100, and bullet 1 gets custom sizes.
			if (i == 0) {
				attacker.setHeavy(true);
				attacker.setMaxEat(350);
			}
			else if (i == 1) {
				attacker.setSizes(26.0, 16.0, 20.0);
			}
			else if (i == 2) {
				attacker.setHeavy(true);
			}
			else if (i == 3) {
				attacker.setMaxEat(100);
			}
		}
		// Bullet 2 is linked to bullet 3 as its partner.
		Attacker spear = (Attacker) bullets.get(2);
		Attacker attacker2 = (Attacker) bullets.get(3);
		spear.setPartner(attacker2);
		//ボタン登録
		zKey = new ButtonIcon(new ImageResource(Images.ICON_MODE_0));
		xKey = new ButtonIcon(new ImageResource(Images.ICON_MODE_3));
		cKey = new ButtonIcon(new ImageResource(Images.ICON_MODE_1));
		vKey = new ButtonIcon(new ImageResource(Images.ICON_MODE_2));
		zKey.setToggle(true);
		xKey.setToggle(true);
		cKey.setToggle(true);
		vKey.setToggle(true);

		WidgetGroup group = new WidgetGroup();
		group.add(zKey);
		group.add(xKey);
		group.add(cKey);
		group.add(vKey);
		// Z starts out selected, so at first only X, C and V react to taps.
		zKey.setSelected(true);
		addObject(zKey);
		addObject(xKey);
		addObject(cKey);
		addObject(vKey);
	}

	@Override
	public void onEvent(int frame) {
		// On frame 999 the boss is made ready and the stage BGM starts looping.
		if (frame == 999) {
			player.setReady();
			GameManager.getAudio().playBgm(stageTitle, true);
		}
	}

}
