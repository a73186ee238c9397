package unnamed;

/**
 * A PlayerStage2 that only passes its position to the superclass.
 */
public final class PointBody extends PlayerStage2 {
	public PointBody(double x, double y) {
		super(x, y);
	}
}
