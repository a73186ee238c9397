/*
 * Runs a throwing puzzle in which the player has a limited number of boulders to knock out a fixed
 * set of enemies behind a wall. initStage places the boss, the wall, six ledges and seven enemies.
 * addBlock records the fourth ledge so that later enemies can be placed relative to it. Touches
 * outside the buttons aim the throw, the throw button launches a boulder, and the hint button
 * shows the trajectory for a limited time. Each update watches for the end: once boulders run out
 * or every enemy has no energy, finishTimer starts counting and the stage is cleared when it
 * reaches 90.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import terrain.Block2;
import terrain.Wall2;
import effect.Particle;
import jp.ne.valrevex.android.game.emono_hofuru.IconButton;
import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.stage46.Boss46;
import jp.ne.valrevex.android.game.emono_hofuru.stage46.Cannon46;
import jp.ne.valrevex.android.game.emono_hofuru.stage46.Enemy46;
import jp.ne.valrevex.android.game.emono_hofuru.stage46.Mine46;
import jp.ne.valrevex.android.game.emono_hofuru.stage46.MoleEnemy;
import jp.ne.valrevex.android.game.emono_hofuru.stage46.Pump46;
import jp.ne.valrevex.util.andr_applet.ButtonWidget;
import jp.ne.valrevex.util.andr_applet.Color;
import jp.ne.valrevex.util.andr_applet.Font;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.Graphics;
import jp.ne.valrevex.util.andr_applet.ImageResource;
import jp.ne.valrevex.util.andr_applet.MathUtil;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.game.Camera;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

public class Stage46Info extends StageInfo {

	private Boss46 boss;
	private Mine46 mine;
	private IconButton throwButton;
	private IconButton hintButton;
	
	private Block2 hintBlock;
	private ObjectList enemyList;
	/**
	 * Counts addBlock calls; the fourth call sets hintBlock and hintY.
	 */
	private int placedBlocks;
	private Wall2 wall;
	/**
	 * Top edge of hintBlock (its y minus half its height). It is used to place enemies after the
	 * ledges exist.
	 */
	private int hintY;
	private int boulderCount;
	private int trajectoryTimer;
	private int trajectoryTime;
	/**
	 * Zero while play is going on; set to 1 when play ends, then raised by one each update until
	 * it reaches 90.
	 */
	private int finishTimer;
	/**
	 * The previous update's throwing state, used to catch the moment a throw finishes.
	 */
	private boolean wasThrowing;
	
	public Stage46Info() {
		stageType = 0;
		gasLineX = -500;
		gasLineY = 0;
		drawDistance = 100;
		hasAttackMode = true;
		blockRange = new int[]{-1000, 3000};
		modeIds = new int[]{6,2,1};
		timeLimit = 7;
		speed = 0.6;
		unitKey = "unit_point";
		clearCount = 7;
		stageTitle = "umanage";
		message = game.getHintText(8);
	}
	
	@Override
	public int getAttackCode(int x, int y) {
		if (x < 3) {
			return 1;
		}
		else if(x == 7) {
			return 11;
		}
		return 10;
	}
	
	@Override
	public String getMessage(int playerX, int areaY) {
		if (boss.getEnergy() == 0) {
			return GameManager.getStrings().getText("tweet_text46bad");
		}
		return super.getMessage(playerX, areaY);
	}
	
	private final void addBlock(int x, int y, int w, double scale, ObjectList background) {
		Block2 block = new Block2(x, y, w);
		block.setScale(scale);
		// On difficulty 0 the ledge goes straight into the field; otherwise it is added to the
		// list that initStage passes in.
		if (super.difficulty == 0) {
			game.addFieldObject(block);
		} else {
			background.add(block);
		}
		placedBlocks++;
		if (placedBlocks == 4) {
			hintBlock = block;
			hintY = MathUtil2.toInt(hintBlock.getY() - hintBlock.getSizeH()/2);
		}
	}
	private final void addEnemy(GameObject object) {
		enemyList.add(object);
		game.addEnemyObject(object);
	}
	
	
	@Override
	public boolean tryChangeAttackMode(int screenX,
									   int screenY,
									   int x,
									   int y,
									   boolean isMousePressed,
									   boolean isDragging,
									   boolean isReleased)
	{
		if (throwButton == null) {
			return false;
		}
		//ボタンを押したかな？
		if (throwButton.isPressed(screenX, screenY)) {
			// Pressing throw disables both buttons and cancels any shown trajectory; updateStage
			// enables them again once the throw ends.
			mine.throwBoulder();
			boulderCount--;
			boss.onBoulderThrown();
			throwButton.setEnabled(false);
			hintButton.setEnabled(false);
			trajectoryTimer = 0;
			mine.setTrajectoryVisible(false);
			return true;
		}
		if (hintButton.isPressed(screenX, screenY)) {
			// Shows the trajectory and fills the hint gauge; the hint button stays disabled until
			// the next throw finishes.
			trajectoryTimer = trajectoryTime;
			mine.setTrajectoryVisible(true);
			hintButton.setEnabled(false);
			return true;
		}
		return false;
	}
	
	@Override
	public boolean isStageCleared(int frameCount, int enemyDefeatCount) {
		return (finishTimer == 90);
	}
	
	@Override
	public boolean isInsideArea(double touchX, double touchY, double screenLeftX, double screenTopY) {
		// Screen coordinates (no camera) are used to test the buttons; a touch on a button does
		// not aim.
		double screenX = game.toViewX(touchX, null);
		double screenY = game.toViewY(touchY, null);
		
		if (throwButton.isPointInside(screenX, screenY, false, true)) return false;
		if (hintButton.isPointInside(screenX, screenY, false, true)) return false;
		//ボタン以外なら投げる方向を合わせる
		if (mine != null && !mine.isThrowing()) {
			// The same touch converted with the view camera gives world coordinates. The aim angle
			// is measured from the throw origin, and the aim is locked while a throw is in
			// progress. The method always returns false.
			Camera camera = game.getViewCamera();
			double worldX = game.toViewX(touchX, camera);
			double worldY = game.toViewY(touchY, camera);
			mine.setThrowRad(MathUtil.atan2(worldY - mine.getThrowY(), worldX - mine.getThrowX()));
		}
		return false;
	}
	@Override
	public void clearObjects() {
		if (throwButton != null) {
			throwButton.setVisible(false);
		}
		super.clearObjects();
	}

	@Override
	protected void updateStage(int tick) {
		if (tick == 2) {
			// On the second tick the aim is set near -45 degrees, shifted by a random number of
			// degrees taken from nextOffset(20).
			mine.setThrowRad(GameManager.getRandom().nextOffset(20) * (Math.PI / 180) - Math.PI / 4);
		}
		if (boss.getEnergy() == 0) {
			// If the boss is defeated, the boulder count drops to zero, which ends play once no
			// thrown boulder is still active.
			boulderCount = 0;
		}
		if (trajectoryTimer > 0) {
			trajectoryTimer--;
			if (trajectoryTimer == 0) {
				mine.setTrajectoryVisible(false);
			}
		}
		if(finishTimer == 0) {
			if (boulderCount == 0 && !mine.isBoulderRemaining()) {
				finishTimer = 1;
			}else {
				// x stays true only if every listed enemy has zero energy; then play ends and the
				// game timer stops.
				boolean x = true;
				for(int i = enemyList.size() - 1;i >= 0;i--) {
					GameObject obj = (GameObject)enemyList.get(i);
					if(obj.getEnergy() != 0) {
						x = false;
						break;
					}
				}
				if(x) {
					finishTimer = 1;
					game.getTimer().stop();
				}
			}
		}else if(finishTimer > 0) {
			finishTimer++;
		}
		if(wall != null) {
			if(wall.getEnergy() == 0) {
				// When the wall breaks, two debris bursts and a screen shake play once, because
				// wall is then set to null.
				Particle particle = new Particle(wall.getX(), wall.getY()-wall.getSizeH()/2, 0, 100);
				particle.setParticleColor(Color.DEBRIS);
				game.addEffect(particle);

				Particle particle2 = new Particle(wall.getX()-20, wall.getY(), 0, 100);
				particle2.setParticleColor(Color.DEBRIS);
				game.addEffect(particle2);
				game.shakeScreen(true, 1);
				wall = null;
			}
		}
		boolean isThrowing = mine.isThrowing();
		if(wasThrowing != isThrowing) {
			// Only the change from throwing to not throwing re-enables buttons. Throw also needs
			// boulders left, and both need play still going.
			if(wasThrowing) {
				throwButton.setEnabled((0 < boulderCount) && (finishTimer == 0));
				hintButton.setEnabled(finishTimer == 0);
			}
		}
		wasThrowing = isThrowing;
	}

	@Override
	public void paintField(Graphics g) {
		// For the first 160 frames the "target" label and markers are drawn. The markers show for
		// 36 of every 40 frames, giving a blink.
		if(frameCount < 160) {
			g.setFont(new Font(Font.TITLE_STYLE, 70));
			String target = GameManager.getStrings().getText("target");
			g.drawBorderedString(target, -170, -450, Color.MARKER, Color.MARKER_SHADOW.shade());
			
			if ((frameCount % 40) < 36) {
				g.setColor(Color.MARKER);
				g.saveState();
				g.setLineWidth(12.0F);
				for(int i = enemyList.size() - 1;i >= 0;i--) {
					GameObject e = (GameObject)enemyList.get(i);
					int bx = e.getX();
					int by = e.getY() - e.getSizeH()/2;
					// The mole is marked by an arrow coming in from the upper left. Every other
					// enemy gets a vertical arrow 40 to 120 units above its top.
					if(e instanceof MoleEnemy) {
						final int CH = 70;
						g.drawLine(bx, by, bx-CH, by-CH + 10);
						g.drawLine(bx, by, bx, by-30);
						g.drawLine(bx, by, bx-30, by);
					} else {
						int top = by - 40;
						g.drawLine(bx, top, bx, by - 120);
						g.drawLine(bx, top, bx + 20, by - 60);
						g.drawLine(bx, top, bx - 20, by - 60);
					}
				}
				g.restoreState();
			}
		}
	}
	
	@Override
	public int paintSupplyAndHints(Graphics g, int scoreX, int scoreY) {
		if ((throwButton != null) && (throwButton.isVisible())) {
			g.setFont(new Font(24));
			String boulderText = "x" + boulderCount;
			// The "xN" count is right-aligned 4 pixels inside the throw button's right edge, just
			// below it.
			int NX = throwButton.getLeft() + throwButton.getWidth() - 4 - g.getStringWidth(boulderText);
			int NY = throwButton.getTop() + throwButton.getHeight() + 22;
			g.drawOutlinedString(boulderText, NX, NY, Color.LABEL_FILL, Color.TEXT_COLOR, 2);
			int WIDTH = hintButton.getWidth()-20;
			int posX = hintButton.getCenterX() - WIDTH/2;
			int posY = hintButton.getTop()
					+ hintButton.getHeight() + 7;
			// The gauge shows how much hint time is left. For example, 50 of 200 frames on a
			// 60-pixel bar fills 15 pixels.
			int w = MathUtil2.toInt((double)trajectoryTimer/(double)trajectoryTime * WIDTH);
			g.setColor(StageContext.GAUGE_COLOR);
			g.fillRect(posX,posY, w, 8);
			g.setColor(Color.GAUGE_FRAME);
			g.drawRect(posX,posY, WIDTH, 8);
			
			if (super.game.isHintVisible()) {
				if (message != null) {
					g.setColor(Color.TEXT_COLOR);
					g.setFont(new Font(18));
					// The value passed as scoreX is used as the message's y position. It is moved
					// down 28 and returned, so the caller sees the extra line.
					scoreX += 28;
					g.drawString(message, super.game.getBaseDrawWidth() - 12 - g.getStringWidth(message), scoreX);
				}
			}
		}
		return scoreX;
	}

	@Override
	public void updateModeIconsPosition() {
		if (throwButton != null) {
			ButtonWidget.layoutFromRight(super.game.getBaseDrawWidth() - 10, 10, 20, throwButton, hintButton);
		}
	}
	
	@Override
	public void initStage(ObjectList actor,
				   ObjectList background,
				   StageContext stageContext) {
		mine = ((Mine46)stageContext.getMine());
		// Boulders and hint duration: 10 and 200 normally, 7 and 100 on difficulty 2, 100 and 1000
		// on difficulty 0. The boss receives the same boulder count.
		boulderCount = 10;
		trajectoryTime = 200;
		if(difficulty == 2) {
			boulderCount = 7;
			trajectoryTime = 100;
		}else if(difficulty == 0) {
			boulderCount = 100;
			trajectoryTime = 1000;
		}
		boss = new Boss46(-600.0, 0.0, boulderCount);
		stageContext.addFieldObject(boss);

		int wx = 100;
		wall = new Wall2(wx, 0, 40, 300);
		wall.setMaxH(wall.getMaxH() - 40);
		// The wall keeps Wall2's default energy on difficulty 0, gets 5 on difficulty 1 and 10000
		// on difficulty 2.
		if(difficulty == 1) {
			wall.setEnergy(5);
		}else if(difficulty == 2) {
			wall.setEnergy(10000);
		}
		stageContext.addFieldObject(wall);

		final double ST = 0.3;
		addBlock(wx - 350, 50, 1, ST, actor);
		addBlock(wx - 260, 140, 1, ST, actor);
		addBlock(wx + 100, 500, 2, ST, actor);
		addBlock(wx + 190, 890, 1, ST, actor);
		addBlock(wx + 370, 1370, 2, ST, actor);
		addBlock(wx + 640, 1640, 1, ST, actor);
		
		enemyList = new ObjectList();
		int eh = 100;
		// The ledges are added before the enemies, so hintY and hintBlock are already set when the
		// enemies below use them.
		addEnemy(new MoleEnemy(wall.getX() - wall.getSizeW()/2));//0
		addEnemy(new Pump46(wall.getX(), wall));//1
		addEnemy(new Cannon46(-20.0, 0.0));//2
		addEnemy(new Enemy46(wx - 180, 0, 0));
		addEnemy(new Enemy46(wx + 170, 0, 1));
		// On difficulty 2 this enemy floats 140 units above the hint ledge's top. Otherwise it
		// stands on that ledge as its foothold.
		if(difficulty == 2) {
			addEnemy(new Enemy46(wx + 350, hintY - 140, 2));
		}else {
			addEnemy(new Enemy46(wx + 340, hintY, 0));
			((Enemy46)enemyList.get(enemyList.size() - 1)).setFoothold(hintBlock);
		}
		addEnemy(new Enemy46(wx + 420, hintY - eh, 2));
		
		throwButton = new IconButton(new ImageResource("boulder_throw_ahead_icon.png"));
		throwButton.setVisible(true);
		addObject(throwButton);
		hintButton = new IconButton(new ImageResource("hint_icon.png"));
		hintButton.setVisible(true);
		addObject(hintButton);
	}
	
	@Override
	public double getViewBaseY() {
		return -170.0 - 200.0;
	}
}
