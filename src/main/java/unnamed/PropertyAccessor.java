package unnamed;

public interface PropertyAccessor {
    /**
     * Property delegate: both calls receive the owning object and the property reference.
     */
    Object getValue(Object thisRef, PropertyRef property);

    void setValue(Object thisRef, PropertyRef property, Object value);
}
