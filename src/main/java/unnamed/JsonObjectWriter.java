/*
 * Serializes Java values as JSON through an Android JsonWriter on the given stream. writeField
 * emits a property name and then delegates to writeValue, which picks an encoding by runtime type
 * and recurses for arrays, collections and maps. A class without a built-in encoding goes, by
 * exact class, to the serializers map, wrapped in a JSON object, or to the typeAdapters map,
 * written as is. Anything else goes to rootSerializer inside an object. Handlers receive this
 * writer and call back into it, so all output shares one JsonWriter and its nesting state.
 */
package unnamed;

import android.util.Base64;
import android.util.JsonWriter;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Implementation that uses a {@link JsonWriter} to write JSON directly to a
 * stream.
 */
public final class JsonObjectWriter implements ObjectWriter, StructuredWriter {
  public final Map serializers;
  public final Map typeAdapters;
  public final ExtendedListener rootSerializer;
  /**
   * When true, writeField omits a null field entirely instead of writing name: null.
   */
  public final boolean ignoreNullValues;
  public final JsonWriter jsonWriter;
  /**
   * The constructor sets this to true, and checkContextOpen tests it before several writes.
   */
  public final boolean contextOpen;

  public JsonObjectWriter(BufferedWriter out,
      HashMap serializers,
      HashMap typeAdapters,
      ExtendedListener rootSerializer,
      boolean ignoreNullValues) {
      contextOpen = true;
    this.jsonWriter = new JsonWriter(out);
    this.serializers = serializers;
    this.typeAdapters = typeAdapters;
    this.rootSerializer = rootSerializer;
    this.ignoreNullValues = ignoreNullValues;
  }

  @Override
  public final ObjectWriter add(FieldDescriptor descriptor, Object value) throws IOException {
      // The value goes through writeField, so ignoreNullValues and the full type dispatch apply;
      // addLong writes its long directly.
      writeField(value, descriptor.name);
      return this;
  }
  @Override
  public final ObjectWriter addLong(FieldDescriptor descriptor, long value) throws IOException {
    String name = descriptor.name;
    checkContextOpen();
    jsonWriter.name(name);
    checkContextOpen();
    jsonWriter.value(value);
    return this;
  }

  @Override
  public final StructuredWriter value(boolean value) throws IOException {
    checkContextOpen();
    jsonWriter.value(value);
    return this;
  }

  @Override
  public final StructuredWriter name2(String name) throws IOException {
    checkContextOpen();
    jsonWriter.value(name);
    return this;
  }

