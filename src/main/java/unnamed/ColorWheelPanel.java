/*
 * Round actor that draws a light-gray body, either a full disc or two arcs, with concentric
 * outline arcs or lines over it, and can spin in the direction of its horizontal velocity. It also
 * draws a stage label and a health bar in a panel at the top right of the scene. While animating,
 * each update raises vy and animOffset, and drawBody uses animOffset to shift its lower arcs.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Typeface;

public final class ColorWheelPanel extends Actor2 {
    public boolean mirrored;
    public boolean useArc;
    public boolean animating;
    public double animOffset;
    public boolean rotating=true;//Whether to rotate
    /**
     * The radius drawn and the width and height all come from baseSize*scale, which is 5 at the
     * defaults.
     */
    public double baseSize=5,scale=1,barLength=500;
    public final StageScene9 parent;
    public final String label;
    public Color2 color;
    
    
    
    public ColorWheelPanel(final double x,final double y){
        super(x,y,0);
        this.width=this.height=(int)(this.baseSize*this.scale);
        this.parent=Game.currentScene;
        this.label=this.parent.getStageName(18,false);
        Color2 base=GameConstants.COLOR_LIGHT_GRAY;
        this.color=base;
        // Each channel is scaled to 85% and truncated, so a channel of 200 becomes 170, giving a
        // darker gray than the base.
        this.color=new Color2((int)(Color.red(base.value)*0.85),(int)(Color.green(base.value)*0.85),(int)(Color.blue(base.value)*0.85));
    }
    
    @Override
    public final void beforeUpdate() {
        if (this.animating) {
            this.vy+=0.01;
            ++this.animOffset;
        }
    }
    
    
    @Override
    public final void drawBody(final Canvas2 canvas) {
        canvas.setColor(this.color);
        final int radius=(int)(this.baseSize*this.scale);
        // With useArc, a 270-degree arc plus a half-height quarter arc below it replace the full
        // disc, and mirrored swaps which quadrants they cover.
        if(this.useArc){
            if(this.mirrored){
                canvas.fillArc(this.renderX-radius,this.renderY-radius,2*radius,2*radius,0,270);
                canvas.fillArc(this.renderX-radius,this.renderY+radius/5,2*radius,2*radius/2,270,90);
            }else{
                canvas.fillArc(this.renderX-radius,this.renderY-radius,2*radius,2*radius,270,270);
                canvas.fillArc(this.renderX-radius,this.renderY+radius/5,2*radius,2*radius/2,180,90);
            }
        }else canvas.fillOval(this.renderX-radius,this.renderY-radius,2*radius,2*radius);
        Helpers.applyColorWidth(canvas,Color2.OUTLINE,10f);
        final int centerX=this.renderX;
        final int top=this.renderY-radius;
        final int startAngle=(!this.mirrored)?0:90;
        final int lineEnd=(int)(this.scale*this.barLength);
        final int halfStep=15;
        // Offsets step by 30 from 10 while they stay within radius+40, so with radius 5 only
        // offsets 10 and 40 are drawn.
        for(int offset=10;offset<=radius+40;offset+=2*halfStep){
            if(this.animating){
                canvas.drawArc(centerX-offset-5,top+2,2*offset,10,startAngle,90);
                canvas.drawArc(centerX-offset-5,top+2+(int)this.animOffset,2*offset,400,startAngle+20,90);
            }else{
                canvas.drawArc(centerX-offset-5,top+2,2*offset,400,startAngle,90);
                // Lines sit left of center when mirrored and right of it otherwise.
                final int lineX=(this.mirrored?-1:1)*offset+centerX-5;
                canvas.drawLine(lineX,top+200+(int)this.animOffset,lineX,top+lineEnd);
            }
        }
        canvas.resetStroke();
    }
    
    @Override
    public final void renderOverlay(Canvas2 canvas) {
        // A starting health above 15 gives two rows, height 42, and otherwise one row, height 22.
        final int height=(15<this.startHealth?2:1)*20+2;
        int w=this.parent.getBaseDrawWidth();
        final int x=w-232;
        Helpers.setColorArgb(0,0,0,180,canvas);
        canvas.fillRect(x,0,227,height);
        canvas.setColor(this.color);
        new FontSpec(Typeface.SERIF,0,22).applyTo(canvas.paint);
        
        canvas.drawString(this.label,TextUtil.alignedX(canvas,this.label,x,5),18);
        int index=0;
        final Color2[]healthColors=new Color2[]{Color2.HEALTH_FIRST,Color2.HEALTH_SECOND,Color2.HEALTH_THIRD,Color2.HEALTH_FOURTH};
        // Column runs 0 to 29 and column/15 picks the row, so each group of 30 health points fills
        // the same two rows of 15 cells. Health 45 fills 30 cells in the first color, then redraws
        // the first 15 in the second. Colors cycle every 4 groups.
        for(;index<super.health;++index){
            final int column=index%30;
            if(column==0){
                final int colorIndex=(index/30)%4;
                //gradient
                final Color2[]colors=new Color2[3];
                colors[0]=healthColors[colorIndex];
                colors[1]=Color2.SHINE;
                colors[2]=healthColors[colorIndex];
                // Each gradient runs from the health color at the top through the shine color at
                // mid-height and back.
                canvas.setShader(new ProxyHolder(x,0,x,height,new float[]{0,0.5f,1},colors));
            }
            canvas.fillRect(TextUtil.gridX(column,15,15,w-230),(column/15)*20+2,13,18);
        }
        canvas.setShader(null);
    }
    
    @Override
    public final void renderDefault(final Canvas2 canvas) {
        if(this.rotating){
            canvas.save();
            // A vx of zero or less turns counter-clockwise, so the angle grows with age in the
            // direction of travel.
            final int dir=((0d<vx)?1:-1);
            final double angle=0.4*dir*super.age;
            canvas.rotate(angle,this.renderX,this.renderY);
        }
        drawBody(canvas);
        // restore pairs with the save above, so the rotation does not reach later drawing.
        if(this.rotating){
            canvas.restore();
        }
    }
    
    @Override
    public final void onDeathTick() {
        final double dY=0.4;
        // Each death tick adds 0.4 to vy before advance moves the actor, so it falls faster and
        // faster.
        vy+=dY;
        advance();
    }
    
    public final void setScale(final double n) {
        this.scale=n;
        // Size is recomputed so it stays in step with the drawn radius; scale 2 gives 10.
        this.width=this.height=(int)(this.baseSize*this.scale);
    }
}
