package unnamed;

/**
 * Holds a frame count and a position; all start at zero.
 */
public final class TrackPoint {
	/** フレーム数 */
	public int frames;
	/** X座標 */
	public double x;
	/** Y座標 */
	public double y;
}
