/*
 * Holds a non-null list of topics and compares instances by which topics they contain, ignoring
 * order.
 */
package unnamed;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;

public final class TopicSet {
	public final List topics;

	public TopicSet(List topics) {
		if (topics == null) {
			throw new NullPointerException();
		} else {
			this.topics = topics;
		}
	}

	/**
	 * The lists must match in size and then as sets, so [a, a, b] equals [a, b, b], but [a, a]
	 * does not equal [a].
	 */
	public final boolean equals(Object other) {
		if (this == other) {
			return true;
		} else if (!(other instanceof TopicSet)) {
			return false;
		} else {
			List ownTopics = topics;
			int size = ownTopics.size();
			List otherTopics = ((TopicSet) other).topics;
			if (size != otherTopics.size()) {
				return false;
			} else {
				HashSet ownSet = new HashSet(ownTopics);
				return ownSet.equals(new HashSet(otherTopics));
			}
		}
	}

	/**
	 * Hashing the set gives equal instances the same hash whatever the list order.
	 */
	public final int hashCode() {
		Object[] values = new Object[]{new HashSet(topics)};
		return Objects.hash(values);
	}

	public final String toString() {
		return "Topics=" + topics;
	}
}
