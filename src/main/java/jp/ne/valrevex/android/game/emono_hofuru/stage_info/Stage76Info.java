/*
 * Sets up and runs a stage where FallingHazard objects are launched from beyond the right edge of
 * the screen and the Mine76 fires toward touched points. initStage must run before the other
 * overrides. It stores the Mine76 that the touch handler, the clear check and the HUD read. It
 * also loads the item images and places three starting hazards, four scaled blocks and a GoalFlag.
 * On each frame, updateStage compares mFrameCount with nextSpawnTick and, on a match, picks a
 * spawn delay, horizontal speed and pattern from spawnCount and mDifficulty.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import objects.Block2;

import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.stage76.FallingHazard;
import jp.ne.valrevex.android.game.emono_hofuru.stage76.GoalFlag;
import jp.ne.valrevex.android.game.emono_hofuru.stage76.Mine76;
import jp.ne.valrevex.util.andr_applet.Color;
import jp.ne.valrevex.util.andr_applet.Font;
import jp.ne.valrevex.util.andr_applet.Graphics;
import jp.ne.valrevex.util.andr_applet.ImageLoader;
import jp.ne.valrevex.util.andr_applet.ImageResource;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.RandomSource;
import jp.ne.valrevex.util.andr_applet.Strings;
import jp.ne.valrevex.util.andr_applet.TextBuilder;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

public class Stage76Info extends StageInfo {
	private Mine76 mMine;
	/**
	 * Frame on which updateStage spawns the next hazard; it starts at 1 in initStage and only
	 * grows, by the chosen interval plus a random extra.
	 */
	private int nextSpawnTick;
	/**
	 * Hazards spawned by updateStage so far, not counting the three placed in initStage; it
	 * selects the speed phase and the scripted patterns of the first 30 spawns.
	 */
	private int spawnCount;

	/**
	 * Item images indexed by item state minus one and resized to 64x64 in initStage; itemIcons
	 * holds 32x32 scaled versions of the same images.
	 */
	private ImageResource[] itemImages;
	private ImageResource[] itemIcons;

	  //指定されたオブジェクトを、座標(x,y)に追加
	  //これでブロックの配置が１／５になる
	  private Block2 addScaledObject(ObjectList objectList,int x, int y,int kind){
		  // Each block is scaled to 0.2 before it is added, and it is returned so initStage can
		  // place the GoalFlag relative to it.
		  Block2 obj = new Block2(x, y, kind);
		  obj.setScale(0.2);
		  objectList.add(obj);
		  return obj;	  
	  }
	
	public Stage76Info() {
		mClearCount = 1;
		mStageType = 2;
		mStageTime = 3;
		mGasLine = -600;
		mGasLineUsual = -400;
		mFallingSpeed = 0.5;
		//モード
		int[] modeIds = {4,3,6};
		mModeIds = modeIds;
		//ブロック作成
		mBlockRange = new int[]{-2000,2000};
		mHasHeidan = true;
		mHasAttackMode = true;
		mHasSpearMode = true;
		mShopUnitKey = "unit_airship";
		mStageTitle = "umanage";
	}
	@Override
	public int getAttackCode(int dir90,int frame) {
		//100以上なら11
		if(100<=dir90) {
			return 11;
		}
		//50以上なら10
		else if(50<=dir90) {
			return 10;			
		}
		// Values below 50, negatives included, fall through to 1; frame plays no part.
		return 1;		
	}
	@Override
	public boolean tryChangeAttackMode(int sx,int sy,int screenX,int screenY,boolean isPressed,boolean isReverse,boolean hasMineBrake) {
		// Fires only when the touch x is greater than the Mine76's x; the touch counts as handled
		// either way.
		if(mMine.getX() < screenX) {
			mMine.shoot(screenX,screenY);
		}
		return true;		
	}
	@Override
	public boolean isStageCleared(int direction,int mineSpeedX) {
		return mMine.getEnergy() == 0;
	}
	@Override
	protected void updateStage(int inCount) {
		//次の出現フレームになったら物体を作る
		if(mFrameCount == nextSpawnTick) {
			int fallingNumber2;
			int fallingNumber3;
			// Difficulty 2 shortens the early phases: the later phases begin at spawn 80 and 150
			// instead of 100 and 200.
			if(mDifficulty == 2) {
				fallingNumber2 = 80;
				fallingNumber3 = 150;
			}
			else {
				fallingNumber2 = 100;
				fallingNumber3 = 200;
			}
			int base = 300;
			double fallingSpeed;
			int nextInterval;
			int actractCode = 0;
			// First 30 spawns: speed -1, no random speed spread, and a delay of 100 plus 0 to 299
			// frames.
			if(spawnCount < 30) {
				base = 300;
				nextInterval = 100;
				fallingSpeed = -1;			
				actractCode = 0;
			}
			else if(spawnCount < fallingNumber2) {
				nextInterval = 90;
				if(mDifficulty == 2) {
					base = 170;				
					fallingSpeed = -1;
					actractCode = 2;						
				}
				else {
					base = 200;				
					fallingSpeed = -1;
					actractCode = 1;				
				}
			}
			else if(spawnCount < fallingNumber3) {
				nextInterval = 70;
				if(mDifficulty == 2) {
					base = 70;				
					fallingSpeed = -2;			
					actractCode = 3;					
				}
				else {
					base = 100;				
					fallingSpeed = -2;
					actractCode = 2;				
				}
			}
			else  {
				// Integer division: every 20 spawns past fallingNumber3 add 1 to the speed and
				// take 1 off base, and every 30 take 1 off the delay. For example, spawn 230 on
				// normal gives speed -5, delay 49 and base 79.
				fallingSpeed = -4 - MathUtil2.toInt((spawnCount - fallingNumber3) / 20);
				nextInterval = 50 - MathUtil2.toInt((spawnCount - fallingNumber3) / 30);
				// The delay reaches its floor of 3 frames at 1410 spawns past fallingNumber3, and
				// base reaches 12 at 1360.
				if(nextInterval < 3) {
					nextInterval = 3;
				}
				base = 80 - MathUtil2.toInt((spawnCount - fallingNumber3) / 20);
				if(base < 12) {
					base = 12;
				}
				actractCode = 3;			
				// Hard mode subtracts 10 after the clamp, so base can drop to 2 but stays a
				// positive bound.
				if(mDifficulty == 2) {
					base -= 10;
					actractCode = 4;			
				}
			}

			RandomSource random = GameManager.getRandom();
			// The next spawn frame is the current target plus nextInterval plus 0 to base-1 random
			// frames.
			nextSpawnTick += nextInterval + random.nextInt(base);
			double x = game.getScreenRightX() + 100;
			// The random spread subtracts 0 to actractCode-0.1 in steps of 0.1; code 3 gives
			// fallingSpeed minus 0 to 2.9, and code 0 skips the draw.
			double vx = fallingSpeed - (actractCode == 0 ? 0 : (double)random.nextInt(actractCode*10) / 10);
			// vy ranges from -500 to -699 during the first 30 spawns and from -500 to -849 after
			// them.
			double vy = -500 - random.nextInt(spawnCount<30 ? 200 : 350);
			int pattern;

			// Spawns 0 to 30 follow a fixed script: the listed indices get patterns 1 to 4, and
			// all others, spawn 30 included, get 0.
			if(spawnCount == 2 || spawnCount == 3 ||spawnCount == 8) {
				pattern = 1;
			}
			else if(spawnCount == 7 || spawnCount == 10 ||spawnCount == 13) {
				pattern = 3;
			}
			else if(spawnCount == 15) {
				pattern = 2;
			}
			else if(spawnCount == 17 ||spawnCount == 19|| spawnCount == 22) {
				pattern = 1;
			}
			else if(spawnCount == 24) {
				pattern = 4;
			}
			else if(spawnCount == 25 ||spawnCount == 27 ||spawnCount == 29) {
				pattern = 3;
			}
			else if(spawnCount <= 30) {
				pattern = 0;
			}
			else {
				// From spawn 31 a roll of 0 to 99 picks the pattern. The tiers use fixed counts of
				// 100 and 200 whatever the difficulty, unlike the speed phases. In this first
				// tier, rolls 0 to 31 give a non-zero pattern.
				int ran = random.nextInt(100);
				if(30<spawnCount && spawnCount<100) {
					if(ran < 8) {
						pattern = 1;
					}
					else if (ran<16){
						pattern = 3;
					}
					else if (ran<18){
						pattern = 2;
					}
					else if (ran<20){
						pattern = 4;
					}
					else if (ran<24){
						pattern = 6;
					}
					else if (ran<28){
						pattern = 8;
					}
					else if (ran<32){
						pattern = 7;
					}
					else {
						pattern = 0;
					}
				}
				//すこし
				else if(spawnCount < 200) {
					if(ran < 6) {
						pattern = 1;
					}
					else if (ran<12){
						pattern = 3;
					}
					else if (ran<16){
						pattern = 2;
					}
					else if (ran<20){
						pattern = 4;
					}
					else if (ran<23){
						pattern = 6;
					}
					else if (ran<26){
						pattern = 7;
					}
					else if (ran<29){
						pattern = 8;
					}
					else if (ran<32){
						pattern = 11;
					}
					else if (ran<35){
						pattern = 9;
					}
					else if (ran<38){
						pattern = 10;
					}
					else if (ran<40){
						// Rolls 38 and 39 give 5, except on difficulty 0, which gets 1 instead.
						if(mDifficulty == 0) {
							pattern = 1;
						}
						else {
							pattern = 5;					
						}
					}
					else if(mDifficulty == 2 && ran < 42){
						pattern = 5;
					}							
					else {
						pattern = 0;
					}
				}
				else {
					//さらに増加
					if(ran < 4) {
						pattern = 1;
					}
					else if (ran<8){
						pattern = 3;
					}
					else if (ran<12){
						pattern = 2;
					}
					else if (ran<16){
						pattern = 4;
					}
					else if (ran<20){
						// In the last tier, rolls 16 to 19 give 5 unless the difficulty is 0.
						if(mDifficulty != 0) {
							pattern = 5;
						}
						else {
							pattern = 1;
						}
					}
					else if (ran<23){
						pattern = 6;
					}
					else if (ran<26){
						pattern = 7;
					}
					else if (ran<29){
						pattern = 8;
					}
					else if (ran<32){
						pattern = 11;
					}
					else if (ran<35){
						pattern = 9;
					}
					else if (ran<38){
						pattern = 10;
					}
					else if(mDifficulty == 2 && ran < 42){
						pattern = 5;
					}							
					else {
						pattern = 0;
					}
				}
			}
			game.addEnemy(new FallingHazard(x,vy,vx,mGasLine,pattern));
			spawnCount++;
		}
	}
	@Override
	public int paintSupplyAndHints(Graphics g,int y,int h) {
		// The base rows are drawn first, and this stage's lines start below the y they return.
		y = super.paintSupplyAndHints(g, y, h);
		Strings strings = GameManager.getStrings();
		boolean isJapanese = game.isJapanese();
		int windowWidth = game.getBaseDrawWidth();
		g.setFont(new Font(h));
		g.setColor(Color.TEXT);
		String text = strings.get("power");
		TextBuilder tb = new TextBuilder(text);
		// Japanese text uses a full-width colon with no spaces.
		tb.append(isJapanese ? "\uff1a" : " : ");
		tb.append(mMine.getPower());
		String powerStr = tb.toString();
		int y2 = y + 12;
		// Lines are right-aligned 10 px from the right edge: power at y+12, throw speed truncated
		// to an int 32 px lower, and the item image 10 px below that.
		g.drawString(powerStr, windowWidth - g.getStringWidth(powerStr) - 10, y2);
		text = strings.get("speed");
		tb = new TextBuilder(text);
		tb.append(isJapanese ? "\uff1a" : " : ");
		tb.append(MathUtil2.toInt(mMine.getThrowSpeed()));
		String string = tb.toString();
		int y3 = y2 + 32;
		g.drawString(string, windowWidth - g.getStringWidth(string) - 10, y3);
		int itemState = mMine.getItemState();
		// Item state 0 draws nothing; other states index itemImages from 1, so state 2 shows
		// itemImages[1].
		if(itemState != 0) {
			ImageResource itemImage = itemImages[itemState - 1];
			int y4 = y3 + 10;
			g.drawImage(itemImage, windowWidth - itemImage.getWidth() - 10,y4);
		}
		// The block always reserves 102 px, with or without an item image.
		y += 102;
		return y;
	}

	@Override
	public double getBaseY() {
		return -450;
	}

	@Override	
	public void initStage(ObjectList objectList,ObjectList objectList2,StageContext context) {
		nextSpawnTick = 1;
		mMine = (Mine76)context.getMine();
		number = mMine.getDeadCount();
		// Row 0 of the sheet, cut into 96x96 frames, becomes the item list.
		ImageResource[][] ar = ImageLoader.getInstance().loadImages("item76.png", 0, 0, 96, 96);
		itemImages = ar[0];
		itemIcons = new ImageResource[itemImages.length];
		//複数ある場合の、装備アイコンはすべてサイズ変更
		for(int i = itemImages.length - 1 ; 0 <= i ; --i) {
			// The 32x32 icon is made with createScaled before resize(64, 64) is called on the same
			// image.
			itemIcons[i] = itemImages[i].createScaled(32, 32);
			itemImages[i].resize(64, 64);
		}

		// Three starting hazards with no pattern argument; they do not advance spawnCount.
		game.addEnemy(new FallingHazard(100,-400,-1,mGasLine));
		game.addEnemy(new FallingHazard(400,-500,-1,mGasLine));
		game.addEnemy(new FallingHazard(700,-400,-1,mGasLine));
		
		//障害物を配置
		addScaledObject(objectList,-500, 1500, 3);
		// This block is kept so the GoalFlag can sit at its x and half its height above its y.
		GameObject goal = addScaledObject(objectList,-80, 220, 12);
		addScaledObject(objectList,-30, 1600, 3);
		addScaledObject(objectList,400, 4300, 4);

		//ゴール
		context.addEnemy(new GoalFlag(goal.getX(), goal.getY() - goal.getSizeH()/2));
	}
	public ImageResource getItemImage(int attackType) {
		// Same 1-based mapping as the HUD: 0 means no item and yields null.
		return attackType == 0 ? null : itemImages[attackType - 1];
	}
}
