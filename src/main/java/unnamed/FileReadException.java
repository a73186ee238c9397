/*
 * Formats the IOException message as the first file, then " -> " and the second file when it is
 * non-null, then ": " and the text.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

public class FileReadException extends IOException {
    public FileReadException(final File filetype, final File file, final String message) {
        super(new StringBuilder(filetype.toString()).append(file != null ? " -> " + file : "")
            .append(": ".concat(message)).toString());
    }
}
