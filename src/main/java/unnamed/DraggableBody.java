/*
 * A flippable sprite whose Shootable value is its scale. setValue applies the scale and stores the
 * value that getValue returns.
 */
package unnamed;

public final class DraggableBody extends FlippableSprite implements Shootable {
    public double value;

    @Override
    public void setValue(double val) {
        this.setScale(val);
        this.value = val;
    }

    @Override
    public double getValue() {
        return this.value;
    }

    public DraggableBody(double stageScreenX, double stageScreenY, Image image, boolean isAnimated) {
        super(stageScreenX, stageScreenY, image, isAnimated);
    }
}
