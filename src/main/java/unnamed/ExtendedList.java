/*
 * Interface joining List and ArrayAccessMarker, with no members of its own.
 */
package unnamed;

import java.util.List;

public interface ExtendedList extends List, ArrayAccessMarker {}
