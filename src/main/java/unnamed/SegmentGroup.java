/*
 * Holds a name with the segment list given to the constructor, stored as passed, plus a
 * DEFAULT_FLAGS constant of 0.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SegmentGroup {
  public static final int DEFAULT_FLAGS;
  public final String name;
  public final List items;

  static {
    DEFAULT_FLAGS = 0;
    Collections.unmodifiableList(new ArrayList());
  }

  public SegmentGroup(String name, List segments) {
    this.name = name;
    this.items = segments;
  }
}
