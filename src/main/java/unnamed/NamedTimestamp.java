/*
 * Immutable pairing of a name with a timestamp, compared by value. The long is boxed on
 * construction and both fields feed equals and hashCode.
 */
package unnamed;

public final class NamedTimestamp {
  public final String name;
  
  public final Long timestamp;
  
  public NamedTimestamp(String paramString, long paramLong) {
    this.name = paramString;
    this.timestamp = Long.valueOf(paramLong);
  }
  
  @Override
  public final boolean equals(Object paramObject) {
    if (this == paramObject)
      return true; 
    if (!(paramObject instanceof NamedTimestamp))
      return false; 
    NamedTimestamp other = (NamedTimestamp)paramObject;
    if (!this.name.equals(other.name))
      return false; 
    Long otherTimestamp = other.timestamp;
    if (this.timestamp != null)
      return this.timestamp.equals(otherTimestamp); 
    return otherTimestamp == null;
  }
  
  @Override
  public final int hashCode() {
    // For a name hash h and timestamp 5, the hash is 31 * h + 5, since a small Long hashes to its
    // own value.
    return this.name.hashCode() * 31 + (this.timestamp != null ? this.timestamp.hashCode() : 0);
  }
}
