/*
 * An immutable key pairing a name with an index, compared by value. equals checks the index first
 * and then the name, and hashCode is the name's hash times 31 plus the index; both need a non-null
 * name.
 */
package unnamed;

public final class StringIntKey2 {
	public final String name;
	public final int index;

	public StringIntKey2(String name, int index) {
		this.name = name;
		this.index = index;
	}

	@Override
	public final boolean equals(Object other) {
		if(this == other) {
			return true;
		} else if(other instanceof StringIntKey2) {
			StringIntKey2 key = (StringIntKey2)other;
			if(this.index != key.index) {
				return false;
			} else {
				return this.name.equals(key.name);
			}
		} else {
			return false;
		}
	}

	@Override
	public final int hashCode() {
		return this.name.hashCode() * 31 + this.index;
	}
}
