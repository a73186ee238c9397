/*
 * Runs an endless jumping stage: a row of blocks scrolls left, and new plain blocks or column
 * enemies are appended on the right whenever the row's tail comes into range. The stage ends a
 * little over 100 updates after the player's energy first reads zero. initStage must run first,
 * since it builds the block list, the player, the wall and the three jump icons that updateStage,
 * handleTouch and drawInfo use. The same block list is also handed to the Player. Touches pick one
 * of three jump kinds by icon, or do a plain jump, and do nothing while the player is past the
 * left limit or close to the wall.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import babyjump.Player;
import babyjump.Wall;
import babyjump.ColumnEnemy;
import babyjump.PlainEnemy;

import jp.ne.valrevex.android.game.emono_hofuru.SpriteButton;
import jp.ne.valrevex.android.game.emono_hofuru.GameField;
import jp.ne.valrevex.util.andr_applet.ImageSource;
import jp.ne.valrevex.util.andr_applet.RandomSource;
import jp.ne.valrevex.util.andr_applet.KeyRenderer;
import jp.ne.valrevex.util.andr_applet.game.GameCharacter;
import jp.ne.valrevex.util.andr_applet.game.GameObject;
import jp.ne.valrevex.util.andr_applet.Engine;
import jp.ne.valrevex.util.andr_applet.SpriteList;
import jp.ne.valrevex.util.andr_applet.TextStyle;
import jp.ne.valrevex.util.andr_applet.Settings;
import jp.ne.valrevex.util.andr_applet.KeyInput;
import jp.ne.valrevex.util.andr_applet.Canvas;

public class Stage100Info extends StageInfo {
	private SpriteList blocks;
	private int leftLimitX;
	private double scrollSpeed;
	private int spacing;
	private int speedChangeInterval;
	private RandomSource random;
	private Player player;
	private SpriteButton xKeyIcon;
	private SpriteButton cKeyIcon;
	private SpriteButton vKeyIcon;
	/**
	 * Stays 0 until the player's energy is first seen at 0, then counts updates; isStageEnd ends
	 * the stage once it passes 100.
	 */
	private int elapsedFrames;
	/**
	 * Last right screen edge seen; the wall is kept 50 to its left.
	 */
	private double screenRightX;
	private GameObject wall;
	private KeyInput keyInput;

	public Stage100Info() {
		backgroundType = 2;
		mineMode = 3;
		scoreType = 0;
		goalCount = 100;
		speedScale = 1.1;
		rankBorders = new int[] { 6, 3 };
		fixedCamera = true;
		timeScore = true;
		bgmName = "stage16";
		clearText = "Cleared";
		scoreUnitKey = "unit_time";

		// Used as the font for the key labels in drawInfo, and its size as their offset below each
		// icon.
		keyInput = new KeyInput(14);
	}

	private boolean isPlayerInBounds() {
		if (player.getX() < leftLimitX) {
			return false;
		}
		// The wall sits at screenRightX - 50, so this trips once the player is within 10 of the
		// wall or past it.
		if (screenRightX - 40 < player.getX()) {
			game.playSound("beep");
			return false;
		}
		return true;
	}

	@Override
	public int getScoreUnit(int level, int slope) {
		if (200 <= level) {
			return 10;
		}
		return 1;
	}

	@Override
	public String getTweetText(int reason, int index) {
		// For reason 1 with the player's Y above minus half its height, the text keyed
		// tweet_text<stage+1>_fell is used with $n replaced by index; for example, stage 4 reads
		// tweet_text5_fell.
		if (reason == 1 && -player.getSizeH() / 2 < player.getY()) {
			return Engine.getTexts().getText("tweet_text" + (game.getStage() + 1) + "_fell")
					.replace("$n", "" + index);
		}
		return super.getTweetText(reason, index);
	}

	@Override
	public boolean handleTouch(int x, int y, int kind, int event, boolean isControlVisible,
			boolean isControlMoved, boolean isControlReleased) {
		// Every touch is consumed (returns true), but nothing happens while the player is out of
		// bounds.
		if (!isPlayerInBounds()) {
			return true;
		}
		double px = x;
		double py = y;
		if (xKeyIcon.isInside(px, py)) {
			player.jumpWith(1);
			return true;
		}
		if (cKeyIcon.isInside(px, py)) {
			player.jumpWith(2);
			return true;
		}
		if (vKeyIcon.isInside(px, py)) {
			player.jumpWith(3);
			return true;
		}
		// Touches right of the X icon's left edge and above its bottom fall in the icon strip and
		// are swallowed without any jump.
		if (xKeyIcon.getLeft() < x
				&& y < xKeyIcon.getTop() + xKeyIcon.getHeight()) {
			return true;
		}
		player.jump();
		return true;
	}

	@Override
	public boolean isStageEnd(int now, int flags) {
		return 100 < elapsedFrames;
	}

	@Override
	public int drawInfo(Canvas canvas, int x) {
		if (!Settings.hasKeyboard()) {
			return x;
		}
		canvas.setFont(keyInput);
		drawKeyLabel(canvas, "X key", xKeyIcon, keyInput.getSize());
		drawKeyLabel(canvas, "C key", cKeyIcon, keyInput.getSize());
		drawKeyLabel(canvas, "V key", vKeyIcon, keyInput.getSize());
		return x;
	}

	private final void drawKeyLabel(Canvas canvas, String text, SpriteButton icon, int yOff) {
		// Right-aligns the label to 6 pixels inside the icon's right edge, with its baseline yOff
		// below the icon's bottom.
		canvas.drawString(text,
				icon.getLeft() + icon.getWidth() - 6
						- canvas.getStringWidth(text),
				icon.getTop() + icon.getHeight() + yOff, TextStyle.FOREGROUND,
				TextStyle.OUTLINE);
	}

	@Override
	protected void updateStage(int x) {
		// The countdown starts only when energy first reads 0; after that it keeps counting
		// whatever the energy does.
		if (elapsedFrames == 0) {
			if (player.getEnergy() == 0) {
				elapsedFrames = 1;
			}
		} else {
			elapsedFrames++;
		}
		// drop the first dead block and everything before it
		for (int k = blocks.size() - 1; 0 <= k; k--) {
			GameCharacter o = (GameCharacter) blocks.elementAt(k);
			if (o.isDead()) {
				// Removing from k down to 0 keeps the lower indices valid while deleting; because
				// the scan starts at the end, the dead block with the highest index sets the cut.
				for (int n = k; 0 <= n; n--) {
					blocks.remove(n);
				}
				break;
			}
		}
		// Speeds the row up by 0.1 every speedChangeInterval frames after a grace of two
		// intervals. With 1500, the first change is at frame 4499 (-1.0 to -1.1), then 5999; easy
		// mode's 3000 gives 8999 first. Every existing block gets the new speed, so the gaps are
		// kept.
		if (speedChangeInterval * 2 < frameCount
				&& frameCount % speedChangeInterval == speedChangeInterval - 1) {
			scrollSpeed -= 0.1;
			for (int m = blocks.size() - 1; 0 <= m; m--) {
				((GameCharacter) blocks.elementAt(m)).setSpeedX(scrollSpeed);
			}
		}

		double newScreenRightX = game.getScreenRightX();
		if (screenRightX != newScreenRightX) {
			wall.setX(newScreenRightX - 50);
			screenRightX = newScreenRightX;
		}
		int drawWidth = game.getDrawWidth();
		GameCharacter last = (GameCharacter) blocks
				.elementAt(blocks.size() - 1);
		// The next free x starts one spacing past the tail block, plus 20 for each extra unit of a
		// column's length.
		double px = last.getX() + spacing;
		if (last instanceof ColumnEnemy) {
			px += (((ColumnEnemy) last).getLength() - 1) * 20;
		}
		// Fills until the next slot reaches 100 + half the draw width.
		while (px < 100 + drawWidth / 2) {
			// 0: plain block, 1..3: column enemy of that kind
			int enemyKind = 0;
			// Only a plain tail may be followed by a column, so two columns never come in a row.
			// The odds grow with frameCount: after frame 3500 each kind has a 6% chance (18% in
			// all); between 500 and 1500 only kind 2 appears, at 10%.
			if (last instanceof PlainEnemy) {
				int ran = random.nextInt(100);
				if (3500 < frameCount) {
					if (ran < 6) {
						enemyKind = 1;
					} else if (ran < 12) {
						enemyKind = 2;
					} else if (ran < 18) {
						enemyKind = 3;
					}
				} else if (2500 < frameCount) {
					if (ran < 4) {
						enemyKind = 1;
					} else if (ran < 8) {
						enemyKind = 2;
					} else if (ran < 12) {
						enemyKind = 3;
					}
				} else if (1500 < frameCount) {
					if (ran < 5) {
						enemyKind = 3;
					} else if (ran < 10) {
						enemyKind = 2;
					}
				} else if (500 < frameCount) {
					if (ran < 10) {
						enemyKind = 2;
					}
				}
			}
			// Easy difficulty never gets kind 1; it becomes a plain block.
			if (enemyKind == 1 && difficulty == 0) {
				enemyKind = 0;
			}
			if (enemyKind == 0) {
				last = new PlainEnemy(px, scrollSpeed, leftLimitX);
				px += spacing;
			} else {
				// A column is shifted right by (kind-1)*20, and the same again is left after it:
				// from px 300, kind 3 is placed at 340 and the next slot is 400.
				int dw = (enemyKind - 1) * 20;
				px += dw;
				last = new ColumnEnemy(px, enemyKind, scrollSpeed, leftLimitX, player);
				px += dw + spacing;
			}
			blocks.add(last);
			game.addCharacter(last);
		}
	}

	@Override
	public void layoutButtons() {
		if (xKeyIcon != null) {
			// The icons exist only after initStage, so layouts before it are skipped.
			KeyRenderer.arrangeButtons(
					game.getBaseDrawWidth() - 5, 5, 20,
					xKeyIcon, cKeyIcon, vKeyIcon);
		}
	}

	@Override
	public double getInitialX() {
		return 0;
	}

	@Override
	public double getInitialY() {
		return -140;
	}

	@Override
	public void initStage(SpriteList spritesInMap, SpriteList heroes, GameField gameField) {
		this.leftLimitX = -200;
		this.spacing = 20;
		random = Engine.getRandom();
		this.scrollSpeed = -1.0;
		this.speedChangeInterval = 1500;
		// Easy halves how often the speed rises; hard starts faster at -1.4.
		if (difficulty == 0) {
			speedChangeInterval *= 2;
		} else if (difficulty == 2) {
			scrollSpeed = -1.4;
		}

		PlainEnemy t;
		int drawWidth = gameField.getDrawWidth();
		blocks = new SpriteList();
		// Seeds a block every 20 from x 100 up to half the draw width; for example, width 800
		// gives 15 blocks at 100..380. The player starts on the first one.
		for (int n = 100; n < drawWidth / 2; n += spacing) {
			t = new PlainEnemy(n, scrollSpeed, leftLimitX);
			blocks.add(t);
			gameField.addCharacter(t);
		}
		GameCharacter obj = (PlainEnemy) blocks.elementAt(0);
		player = new Player(obj.getX(), obj.getY(), leftLimitX, blocks);
		gameField.addCharacter(player);

		screenRightX = gameField.getScreenRightX();
		wall = new Wall(screenRightX - 50);
		gameField.addObject(wall);

		xKeyIcon = new SpriteButton(new ImageSource("baby_jump_icon.png"));
		xKeyIcon.setActive(true);
		addButton(xKeyIcon);
		cKeyIcon = new SpriteButton(new ImageSource("baby_jump2_icon.png"));
		cKeyIcon.setActive(true);
		addButton(cKeyIcon);
		vKeyIcon = new SpriteButton(new ImageSource("baby_jump3_icon.png"));
		vKeyIcon.setActive(true);
		addButton(vKeyIcon);
	}

	public int getLeftLimitX() {
		return leftLimitX;
	}
}
