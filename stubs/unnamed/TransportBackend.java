// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

/**
 * A destination the transport runtime uploads events to (datatransport TransportBackend), made by
 * a backend factory for a CreationContext and cached per name by BackendRegistry.
 */
public interface TransportBackend {
}
