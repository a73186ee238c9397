/*
 * Draws a large airship prop 2000 wide: a hull above the draw point with half-ellipse caps, and a
 * gondola below it whose look depends on open. Open, the gondola is bright, with five deck lines,
 * a dark strip past its left end and yellow half circles along its top. Closed, it is dim, with
 * posts, windows and a dark door near the right end.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import jp.ne.valrevex.util.andr_applet.Color;
import jp.ne.valrevex.util.andr_applet.Graphics;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

class Airship72 extends GameObject {
	private boolean open;
	private Color dimColor;
	private Color brightColor;
	public void setOpen(boolean open) {
		this.open = open;
	}

	public Airship72(double x,double y) {
		super(x,0,0);
		mIsNotDieOut = true;
		mSizeW = 2000;
		mSizeH = 500;
		// The given y ends up at the gondola's bottom edge, 250 below the object's own y.
		setY(y - mSizeH/2);
		
		brightColor = new Color(177,107,90);
		dimColor = new Color(147,77,60);
	}
	@Override
	protected void myPaint(Graphics g) {
		if(open){
			g.setColor(brightColor);
			g.fillRect(mDrawX -mSizeW/2 ,mDrawY,mSizeW,mSizeH/2);
			g.setColor(new Color(117,37,20));
			g.saveStroke();
			g.setLineWidth(2);
			for(int i=0;i<5;i++){
				int y = mDrawY + 40*(i+1) + 5;
				g.drawLine(mDrawX-mSizeW/2, y, mDrawX+mSizeW/2, y);
			}
			g.restoreStroke();
			g.fillRect(mDrawX-mSizeW/2-80 ,mDrawY,80,mSizeH/2);
			g.setColor(new Color(246,201,25));
			// Half circles start 250 in from the left and stop 250 before the right: six across
			// the 2000 width.
			for(int i=mDrawX-mSizeW/2+250;i<mDrawX+mSizeW/2-250;i+=250){
				g.fillArc(i-30, mDrawY-30, 60, 60, 180, 180);
			}
		}else{
			g.setColor(dimColor);
			g.fillRect(mDrawX -mSizeW/2 ,mDrawY,mSizeW,mSizeH/2);
			// Posts every 150 from 75 in give 13. Windows are skipped for posts within 300 of the
			// right end, which leaves room for the door.
			for(int i=mDrawX-mSizeW/2+75;i<mDrawX+mSizeW/2-75;i+=150){
				g.setColor(new Color(117,37,20));
				g.fillRect(i-5, mDrawY, 10, mSizeH/2);
				if(i<mDrawX+mSizeW/2-300){
					g.setColor(new Color(87,7,0));
					g.fillRect(i+27, mDrawY+mSizeH/6, 30, 30);
					g.fillRect(i+92, mDrawY+mSizeH/6, 30, 30);
				}
			}
			g.setColor(new Color(60,25,0));
			g.fillRect(mDrawX+mSizeW/2-230, mDrawY+mSizeH/2-130, 60, 130);
		}
		g.setColor(new Color(117,37,20));
		g.saveStroke();
		g.setLineWidth(12);
		g.drawLine(mDrawX-mSizeW/2,mDrawY+mSizeH/2, mDrawX+mSizeW/2, mDrawY+mSizeH/2);
		g.restoreStroke();
		//	胴体
		g.setColor(open ? new Color(145,143,127) : new Color(185,183,167));
		g.fillRect(mDrawX -mSizeW/2 ,mDrawY-mSizeH,mSizeW,mSizeH);
		// Each end cap is a half ellipse two thirds of the width across, so it reaches a third of
		// the width past the hull and overlaps it by 2.
		g.fillArc(mDrawX+mSizeW/2 - mSizeW/3 -2, mDrawY-mSizeH, mSizeW*2/3, mSizeH, -90, 180);
		g.fillArc(mDrawX-mSizeW/2 - mSizeW/3 +2, mDrawY-mSizeH, mSizeW*2/3, mSizeH, 90, 180);
		if(!open){
			//	模様
			g.setColor(new Color(155,153,137));
			for(int i=mDrawX-mSizeW/2+110;i<mDrawX+mSizeW/2-110;i+=220){
				g.fillRect(i-2, mDrawY-mSizeH/2, 4, mSizeH/2);
			}
		}
	}

}
