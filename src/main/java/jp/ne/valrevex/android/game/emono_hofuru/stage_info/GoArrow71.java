/*
 * A green arrow pointing left, tip 80 left of the draw point, that blinks off for 5 of every 40
 * ticks; isOut always returns false.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import jp.ne.valrevex.util.andr_applet.Color;
import jp.ne.valrevex.util.andr_applet.Graphics;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

class GoArrow71 extends GameObject {

	public GoArrow71(double x,double y) {
		super(x,y,0);
		mIsNotDieOut = true;
	}

	@Override
	protected void myPaint(Graphics g) {
		if(mCount%40 < 5){
			return;
		}
		// The up arrow's shape with its x and y rows swapped, rebuilt on each paint so the shifted
		// offsets do not accumulate.
		int [][]points = {
				{-80,-10,-10,80,80,-10,-10},
				{0,80,30,30,-30,-30,-80}};
		for(int i=points[0].length-1;0<=i;i--){
			points[0][i]+=mDrawX;
			points[1][i]+=mDrawY;
		}
		g.setColor(Color.GREEN);
		g.fillPolygon(points);
	}

	@Override
	public boolean isOut() {
		return false;
	}
}
