/*
 * Runs a race stage with two phases. During the countdown, a private GameTimer ticks once per
 * second; after four ticks the player starts with the speed chosen so far, and the game timer
 * starts. While racing, the player moves toward negative X with speed set by the two buttons. The
 * score is 3000 minus elapsed milliseconds over 20, floored at 0. Passing startX triggers a
 * warning. Stopping after that adds a bonus equal to the distance the player's right edge has
 * passed startX. Running past finishLimitX makes the player fall. Obstacles are recycled ahead of
 * the player, and rivals the player overtakes are flung away.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import jp.ne.valrevex.android.game.emono_hofuru.IconButton;
import jp.ne.valrevex.android.game.emono_hofuru.Images;
import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.man.ThrustBullet;
import jp.ne.valrevex.android.game.emono_hofuru.stage24.FortSpear;
import jp.ne.valrevex.android.game.emono_hofuru.stage24.Player;
import jp.ne.valrevex.util.andr_applet.Color;
import jp.ne.valrevex.util.andr_applet.Font;
import jp.ne.valrevex.util.andr_applet.Graphics;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.GameTimer;
import jp.ne.valrevex.util.andr_applet.ImageResource;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.RandomSource;
import jp.ne.valrevex.util.andr_applet.Strings;
import jp.ne.valrevex.util.andr_applet.game.ActionGame;
import jp.ne.valrevex.util.andr_applet.game.Camera;
import jp.ne.valrevex.util.andr_applet.game.SolidObject;

/**
 * ステージ24 ゲーム
 */
public class Stage24Info extends StageInfo 
{
	private final int racerCount = 2;
	//スコア
	private final int startScore = 3000;
	private final int scoreMax = 3000;
	//障害物開始位置
	private final int obstacleStartX = -26000;
	//スタート位置
	private final int startX = -29000;
	//ゴール位置
	private final int finishLimitX = -32000;
	/**
	 * The first rival created. It is driven at -15 until its energy reaches 0.
	 */
	private ThrustBullet leadRival;

	/**
	 * True until the fourth countdown tick. Until then, button taps change raceSpeed instead of
	 * the player's speed.
	 */
	private boolean startCountdown;
	private int countdownCount;
	private boolean warned;
	private int goTimer;
	/**
	 * 0 until the player halts after the warning. From then it counts frames: the result shows at
	 * 40, the bonus text hides at 80, and the stage clears above 100.
	 */
	private int stopFrames;
	private int score;
	private int bonusScore;
	private double cameraOffset;
	/**
	 * Camera zero returned by getZero. It follows the player at a fixed offset.
	 */
	private double cameraX;
	private double raceSpeed; //カウントダウン時の速度

	private double speedUpStep;
	private double speedDownStep;
	private long startTime2;
	private boolean finished;
	private IconButton speedUpButton;
	private IconButton speedDownButton;
	private ObjectList obstacles; //障害物
	private ObjectList rivals; //ライバル
	private ActionGame mine;
	private Player player;
	private GameTimer timer;

	private JudgeMen judge;

	@Override
	public int getAttackCode(int distance, int front)
	{
		if (player.isOut()) //落下
			return 2;
		else if (player.isDead())
			return 1;
		return 10;
	}

	@Override
	public String getMessage(int code, int score)
	{
		Strings s = GameManager.getStrings();
		String ret;
		if (code == 2)
		{
			ret = s.getString("tweet_text24_fall");
		}
		else if (code == 1)
		{
			ret = s.getString("tweet_text24_bad");
		}
		else
		{
			ret = s.getString("tweet_text24good");
			ret = ret.replace("$n", "" + score);
		}
		return ret;
	}

	@Override
	public boolean tryChangeAttackMode(int x, int y, int tapX, int tapY,
		boolean left, boolean front, boolean up)
	{
		String sound = null;
		// Speeds are negative toward the goal, so speeding up subtracts a step and slowing down
		// adds one, capped at 0.
		if (speedUpButton.contains(x, y))
		{
			//Player.speed++
			if (startCountdown)
			{
				raceSpeed -= speedUpStep;
			}
			else
			{
				player.setSpeedX(player.getSpeedX() - speedUpStep);
			}
			sound = "speed_up";
		}
		else if (speedDownButton.contains(x, y))
		{
			//Player.speed--
			if (startCountdown)
			{
				raceSpeed += speedDownStep;
				if (0 < raceSpeed)
				{
					raceSpeed = 0;
				}
			}
			else
			{
				double newSpeed = player.getSpeedX() + speedDownStep;
				if (0 < newSpeed)
				{
					newSpeed = 0;
				}
				player.setSpeedX(newSpeed);
			}
			sound = "speed_down";
		}
		else
		{
			// Taps outside both buttons are not consumed.
			return false;
		}
		game.playSound(sound);
		return true;
	}

