/*
 * One actor class with two behaviours selected by kind, which is fixed at construction. Kind 0
 * spins: in state 1 it spawns an effect, a firework burst and a sound at age 10, then drops back
 * to state 0 at age 80. It is drawn rotated by its age, and reset gives it a fixed velocity. Any
 * other kind acts only on stage 8, swapping between alertFrames and defaultFrames as the player
 * enters or leaves a window ahead of the stage's anchor. It then draws an ArrowRenderer on top.
 */
package unnamed;

public final class WeaponSprite extends Actor2 {

    public WeaponSprite(double x,double y,int z,int t){
        super(x,y,z);
        this.kind = t;
    }

    public final int kind;
    public boolean hasTarget;
    public int[][] alertFrames;
    /**
     * customSprite is cast to an int[][] frame set for kind 0 and to an ArrowRenderer for other
     * kinds.
     */
    public Object customSprite;

    @Override
    public final void tick(){
        switch(kind){
            case 0:
                if(state == 1){
                    if(age == 10){
                        double x = centerX(8);
                        double y = centerY(8) - 20.0;
                        Game.scene.addParticle(new Effect2(x,y,2.0,false));
                        var b = new FireworkBurst((int)x,(int)y);
                        // The burst's triggerY is set 440 above this sprite's drawY.
                        b.triggerY = drawY - 440;
                        b.vx = 0;
                        Game.scene.addBackgroundEffect(b);
                        Game.scene.playSound("gun");
                    }else if(age == 80){
                        setState(0);
                    }
                }
                break;

            default:
                StageScene9 world = Game.scene;
                if(world.getStage() == 8){
                    DrivingLevel stage = (DrivingLevel)world.getStageInfo();
                    int anchor = stage.gameState.drawX;
                    int px = stage.player.drawX;
                    // The window is exclusive at both ends: with anchor 1000, the player's drawX
                    // must lie from 1001 through 1349... more precisely, strictly between 1100 and
                    // 1350.
                    boolean inRange = anchor + 100 < px && px < anchor + 350;
                    // setFrames is called only when inRange changes, not on every tick.
                    if(inRange != hasTarget){
                        if(inRange){
                            setFrames(alertFrames);
                        }else{
                            setFrames(defaultFrames);
                        }
                        hasTarget = inRange;
                    }
                }
                break;
        }
    }

    @Override
    public final void draw(Canvas2 g){
        switch(kind){
            case 0:
                if(hasTarget){
                    super.draw(g);
                    int bx = (int)centerX(8);
                    int by = (int)centerY(8);

                    double angle = MathUtil.angleBetween((int)centerX(7),(int)centerY(7),bx,by);
                    int x2 = bx + (int)(12 * Math.cos(angle));
                    int y2 = by + (int)(12 * Math.sin(angle));

                    Helpers.applyColorWidth(g, Color2.strokeColor, 14f);
                    g.drawLine(bx, by, x2, y2);
                    // The paint is reset so the 14-pixel stroke colour and width do not carry over
                    // into later drawing.
                    g.resetPaint();
                }
                break;

            default:
                super.draw(g);
                ((ArrowRenderer)customSprite).draw(g,this);
                break;
        }
    }

    @Override
    public void setFrame(int index){
        // Only kind 0 responds: index 0 picks alertFrames, index 1 the customSprite frames, and
        // any other index does nothing.
        switch(kind){
            case 0:
                if(index == 0){
                    setFrames(alertFrames);
                }else if(index == 1){
                    setFrames((int[][])customSprite);
                }
                break;
        }
    }

    @Override
    public void render(Canvas2 g){
        switch(kind){
            case 0:
                g.save();
                // The rotation grows by 0.22 per tick of age and pivots on renderX/renderY.
                g.rotate(age * 0.22d,renderX,renderY);
                draw(g);
                g.restore();
                break;
            default:
                super.render(g);
                break;
        }
    }

    @Override
    public void reset(){
        // Only kind 0 is reset; other kinds keep their frames and velocity.
        switch(kind){
            case 0:
                setFrames((int[][])customSprite);
                vx = 14.0;
                vy = 4.0;
                break;
        }
    }

    @Override
    public void update(){
        // Only kind 0 moves through advance; other kinds do nothing here.
        switch(kind){
            case 0:
                advance();
                break;
        }
    }
}
