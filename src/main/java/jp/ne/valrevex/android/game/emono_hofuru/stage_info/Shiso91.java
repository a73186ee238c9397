/*
 * An actor drawn as a body shape at scale 20, with a rope of pointed segments and arcs leading
 * from it and an EnergyUnit as its face. While painting the rope, it records the tip of the fourth
 * segment and passes that point to the ChargingEnemy as its target.
 */
package jp.ne.valrevex.android.game.emono_hofuru.stage_info;

import jp.ne.valrevex.android.game.emono_hofuru.StageContext;
import jp.ne.valrevex.android.game.emono_hofuru.GameConst;
import jp.ne.valrevex.util.andr_applet.GameManager;
import jp.ne.valrevex.util.andr_applet.Graphics;
import jp.ne.valrevex.util.andr_applet.MathUtil;
import jp.ne.valrevex.util.andr_applet.MathUtil2;
import jp.ne.valrevex.util.andr_applet.game.Actor;

import units.ChargingEnemy;
import units.EnergyUnit;

class Shiso91 extends Actor {
	private int	[][]shape = {
			{16,16,-13,-13,16,-12,-16,-12,-12,15,15},
			{13, 6, 14,  9,-1,  0,  2,  9, 14,3,13}
		};
	private EnergyUnit face;
	private int hitX;
	private int hitY;
	private ChargingEnemy ropeTarget;
	
	public Shiso91(double x,double y,ChargingEnemy target) {
		super(x, y, 0);
		ropeTarget = target;
		setScale(20);
		mMaxW *= 3;
		mMaxH = 40;
		mIsNotDieOut = true;
		
		mBodyColor = ((StageContext)GameManager.getInstance()).getColor("shiso",GameConst.BODY_COLOR);
		copyBody(shape);
		// The face sits at body point 6 and uses the same scale as the body.
		face = new EnergyUnit(getBodyPointX(6),getBodyPointY(6));
		face.setRate(3);
		face.setScale(mScale);
	}
	@Override
	protected void myPaint(Graphics g) {
		int y;
		int x;
		g.saveStroke();
		g.setLineWidth(20);
		g.setColor(mBodyColor);
		//	縄
		x = mDrawX + MathUtil2.round(mScale * mBody[0][5]);
		y = mDrawY + MathUtil2.round(mScale * mBody[1][5]);
		// This is the slope of the line from body point 4 to point 5, used to set each segment's y
		// along the rope.
		double grad = (double)(mBody[1][5]-mBody[1][4])/(mBody[0][5]-mBody[0][4]);
		int endX = mDrawX + MathUtil2.round(mScale * mBody[0][4]);
		int startX = x+100;
		int count = 0;
		for(int by=startX;by<endX;by+=100){
			int []xs = new int[3];
			int []ys = new int[3];
			int lx = x + by;
			int ly = y + MathUtil2.round(grad * by - mBody[0][5]);
			// Each later segment's tip leans less to the left and rises higher: at count 3 the tip
			// is 68 left of and 210 above its base.
			int ex = lx - (20-count) * 4;
			int ey = ly - (count+4) * 30;
			xs[0] = ex;
			double leng = MathUtil.getRadian(lx,ly, ex,ey);
			double angel = MathUtil.sin(leng);
			double angely = MathUtil.cos(leng);
			// The segment base is 20 wide, 10 to each side, at right angles to the line from base
			// to tip.
			int ox = -MathUtil2.round(angel * 10);
			int oy = MathUtil2.round(angely * 10);
			xs[1] = lx + ox;
			xs[2] = lx - ox;
			ys[0] = ey;
			ys[1] = ly + oy;
			ys[2] = ly - oy;
			g.fillPolygon(new int[][]{xs,ys});
			// hitX stays 0 until set, so the target point is taken from the first paint that
			// reaches four segments.
			if(hitX == 0 && count == 3){
				hitX = ex;
				hitY = ey;
				ropeTarget.setTargetXy(hitX, hitY);
			}
			count++;
		}
		//	金具
		for(int by=x+60;by<endX;by+=(100-40)){
			g.drawArc(x+by, y + MathUtil2.round(grad * by - mBody[0][5]), 60, 400, -90, 180);
		}
		
		super.myPaint(g);
		g.restoreStroke();
	}
	
	
	@Override
	protected void paintFace(Graphics g, int[] xs, int[] ys, double rate) {
		// Paints the EnergyUnit in place of the face polygon the base class passes in.
		face.paint(g);
	}

}
