/*
 * Orders Category objects so that any whose name contains the Arabic phrase (matched
 * case-sensitively) or "World CUP" (matched ignoring case) sort before all others; two categories
 * in the same group compare as equal.
 */
package app.channels;

import com.bravovex.hasontv.models.Category;

import java.util.Comparator;

public final class CategoryWorldCupComparator<T> implements Comparator {
    @Override
    public final int compare(Object c1, Object c2) {
        return kotlin.comparisons.ComparisonsKt.compareValues(kotlin.text.StringsKt.contains(((Category) c1).getName(), "كأس العالم", false) || kotlin.text.StringsKt.contains(((Category) c1).getName(), "World CUP", true) ? 0 : 1, kotlin.text.StringsKt.contains(((Category) c2).getName(), "كأس العالم", false) || kotlin.text.StringsKt.contains(((Category) c2).getName(), "World CUP", true) ? 0 : 1);
    }
}
