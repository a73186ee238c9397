/*
 * Runs a font load as a Callable, with kind choosing between a single entry and a list of entries.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

public final class LoadCallable implements Callable {
    public final int kind;
    public final String path;
    public final Context context;
    public final int index;
    public final Object data;

    @Override
    public final Object call() {
        switch (kind) {
            case 0: {
                ArrayList list = new ArrayList(1);
                // A null entry throws here, and this branch has no catch, so the exception leaves
                // call.
                list.add(Objects.requireNonNull((FontFileEntry) data));
                return FontLoader.loadFontSync(path, context, Collections.unmodifiableList(list), index);
            }
            default:
                try {
                    return FontLoader.loadFontSync(path, context, (List) data, index);
                } catch (Throwable ignored) {
                    // Any throwable from the list load becomes a result carrying code -3 instead
                    // of propagating.
                    return new FontLoadResult(-3);
                }
        }
    }

    public LoadCallable(String path, Context context, Object data, int index, int kind) {
        this.kind = kind;
        this.path = path;
        this.context = context;
        this.data = data;
        this.index = index;
    }
}