	@Override
	public boolean isStageCleared(int x, int y)
	{
		return (100 < stopFrames) || player.isDead();
	}

	@Override
	public int adjustValue(int value)
	{
		// The incoming value is ignored: the result is 0 for a dead player, else the race score.
		int ret = value;
		if (player.isDead())
		{
			ret = 0;
		}
		else
		{
			ret = score;
		}
		return ret;
	}

	@Override
	public void clearObjects()
	{
		super.clearObjects();
		// Hides the countdown text and the speed bar in paintSupplyAndHints.
		finished = true;
	}

	@Override
	protected void updateStage(int zurashi)
	{
		if (startCountdown)
		{
			/* カウントダウン開始時刻セット */
			if (frameCount == 1)
			{
				// The game timer is held at zero through the countdown, so race time and score
				// start only when the race begins.
				game.getTimer().stop();
				game.getTimer().reset();
				timer.start();
			}
			if (game.isPaused())
			{
				timer.pause();
			}
			else
			{
				timer.resume();
			}
			long time = timer.getTime();
			// Whole seconds now minus whole seconds on the last unpaused frame. It is 1 only on
			// the frame that crosses a second boundary, which gives one tick per second.
			long count = MathUtil2.toInt(time / 1000) - MathUtil2.toInt(startTime2 / 1000);
			if (count == 1)
			{
				countdownCount++;
				goTimer = 1;
				//カウントダウンの音を再生
				if (countdownCount < 4)
				{
					game.playSound("race_start_a");
				}
				else
				{
					// The fourth tick starts the race.
					game.playSound("race_start_b");
					//BGM変更
					GameManager.getMusic().play("stage" + (game.getStage() + 1));
					player.setSpeedX(raceSpeed);
					player.start();
					game.getTimer().start();
					startCountdown = false;
				}
			}
			if (!game.isPaused())
			{
				// Not updated while paused, so the second boundary is still detected after
				// resuming.
				startTime2 = time;
			}
		}
		else
		{
			if (!warned || player.getSpeedX() != 0)
			{
				// Example: after 20000 ms, 3000 - 1000 = 2000. The score hits 0 at 60000 ms. It
				// stops changing once the player halts after the warning.
				score = scoreMax - MathUtil2.toInt(game.getTimer().getTime() / 20);
				if (score < 0)
				{
					score = 0;
				}
			}
			int playerX = player.getX();
			Camera c = game.getViewCamera();
			if (c != null)
			{
				// The offset is captured on the first frame with a camera and kept after that.
				if (cameraOffset == 0)
				{
					cameraOffset = c.getX() - player.getX();
				}
				cameraX = playerX + cameraOffset;
				// The camera zero never goes below -32400, so the view stops near the finish.
				if (cameraX < -32400)
				{
					cameraX = -32400;
				}
				mine.setXY(c.getX(), c.getY());
			}
			/* 壁の位置は固定だが、一度見えなくなったものは先頭の壁の後ろに回る(ループさせる) */
			int obstacleTotal = obstacles.size();
			if (obstacleTotal > 0)
			{
				SolidObject b = (SolidObject)obstacles.get(0);
				int firstLeft = b.getX() - b.getSizeW() / 2;
				// Walks from the far end of the list. Index 0 holds the obstacle furthest toward
				// the goal. The walk stops at the first obstacle that is still visible.
				for (int i = obstacleTotal - 1; i >= 0; i--)
				{
					SolidObject oi = (SolidObject)obstacles.get(i);
					if (oi == null || !oi.isOut())
					{
						break;
					}
					// firstLeft is taken before the loop. Once it is below obstacleStartX - 4500,
					// which is -30500, obstacles that leave view are dropped instead of recycled.
					if (firstLeft < obstacleStartX - 4500)
					{
						obstacles.remove(oi);
					}
					else
					{
						oi.setX(b.getX() - b.getSizeW() / 2 - oi.getSizeW() / 2);
						obstacles.insert(0, (SolidObject)obstacles.remove(oi));
						b = oi;
						// After moving oi to index 0, the former entry i-1 now sits at i. This
						// step cancels the loop's decrement so that entry is checked next.
						i++;
					}
				}
			}
			for (int i = rivals.size() - 1; i >= 0; i--)
			{
				ThrustBullet rival = (ThrustBullet)rivals.get(i);
				// A rival is knocked away once it is within 40 of the player or behind them. It is
				// removed from rivals only, so its death and flight still play in the game.
				if (playerX - 40 < rival.getX())
				{
					rival.die();
					rival.setSpeedXY(-60 - GameManager.getRandom().nextInt(20), -30 - GameManager.getRandom().nextInt(20));
					rivals.remove(rival);
				}
			}
			//先頭プレイヤーの動き
			if (leadRival != null)
			{
				if (leadRival.getEnergy() == 0)
				{
					leadRival = null;
				}
				else if (!leadRival.isOut())
				{
					//走っていくだけ
					leadRival.setSpeedX(-15);
				}
			}
			// Passing startX fires the warning once. From then the speed-up button is disabled.
			if (!warned && (playerX < startX))
			{
				player.startWarning();
				game.playSound("warning");
				GameManager.getMusic().stop();
				warned = true;
			}
			// The fall starts when the player's right edge passes finishLimitX, -32000.
			if (playerX + player.getSizeW() / 2 < finishLimitX)
			{
				player.fall();
				game.getTimer().stop();
			}
			if (150 < player.getY())
			{
				judge.onPlayerFall();
			}
		}
		if (goTimer > 0)
		{
			goTimer++;
			// goTimer runs from 1 to 59 after each tick, which drives the countdown text.
			if (goTimer == 60)
			{
				goTimer = 0;
			}
		}
		if (stopFrames > 0)
		{
			stopFrames++;
			// At 40 frames the judge shows the result, unless the player is falling.
			if (stopFrames == 40)
			{
				if (!player.isFalling())
				{
					judge.showResult();
				}
			}
		}
		else if (warned && player.getSpeedX() == 0)
		{
			stopFrames = 1;
			game.getTimer().stop();
			if (!player.isFalling())
			{
				// Example: right edge at -29450 gives a bonus of -29000 - (-29450) = 450.
				bonusScore = startX - (player.getX() + MathUtil2.toInt(player.getSizeW() / 2));
				score += bonusScore;
				game.playSound("throw_up");
			}
		}
		boolean alive = (player.getEnergy() != 0);
		// Speed-down stays enabled only while the current speed is below 0.
		speedUpButton.setEnabled(alive && !warned);
		speedDownButton.setEnabled(alive && ((startCountdown ? raceSpeed : player.getSpeedX()) < 0));
		if (!alive)
		{
			//そこでとまり
			game.getTimer().stop();
		}
	}

