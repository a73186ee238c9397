package unnamed;

/**
 * A destination the transport runtime uploads events to (datatransport TransportBackend), made by
 * a backend factory for a CreationContext and cached per name by BackendRegistry.
 */
public interface TransportBackend {
}
