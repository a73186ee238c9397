// Stand-in for the Firebase encoders' value encoder interface (com.google.firebase.encoders.ValueEncoder /
// ObjectEncoder, used by Google datatransport; not on Maven Central): writes one value to the given writer
// context. Called members only.
package unnamed;

import java.io.IOException;

public interface ValueWriter {
    void write(Object value, Object writer) throws IOException;
}
