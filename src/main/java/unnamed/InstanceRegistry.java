/*
 * Each new instance adds itself to a static set shared by the whole class.
 */
package unnamed;

import java.util.HashSet;

public final class InstanceRegistry {
	public static final HashSet instances = new HashSet();

    /** コンストラクタ：生成されたインスタンスを登録する */
    public InstanceRegistry() {
		instances.add(this);
    }
}
