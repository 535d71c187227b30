/*
 * Orders ContentModel objects by name in natural String order through compareValues, which puts a
 * null name before any non-null one.
 */
package app.channels;

import com.bravovex.hasontv.models.ContentModel;

import java.util.Comparator;

public final class ChannelNameComparator<T> implements Comparator {
    @Override
    public final int compare(Object t, Object t1) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((ContentModel) t).getName(), ((ContentModel) t1).getName());
    }
}
