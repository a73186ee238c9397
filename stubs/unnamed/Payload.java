// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A log destination of the transport (the datatransport CCT destination): its endpoint and API key, and the
 * encodings it accepts ("proto" and "json"). TransportRuntime.buildTransport turns it into a transport.
 * INSTANCE is the destination the billing logger uses; the library's default endpoint is not part of this tree, so
 * its endpoint is empty and nothing is addressed anywhere.
 */
public final class Payload {
    public static final Set<Encoding> encodings;
    public static final Payload INSTANCE;

    static {
        HashSet<Encoding> set = new HashSet<Encoding>();
        set.add(new Encoding("proto"));
        set.add(new Encoding("json"));
        encodings = Collections.unmodifiableSet(set);
        INSTANCE = new Payload("", null);
    }

    public final String endpoint;
    public final String apiKey;

    public Payload(String endpoint, String apiKey) {
        this.endpoint = endpoint;
        this.apiKey = apiKey;
    }
}