	@Override
	public int paintSupplyAndHints(Graphics g, int w, int h)
	{
		int bdw = game.getBaseDrawWidth();
		if (!finished)
		{
			if (goTimer > 0)
			{
				// Alpha falls by 6 per frame and reaches 3 at goTimer 42. From 43 on the text is
				// not drawn.
				int alpha = 255 - goTimer * 6;
				if (alpha > 0)
				{
					String value;
					// countdownCount 1 to 3 shows 3, 2, 1, and the fourth tick shows the go
					// string.
					if (countdownCount < 4)
					{
						value = "" + (4 - countdownCount);
					}
					else
					{
						value = GameManager.getStrings().getString("go");
					}
					g.setFont(new Font(Font.BOLD, goTimer * 5 + 50));
					g.setColor(new Color(0, 120, 0, alpha));
					g.drawCenterString(value, bdw / 2, game.getBaseDrawHeight() / 3);
				}
			}
			double speed = (startCountdown ? -raceSpeed : -player.getSpeedX());
			// 5 pixels per unit of speed. Example: speed -20 fills 100 pixels, growing left from
			// bdw - 7.
			int speedPos = MathUtil2.toInt(speed * 5);
			g.pushState();
			g.setLineWidth(2);
			g.setColor(new Color(0, 0, 0, 160));
			g.fillRect(bdw - 203, 92, 196, 12);
			g.setColor(Color.WHITE);
			g.drawRect(bdw - 205, 90, 200, 16);
			g.setColor(Color.GREEN);
			// Green marker at the player's limit speed, on the same 5-per-unit scale.
			int cy = bdw - 5 - MathUtil2.toInt(-player.getLimitSpeed() * 5);
			g.drawLine(cy, 85, cy, 111);
			g.popState();
			{
				String value2 = GameManager.getStrings().getString("speed");
				g.setFont(new Font(14));
				g.setColor(Color.BLACK);
				g.drawString(value2, bdw - 210 - g.getStringWidth(value2), 104);
			}
			if (speedPos > 0)
			{
				// Over the limit, the bar flashes red on 3 frames of every 6.
				g.setColor((player.isOverSpeed() && frameCount % 6 < 3) ? Color.RED : Color.GREEN);
				g.fillRect(bdw - 7 - speedPos, 92, speedPos, 12);
			}
		}

		//得点表示
		g.setFont(new Font(24));
		g.setColor(Color.BLACK);
		String v = GameManager.getSystemStrings().getString("score");
		String n = "" + score;
		g.drawString(n, bdw - 10 - g.getStringWidth(n), 170);
		g.drawString(v, bdw - 80 - g.getStringWidth(v), 170);
		if (!player.isFalling() && stopFrames > 0 && stopFrames < 80)
		{
			g.setFont(new Font(Font.BOLD, 56));
			g.setColor(new Color(0, 160, 0));
			n = "+" + bonusScore;
			// The bonus text rises one pixel per frame from y 220.
			g.drawString(n, bdw - 10 - g.getStringWidth(n), 220 - stopFrames);
		}

		//メッセージを表示
		if (game.isMessageVisible() && (message != null))
		{
			g.setColor(Color.BLACK);
			g.setFont(new Font(18));
			g.drawString(message, bdw - g.getStringWidth(message) - 10, w + 58);
		}

		return 220;
	}

