// Stand-in for an absent SDK internal that the renamed copies in unnamed/ call, written from those callers (its class comment says which).
package unnamed;

import android.content.Context;
import android.os.Trace;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Static helpers of the support libraries: the hash lookup of ArraySet, trace sections, Kotlin
 * names of Java classes, and the stored per-app locale tags.
 */
public abstract class EmojiInputFilter {
    /** File in which the app-compat library records the app's chosen locales. */
    public static final String LOCALES_FILE = "androidx.appcompat.app.AppCompatDelegate.application_locales_record_file";

    private static final Map<String, String> KOTLIN_NAMES = new HashMap<>();

    static {
        String[][] names = {
            {"boolean", "Boolean"}, {"char", "Char"}, {"byte", "Byte"}, {"short", "Short"},
            {"int", "Int"}, {"float", "Float"}, {"long", "Long"}, {"double", "Double"},
            {"java.lang.Boolean", "Boolean"}, {"java.lang.Character", "Char"}, {"java.lang.Byte", "Byte"},
            {"java.lang.Short", "Short"}, {"java.lang.Integer", "Int"}, {"java.lang.Float", "Float"},
            {"java.lang.Long", "Long"}, {"java.lang.Double", "Double"}, {"java.lang.Object", "Any"},
            {"java.lang.String", "String"}, {"java.lang.CharSequence", "CharSequence"},
            {"java.lang.Throwable", "Throwable"}, {"java.lang.Cloneable", "Cloneable"},
            {"java.lang.Number", "Number"}, {"java.lang.Comparable", "Comparable"},
            {"java.lang.Enum", "Enum"}, {"java.lang.annotation.Annotation", "Annotation"},
            {"java.lang.Iterable", "Iterable"}, {"java.util.Iterator", "Iterator"},
            {"java.util.Collection", "Collection"}, {"java.util.List", "List"}, {"java.util.Set", "Set"},
            {"java.util.ListIterator", "ListIterator"}, {"java.util.Map", "Map"},
            {"java.util.Map$Entry", "Entry"}, {"kotlin.jvm.internal.StringCompanionObject", "Companion"},
            {"kotlin.jvm.internal.EnumCompanionObject", "Companion"},
        };
        for (String[] pair : names) {
            KOTLIN_NAMES.put(pair[0], pair[1]);
        }
    }

    /**
     * The index of key (with hash code hash) in the set, or ~(insertion point) when absent. Equal
     * hashes sit next to each other, so the search runs both ways from a hash match.
     */
    public static int findIndex(ArraySet set, Object key, int hash) {
        int size = set.size;
        if (size == 0) {
            return ~0;
        }
        int[] hashes = set.hashes;
        Object[] values = set.values;
        int index = UiUtils.binarySearchInts(hashes, size, hash);
        if (index < 0) {
            return index;
        }
        if (Animator2.areEqual(key, values[index])) {
            return index;
        }
        int end;
        for (end = index + 1; end < size && hashes[end] == hash; end++) {
            if (Animator2.areEqual(key, values[end])) {
                return end;
            }
        }
        for (int i = index - 1; i >= 0 && hashes[i] == hash; i--) {
            if (Animator2.areEqual(key, values[i])) {
                return i;
            }
        }
        return ~end;
    }

    /** Starts a named trace section (ended by Trace.endSection). */
    public static void beginSection(String name) {
        Trace.beginSection(name);
    }

    public static void beginTrace(String name) {
        Trace.beginSection(name);
    }

    /** The Kotlin name of a Java class name ("int" gives "Int"), or null for other classes. */
    public static String kotlinNameOf(String javaName) {
        return KOTLIN_NAMES.get(javaName);
    }

    /** The locale tags (e.g. "ja,en-US") stored in the app's locale record file, or "" if none. */
    public static String readLocaleTags(Context context) {
        String tags = "";
        FileInputStream in;
        try {
            in = context.openFileInput(LOCALES_FILE);
        } catch (Exception e) {
            return tags;
        }
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            int depth = parser.getDepth();
            int type;
            while ((type = parser.next()) != XmlPullParser.END_DOCUMENT
                    && (type != XmlPullParser.END_TAG || parser.getDepth() > depth)) {
                if (type == XmlPullParser.START_TAG && "locales".equals(parser.getName())) {
                    tags = parser.getAttributeValue(null, "application_locales");
                    break;
                }
            }
        } catch (Exception e) {
            // An unreadable file counts as no stored locales.
        } finally {
            try {
                in.close();
            } catch (Exception ignored) {
            }
        }
        return tags == null ? "" : tags;
    }
}
