/*
 * Fluent writer: each call writes a name or a boolean and returns a writer for chaining.
 */
package unnamed;

import java.io.IOException;

public interface StructuredWriter {
   StructuredWriter name2(String name) throws IOException;

   StructuredWriter value(boolean value) throws IOException;
}
