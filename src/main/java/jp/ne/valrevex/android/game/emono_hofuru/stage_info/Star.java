/*
 * Renders a pale-yellow dot whose vertical speed follows the state of the Mine character.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import core.applet.base.basic.common.GameManager;
import core.applet.base.basic.common.Color;
import core.applet.base.basic.common.Graphics;

import jp.ne.valrevex.android.game.emono_hofuru.Mine;
import jp.ne.valrevex.util.andr_applet.game.GameCharacter;

class Star extends GameCharacter {
    private int radius;

    Star(int x, int y) {
        super(x, y, 0);
        radius = GameManager.getRandom().nextInt(1, 2);
        mIsNotDieOut = true;
    }

    @Override
    protected void myMove() {
        Mine m = (Mine) GameManager.getGame().getMine();
        // In gururi mode the star has no vertical motion; otherwise it uses the Mine's vertical
        // speed plus 0.3, so a Mine speed of 2.0 gives 2.3.
        double ay = m.isGururiMode() ? 0 : m.getSpeedY() + 0.3;
        mSpeedY = ay;
    }

    @Override
    protected void myPaint(Graphics g) {
        g.setColor(new Color(0xff, 0xff, 0xe6));
        // Offsetting by radius centres the circle on the draw position.
        g.fillOval(mDrawX - radius, mDrawY - radius, radius * 2, radius * 2);
    }

}
