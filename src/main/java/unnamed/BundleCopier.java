/*
 * Copies a map of String keys into its own HashMap. Nulls, boxed primitives, strings and their
 * object arrays are kept as given, and primitive arrays become boxed arrays of the same length. A
 * value of any other class goes to ExceptionThrower with its key and type, and copying stops
 * there. Repeated calls to copyFrom add to or overwrite earlier entries, since values is never
 * cleared.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Copies map entries into its own map, boxing primitive arrays.
 */

public final class BundleCopier
{
    public HashMap values;

    public BundleCopier()
    {
        values = new HashMap();
    }

    public void copyFrom(HashMap bundle)
    {
        // HashMap iteration order is unspecified, so when a bad value stops the loop, the set of
        // entries already copied is unspecified too.
        for (Map.Entry entry : (Set<Map.Entry>) bundle.entrySet())
        {
            String key = (String) entry.getKey();
            Object next = entry.getValue();
            // A null value is stored as a null mapping, so containsKey still reports the key.
            if (next == null)
            {
                values.put(key, null);
                continue;
            }

            Class valueType = next.getClass();
            // Matches by exact class, so types such as Short, Character or Object[] reach the
            // error branch.
            if (valueType == Boolean.class
                || valueType == Byte.class
                || valueType == Integer.class
                || valueType == Long.class
                || valueType == Float.class
                || valueType == Double.class
                || valueType == String.class

                || valueType == Boolean[].class
                || valueType == Byte[].class
                || valueType == Integer[].class
                || valueType == Long[].class
                || valueType == Float[].class
                || valueType == Double[].class
                || valueType == String[].class)
            {
                // Object arrays are stored as the same instance, so later changes to the caller's
                // array show through here.
                values.put(key, next);
                continue;
            }

            if (valueType == boolean[].class)
            {
                boolean[] array = (boolean[]) next;
                String tag = WorkData.TAG;

                // Each primitive branch builds a fresh boxed array, so the stored value shares no
                // storage with the input.
                Boolean[] converted = new Boolean[array.length];
                for (int i = 0; i < array.length; i++)
                {
                    converted[i] = array[i];
                }

                values.put(key, converted);
            }
            else if (valueType == byte[].class)
            {
                byte[] array = (byte[]) next;
                String tag = WorkData.TAG;

                Byte[] converted = new Byte[array.length];
                for (int i = 0; i < array.length; i++)
                {
                    converted[i] = array[i];
                }

                values.put(key, converted);
            }
            else if (valueType == int[].class)
            {
                int[] array = (int[]) next;
                String tag = WorkData.TAG;

                // For example int[]{1, 2} becomes Integer[]{1, 2}, and an empty array gives an
                // empty Integer[].
                Integer[] converted = new Integer[array.length];
                for (int i = 0; i < array.length; i++)
                {
                    converted[i] = array[i];
                }

                values.put(key, converted);
            }
            else if (valueType == long[].class)
            {
                long[] array = (long[]) next;
                String tag = WorkData.TAG;

                Long[] converted = new Long[array.length];
                for (int i = 0; i < array.length; i++)
                {
                    converted[i] = array[i];
                }

                values.put(key, converted);
            }
            else if (valueType == float[].class)
            {
                float[] array = (float[]) next;
                String tag = WorkData.TAG;

                Float[] converted = new Float[array.length];
                for (int i = 0; i < array.length; i++)
                {
                    converted[i] = array[i];
                }

                values.put(key, converted);
            }
            else if (valueType == double[].class)
            {
                double[] array = (double[]) next;
                String tag = WorkData.TAG;

                Double[] converted = new Double[array.length];
                for (int i = 0; i < array.length; i++)
                {
                    converted[i] = array[i];
                }

                values.put(key, converted);
            }
            else
            {
                // Passes the key and class to ExceptionThrower; the return then ends copyFrom, so
                // later entries are not copied.
                ExceptionThrower.throwIllegalArgumentWith3Values("Key ", key, " has invalid type ", valueType);
                return;
            }
        }
    }

    public BundleCopier(int i)
    {
    }
}
