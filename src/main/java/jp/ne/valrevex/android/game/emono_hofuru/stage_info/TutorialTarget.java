/*
 * Shows a tutorial marker made of a target image, an optional tap hint that bobs 10 units every 20
 * ticks, and a guide string from the game's strings; type 2 has no tap image. finish() marks it
 * done and restarts the inherited count. move() then fades both images by 5 alpha per tick from
 * 240 until the alpha reaches 0 at count 48, and then removes the marker. Until then, move()
 * finishes it by itself once count passes 200, or 120 when there is no tap image. Types other than
 * 0 to 2 leave the target image unset.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import target.TargetMover;

import jp.ne.valrevex.util.andr_applet.Color;
import jp.ne.valrevex.util.andr_applet.Font;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.Graphics;
import jp.ne.valrevex.util.andr_applet.ImageResource;
import jp.ne.valrevex.util.andr_applet.Strings;
import jp.ne.valrevex.util.andr_applet.game.GameScene;

class TutorialTarget extends TargetMover {
	private boolean isDone; // クリア済みか
	private int guideType; // 種別 0:飛ぶ 1:攻撃 2:ゴール
	private ImageResource targetImage;
	private ImageResource tapImage;
	private String guideText;
	private GameScene game;

	public TutorialTarget(double x, double y, int type) {
		super(x, y);
		this.guideType = type;
		Strings strings = GameManager.getStrings();

		if (type == 0 || type == 1) {
			targetImage = new ImageResource("tutorial_target.png");
			tapImage = new ImageResource("tutorial_tap.png");
			if (type == 0) {
				guideText = strings.getString("guide_fly");
			} else if (type == 1) {
				guideText = strings.getString("guide_attack");
			}
		} else if (type == 2) {
			targetImage = new ImageResource("tutorial_good.png");
			guideText = strings.getString("guide_finish");
		}
		game = GameManager.getGame();
	}

	@Override
	protected void move() {
		if (isDone) { 
			int alpha = 240 - count * 5;
			if (alpha <= 0) {
				alpha = 0;
			}
			targetImage.setAlpha(alpha);
			if (tapImage != null) {
				tapImage.setAlpha(alpha);
			}
			if (alpha == 0) {
				remove();
				return;
			}
			// 消える演出 
		} else {
			if (200 < count || tapImage == null && 120 < count) {
				finish();
			}
		}
	}

	@Override
	public void paint(Graphics g) {
		// 未クリア中はタップ画像を上下に動かす
		int offsetY = 0;
		if (!isDone && count % 40 >= 20) {
			offsetY = 10;
		}
		int screenX = game.toScreenX(posX);
		int screenY = game.toScreenY(posY);
		g.drawImage(targetImage, screenX, screenY);
		if (tapImage != null) {
			g.drawImage(tapImage, targetImage.getWidth() / 2 + screenX, offsetY + screenY);
		}
		g.setFont(new Font(22));
		// The guide text is drawn 46 units below the marker, in red for the attack guide and in
		// white otherwise.
		g.drawCenteredBorderedString(guideText, screenX, screenY + 46, Color.BLACK, guideType == 1 ? Color.RED : Color.WHITE, 3);
	}
	
	public int getTimer() {
		return count;
	}
	public boolean isDone() {
		return isDone;
	}
	public void finish() {
		if (!isDone) {
			isDone = true;
			// Guarded by isDone, so repeated calls do not restart the fade.
			count = 0;
		}
	}
}
