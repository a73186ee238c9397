// Stand-in for com.google.android.gms.internal.play_billing.zzca (Play Billing library internals, not on Maven Central):
// its immutable list. Called members only; the lists returned here are unmodifiable java.util lists.
package com.google.android.gms.internal.play_billing;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class zzca {
    private zzca() {
    }

    /** An unmodifiable copy of the given elements, in their order. */
    public static <E> List<E> zzj(Collection<? extends E> elements) {
        return Collections.unmodifiableList(new ArrayList<E>(elements));
    }

    /** The empty list. */
    public static <E> List<E> zzk() {
        return Collections.emptyList();
    }
}
