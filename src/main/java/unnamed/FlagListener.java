/*
 * Receives a boolean value stored under a flag name.
 */
package unnamed;

/**
 * 名前付きのフラグを受け取る.
 */
public interface FlagListener {
	void setFlag(String name, boolean value);
}
