package unnamed;

/**
 * Fixed pairing of a display label with its Constants value.
 */
public final class LabelledItem {

	public final String label;
	public final Constants item;

	public LabelledItem(String label, Constants item) {
		this.label = label;
		this.item = item;
	}

}
