/*
 * An actor that grows a tall hit box and a matching effect over segmentCount ticks, then drops its
 * hit width to zero. At age 70 in state 1 it finishes the effect and explodes.
 */
package unnamed;

public final class HammerSpawner extends Actor2 {
    public final Effect hammer;
    public final int segmentCount;

    public HammerSpawner(int damage, double posX) {
        super(posX, 0.0, 0);
        this.damage = damage;
        this.detached = true;
        this.ignoreBounds = true;
        this.health = 10000;
        this.segmentCount = 4;
        this.hitWidth = 40;
        this.hitHeight = 1600;
        Effect hammer = new Effect(posX, 0.0, 0, 1);
        hammer.ignoreBounds = true;
        hammer.drawStyle = 6;
        hammer.tint = Game.stage.getCharacterColor("hammer", GameConstants.COLOR_SILVER);
        this.hammer = hammer;
        StageScene9 scene = Game.stage;
        scene.addEffect(this.hammer);
    }

    @Override
    public void beforeUpdate() {
        int i = this.state;
        Effect effect = this.hammer;
        if (i == 0) {
            // Size grows linearly with age: at age 2 the width is 2·2·40/4 = 40 and the height is
            // 2·1600/4 = 800. At age 4 it reaches 80 by 1600 and state 1 begins.
            int scaledWidth = (this.age * 2) * this.hitWidth;
            int segments = this.segmentCount;
            this.width = scaledWidth / segments;
            this.height = (this.age * this.hitHeight) / segments;
            setY(-(this.height / 2));
            effect.setPosition(effect.x, this.drawY);
            effect.width = this.width;
            effect.height = this.height;
            if (this.segmentCount <= this.age) {
                setState(1);
            }
        } else if (i == 1) {
            this.hitWidth = 0;
            if (this.age == 70) {
                effect.finished = true;
                explode();
            }
        }
    }
}
