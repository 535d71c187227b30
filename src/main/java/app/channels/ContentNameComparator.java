/*
 * Sorts ContentModel objects alphabetically by name using compareValues, where a null name orders
 * ahead of every non-null name.
 */
package app.channels;

import com.bravovex.hasontv.models.ContentModel;

import java.util.Comparator;

public final class ContentNameComparator<T> implements Comparator {
    @Override
    public final int compare(Object t, Object t1) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((ContentModel) t).getName(), ((ContentModel) t1).getName());
    }
}
