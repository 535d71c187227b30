/*
 * Orders ContentModel objects by a rank from 0 to 4 taken from keywords in the name, so full-match
 * entries come first, then server-style entries, then two later Arabic keyword groups. Names
 * matching none of the keywords rank 4 and sort last.
 */
package app.channels;

import com.bravovex.hasontv.models.ContentModel;

import java.util.Comparator;

public final class MatchTypeComparator<T> implements Comparator {
    @Override
    public final int compare(Object t, Object t1) {
        // Every check is case-sensitive, so "vip" in lower case does not count as "VIP". The first
        // matching group sets the rank. Example: a name containing both the rank-0 and rank-2
        // keywords ranks 0. Ranks 0 and 3 and 4 give a negative result for the first item, so it
        // sorts before the second. Equal ranks return 0.
        return kotlin.comparisons.ComparisonsKt.compareValues(kotlin.text.StringsKt.contains(((ContentModel) t).getName(), "مباراة", false) || kotlin.text.StringsKt.contains(((ContentModel) t).getName(), "مباريات", false) || kotlin.text.StringsKt.contains(((ContentModel) t).getName(), "كاملة", false) ? 0 : kotlin.text.StringsKt.contains(((ContentModel) t).getName(), "سيرفر", false) || kotlin.text.StringsKt.contains(((ContentModel) t).getName(), "VIP", false) || kotlin.text.StringsKt.contains(((ContentModel) t).getName(), "ماكس", false) ? 1 : kotlin.text.StringsKt.contains(((ContentModel) t).getName(), "ملخص", false) ? 2 : kotlin.text.StringsKt.contains(((ContentModel) t).getName(), "أهداف", false) || kotlin.text.StringsKt.contains(((ContentModel) t).getName(), "اهداف", false) ? 3 : 4, kotlin.text.StringsKt.contains(((ContentModel) t1).getName(), "مباراة", false) || kotlin.text.StringsKt.contains(((ContentModel) t1).getName(), "مباريات", false) || kotlin.text.StringsKt.contains(((ContentModel) t1).getName(), "كاملة", false) ? 0 : kotlin.text.StringsKt.contains(((ContentModel) t1).getName(), "سيرفر", false) || kotlin.text.StringsKt.contains(((ContentModel) t1).getName(), "VIP", false) || kotlin.text.StringsKt.contains(((ContentModel) t1).getName(), "ماكس", false) ? 1 : kotlin.text.StringsKt.contains(((ContentModel) t1).getName(), "ملخص", false) ? 2 : kotlin.text.StringsKt.contains(((ContentModel) t1).getName(), "أهداف", false) || kotlin.text.StringsKt.contains(((ContentModel) t1).getName(), "اهداف", false) ? 3 : 4);
    }
}