  /**
   * Write a single JSON value.
   *
   * @param value the value
   * @return the current {@link JsonObjectWriter}
   * @throws IOException error while writing JSON
   */
  public final JsonObjectWriter writeValue(Object value) throws IOException {
    if (value == null) {
      jsonWriter.nullValue();
      return this;
    }

    if (value instanceof Number) {
      // Append number to JSON output stream
      jsonWriter.value((Number) value);
      return this;
    }

    // byte[] is checked before the general array path, so it becomes one base64 string with no
    // line breaks rather than a JSON array of numbers.
    if (value.getClass().isArray()) {
      if (value instanceof byte[]) {
        // Encode bytes into a base64 string and append to output
        checkContextOpen();
        jsonWriter.value(Base64.encodeToString((byte[]) value, Base64.NO_WRAP));
        return this;
      }

      jsonWriter.beginArray();

      if (value instanceof int[]) {
          int[] intArray = (int[]) value;
          // Add each int to the array of JSON output
          for (int item : intArray) {
              jsonWriter.value(item);
          }
      } else if (value instanceof long[]) {
          long[] longArray = (long[]) value;
          // Add each long to the array of JSON output
          for (long longValue : longArray) {
              checkContextOpen();
              jsonWriter.value(longValue);
          }
      } else if (value instanceof double[]) {
          double[] doubleArray = (double[]) value;
          // Add each number to the array of JSON output
          for (double doubleValue : doubleArray) {
              jsonWriter.value(doubleValue);
          }
      } else if (value instanceof boolean[]) {
          boolean[] booleanArray = (boolean[]) value;
          for (boolean booleanValue : booleanArray) {
              jsonWriter.value(booleanValue);
          }
      } else if (value instanceof Number[]) {
          // Number[] and other object arrays recurse per element, so nested arrays, nulls and
          // adapted types are handled like top-level values.
          Number[] numberArray = (Number[]) value;
          for (Number number : numberArray) {
              writeValue(number);
          }
      } else {
          Object[] objectArray 
                  = (Object[]) value;

          for (Object eachObject : objectArray) {
              writeValue(eachObject);
          }
      }

      jsonWriter.endArray();
      return this;
    }

    if ((value instanceof Collection<?>)) {
      // Serialize as a list
     Collection<?> values = (Collection<?>) value;

      jsonWriter.beginArray();

      for (Object item : values) {
          writeValue(item);
      }

      jsonWriter.endArray();
      return this;
    }

    if ((value instanceof Map<?, ?>)) {
      // Serialize as an object
      Map<?, ?> map = (Map<?, ?>) value;
     jsonWriter.beginObject();

      // Each entry goes through writeField, so with ignoreNullValues an entry whose value is null
      // is skipped entirely. A key that is not a String raises WrapperException naming the key and
      // its class.
      for (Map.Entry<?, ?> entry : map.entrySet()) {
            Object key = entry.getKey();
            try {
              String name = (String) key;
              writeField(entry.getValue(), name);
            } catch (ClassCastException e) {
              throw new WrapperException(
                  String.format(
                      "Only String keys are currently supported in maps, got %s of type %s "
                          + "instead.",
                      key, key.getClass()),
                  e);
            }
      }
      jsonWriter.endObject();
      return this;
    }

    // Lookups use the exact runtime class, so a subclass does not match an entry registered for
    // its parent. When both maps hold the class, serializers wins over typeAdapters.
    ExtendedListener hierarchyAdapter = (ExtendedListener) serializers.get(value.getClass());
    if (hierarchyAdapter != null) {
        jsonWriter.beginObject();
        hierarchyAdapter.accept(value, this);
        jsonWriter.endObject();
      return this;
    }

    SpriteHandler serializer = (SpriteHandler) typeAdapters.get(value.getClass());
    // Unlike serializers, a type adapter is not wrapped in an object and must write a complete
    // value itself.
    if (serializer != null) {
        serializer.accept(value, this);
      return this;
    }

    // Enums are checked after both maps, so a registered handler overrides the default of writing
    // the constant's name.
    if (value instanceof Enum<?>) {
      Enum<?> anEnum = (Enum<?>) value;
      String name = anEnum.name();
      checkContextOpen();
      jsonWriter.value(name);
      return this;
    }

    // For any other object, rootSerializer writes the fields between beginObject and endObject.
    jsonWriter.beginObject();
    this.rootSerializer.accept(value, this);
    jsonWriter.endObject();
    return this;
  }

  /**
   * Write a single JSON field.
   *
   * @param value the value
   * @param nameString the name of the field
   * @return the current {@link JsonObjectWriter}
   * @throws IOException error while writing JSON
   */
  public final JsonObjectWriter writeField(Object value, String nameString) throws IOException {
    // Example with value null and name "x": when ignoreNullValues is set nothing is written;
    // otherwise the output is "x": null.
    if (ignoreNullValues) {
      if (value == null) {
        return this;
      }

      checkContextOpen();
      jsonWriter.name(nameString);
      writeValue(value);
      return this;
    } else {
      checkContextOpen();
      jsonWriter.name(nameString);

      if (value == null) {
        jsonWriter.nullValue();
        return this;
      }

      writeValue(value);
      return this;
    }
  }

  public final void checkContextOpen() {
    if (!contextOpen) {
      ExceptionThrower.throwIllegalStateMessage(
          "Parent context used since this context was created. Cannot use this context "
              + "anymore.");
    }
  }
}
