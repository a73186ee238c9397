/*
 * Runs a stage in which a column of Runner enemies walks in from the left until the one from the
 * rightmost stone reaches its mark. Subphase 999 then snaps the column into place, and the player
 * steers it with the Z and C buttons and scares it with a bomb on X. tryChangeAttackMode only sets
 * the flags leftPressed, rightPressed and bombThrown, which updateStage reads on each update to
 * give every living runner one shared horizontal speed. updateStage removes dead runners, and
 * emptying the list starts clearTimer; the stage counts as cleared once that timer passes 150.
 * When shisoBody's energy reaches zero, a spear is dropped once at the recorded body height.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import jp.ne.valrevex.android.game.emono_hofuru.IconButton;
import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.util.andr_applet.ButtonWidget;
import jp.ne.valrevex.util.andr_applet.Color;
import jp.ne.valrevex.util.andr_applet.FeatureFlags;
import jp.ne.valrevex.util.andr_applet.Font;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.Graphics;
import jp.ne.valrevex.util.andr_applet.ImageResource;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.game.Actor;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

import units.ChargingEnemy;
import units.FortSpear;
import units.Runner;

public class Stage91Info extends StageInfo {

	/** キー表示用フォント */
    private Font layout;
    
	/** 敵たち */
	private ObjectList enemyList;
	
	/** ターゲット敵のインデックス */
	private int targetIndex;
	
	/** ターゲット敵の位置 */
	private int targetX;
	
	/** シソ */
	private ChargingEnemy shisoBody;
	
	/**
	 * Y of body point 4 of the Shiso91 actor, read in init; the dropped spear is placed at this
	 * height.
	 */
	private double bodyY;
	
	/** シソが落とす槍 */
	private FortSpear dropItem;
	
	/**
	 * Set by tryChangeAttackMode and cleared only by clearInput; when both flags are set, right
	 * wins in updateStage.
	 */
	private boolean rightPressed;
	private boolean leftPressed;
	
	/** 敵を全滅させた後の余韻用タイマ */
	private int clearTimer;
	
	/**
	 * Horizontal speed given to every living runner while a direction flag is set; init sets it to
	 * 4.0.
	 */
	private double moveSpeed;
	
	/**
	 * Set by a press on the X button and consumed by the next post-intro update, which makes each
	 * living runner flee and plays the sound once.
	 */
	private boolean bombThrown;
	private IconButton zKeyButton;
	private IconButton xKeyButton;
	private IconButton cKeyButton;
	/**
	 * Zero means the bomb is ready; otherwise it counts up from 1 once per post-intro update and
	 * returns to 0 after passing cooldownLimit, so with a limit of 20 the button stays disabled
	 * for 20 updates (5 on difficulty 0).
	 */
	private int cooldownTimer;
	private int cooldownLimit;
	
	/**
	 * キー表示を描く
	 * 
	 * @param g	Graphicsインスタンス
	 * @param label	ラベル
	 * @param btn ボタン
	 * @param fontHeight フォントの高さ
	 */
	private final void drawKeyLabel(Graphics g, String label, IconButton btn, int fontHeight) {
		// Right-aligns the label 6 pixels inside the button's right edge and puts its baseline one
		// font height below the button's bottom.
		g.drawString(label, btn.getX() + btn.getWidth() - 6 - g.stringWidth(label), 
				btn.getY() + btn.getHeight() + fontHeight,
				Color.TEXT, Color.SHADOW);
	}
	/**
	 * アタックモードの時使う攻撃コードを取得する
	 * 
	 * @return 攻撃コード
	 */
	@Override
	public int getAttackCode(int frameCount, int difficulty) {
		// Code 1 only while frameCount is 0 or less, and 11 afterwards.
		return ((frameCount > 0) ? 11 : 1);
	}
	
	/**
	 * ボタンの押下を処理する
	 * @return 処理したらtrue
	 */
	@Override
	public boolean tryChangeAttackMode(int screenX, int screenY, int worldX, int worldY,
			boolean isPressed, boolean isDragging, boolean isReleased) {
		// Input is refused until init has created the buttons, once shisoBody has no energy, or
		// when every runner is gone.
		if((zKeyButton == null) || (shisoBody.getEnergy() == 0) || (enemyList.size() == 0)) {
			return false;
		}
		// The else-if chain means a touch drives at most one button per call.
		if(zKeyButton.hitTest(screenX, screenY, false, true)){
			if(zKeyButton.isInside(screenX, screenY)) {
				leftPressed = true;
			}
		} else if(cKeyButton.hitTest(screenX, screenY, false, true)){
			if(cKeyButton.isInside(screenX, screenY)) {
				rightPressed = true;
			}
		} else if(xKeyButton.isInside(screenX, screenY) && (cooldownTimer == 0)) {
			// The bomb fires only at cooldown 0; starting the timer at 1 is what makes updateStage
			// begin counting it.
			bombThrown = true;
			cooldownTimer = 1;
		}
		// Any touch that passes the guard is reported as handled, even if it hit no button.
		return true;
	}

	/**
	 * ステージをクリアしたか
	 * 
	 * @return クリアしたらtrue
	 */
	@Override
	public boolean isStageCleared(int frameCount, int stageNo) {
		// clearTimer becomes 1 when the last runner is removed and grows on each update, so this
		// turns true about 150 updates later.
		return (clearTimer > 150);
	}

	/**
	 * シソが生きていれば0、倒されていれば残りの敵の数+1を返す
	 */
	@Override
	public int adjustValue(int value) {
		// The argument is ignored; for example, with shisoBody dead and 3 runners left, this
		// returns 4.
		return (shisoBody.getEnergy() > 0)? 0:
			enemyList.size() + 1;
	}

	/**
	 * キーやパッドのクリア
	 */
	@Override
	public void clearInput() {
		rightPressed = false;
		leftPressed = false;
	}

	/**
	 * キー操作時はボタンにキー名を描く
	 */
	@Override
	public int paintKeyLabels(Graphics g, int y) {
		// Labels are drawn only when keyboard input is enabled, and y is returned unchanged either
		// way.
		if(!FeatureFlags.isKeyboardEnabled()) {
			return y;
		}
		g.setFont(layout);
		drawKeyLabel(g, "Z key", zKeyButton, layout.getHeight());
		drawKeyLabel(g, "X key", xKeyButton, layout.getHeight());
		drawKeyLabel(g, "C key", cKeyButton, layout.getHeight());
		return y;
	}

	/**
	 * ステージ用の処理
	 */
	@Override
	protected void updateStage(int n) {
		// Subphase 0 is the walk-in; any other subphase is the player-controlled part.
		if(game.getSubPhase() != 0) {
			//開始演出の後
			if(clearTimer > 0) {
				//余韻用タイマの実行
				clearTimer++;
			}
			//シソを倒したらアイテムを落とす
			if((shisoBody.getEnergy() == 0) && (dropItem == null)){
				// The null check limits this to a single drop, placed 100 units left of the
				// screen's left edge.
				dropItem = new FortSpear(game.getScreenLeftX() - 100.0, -120.0);
				dropItem.setBodyY(bodyY);
				game.addSpear(dropItem);
			}
			
			// dx stays 0 when no flag is set, so the runners stop when no direction is held.
			double dx = 0;
			if(rightPressed) {
				dx = moveSpeed;
			} else if(leftPressed){
				dx = -moveSpeed;
			}
			//相手のやっつけられ処理
			int size = enemyList.size();
			// Iterating from the end lets remove(i) run without skipping the element that shifts
			// into slot i.
			for (int i = size - 1 ; i >= 0 ; i--) {
				Runner enemy = (Runner)enemyList.get(i);
				if(enemy.getEnergy() == 0) {
					enemyList.remove(i);
					// Only the first emptying sets the timer, so a timer that is already running
					// is never restarted.
					if((clearTimer == 0) && (enemyList.size() == 0)){
						clearTimer = 1;
					}
				} else {
					//移動
					enemy.setSpeedX(dx);
					if(bombThrown) {
						enemy.flee();
					}
				}
			}
			// Reset after the loop so that every living runner in this update sees the same bomb.
			if(bombThrown) {
				game.playSound("hyuun");
				bombThrown = false;
			}
			if(cooldownTimer > 0) {
				cooldownTimer++;
				// Example with a limit of 20: the timer goes 1, 2, ... 21 and is reset at 21.
				if(cooldownLimit < cooldownTimer) {
					cooldownTimer = 0;
				}
			}
			xKeyButton.setEnabled((cooldownTimer == 0)? true:false);
		} else {
			//先頭の敵が目標位置に着いたら開始
			GameObject enemy = (GameObject)enemyList.get(targetIndex);
			// The target runner walks right until it reaches targetX; onPhaseChange then handles
			// subphase 999.
			if(targetX <= enemy.getX()){
				game.setSubPhase(999);
			}
		}
	}

	/**
	 * シソのエネルギーを描画する
	 * 
	 * @param g		画像作成用
	 * @return 描画Y座標の基準
	 */
	@Override
	public int paintSupplyAndHints(Graphics g, int x, int y) {
		super.paintSupplyAndHints(g, x, y);
		// save and restore keep the translation from affecting later drawing.
		g.save();
		g.translate(0.0, x+16);
		shisoBody.paintEnergy(g);
		g.restore();
		return x;
	}

	/**
	 * アイコンの位置を更新
	 */
	@Override
	public void updateModeIconsPosition() {
		// The buttons are created in init, so layout is skipped before then.
		if(zKeyButton != null) {
			ButtonWidget.layoutButtons(game.getBaseDrawWidth() - 10, 10, 20, zKeyButton, xKeyButton,cKeyButton);
		}
	}

	@Override
	public double getZero() {
		return 0.0;
	}

	@Override
	public double getZero2() {
		return 0;
	}

	/**
	 * 作成時の処理
	 * @param context ステージコンテキスト
	 */
	@Override
	public void init(ObjectList drawLayer, ObjectList bgWall,final StageContext context) {
		// Start offsets of the runners; init shifts each one left by targetX + 800 so the column
		// begins off to the left.
		final int[][] stonePos = {
				{140, -230}, {240, -180}, {190, -280}, {270, -320}, 
				{-200, -200}, {-250, -320}, {-180, -340}, {-500,-180}, 
				{-550, -220}, {-600, -250}, {-640, -200}};
		final int n = stonePos.length;
		moveSpeed = 4.0;
		cooldownLimit = 20;
		// Difficulty 0 shortens the bomb cooldown from 20 to 5 updates.
		if(difficulty == 0) {
			cooldownLimit = 5;
		}
		layout = new Font(14);
		shisoBody = new ChargingEnemy();
		context.addObject(shisoBody);
		//シソ
		final Actor shiso = new Shiso91(300.0, 290.0, shisoBody);
		bodyY = shiso.getBodyPointY(4);
		context.addActor(shiso);
		
		enemyList = new ObjectList();
		targetX = -10000;
		// Finds the largest x and its index; here the stone at 270 (index 3) wins, and because the
		// comparison is strict, a tie keeps the later index.
		for (int i = n - 1 ; i >= 0 ; i--) {
			int x = stonePos[i][0];
			if (targetX < x) {
				targetX = x;
				targetIndex = i;
			}
		}
		for (int i = 0 ; i < n ; i++) {
			// With targetX at 270, every runner starts 1070 units left of its stone; the target
			// runner starts at -800 and walks right at speed 2.0.
			GameObject enemy = new Runner(stonePos[i][0] - (targetX + 800),
					stonePos[i][1]);
			enemy.setSpeedX(2.0);
			enemyList.add(enemy);
			context.addEnemy(enemy);
		}
		
		zKeyButton = new ArrowIconButton(3);
		zKeyButton.setVisible(true);
		addObject(zKeyButton);
		xKeyButton = new IconButton(new ImageResource("bomb_icon.png").scale(72,72));
		xKeyButton.setVisible(true);
		addObject(xKeyButton);
		cKeyButton = new ArrowIconButton(1);
		cKeyButton.setVisible(true);
		addObject(cKeyButton);
	}

	/**
	 * サブフェイズ変更時の処理
	 * @param phase フェイズ
	 */
	@Override
	public void onPhaseChange(int phase) {
		if (phase == 999) {
			GameObject enemy = (GameObject)enemyList.get(targetIndex);
			// Distance the target runner has overshot targetX; subtracting it from every runner
			// keeps the column's spacing and puts the target exactly on its mark. For example, a
			// target at 272 gives dx 2, and every runner moves 2 to the left.
			int dx = enemy.getX() - targetX;
			int size = enemyList.size();
			for (int i = size - 1 ; i >= 0 ; i--) {
				enemy = (GameObject)enemyList.get(i);
				enemy.setX(enemy.getX() - dx);
				enemy.setSpeedX(0.0);
			}
			// shisoBody is made ready only after the column has been stopped.
			shisoBody.setReady();
			GameManager.getInstance().startStage(stageTitle,true);
		}
	}

	/**
	 * 余韻用タイマを終了直前まで進める
	 */
	public void startClearTimer(){
		// The next post-intro update raises the timer to 151, which isStageCleared reports as
		// cleared.
		clearTimer = 150;
	}
	
	/**
	 * シソを取得する
	 * @return シソの本体
	 */
	public ChargingEnemy getShiso() {
		return shisoBody;
	}
	
	/**
	 * コンストラクタ
	 */
	public Stage91Info() {
		clearCount = 1;
		stageType = 0;
		gasLineX = 0;
		gasLineY = 0;
		final int[] modeIDs = {6,1};
		modeIds = modeIDs;
		drawDistance = 100;
		speed = 0.6;
		stageTitle = "marley";
		hasStageDrop = true;
		hasRetreat = true;
		hasWire = true;
		hasAttackMode = true;
	}
}
