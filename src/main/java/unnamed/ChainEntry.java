/*
 * Holds one fixed key and value plus next and previous links, so entries can be chained into a
 * doubly linked list by the code that owns them. The links can be changed, but the pair itself
 * cannot.
 */
package unnamed;

import java.util.Map;

/**
 * 変更できないキーと値の組
 */
public final class ChainEntry implements Map.Entry {
	/**
	 * 次のエントリ
	 */
	public ChainEntry next;

	/**
	 * 前のエントリ
	 */
	public ChainEntry previous;

	/**
	 * キー
	 */
	public final Object key;

	/**
	 * 値
	 */
	public final Object value;

	/**
	 * 指定されたキーと値で初期化する
	 * @param key キー
	 * @param value 値
	 */
	public ChainEntry(Object key, Object value) {
		this.key = key;
		this.value = value;
	}

	/**
	 * Entries are equal only when both keys and both values are equal; the links are ignored. Key
	 * and value must be non-null here and in hashCode.
	 */
	@Override
	public boolean equals(Object that) {
		if (that == this) {
			return true;
		}
		if (!(that instanceof ChainEntry)) {
			return false;
		}
		ChainEntry thatEntry = (ChainEntry) that;
		return key.equals(thatEntry.key) && value.equals(thatEntry.value);
	}

	@Override
	public Object getKey() {
		return key;
	}

	@Override
	public Object getValue() {
		return value;
	}

	/**
	 * Uses the XOR of the two hashes, so entries that are equal by equals get the same hash.
	 */
	@Override
	public int hashCode() {
		return key.hashCode() ^ value.hashCode();
	}

	/**
	 * UnsupportedOperationExceptionをスローします。
	 */
	@Override
	public Object setValue(Object object) {
		throw new UnsupportedOperationException("An entry modification is not supported");
	}

	@Override
	public String toString() {
		return key + "=" + value;
	}

}
