/*
 * Value holder compared field by field: two instances are equal when both longs match and the flag
 * sets are equal. hashCode mixes the same three fields, so it stays consistent with equals.
 */
package unnamed;

import java.util.Set;

public final class ConfigValue {
  public final long delta;
  public final long maxAllowedDelay;
  public final Set flags;

  public ConfigValue(long stable, long active, Set detect) {
    delta = stable;
    maxAllowedDelay = active;
    flags = detect;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ConfigValue) {
      ConfigValue that = (ConfigValue) o;
      return (this.delta == that.delta)
          && (this.maxAllowedDelay == that.maxAllowedDelay)
          && this.flags.equals(that.flags);
    }
    return false;
  }

  @Override
  public int hashCode() {
    long h$ = 1;
    h$ *= 1000003;
    // Each long is folded to 32 bits by XORing its high half into its low half before the 1000003
    // multiply. flags must be non-null, because equals and hashCode both call into it.
    h$ ^= (delta >>> 32) ^ delta;
    h$ *= 1000003;
    h$ ^= (maxAllowedDelay >>> 32) ^ maxAllowedDelay;
    h$ *= 1000003;
    h$ ^= flags.hashCode();
    return (int) h$;
  }

  @Override
  public String toString() {
    return "ConfigValue{" +
        "delta=" +
        delta + ", " +
        "maxAllowedDelay=" +
        maxAllowedDelay + ", " +
        "flags=" +
        flags + "}";
  }
}
