/*
 * Orders ContentModel objects by a rank from 0 to 7 that depends on which Arabic keyword the name
 * contains, so names matching earlier keywords sort first and names matching none rank 7 and go
 * last.
 */
package app.channels;

import com.bravovex.hasontv.models.ContentModel;

import java.util.Comparator;

public final class ChannelRegionComparator<T> implements Comparator {
    @Override
    public final int compare(Object t, Object t1) {
        // Both sides go through the same chain of case-sensitive contains checks, and the first
        // match sets the rank, so a name holding both the rank-0 and rank-2 keywords gets 0. Ranks
        // 0 and 3 each accept two spellings. Example: ranks 2 and 7 give a negative result, so the
        // first item sorts earlier. Equal ranks compare as 0.
        return kotlin.comparisons.ComparisonsKt.compareValues(kotlin.text.StringsKt.contains(((ContentModel) t).getName(), "انمي", false) || kotlin.text.StringsKt.contains(((ContentModel) t).getName(), "كرتون", false) ? 0 : kotlin.text.StringsKt.contains(((ContentModel) t).getName(), "رمضان", false) ? 1 : kotlin.text.StringsKt.contains(((ContentModel) t).getName(), "عربي", false) ? 2 : kotlin.text.StringsKt.contains(((ContentModel) t).getName(), "أجنبي", false) || kotlin.text.StringsKt.contains(((ContentModel) t).getName(), "اجنبي", false) ? 3 : kotlin.text.StringsKt.contains(((ContentModel) t).getName(), "تركي", false) ? 4 : kotlin.text.StringsKt.contains(((ContentModel) t).getName(), "كوري", false) ? 5 : kotlin.text.StringsKt.contains(((ContentModel) t).getName(), "هندي", false) ? 6 : 7, kotlin.text.StringsKt.contains(((ContentModel) t1).getName(), "انمي", false) || kotlin.text.StringsKt.contains(((ContentModel) t1).getName(), "كرتون", false) ? 0 : kotlin.text.StringsKt.contains(((ContentModel) t1).getName(), "رمضان", false) ? 1 : kotlin.text.StringsKt.contains(((ContentModel) t1).getName(), "عربي", false) ? 2 : kotlin.text.StringsKt.contains(((ContentModel) t1).getName(), "أجنبي", false) || kotlin.text.StringsKt.contains(((ContentModel) t1).getName(), "اجنبي", false) ? 3 : kotlin.text.StringsKt.contains(((ContentModel) t1).getName(), "تركي", false) ? 4 : kotlin.text.StringsKt.contains(((ContentModel) t1).getName(), "كوري", false) ? 5 : kotlin.text.StringsKt.contains(((ContentModel) t1).getName(), "هندي", false) ? 6 : 7);
    }
}