	@Override
	public void updateModeIconsPosition()
	{
		if (speedUpButton == null)
		{
			return;
		}
		int iconSize = speedUpButton.getSize();
		int halfSize = iconSize / 2;
		int qSize = halfSize / 2;
		// Example: icon size 64 gives half 32 and quarter 16. Speed-up sits at x bdw - 48,
		// speed-down 80 further left, both at y 34.
		int x0 = game.getBaseDrawWidth() - halfSize - qSize;
		int y0 = halfSize + 2;
		speedUpButton.setPosition(x0, y0);
		speedDownButton.setPosition(x0 - (iconSize + qSize), y0);
		speedUpButton.setVisible(true);
		speedDownButton.setVisible(true);
	}

	@Override
	public double getZero()
	{
		return cameraX;
	}

	@Override
	public double getZero2()
	{
		return -430;
	}

	/* ステージの設定 */
	@Override
	public void initStage(ObjectList heidanList, ObjectList weightList,
		StageContext stage)
	{
		mine = (ActionGame)stage.getMine();
		player = new Player(-300, -200);
		mine.setBullet(player);
		cameraX = -700;
		score = 3000;
		startCountdown = true;
		timer = new GameTimer();
		speedUpStep = 2.0;
		speedDownStep = 2.0;
		switch (difficulty)
		{
		case 0:
			// One tap adds 10000, and the cap at 0 stops the player at once.
			speedDownStep = 10000.0; //動かない
			break;
		case 2:
			speedUpStep = 3.0;
			speedDownStep = 1.0;
			break;
		default:
			break;
		}

		stage.addEnemy(new FortSpear(-4000));
		stage.addEnemy(new FortSpear(-4000 - 22000));

		RandomSource r = GameManager.getRandom();
		for (int i = 1; i < 9; i++)
		{
			// Eight more spears, about 2444 apart, each shifted by up to 1222 either way.
			FortSpear spear = new FortSpear(-4000 + i * -2444
				+ r.nextSigned(1222));
			stage.addEnemy(spear);
		}
		//ライバル出現
		rivals = new ObjectList();
		for (int i = 0; i < 5; i++)
		{
			ThrustBullet rival = new ThrustBullet(-4350 - r.nextInt(100), 0);
			rivals.add(rival);
			stage.addEnemy(rival);
			if (i == 0)
			{
				leadRival = rival;
			}
		}
		// Flags at startX minus 0, 1000, 2000 and 3000, marking bonus distances.
		for (int distance = 0; distance <= scoreMax; distance += 1000)
		{
			DistanceFlag flag = new DistanceFlag(startX - distance, distance);
			game.addObject(flag);
		}
		JudgeMen judgeMen = new JudgeMen(finishLimitX - 800, -700);
		game.addObject(judgeMen);
		judge = judgeMen;

		obstacles = new ObjectList();
		int[] obstacleX = new int[] {
			obstacleStartX + 22200,
			obstacleStartX + 23100,
			obstacleStartX + 24000,
			obstacleStartX + 25200,
			obstacleStartX + 25800
		};
		int[] obstacleType = new int[] { 3, 1, 2, 3, 2 };
		for (int i = 0; i < obstacleX.length; i++)
		{
			// Each block reaches to the next block's X, so widths are 900, 900, 1200, 600, and
			// 1200 for the last one.
			int w = 1200;
			if (i < obstacleX.length - 1)
			{
				w = obstacleX[i + 1] - obstacleX[i];
			}
			blocks.Block b = new blocks.Block(obstacleX[i], obstacleX[i] + w,
				obstacleType[i]);
			obstacles.add(b);
			stage.addObject(b);
		}
		speedUpButton = new IconButton(new ImageResource(Images.SPEED_UP));
		speedDownButton = new IconButton(new ImageResource(Images.SPEED_DOWN));
		addModeIcon(speedUpButton);
		addModeIcon(speedDownButton);
	}

	public int finishX()
	{
		return finishLimitX;
	}

	public Stage24Info()
	{
		super();
		stageTime = 3;
		drawDistance = 110;
		modeIds = new int[]
		{ 6, 1 };
		speed = 0.4;
		stageTitle = null;
		hasAttackMode = true;
		clearCount = 1;
		clearKey = "Cleared";
		message = game.getStageMessage(5);
	}
}
