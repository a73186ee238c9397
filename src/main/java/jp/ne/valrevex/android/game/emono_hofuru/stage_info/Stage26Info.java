/*
 * Runs a stage in which the player switches between two controllable forms: the game's own Mine
 * and a Mine22 thunder form. A switch sets transitionTimer, which updateStage advances every
 * frame. The timer freezes input and movement, flickers between the two forms and eases maxScale.
 * At tick 33 the new form is installed and hofuruMode flips. In thunder form, touches aim the
 * Mine22, and hits on weak points refill kyojinCharge while it drains each frame. An empty charge
 * forces a switch back. The stage scrolls left and wraps at -27000, and each wrap triggers another
 * random wave of enemies.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import block.Block2;

import cloud.CloudEnemy;

import jp.ne.valrevex.android.game.emono_hofuru.IconButton;
import jp.ne.valrevex.android.game.emono_hofuru.Images;
import jp.ne.valrevex.android.game.emono_hofuru.Mine;
import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.man.Boss;
import jp.ne.valrevex.android.game.emono_hofuru.man.Boss3;
import jp.ne.valrevex.android.game.emono_hofuru.man.DivingEnemy;
import jp.ne.valrevex.android.game.emono_hofuru.man.Enemy2;
import jp.ne.valrevex.android.game.emono_hofuru.man.FlyingEnemy;
import jp.ne.valrevex.android.game.emono_hofuru.man.FlyingEnemy2;
import jp.ne.valrevex.android.game.emono_hofuru.man.Rider;
import jp.ne.valrevex.android.game.emono_hofuru.stage22.Mine22;
import jp.ne.valrevex.util.andr_applet.ImageResource;
import jp.ne.valrevex.util.andr_applet.MathUtil;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.RandomSource;
import jp.ne.valrevex.util.andr_applet.game.Block;
import jp.ne.valrevex.util.andr_applet.game.GameObject;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.Color;
import jp.ne.valrevex.util.andr_applet.Graphics;

public class Stage26Info extends StageInfo implements Boss
{
	/**
	 * Zero when idle. Otherwise it is the tick count of the current form change, running from 1 to
	 * 33.
	 */
	private int transitionTimer;
	private double minX;
	/**
	 * Remaining thunder-form time in frames. hitWeak adds to it, and it is capped at
	 * maxKyojinCharge.
	 */
	private int kyojinCharge;

	/**
	 * Taken lazily from the game on the first updateStage and kept while the thunder form is
	 * active.
	 */
	private Mine hofuruMine;
	private Mine22 thunderMine;

	//雷ボタン
	private IconButton thunderButton;
	private IconButton hofuruButton;
	private String transformText;
	/**
	 * True while the game's own Mine is in control. It stays at the old value during a transition
	 * and flips only at tick 33.
	 */
	private boolean hofuruMode;
	private int maxKyojinCharge;

	private int lastSpawnStep;

	private final void addPlacedEnemy(Enemy2 enemy, ObjectList blocks)
	{
		//配置されたかチェック
		int x = enemy.getX();
		// Speeds are saved because setXY may change them, and they are restored after the move.
		double speedX = enemy.getSpeedX();
		double speedY = enemy.getSpeedY();
		int n = enemy.isAttackBlocks(blocks);
		if (n != -1)
		{
			Block block = (Block) blocks.get(n);
			// Lifts an enemy that spawned inside a block so that it rests 2 units above the
			// block's top edge.
			enemy.setXY(x, block.getY() - block.getSizeH() / 2 - enemy.getSizeH() / 2 - 2);
			enemy.setSpeedXY(speedX, speedY);
		}
		game.addEnemy(enemy);
	}

	private final void spawnRandomEnemies()
	{
		ObjectList blocks = game.getMap().getBlocks();
		RandomSource rand = GameManager.getRandom();
		//画面外から
		int posX = -2000 - rand.nextInt(600);
		while (-27000 < posX)
		{
			boolean addEnemy = true;
			// Picks a kind from 0 to 10: 0-2 FlyingEnemy, 3-5 DivingEnemy, 6-7 FlyingEnemy2, 8-9
			// Rider, and 10 a row of three Riders.
			int no = rand.nextInt(11);
			Enemy2 enemy;
			// The speed factor is about 0.9 to 1.2.
			double rate = rand.nextRange(90, 120) / 100.0;
			//さらに分岐
			if (no <= 2)
			{
				boolean left = (rand.nextInt(2) == 0);
				enemy = new FlyingEnemy(posX, -600, left, rate);
			}
			else
			{
				int speed = -1;
				if (no <= 5)
				{
					speed = (rand.nextInt(2) == 0 ? 1 : -1) * 8;
					enemy = new DivingEnemy(posX, -600.0, speed, rate, true);
				}
				else if (no <= 7)
				{
					enemy = new FlyingEnemy2(posX, -600, rate);
				}
				else if (no <= 9)
				{
					speed = (rand.nextInt(2) == 0 ? 1 : -1) * 8;
					enemy = new Rider(posX, -600, speed, rate, true);
				}
				else
				{
					enemy = null;
					if (no == 10)
					{
						// Each Rider in the row is placed here, so the common add below is
						// skipped. Each one sits 120 units further left and is 0.2 slower, for
						// example rates 1.0, 0.8 and 0.6.
						addEnemy = false;
						int n = 3;
						int dx = 120;
						for (int i = 0; i < n; i++)
						{
							enemy = new Rider(posX - i * dx, -600, 8.0, rate - i * 0.2, true);
							addPlacedEnemy(enemy, blocks);
						}
					}
				}
			}
			if (addEnemy)
			{
				addPlacedEnemy(enemy, blocks);
			}
			posX -= rand.nextInt(600) + 900;
		}
		addPlacedEnemy(new FlyingEnemy(-28000, -1800, true), blocks);
		game.addEnemy(new CloudEnemy(-13500 - rand.nextInt(400), -700 - rand.nextInt(200)));
		game.addEnemy(new CloudEnemy(rand.nextInt(400) - 27000, -700 - rand.nextInt(200)));
		//ここでボスを出すか
		int stageNo = game.getPlayCount(game.getStage());
		// lastSpawnStep starts at 0, so a boss joins only once the play count reaches 10 more than
		// at the last wave.
		if (lastSpawnStep + 10 <= stageNo)
		{
			game.addEnemy(new Boss3(rand.nextRange(-27000, -5000), -1500.0, false));
		}
		lastSpawnStep = stageNo;
	}

	private final void switchToThunder()
	{
		// Starts the 33-tick change. tryChangeAttackMode ignores input and updateStage skips
		// normal play until it ends.
		transitionTimer = 1;
		//変身時にエネルギーと猛をコピーを反映
		thunderMine.copyState(hofuruMine);
		//雷神ボスを動かせるようにする
		thunderMine.startThunder(true);
		game.setMoveStopped(true);
		//ボタン無効
		game.setButtonsDisabled(true, 1);
		game.playSound("thunder");
	}

	private final void switchToHofuru()
	{
		transitionTimer = 1;
		hofuruMine.copyState(thunderMine);
		game.setMoveStopped(true);
		game.playSound("hofuru");
	}

	@Override
	public int getAttackCode(int x, int y)
	{
		return x < 15 ? 0 : (30 <= x ? 10 : 1);
	}

	@Override
	public boolean tryChangeAttackMode(int x, int y, int touchX, int touchY, boolean pressed, boolean dragged, boolean released)
	{
		// During a form change every touch is consumed.
		if (0 < transitionTimer)
		{
			return true;
		}

		if (super.tryChangeAttackMode(x, y, touchX, touchY, pressed, dragged, released))
		{
			return true;
		}
		if (thunderButton.contains(x, y))
		{
			//変身
			if (hofuruMine.getEnergy() == 0 || thunderMine.getEnergy() == 0)
			{
				//変身できない
				return true;
			}
			thunderButton.setEnabled(false);
			//変身開始
			switchToThunder();
		}
		else if (hofuruButton.contains(x, y))
		{
			//変身
			if (hofuruMine.getEnergy() == 0 || thunderMine.getEnergy() == 0)
			{
				//変身できない
				return true;
			}
			hofuruButton.setEnabled(false);
			switchToHofuru();
		}
		// In thunder form every touch aims the Mine22. A touched enemy is replaced by its weak
		// point, so hits land where hitWeak is credited.
		if (!hofuruMode)
		{
			GameObject target = game.findObjectAt(touchX, touchY);
			if (target instanceof Enemy2)
			{
				target = ((Enemy2) target).getWeakPoint();
			}
			thunderMine.setInput(touchX, touchY, target);
			return true;
		}
		return false;
	}

	@Override
	public boolean isStageCleared(int time0, int time1)
	{
		GameObject mine = game.getMine();
		if (mine instanceof Mine)
		{
			// The Mine form clears the stage when its gas runs out. It also clears when there are
			// no flying enemies and game.getKyojinNum() returns 0. Any other form clears only when
			// isDeadOnlyMe is true.
			return (((Mine) mine).getGas() == 0) || (!hasFlyEnemies && game.getKyojinNum() == 0);
		}
		else
		{
			return mine.isDeadOnlyMe();
		}
	}

	@Override
	public int drawGauge(Graphics g, int clearTime)
	{
		//外枠
		int w = MathUtil2.round(thunderButton.getWidth() * 0.8);
		int x = thunderButton.getCenterX() - w / 2;
		int y = thunderButton.getY() - 13;
		if (hofuruMode)
		{
			if (hofuruMine == null)
			{
				//まだmineが動いてない場合
				return 62;
			}
			double rate = (double) hofuruMine.getKyojinPower() / hofuruMine.getMaxKyojinPower();
			//残りスコア
			int w2 = MathUtil2.round(w * rate);
			//猛のパワー
			if (rate < 1)
			{
				//パワー中
				g.setColor(StageContext.GAUGE_COLOR);
			}
			else
			{
				// When full, the green channel swings between 128 and 255 with a 120-frame period,
				// so the bar pulses between orange and yellow.
				int n = MathUtil2.round(MathUtil.abs(Math.sin(frameCount * Math.PI / 120.0)) * 127.0) + 128;
				g.setColor(new Color(255, n, 0));
			}
			// At difficulty 0 the bar is not drawn.
			if (difficulty != 0)
			{
				g.fillRect(x, y, w2, 8);
				g.setColor(Color.BLACK);
				g.drawRect(x, y, w, 8);
			}
		}
		else
		{
			double rate = (double) kyojinCharge / maxKyojinCharge;
			// Charge is capped at 1 for drawing. At 20% or less the bar flashes red and yellow,
			// changing every 3 frames. For example, 150 out of 1000 is 0.15, which flashes.
			double rate2 = (rate > 1) ? 1 : rate;
			//斬残り
			int w2 = MathUtil2.round(w * rate2);
			//斬のパワー
			Color c = (rate2 > 0.2) ? StageContext.GAUGE_COLOR : ((frameCount % 6 < 3) ? Color.RED : Color.YELLOW);
			g.setColor(c);
			if (difficulty != 0)
			{
				g.fillRect(x, y, w2, 8);
				g.setColor(Color.BLACK);
				g.drawRect(x, y, w, 8);
			}
		}
		// The return value also becomes drawDistance: 74 in Mine form and 110 in thunder form.
		return drawDistance = hofuruMode ? 74 : 110;
	}

	@Override
	protected void updateStage(int frame)
	{
		if (hofuruMine == null)
		{
			hofuruMine = (Mine) game.getMine();
			// The thunder form takes the player's colour once hofuruMine is known.
			thunderMine.setMainColor(hofuruMine.getMainColor());
		}
		//変身中
		if (0 < transitionTimer)
		{
			transitionTimer++;
			// Tick 33 ends the change. The flag still shows the old form, so hofuruMode true here
			// means the player is switching to thunder.
			if (33 == transitionTimer)
			{
				transitionTimer = 0;
				if (hofuruMode)
				{
					game.setMine(thunderMine);
					// Each thunder spell starts with full charge, and the Mine form's kyojin power
					// restarts at 0.
					kyojinCharge = maxKyojinCharge;
					hofuruMode = false;
					changeMode(false);
					// At difficulty 0 only the button for the other form is shown, and both share
					// one spot.
					if (difficulty == 0)
					{
						thunderButton.setVisible(false);
						hofuruButton.setEnabled(true);
						hofuruButton.setVisible(true);
					}
				}
				else
				{
					game.setMine(hofuruMine);
					hofuruMine.setKyojinPower(0);
					hofuruMode = true;
					changeMode(true);
					if (difficulty == 0)
					{
						hofuruButton.setVisible(false);
						thunderButton.setEnabled(true);
						thunderButton.setVisible(true);
					}
				}
				game.setMoveStopped(false);
			}
			else
			{
				if ((transitionTimer % 3) == 0)
				{
					// Every third tick the displayed form alternates to give a flicker.
					game.setMine(game.getMine() instanceof Mine ? thunderMine : hofuruMine);
				}
				if (hofuruMode)
				{
					// Eases the zoom by 0.02 per tick, toward 0.4 when entering thunder form and
					// toward 1 when leaving it, clamped at the target.
					if ((0.4 < maxScale) && ((maxScale -= 0.02) < 0.4))
					{
						maxScale = 0.4;
					}
				}
				else
				{
					if ((maxScale < 1) && (1 < (maxScale += 0.02)))
					{
						maxScale = 1;
					}
				}
				//変身アニメ中はここで終了
				return;
			}
		}
		message = hofuruMode ? transformText : null;

		GameObject mine = game.getMine();
		double x = mine.getRealX();
		ObjectList enemies = game.getEnemies();
		//左はじ
		if (x < -27000)
		{
			double checkPos = minX + game.getDrawWidth() / 2;
			for (int i = enemies.size() - 1; 0 <= i; i--)
			{
				GameObject enemy = (GameObject) enemies.get(i);
				if (enemy instanceof Enemy2)
				{
					if (enemy.getSizeW() + checkPos < enemy.getRealX())
					{
						((Enemy2) enemy).getWeakPoint().kill();
						enemy.kill();
					}
				}
			}
			x = x - -27000;
			if (hofuruMode)
			{
				hofuruMine.warpToX(x);
			}
			else
			{
				thunderMine.warpToX(x);
			}
			// mine is still the object that was just warped, so its speed leads minX by one step.
			minX = x + mine.getSpeedX();
			for (int i = enemies.size() - 1; 0 <= i; i--)
			{
				GameObject enemy = (GameObject) enemies.get(i);
				enemy.setX(enemy.getRealX() + 27000);
			}
			//ここで敵追加(猛)
			spawnRandomEnemies();
		}
		if (x <= minX)
		{
			minX = x;
		}
		//エネルギーケージ
		if (hofuruMode)
		{
			// The thunder button needs full kyojin power, though difficulty 0 waives this, and it
			// also needs gas and no active boost.
			boolean energy = (hofuruMine.getKyojinPower() == hofuruMine.getMaxKyojinPower() || difficulty == 0);
			thunderButton.setEnabled(energy && hofuruMine.hasGas() && !hofuruMine.isBoosting());
		}
		else
		{
			// At difficulty other than 0, the charge drains by one per frame. A full 1000 lasts
			// 1000 frames without hits. At zero the player is sent back to Mine form if both forms
			// still have energy.
			if (difficulty != 0 && 0 == --kyojinCharge)
			{
				if (hofuruMine.getEnergy() != 0 && thunderMine.getEnergy() != 0)
				{
					switchToHofuru();
				}
			}
			if (thunderMine.getEnergy() == 0)
			{
				hofuruButton.setEnabled(false);
			}
		}
	}

	@Override
	public void drawMine(Graphics g)
	{
		if (hofuruMode)
		{
			if (hofuruMine != null)
			{
				game.drawMineGauge(g, game.getBaseDrawWidth(), 62);
			}
		}
		else
		{
			game.drawEnergyGauge(g, 62);
		}
	}

	@Override
	public void updateModeIconsPosition()
	{
		super.updateModeIconsPosition();
		if (thunderButton != null)
		{
			// Both buttons sit in the same spot, right of the first mode icon and 10 units above
			// the bottom edge.
			thunderButton.setPosition(modeIcons[0].getWidth() + 30, game.getBaseDrawHeight() - thunderButton.getHeight() - 10);
			hofuruButton.setPosition(thunderButton.getX(), thunderButton.getY());
		}
	}

	@Override
	public void setupStage(ObjectList blocks, ObjectList barriers, StageContext game)
	{
		//雷神
		thunderMine = new Mine22();
		thunderMine.setReady();
		thunderMine.setWeakHitter(this);
		// The two fixed Block2 floors span from the start to -2200 and from -22000 to -31000.
		// Random pieces fill the span between them.
		blocks.add(new Block2(-2200, 5000, 3));
		int downY = -22000;
		blocks.add(new Block2(-32000 + 1000, downY, 3));

		int firstPos = -2200;
		int lastPos = downY;
		RandomSource rand = GameManager.getRandom();
		int nextPos;
		// Walks from -2200 toward -22000 in steps of 3 to 8 times 300 units. The type is set to 0
		// when rand.nextRange(1, 8) returns 1 and also on a 1 in 4 chance, which leaves a gap.
		for (int i = firstPos; lastPos < i; i = nextPos)
		{
			int type = rand.nextRange(1, 8);
			if (type == 1)
			{
				type = 0;
			}
			else if (rand.nextInt(4) == 0)
			{
				type = 0;
			}
			int h = rand.nextRange(3, 8) * 300;
			nextPos = i - h;
			if (nextPos < lastPos)
			{
				h = i - lastPos;
			}
			nextPos = i - h;
			// A piece that would end within 900 units of -22000 stops the loop without being
			// added. For example, i = -20500 and h = 1200 give -21700, which is 300 away, so the
			// loop ends.
			if (nextPos - lastPos < 900)
			{
				break;
			}
			if (0 < type)
			{
				blocks.add(new Block2(nextPos, i, type));
			}
		}
		//ここで敵を配置する
		spawnRandomEnemies();
		setupModeIcons(2, 0);
		thunderButton = new IconButton(new ImageResource(Images.THUNDER_ICON));
		thunderButton.setVisible(true);
		hofuruButton = new IconButton(new ImageResource(Images.HOFURU_ICON));
		hofuruButton.setVisible(false);
		addObject(thunderButton);
		addObject(hofuruButton);
	}

	public Stage26Info()
	{
		stageType = 3;
		drawDistance = 0;
		blockRange = new int[]
		{-33000, 10000};
		modeIds = new int[]
		{1, 2, 6};
		gravity = -800;
		stageTitle = "stage26";
		clearKey = "Cleared";
		transformText = game.getText(0);
		message = transformText;
		hasBoss = true;
		hasFlyEnemies = true;
		hofuruMode = true;
		maxKyojinCharge = 1000;
	}

	@Override
	public void hitWeak(GameObject target, boolean flag)
	{
		// Each weak-point hit adds 100 frames of thunder time, or 50 at difficulty 2, up to
		// maxKyojinCharge.
		kyojinCharge += (difficulty == 2) ? 50 : 100;
		if (maxKyojinCharge < kyojinCharge)
		{
			kyojinCharge = maxKyojinCharge;
		}
	}
}
