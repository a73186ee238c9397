/*
 * Three judges stand 90 apart behind a table, arms down until a verdict is given. markOk or markNg
 * sets the verdict once and plays a sound. Each judge then raises a flag: green for Ok, white for
 * Ng.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import jp.ne.valrevex.util.andr_applet.Color;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.Graphics;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

class JudgeMen extends GameObject {
	/*	判定
	 * 	0:表示しない
	 * 	1:Ng
	 *  2:Ok
	 */
	private int judgement;

	public void markOk() {
		// Only the first verdict counts; later calls to either mark are ignored and play no sound.
		if(judgement == 0){
			judgement = 2;
			GameManager.getInstance().playSound("pan");
		}
		
	}

	public void markNg() {
		if(judgement == 0){
			judgement = 1;
			GameManager.getInstance().playSound("pan");
		}
		
	}

	public JudgeMen(int x,int y) {
		super(x, y, 0);
		mIsNotDieOut = true;
		mSizeW = 300;
		mSizeH = 200;
	}

	@Override
	protected void myPaint(Graphics g) {
		int y = mDrawY - 80;
		g.setColor(new Color(235,170,86));
		g.saveStroke();
		g.setLineWidth(4);
		g.drawLine(mDrawX-150, y, mDrawX-150, mDrawY-800);
		g.drawLine(mDrawX+150, y, mDrawX+150, mDrawY-800);
		g.fillRect(mDrawX-150,y,300,80);
		g.restoreStroke();
		// Judges are drawn at offsets -90, 0 and 90.
		for(int i=-90;i<=90;i+=90){
			int x = mDrawX + i;
			g.setColor(Color.BLACK);
			g.fillOval(x-12, mDrawY-132, 24, 24);
			//	腕
			g.drawLine(x, mDrawY-108, x, y);
			g.drawLine(x, mDrawY-103, x-30, y);
			if(judgement == 0){
				// With no verdict the right arm hangs down to the table edge. With one, it is
				// raised to 40 right and 142 above the draw point, holding the flag.
				g.drawLine(x, mDrawY-103, x+30, y);
			}else{
				//	腕
				int ax = x + 40;
				int ay = mDrawY-142;
				g.drawLine(x, mDrawY-103, ax, ay);
				//	旗
				g.setColor((judgement==1) ? Color.WHITE : Color.GREEN);
				g.fillRect(ax,mDrawY-206,50,40);
				g.setColor(Color.DARK_GRAY);
				g.drawRect(ax,mDrawY-206,50,40);
				g.drawLine(ax, ay, ax, mDrawY-166);
			}
		}
	}

}
