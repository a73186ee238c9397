package unnamed;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.BufferedReader;
import java.io.IOException;

public final class LogResponse {

  /** The amount of time the client should wait before making another request. */
  public final long nextRequestWaitMillis;

  public LogResponse(long nextRequestWaitMillis) {
    this.nextRequestWaitMillis = nextRequestWaitMillis;
  }

  /**
   * Creates a LogResponse from a JSON object read from {@code reader}.
   *
   * @throws IOException if there is an error reading from the reader or the field is missing
   */
  public static LogResponse parse(BufferedReader reader) throws IOException {
    JsonReader jsonReader = new JsonReader(reader);
    try {
      jsonReader.beginObject();
      while (jsonReader.hasNext()) {
        String name = jsonReader.nextName();
        if (name.equals("nextRequestWaitMillis")) {
          // Accepts the value as a JSON string or a number. A string that does not parse as a long
          // throws NumberFormatException, not IOException.
          if (jsonReader.peek() == JsonToken.STRING) {
            return new LogResponse(Long.parseLong(jsonReader.nextString()));
          }
          return new LogResponse(jsonReader.nextLong());
        }
        // Skips unrelated fields, nested ones included. The first nextRequestWaitMillis field
        // returns at once, so later fields are never read.
        jsonReader.skipValue();
      }

      // This field is required for all responses
      throw new IOException("Response is missing nextRequestWaitMillis field.");
    } finally {
      // close the stream
      jsonReader.close();
    }
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof LogResponse) {
      LogResponse other = (LogResponse) o;
      if (nextRequestWaitMillis == other.nextRequestWaitMillis) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final int hashCode() {
    long value = this.nextRequestWaitMillis;
    // Folds the high 32 bits into the low ones, then XORs a constant. Equal wait times give equal
    // hashes, which keeps this consistent with equals.
    return (int) (value >>> 32 ^ value) ^ 0xf4243;
  }

  @Override
  public final String toString() {
    return "LogResponse{nextRequestWaitMillis=" + nextRequestWaitMillis + "}";
  }
}
