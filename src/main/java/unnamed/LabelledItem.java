package unnamed;

/**
 * Fixed pairing of a display label with its WorkData value.
 */
public final class LabelledItem {

	public final String label;
	public final WorkData item;

	public LabelledItem(String label, WorkData item) {
		this.label = label;
		this.item = item;
	}

}
