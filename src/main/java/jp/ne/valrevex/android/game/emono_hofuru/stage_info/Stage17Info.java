/*
 * Runs a scripted stage in which a player character and a minion group advance left toward a
 * cannon at x = -80000. cameraX is steered by updateStage. Before the demo ends it drifts left on
 * its own. Afterwards it follows the player, or sweeps left once every minion is gone, until it
 * locks at -80000. Once the camera is locked and the player comes near the cannon, the cannon
 * traps the player. Pressing the finish button instead plays a sub-phase sequence that repositions
 * player and camera. Five buttons are enabled only after the demo ends.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import jp.ne.valrevex.android.game.emono_hofuru.GameMap;
import jp.ne.valrevex.android.game.emono_hofuru.IconButton;
import jp.ne.valrevex.android.game.emono_hofuru.Images;
import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.stage17.Mine17;
import jp.ne.valrevex.android.game.emono_hofuru.stage17.MinionGroup;
import jp.ne.valrevex.android.game.emono_hofuru.stage9.Cannon;
import jp.ne.valrevex.util.andr_applet.ImageResource;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import terrain.Block;

public class Stage17Info extends StageInfo {

	/**
	 * The cannon at limitX; it traps the player or hosts the finish-attack sequence.
	 */
	private Cannon shooter;
	private IconButton jumpButton;
	private IconButton dashButton;
	private IconButton danmakuButton;
	private IconButton roarButton;
	private IconButton finishButton;
	private Mine17 player;
	private MinionGroup minions;
	
	/**
	 * Once true, the player is held at cameraX - 100 instead of being shot again.
	 */
	private boolean trapped;
	/**
	 * Camera sweeping left after every minion is gone; buttons are disabled meanwhile.
	 */
	private boolean returning;
	private double cameraX;
	private final int limitX = -80000;
	/**
	 * Vertical anchor from getZero2; raised during finish-attack sub-phases 2 and 3.
	 */
	private double targetY;
	
	public Stage17Info() {
		gasLineX = 1000;
		gasLineY = 0;
		stageTime = 4;
		drawDistance = 70;
		modeIds = new int[] { 6, 4, 1 };
		speed = 0.6;
		targetY = -330;
		stageTitle = "stage9";
		hasRetreat = true;
		hasWire = true;
		hasAttackMode = true;
	}


	@Override
	public int getAttackCode(int variant, int param) {
		// variant 10 is tested before the 5 < variant branch, so it yields 11 rather than 10.
		if(variant == 0){
			return 0;
		}
		if(variant == 10){
			//finished.
			return 11;
		}
		if(5 < variant){
			return 10;
		}
		return 1;
	}

	@Override
	public String getMessage(int variant, int param) {
		if(variant == 10){
			//finished.
			return GameManager.getStrings().getString("tweet_text17good").replace("$n", (param - 4) + "");
		}
		return null;
	}

	@Override
	public boolean tryChangeAttackMode(int mx, int my, int mw, int mh, boolean flagA, boolean flagB, boolean isPlus) {
		if(jumpButton.contains(mx, my)){
			player.jump();
			return true;
		} else if(dashButton.contains(mx, my)){
			player.dash();
			return true;
		} else if(danmakuButton.contains(mx, my)){
			player.attackDanmaku();
			return true;
		} else if(roarButton.contains(mx, my)){
			player.roar();
			// Roar and finish also notify the minion group so it reacts alongside the player.
			minions.onRoar();
			return true;
		} else if(finishButton.contains(mx, my)){
			player.finishAttack();
			minions.onFinish();
			GameManager.getGame().getTimer().stop();
			GameManager.getApplet().vibrate();
			return true;
		}
		return false;
	}

	@Override
	public boolean isStageCleared(int stage, int mode) {
		if(player.isDead()){
			return true;//player death
		} else if(!player.isFinishAttacking() && player.getX() + player.getSizeW() / 2 < limitX - GameManager.getGame().getDrawWidth() / 2){
			return true;//player out
		}
		if(player.isFinishAttackFinished()){
			return true;
		}
		if(player.isTrapPhaseFinished()){
			return true;
		}

		return false;
	}

	@Override
	public int adjustValue(int key) {
		// Scores only a surviving, untrapped player: 5 minus living minions, or 10 minus them
		// after a finished finish attack. For example, 2 alive after finishing gives 8.
		if(player.getEnergy() == 0 || player.isTrapPhaseFinished()){
			return 0;
		}
		int life = minions.getAliveNum();
		if(player.isFinishAttackFinished()){
			return 10 - life;
		}
		return 5 - life;
		
	}

	
	@Override
	protected void updateStage(int counter) {
		if(player.isFinishAttacking()){
			// Scripted sequence: 0 clamps the player to shooter x + 180. 1, when y drops below
			// -400, moves the player onto the shooter dummy and unloads it. 2 and 3 each wait for
			// count 40, then reposition, speed the camera and raise targetY.
			int subPhase = player.getSubPhase();
			if(subPhase == 0){
				if(player.getX() < shooter.getX() + 180){
					player.setX(shooter.getX() + 180);
					player.setSubPhase(1);
				}
			} else if(subPhase == 1){
				if(player.getY() < -400){
					player.setX(-79880);
					player.setY(-400);
					player.setLeaderDummy(shooter.getDummy());
					player.setSubPhase(2);
					shooter.setLoaded(false);//revert to false
				}
			} else if(subPhase == 2){
				if(player.getCount() == 40){
					player.setX(-79880);
					player.setY(-400);
					player.setSubPhase(3);
					speed = 1;
					cameraX = -80120;
					targetY = -630;
				}
			} else if(subPhase == 3){
				if(player.getCount() == 40){
					player.setXY(-79810, -390);
					player.setSubPhase(4);
					targetY = -800;
				}
			}
			
		} else {
			if(player.getEnergy() > 0 && !player.isFinishAttacking()){
				if(player.isDemoEnded()){
					if(returning){
						cameraX -= 300;
					} else if(cameraX != -80000){
						cameraX = player.getRealX() - 412;
					}
					if(cameraX < -80000){
						cameraX = -80000;
						if(returning){
							returning = false;
							//reset camera
							if(game.getDrawWidth() + -80000 + player.getSizeW() < player.getX()){
								player.setX(game.getDrawWidth() + -80000 + player.getSizeW());
							}
						}
					}
				} else {
					// Pre-demo drift is -11 per frame, becoming -10 after frame 275.
					cameraX += -11;
					if(275 < counter){
						cameraX += 1;
					}
				}
			}

			// Sweep starts only when the camera is unlocked, every minion is dead, and the player
			// is grounded with no hurdle ahead.
			if(!returning && cameraX != -80000 && minions.getAliveNum() == 0 && player.canJump() && !player.isHurdleExists()){
				returning = true;
			}
			
			if(trapped){
				if(player.getX() < cameraX - 100){
					player.setSpeedX(0);
				}
				
			} else if(cameraX == -80000 && shooter.canShot() && !player.isFinishAttacking() && player.getX() < shooter.getX() + 150){
				shooter.shot();
				player.trapped();
				minions.onFinish();
				game.playSound("hofuru");
				GameManager.getApplet().vibrate();
				GameManager.getGame().getTimer().stop();
				
				trapped = true;
			}
			
		}
		// Sub-phase 0 is the demo; the switch to 999 is the value changeSubPhase acts on. Buttons
		// are updated only after that switch.
		if(game.getSubPhase() == 0){
			if(player.isDemoEnded()){
				game.setSubPhase(999);
			}
		} else {
			//表示更新

			boolean canOperate = player.getEnergy() != 0 && !returning;
			jumpButton.setEnabled(canOperate && player.canJump());
			dashButton.setEnabled(canOperate && player.canDash());
			danmakuButton.setEnabled(canOperate && player.canAttackDanmaku());
			roarButton.setEnabled(canOperate && player.canRoar());
			finishButton.setEnabled(canOperate && player.canFinishAttack() && !shooter.isOut());
		}

	}


	@Override
	public void updateModeIconsPosition() {
		if(jumpButton == null){
			//まだresource load前
			return;
		}
		int w = jumpButton.getSize();
		int m = w / 2;
		int n = m / 2;
		int d = w + n;
		int x = GameManager.getGame().getBaseDrawWidth() - m - n;
		jumpButton.setPosition(x, m + 2);
		dashButton.setPosition(x - d, m + 2);
		danmakuButton.setPosition(x - d * 2, m + 2);
		roarButton.setPosition(x - d * 3, m + 2);
		finishButton.setPosition(x - d * 4, m + 2);
	}

	
	@Override
	public double getZero() {
		return cameraX;
	}

	
	@Override
	public double getZero2() {
		return targetY;
	}


	@Override
	public void createStage(ObjectList parts, ObjectList blocks, StageContext context) {
		player = (Mine17) context.getMine();
		minions = new MinionGroup();
		minions.reset();
		context.addChara(minions);
		
		shooter = new Cannon(limitX);
		context.addChara(shooter);

		int[] array = new int[] { -800, -200, 600, 900, 1400, 2800, 3300, 4000, 5200, 7700 };
		for(int i = 0; i < array.length; i++){
			int s = array[i];
			// Each offset s gives a 300-wide block from -s-1000 to -s-700; s = -800 gives -200 to
			// 100.
			context.addBlock(new Block(-s - 1000, -s - 700, 1));
		}

		//create buttons.
		jumpButton = new IconButton(new ImageResource(Images.JUMP17));
		dashButton = new IconButton(new ImageResource(Images.DASH17));
		danmakuButton = new IconButton(new ImageResource(Images.DANMAKU17));
		roarButton = new IconButton(new ImageResource(Images.ROAR17));
		finishButton = new IconButton(new ImageResource(Images.FINISH17));
		
		addObject(jumpButton);
		addObject(dashButton);
		addObject(danmakuButton);
		addObject(roarButton);
		addObject(finishButton);
	}

	@Override
	public void changeSubPhase(int subPhase) {
			if(subPhase == 999){
				//starting
				cameraX = -4025;
				game.getViewCamera().setX(cameraX);
				((GameMap) game.getMap()).setLayout(16);
				player.setReady();
				player.setDemoEnd();
				minions.setDemoEnd();
				jumpButton.setVisible(true);
				dashButton.setVisible(true);
				danmakuButton.setVisible(true);
				roarButton.setVisible(true);
				finishButton.setVisible(true);
				
			}
		
	}

	
	public void addMinion(int r) {
		minions.add(r);
	}
}
