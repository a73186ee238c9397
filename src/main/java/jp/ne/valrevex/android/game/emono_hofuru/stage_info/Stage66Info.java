/*
 * Runs a side-scrolling stage in which turrets and pits are laid along the negative X axis, ending
 * in a boss. Each placed target raises timeLimit, so the stage is cleared when attackNum reaches
 * that total, or ends when the mine's energy reaches zero. initStage also builds background
 * ornaments from the decimal digits of pi and creates four weapon buttons plus a charge-arrow
 * button. updateStage enables and selects those buttons from the mine's state, and
 * tryChangeAttackMode switches weapons or aims at the nearest living enemy under the touch point.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import block.Block2;

import effect.Arrow;

import jp.ne.valrevex.android.game.emono_hofuru.IconButton;
import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.man.Enemy;
import jp.ne.valrevex.android.game.emono_hofuru.man.Enemy2;
import jp.ne.valrevex.android.game.emono_hofuru.stage66.Mine66;
import jp.ne.valrevex.android.game.emono_hofuru.stage66.Pit;
import jp.ne.valrevex.android.game.emono_hofuru.stage66.Turret;
import jp.ne.valrevex.android.game.emono_hofuru.stage66.Boss;
import jp.ne.valrevex.util.andr_applet.ImageResource;
import jp.ne.valrevex.util.andr_applet.ButtonWidget;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.Color;
import jp.ne.valrevex.util.andr_applet.Font;
import jp.ne.valrevex.util.andr_applet.Graphics;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

public class Stage66Info extends StageInfo
{
	private Mine66 mine;
	/**
	 * The boss created last in initStage; getPlayer returns it.
	 */
	private Enemy2 player;
	private ObjectList enemies;
	private IconButton hammerButton;
	private IconButton bowgunButton;
	private IconButton togeButton;
	private IconButton ootogeButton;
	private IconButton chargeArrowButton;
	
	public Stage66Info()
	{
		clearCount = 11;
		stageType = 2;
		gasLineX = 200;
		gasLineY = 0;
		gravity = -4000;
		minY = -600;
		modeIds = new int[]
			{
				6,
				4,
				5,
				1,
				2
			};
		blockRange = new int[] { -40000, 700 };
		hasRetreat = true;
		hasHeidan = true;
		hasAttackMode = true;
		hasSpearMode = true;
		unitKey = "unit_enemy";
		stageTitle = "hammer";
	}
	
	private final void addPit(double x, double y)
	{
		Pit pit = new Pit(x, y);
		game.addEnemy(pit);
		// Each pit, turret and the boss adds one to timeLimit, which getAttackCode and
		// isStageCleared compare against.
		timeLimit++;
	}

	private final void addOrnament(ObjectList ornaments, int size, int range, int type)
	{
		Block2 block = new Block2(size, range, type);
		block.setColorRate(0.7, 0.7, 1);
		ornaments.add(block);
	}

	private final void addTurret(double x, double y, double rate, double speed)
	{
		// On difficulty 0, rates above 3 drop by 2, so a rate of 7 becomes 5 while 2.8 stays
		// unchanged.
		if (difficulty == 0 && 3.0 < rate)
		{
			rate -= 2;
		}
		Turret streetlamp = new Turret(x, y, rate, speed);
		game.addEnemy(streetlamp);
		timeLimit++;
	}

	@Override
	public int getAttackCode(int mode, int attackNum)
	{
		// Code 11 is returned only when mode equals the target total built up in initStage.
		if (mode == timeLimit)
		{
			return 11;
		}
		return 1;
	}

	@Override
	public boolean tryChangeAttackMode(int id, int axe, int px, int py, boolean bowPressed, boolean axeReleased, boolean guard)
	{
		if (chargeArrowButton.contains(id, axe) ||
			(chargeArrowButton.isFocused() && guard))
		{
			mine.chargeArrow();
			return true;
		}
		// Each weapon button shows the charge-arrow button only for weapon 2. updateStage sets
		// that visibility from the current weapon again on every update.
		if (hammerButton.contains(id, axe))
		{
			if (mine.setWeapon(1))
			{
				chargeArrowButton.setVisible(false);
				game.playSound("dosu");
			}
			return true;
		}
		else if (bowgunButton.contains(id, axe))
		{
			if (mine.setWeapon(2))
			{
				chargeArrowButton.setVisible(true);
				game.playSound("dosu");
			}
			return true;
		}
		else if (togeButton.contains(id, axe))
		{
			if (mine.setWeapon(3))
			{
				chargeArrowButton.setVisible(false);
				game.playSound("dosu");
			}
			return true;
		}
		else if (ootogeButton.contains(id, axe))
		{
			if (mine.setWeapon(4))
			{
				chargeArrowButton.setVisible(false);
				game.playSound("dosu");
			}
			return true;
		}
		// Taps that miss every button are still reported as handled; aiming needs the bow press
		// and a mine that can change weapons.
		if (!bowPressed)
		{
			return true;
		}
		if (!mine.canChangeWeapon())
		{
			return true;
		}
		GameObject e = null;
		double dist = 0;
		// Finds the living enemy hit at (px, py) with the smallest getDistance2 value. Enemy
		// instances are tested with isHitBody and other objects with isHit.
		for (int i = enemies.size() - 1; i >= 0; i--)
		{
			GameObject obj = (GameObject)enemies.get(i);
			if (0 < obj.getEnergy())
			{
				boolean isHit = false;
				if (obj instanceof Enemy)
				{
					isHit = ((Enemy)obj).isHitBody(px, py, true);
				}
				else
				{
					isHit = obj.isHit(px, py);
				}
				if (isHit)
				{
					double dist2 = obj.getDistance2(px, py);
					if (e == null || dist2 < dist)
					{
						e = obj;
						dist = dist2;
					}
				}
			}
		}
		if (e != null)
		{
			game.addEffect(new Arrow(e.getX(), e.getY(), 10.0, e));
		}
		// Called even when nothing was hit, in which case e is null.
		mine.setInput(px, py, e);
		return true;
	}

	@Override
	public double getZero2()
	{
		return minY;
	}

	@Override
	public double getZero()
	{
		// Puts the camera 300 left of the mine, then clamps it so that half the draw width stays
		// inside getBlockRange2. With a draw width of 800 and a right bound of 700, x is capped at
		// 300.
		double x = mine.getRealX() - 300;
		int w = game.getDrawWidth();
		int[] range = getBlockRange2();
		int left = range[0];
		int right = range[1];
		w /= 2;
		if ((right - w) < x)
		{
			x = right - w;
		}
		else if (x < left + w)
		{
			x = left + w;
		}
		return x;
	}

	@Override
	public void initStage(ObjectList effects, ObjectList blocks, StageContext stageContext)
	{
		mine = (Mine66)stageContext.getMine();
		enemies = stageContext.getEnemies();
		addTurret(-1900, 0, 2, 1);
		addTurret(-2300, 0, 2, 1.1);
		addTurret(-3100, 0, 2, 0.9);
		addTurret(-3300, 0, 2, 1.0);
		addTurret(-4300, 0, 2, 1.4);
		addTurret(-4900, 0, 2.4, 1.1);
		addTurret(-5100, 0, 2.4, 1.3);
		addPit(-6500, -1100);
		addPit(-7500, -900);
		addPit(-7700, -700);
		addPit(-8700, -800);
		addTurret(-8800, 0, 2.2, 1.1);
		addTurret(-9100, 0, 2.1, 1.0);
		addTurret(-10200, 0, 2.8, 1);
		addTurret(-10300, 0, 2.6, 1.2);
		addTurret(-10400, 0, 2.4, 1.1);
		addTurret(-10500, 0, 2.2, 0.8);
		addTurret(-10600, 0, 2.0, 1);
		addPit(-11100, -1200);
		addPit(-11100, -1100);
		addPit(-11100, -800);
		addTurret(-12200, 0, 2, 0.8);
		addTurret(-12500, 0, 2, 1.2);
		addTurret(-12900, 0, 2, 0.9);
		addTurret(-13100, 0, 2, 1.0);
		addTurret(-13400, 0, 2, 1.1);
		addTurret(-13600, 0, 2, 1.0);
		addTurret(-13900, 0, 2, 1.4);
		addTurret(-14300, 0, 2, 1.3);
		addTurret(-14600, 0, 2, 0.9);
		addTurret(-15800, 0, 2, 1.4);
		addPit(-15900, -1200);
		addPit(-15900, -1100);
		addTurret(-16500, 0, 2, 1.1);
		addPit(-16600, -1100);
		addPit(-16600, -900);
		addTurret(-17000, 0, 2.4, 0.9);
		addPit(-17100, -1100);
		addPit(-17100, -1200);
		addTurret(-17500, 0, 1.8, 1.5);
		addTurret(-17700, 0, 1.8, 1.5);
		addTurret(-17900, 0, 1.8, 1.5);
		addPit(-17800, -1200);
		addPit(-17800, -1000);
		addTurret(-19000, 0, 2.8, 1.3);
		addTurret(-19100, 0, 2.6, 1.2);
		addTurret(-19200, 0, 2.4, 1.3);
		addTurret(-19300, 0, 2.2, 1.0);
		addTurret(-19400, 0, 2.0, 0.9);
		addTurret(-21000, 0, 7, 0.8);
		addTurret(-21800, 0, 7, 0.8);
		addTurret(-22000, 0, 7, 0.8);
		addTurret(-23000, 0, 7, 0.8);
		addTurret(-23300, 0, 7, 0.8);
		addTurret(-23600, 0, 7, 0.8);
		addPit(-23700, -1200);
		addPit(-23700, -1000);
		addPit(-24900, -1200);
		addPit(-25000, -1100);
		addPit(-25100, -1000);
		addPit(-25200, -1100);
		addPit(-25300, -1200);
		addTurret(-26000, 0, 7.8, 0.8);
		addTurret(-26100, 0, 7.6, 0.8);
		addTurret(-26200, 0, 7.4, 0.8);
		addTurret(-26300, 0, 7.2, 0.8);
		addTurret(-26400, 0, 7, 0.8);
		addPit(-27000, -700);
		addPit(-27000, -1100);
		addPit(-27000, -1200);
		addTurret(-27700, 0, 8, 1.0);
		addTurret(-28200, 0, 8, 1.2);
		addTurret(-29000, 0, 8, 0.9);
		addTurret(-29400, 0, 8, 1.4);
		addTurret(-29700, 0, 8, 1.3);
		addPit(-30500, -900);
		addPit(-30500, -1100);
		addPit(-31100, -700);
		addPit(-31100, -1200);
		player = new Boss(-32100, 0);
		stageContext.addEnemy(player);
		timeLimit++;
		int preSize = 0;
		// ornament widths and types are taken from the digits of pi
		double sd = Math.PI;
		// Moves left from x = 0 until x passes blockRange[0]. Each step reads two digits of pi:
		// the first, halved, gives the type, where 0 or 1 leaves a gap. The second gives the width
		// in units of 300, with digits below 4 raised by 4. The first step reads 3 and 1, giving
		// type 1 and a width of 1500, so it adds a type-3 ornament spanning from -1500 to 0.
		for (int x = 0; blockRange[0] < x;)
		{
			int twx = MathUtil2.toInt(sd);
			int type = MathUtil2.toInt(twx / 2);
			sd = (sd - twx) * 10.0;
			// If the remainder reaches zero the digit sequence restarts from pi.
			if (sd == 0)
			{
				sd = Math.PI;
			}
			twx = MathUtil2.toInt(sd);
			int size = (twx < 4 ? twx + 4 : twx) * 300;
			sd = (sd - twx) * 10.0;
			if (sd == 0)
			{
				sd = Math.PI;
			}
			if (type != 0)
			{
				x -= size;
				type += 2;
				// The ornament spans from the new x to the previous step's x.
				addOrnament(blocks, x, preSize, type);
			}
			else
			{
				x -= size;
			}
			preSize = x;
		}
		hammerButton = new IconButton(new ImageResource("hammer_icon.png"));
		hammerButton.setCornerRadius(5);
		hammerButton.setFrameColor(Color.FRAME);
		hammerButton.setBackgroundVisible(false);
		bowgunButton = new IconButton(new ImageResource("bowgun_icon.png"));
		bowgunButton.setCornerRadius(5);
		bowgunButton.setFrameColor(Color.FRAME);
		bowgunButton.setBackgroundVisible(false);
		togeButton = new IconButton(new ImageResource("toge_icon.png"));
		togeButton.setCornerRadius(5);
		togeButton.setFrameColor(Color.FRAME);
		togeButton.setBackgroundVisible(false);
		ootogeButton = new IconButton(new ImageResource("ootoge_icon.png"));
		ootogeButton.setCornerRadius(5);
		ootogeButton.setFrameColor(Color.FRAME);
		ootogeButton.setBackgroundVisible(false);
		chargeArrowButton = new IconButton(new ImageResource("charge_arrow_icon.png"));
		addObject(hammerButton);
		addObject(bowgunButton);
		addObject(togeButton);
		addObject(ootogeButton);
		addObject(chargeArrowButton);
	}

	@Override
	public boolean isStageCleared(int mode, int attackNum)
	{
		if (mine.getEnergy() == 0)
		{
			return true;
		}
		else if (attackNum == timeLimit)
		{
			return true;
		}
		return false;
	}

	@Override
	protected void updateStage(int tick)
	{
		// Runs on every update, so the button states always follow the mine's current weapon and
		// lock state.
		boolean canChange = mine.canChangeWeapon();
		hammerButton.setEnabled(canChange);
		bowgunButton.setEnabled(canChange);
		togeButton.setEnabled(canChange);
		ootogeButton.setEnabled(canChange);
		chargeArrowButton.setEnabled(canChange);
		int weaponCode = mine.getWeapon();
		hammerButton.setSelected(weaponCode == 1);
		bowgunButton.setSelected(weaponCode == 2);
		togeButton.setSelected(weaponCode == 3);
		ootogeButton.setSelected(weaponCode == 4);
		chargeArrowButton.setVisible(weaponCode == 2);
	}

	@Override
	public GameObject getPlayer()
	{
		return player;
	}

	@Override
	public int paintSupplyAndHints(Graphics g, int sx, int sy)
	{
		if (chargeArrowButton.isVisible())
		{
			g.setFont(new Font(24));
			String str = "x" + mine.getArrowNum();
			int width = g.getStringWidth(str);
			// Right-aligns the arrow count 8 pixels inside the bottom-right corner of the
			// charge-arrow button.
			int x = chargeArrowButton.getX() + chargeArrowButton.getWidth() - 8 - width;
			int y = chargeArrowButton.getY() + chargeArrowButton.getHeight() - 8;
			g.drawStringWithOutline(str, x, y, Color.TEXT, Color.TEXT_OUTLINE);
		}
		// Returns sx unchanged, since the hint is drawn at the button and not at the supply
		// position.
		return sx;
	}

	@Override
	public void updateModeIconsPosition()
	{
		// Does nothing until initStage has created the buttons.
		if (hammerButton == null)
		{
			return;
		}
		// Lays out the four weapon buttons from the right edge; the charge-arrow button sits 10
		// pixels from the bottom-left corner.
		ButtonWidget.arrangeFromRight(
			game.getBaseDrawWidth() - 10,
			10, 20,
			hammerButton,
			bowgunButton,
			togeButton,
			ootogeButton);
		chargeArrowButton.setXY(
			10, game.getBaseDrawHeight() - 10 - chargeArrowButton.getHeight());
	}

	@Override
	public void onSubPhase(int subPhase)
	{
		// Shows the weapon buttons when the demo ends; the charge-arrow button is left to
		// updateStage.
		if (subPhase == 999)
		{
			mine.setDemoEnd();
			hammerButton.setVisible(true);
			bowgunButton.setVisible(true);
			togeButton.setVisible(true);
			ootogeButton.setVisible(true);
		}
	}
}
