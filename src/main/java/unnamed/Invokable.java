/*
 * Describes a callable member: invoke it with positional or named arguments, and read its
 * parameters, return type, visibility and modifier flags.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public interface Invokable extends WritableSource {
	Object call(Object ... args);
	Object callBy(Map args);
	List getParameters();
	kotlin.reflect.KType getReturnType();
	List getTypeParameters();
	Visibility getVisibility();
	boolean isAbstract();
	boolean isFinal();
	boolean isOpen();
}
