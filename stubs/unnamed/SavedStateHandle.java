// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Size;
import android.util.SizeF;
import android.util.SparseArray;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Key-value state of a view model that survives recreation (androidx SavedStateHandle): its
 * stateProvider writes the values as the parallel lists "keys" and "values", and createHandle
 * reads them back over the default arguments.
 */
public final class SavedStateHandle {
    /** The value types a Bundle can hold. */
    public static final Class[] supportedTypes = {
        Boolean.TYPE, boolean[].class, Double.TYPE, double[].class, Integer.TYPE, int[].class,
        Long.TYPE, long[].class, String.class, String[].class, Binder.class, Bundle.class,
        Byte.TYPE, byte[].class, Character.TYPE, char[].class, CharSequence.class, CharSequence[].class,
        ArrayList.class, Float.TYPE, float[].class, Parcelable.class, Parcelable[].class,
        Serializable.class, Short.TYPE, short[].class, SparseArray.class, Size.class, SizeF.class
    };

    public final LinkedHashMap<String, Object> regular = new LinkedHashMap<>();

    /** Saves the current values (registered with the saved-state registry). */
    public final BundleProvider stateProvider = new BundleProvider() {
        @Override
        public Bundle getBundle() {
            ArrayList<String> keys = new ArrayList<>(regular.size());
            ArrayList<Object> values = new ArrayList<>(regular.size());
            for (Map.Entry<String, Object> e : regular.entrySet()) {
                keys.add(e.getKey());
                values.add(e.getValue());
            }
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("keys", (ArrayList) keys);
            bundle.putParcelableArrayList("values", (ArrayList) values);
            return bundle;
        }
    };

    public SavedStateHandle() {
    }

    public SavedStateHandle(Map<String, Object> initialState) {
        regular.putAll(initialState);
    }

    public final Object get(String key) {
        return regular.get(key);
    }

    public final void set(String key, Object value) {
        if (value != null && !validateValue(value)) {
            throw new IllegalArgumentException("Can't put value with type " + value.getClass() + " into saved state");
        }
        regular.put(key, value);
    }

    public final boolean contains(String key) {
        return regular.containsKey(key);
    }

    public final Object remove(String key) {
        return regular.remove(key);
    }

    public static boolean validateValue(Object value) {
        for (Class type : supportedTypes) {
            if (type.isInstance(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The restored state wins over the default arguments. Without either the handle is empty; with
     * only defaults it holds their entries.
     */
    public static SavedStateHandle createHandle(Bundle restoredState, Bundle defaultState) {
        if (restoredState == null) {
            if (defaultState == null) {
                return new SavedStateHandle();
            }
            LinkedHashMap<String, Object> state = new LinkedHashMap<>();
            for (String key : defaultState.keySet()) {
                state.put(key, defaultState.get(key));
            }
            return new SavedStateHandle(state);
        }
        ArrayList keys = restoredState.getParcelableArrayList("keys");
        ArrayList values = restoredState.getParcelableArrayList("values");
        if (keys == null || values == null || keys.size() != values.size()) {
            throw new IllegalStateException("Invalid bundle passed as restored state");
        }
        LinkedHashMap<String, Object> state = new LinkedHashMap<>();
        for (int i = 0; i < keys.size(); i++) {
            state.put((String) keys.get(i), values.get(i));
        }
        return new SavedStateHandle(state);
    }
}
