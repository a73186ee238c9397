/*
 * Runs a stage in which a carrier moves a boulder (the partner) leftward toward a boss placed near
 * the left end of the block range. createStage builds the characters, the gapped floor and four
 * action buttons. Each button press calls one carrier action. updateStage spawns enemies on a
 * random timer while both boulder and carrier keep energy, and enables each button only when the
 * carrier can do that action. getZero follows the carrier, or the boulder when it flies further
 * left, clamped to the left edge. The stage ends once the boulder arrives or any of the three
 * dies, and getAttackCode turns that outcome into a result code.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import jp.ne.valrevex.android.game.emono_hofuru.IconButton;
import jp.ne.valrevex.android.game.emono_hofuru.Images;
import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.man.DashEnemy;
import jp.ne.valrevex.android.game.emono_hofuru.man.DivingEnemy;
import jp.ne.valrevex.android.game.emono_hofuru.man.Enemy2;
import jp.ne.valrevex.android.game.emono_hofuru.man.FlyingEnemy2;
import jp.ne.valrevex.android.game.emono_hofuru.stage16.BoulderCarrier;
import jp.ne.valrevex.android.game.emono_hofuru.stage16.Boulder;
import jp.ne.valrevex.android.game.emono_hofuru.stage16.Boss16;
import jp.ne.valrevex.util.andr_applet.ImageResource;
import jp.ne.valrevex.util.andr_applet.RandomSource;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.game.ActionGame;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.Graphics;
import jp.ne.valrevex.util.andr_applet.Strings;
import terrain.Block;

public class Stage16Info extends StageInfo {

	/**
	 * Set by clearObjects; once true, paintSupplyAndHints stops drawing the carrier gauge.
	 */
	private boolean finished;
	private ActionGame mine;
	private Boss16 boss;
	private Boulder partner;
	private BoulderCarrier carrier;
	
	private IconButton jumpButton;
	private IconButton throwButton;
	private IconButton swingButton;
	private IconButton throwAheadButton;
	
	private final int stageCode = 2;
	/**
	 * Compared against the frame counter; each spawn pushes it forward by a random delay of at
	 * least the current interval.
	 */
	private int nextSpawnTime;//次に敵が出現する時間
	/**
	 * Keeps the "supplier" sound to a single play, however many spawns happen in the harder
	 * branch.
	 */
	private boolean supplierPlayed;
	
	public Stage16Info(){		
		stageTime = 4;
		stageType = 0;
		gasLineX = 0;

		drawDistance = 120;
		blockRange = new int[]{-27000, 1000};
		modeIds = new int[]{6, 1};
		stageTitle = "stage" + (GameManager.getGame().getStage() + 1);
		hasStageDrop = true;
		hasAttackMode = true;
		clearCount = 1;

		speed = 0.3;
		nextSpawnTime = 10;
		clearKey = "Cleared";
	}
	

	@Override
	public int getAttackCode(int variant, int param) {
		// Checked in this order, so a dead boss outranks a dead boulder or carrier. With
		// everything alive the code is 2 while the boulder is too small, otherwise 10, and only 10
		// lets adjustValue report a score.
		if(boss.isDead()){
			return 0;
		} else if(partner.isDead() || carrier.isDead()){
			return 1;
		} else {
			if(!partner.isBigEnough()){
				return 2;
			}
			return 10;
		}
	}

	@Override
	public String getMessage(int variant, int param) {
		Strings strings = GameManager.getStrings();
		if(variant == 0){
			//boulder broken.
			return strings.getString("tweet_text16_broken");
		} else if(variant == 1){
			return strings.getString("tweet_text16_bad");
		} else if(variant == 2){
			return strings.getString("tweet_text16_too_small").replace("$n", param + "");
		} else {
			return strings.getString("tweet_text16good").replace("$n", param + "");
		}
	}


	@Override
	public boolean tryChangeAttackMode(int mx, int my, int mw, int mh, boolean flagA, boolean flagB, boolean hasMoved) {
		if(jumpButton.contains(mx, my)){
			carrier.jump();
			return true;
		} else if(throwButton.contains(mx, my)){
			carrier.throwUp();
			return true;
		} else if(swingButton.contains(mx, my)){
			carrier.swing();
			return true;
		} else if(throwAheadButton.contains(mx, my)){
			// The timer stops only when the throw succeeds; a failed throw still consumes the tap.
			boolean success = carrier.throwAhead();
			if(success){
				GameManager.getGame().getTimer().stop();
			}
			return true;
		}
		return false;
	}

	@Override
	public boolean isStageCleared(int stage, int mode) {
		if(partner.isDead() || carrier.isDead() || boss.isDead() || partner.hasArrived()){
			//partnerが到着した時点でstage clear
			return true;
		}
		return false;
	}


	@Override
	public int adjustValue(int key) {
		if(getAttackCode(0, 0) == 10){
			return partner.getEnergy();
		}
		return 0;
	}


	@Override
	public void clearObjects() {
		super.clearObjects();
		finished = true;
	}

	@Override
	protected void updateStage(int counter) {
		// Spawning stops as soon as either boulder or carrier runs out of energy.
		if(partner.getEnergy() > 0 && carrier.getEnergy() > 0){
			//まだエネルギー残っている
			if(nextSpawnTime < counter){
				//出す
				RandomSource random = GameManager.getRandom();
				
				int interval;
				if(difficulty == 0){
					interval = 150;
				} else {
					interval = 80;
				}
				int speedSeed;
				// The carrier is in the front half once x >= blockRange[0] / 2 = -13500. The back
				// half, or difficulty 2, shortens the interval by 50 and raises the speed seed
				// from 50 to 90.
				if(carrier.getX() >= blockRange[0] / 2 && difficulty != 2){
					speedSeed = 50;
				} else {
					//carrierがまだ後ろにいる、あるいはH
					interval -= 50;
					if(!supplierPlayed){
						supplierPlayed = true;
						GameManager.getGame().playSound("supplier");
					}
					speedSeed = 90;
				}


				// Left edge of the view: camera x minus half the draw width.
				int char_x = MathUtil2.toInt(game.getViewCamera().getX() - game.getDrawWidth() / 2);
				Enemy2 enemy;
				// r in 0..9 picks the enemy: 0-2 diving, 3-5 flying 400 behind the carrier, 6-7
				// flying from the left edge, 8-9 dash. Diving speed is nextRange(seed, seed + 40)
				// / 10, so seed 50 gives 5.0 to 9.0.
				int r = random.nextInt(10);
				if(r < 3){
					enemy = new DivingEnemy(char_x, 0, random.nextRange(speedSeed, speedSeed + 40) / 10.0);
				} else if(r < 6){
					enemy = new FlyingEnemy2(carrier.getX() - 400, -1400);
				} else if(r < 8){
					enemy = new FlyingEnemy2(char_x, 0);
				} else {
					//spawn a dash enemy
					enemy = new DashEnemy(char_x , 0, random.nextRange(speedSeed + 30, speedSeed + 70) / 10.0, 1.0);
					((DashEnemy)enemy).setAggressive(true);
				}
				enemy.setNotDieOut(false);
				game.addChara(enemy);

				// Example: difficulty 0 in the front half gives interval 150, so the next spawn
				// comes between counter + 150 and counter + 230, as nextRange bounds it.
				nextSpawnTime = counter + random.nextRange(interval, interval + 80);
			}

		}
		
		//表示更新
		jumpButton.setEnabled(carrier.canJump());
		throwButton.setEnabled(carrier.canThrowUp());
		swingButton.setEnabled(carrier.canSwing());
		throwAheadButton.setEnabled(carrier.canThrowAhead());
		
	}



	@Override
	public int paintSupplyAndHints(Graphics g, int other_x, int container_width) {
		if(finished){
			return other_x;
		}
		
		//carrierのエネルギーゲージを表示
		g.save();
		// save and restore keep the 90 px shift to the gauge only.
		g.translate(0, 90);
		carrier.paintEnergy(g);
		g.restore();
		return other_x;
	}


	@Override
	public void updateModeIconsPosition() {
		if(jumpButton == null){
			//まだresource load前
			return;
		}
		// Spacing follows the icon size. For w = 64: m = 32, n = 16, d = 80, so icons run right to
		// left, 80 px apart, starting at baseWidth - 48, with y = 34.
		int w = jumpButton.getSize();
		int m = w / 2;
		int n = m / 2;
		int d = w + n;
		int x = GameManager.getGame().getBaseDrawWidth() - m - n;
		jumpButton.setPosition(x, m + 2);
		throwButton.setPosition(x - d, m + 2);
		swingButton.setPosition(x - d * 2, m + 2);
		throwAheadButton.setPosition(x - d * 3, m + 2);
	}


	@Override
	public double getZero() {
		int center = game.getDrawWidth() / 2;
		// Anchor sits 700 left of the carrier unless the flying boulder is already further left.
		int mine_x = carrier.getX() - 700;
		boolean flag = false;
		
		if(partner.isFlying() && partner.getX() < mine_x){
			mine_x = partner.getX();
			flag = true;
			
		}

		//画面の左端を超えないように
		if(mine_x < blockRange[0] + center && !flag){
			carrier.setAtLast();
		}
		if(mine_x < blockRange[0] + center){
			mine_x = blockRange[0] + center;
		}

		// The game's own object is moved to the anchor, so its position always matches the
		// returned value.
		mine.setX(mine_x);
		mine.setY(-400);
		return mine_x;
	}


	@Override
	public double getZero2() {
		return -700.0;
	}

	
	@Override
	public void createStage(ObjectList parts, ObjectList blocks, StageContext context) {
		mine = (ActionGame) GameManager.getGame().getMine();

		partner = new Boulder(gasLineX, 0);
		carrier = new BoulderCarrier(gasLineX, partner);
		mine.setBullet(partner);
		mine.setBullet(carrier);
		boss = new Boss16(blockRange[0] + 200);
		game.addChara(boss);
		
		partner.setTarget(boss);

		
		//blocks
		//右端から左へ並べる
		int last_x = blockRange[1];
		double r = 0.0;
		// Fills from the right end leftward, stopping once last_x reaches blockRange[0] + 2400.
		// Each block is width*300 wide and followed by a 300 gap. width comes from r's integer
		// part, capped at 6. r then drops that part and is scaled by 10, so the widths step
		// through r's digits. Example: r = PI gives width 3, then r = 0.14159 * 10 = 1.4159. r
		// resets to PI on reaching 0.
		while(blockRange[0] + 800 * 3 < last_x){
			if(r == 0.0){
				r = Math.PI;
			}
			int width = MathUtil2.toInt(r);//1塊の幅
			if(6 < width){
				width = 6;
			}
			blocks.add(new Block(last_x - width * 300, last_x, 3));
			last_x -= width * 300 + 300;
			r -= width;
			r *= 10;
			if(10 < r){
				// Keeps only r's last integer digit, for example 34.x becomes 4.x after a capped
				// 9.
				r -= MathUtil2.toInt(r / 10) * 10;
			}

		}

		
		//create buttons.
		jumpButton = new IconButton(new ImageResource(Images.JUMP16));
		throwButton = new IconButton(new ImageResource(Images.THROW_UP16));
		swingButton = new IconButton(new ImageResource(Images.SWING16));
		throwAheadButton = new IconButton(new ImageResource(Images.THROW_AHEAD16));
		
		jumpButton.setVisible(true);
		throwButton.setVisible(true);
		swingButton.setVisible(true);
		throwAheadButton.setVisible(true);
		

		addObject(jumpButton);
		addObject(throwButton);
		addObject(swingButton);
		addObject(throwAheadButton);
	}

	
}
