/*
 * An icon button that paints a green arrow, pointing up before rotation, turned a quarter turn per
 * step of direction about the icon's center.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import jp.ne.valrevex.android.game.emono_hofuru.IconButton;
import jp.ne.valrevex.util.andr_applet.Color;
import jp.ne.valrevex.util.andr_applet.Graphics;

class ArrowIconButton extends IconButton {
	private int direction;
	private int [][]points;

	public ArrowIconButton(int dir) {
		super(null);
		direction = dir;
		width = 72;
		height = 72;
		points = new int[][]{{0,50,25,25,-25,-25,-50},
			{-50,0,0,50,50,0,0}};
		}
	
	@Override
	protected void paintIcon(Graphics g) {
		// The tip is at (0,-25) and the shaft is 24 wide; translating after the rotation places
		// these offsets around the center.
		points = new int[][]{{0,25,12,12,-12,-12,-25},
			{-25,0,0,25,25,0,0}};
		g.setColor(Color.GREEN);
		g.saveTransform();
		double a = direction * Math.PI / 2;
		g.rotate(a, centerX, centerY);
		g.translate(centerX,centerY);
		g.fillPolygon(points);
		g.restoreTransform();
	}

}
