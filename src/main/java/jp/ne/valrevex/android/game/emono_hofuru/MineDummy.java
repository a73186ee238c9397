/*
 * ActionGame placed at 0,0 that never dies out and lets attacks pass through it.
 */
package jp.ne.valrevex.android.game.emono_hofuru;

import jp.ne.valrevex.util.andr_applet.game.ActionGame;

/**
 * 　エモのほふる　＞　エモンダミー　拡張クラス
 */
public class MineDummy extends ActionGame {

  public MineDummy() {
    super(0.0, 0.0, 0);
    mIsNotDieOut = true;
    mIsThroughAttack = true;
  }
}
