package app.channels;

import com.bravovex.hasontv.models.ContentModel;

import java.util.Comparator;

public final class ChannelRegionComparator<T> implements Comparator {
    @Override
    public final int compare(Object t, Object t1) {
        // Each name gets a rank from 0 to 7 from the first keyword test that passes, in the order
        // written; unmatched names get 7. A name passing both the rank 2 and rank 3 tests gets 2.
        // Keep both chains identical.
        return androidx.lifecycle.p_2.i(yd.r_2.f0(((ContentModel) t).getName(), "انمي", false) || yd.r_2.f0(((ContentModel) t).getName(), "كرتون", false) ? 0 : yd.r_2.f0(((ContentModel) t).getName(), "رمضان", false) ? 1 : yd.r_2.f0(((ContentModel) t).getName(), "عربي", false) ? 2 : yd.r_2.f0(((ContentModel) t).getName(), "أجنبي", false) || yd.r_2.f0(((ContentModel) t).getName(), "اجنبي", false) ? 3 : yd.r_2.f0(((ContentModel) t).getName(), "تركي", false) ? 4 : yd.r_2.f0(((ContentModel) t).getName(), "كوري", false) ? 5 : yd.r_2.f0(((ContentModel) t).getName(), "هندي", false) ? 6 : 7, yd.r_2.f0(((ContentModel) t1).getName(), "انمي", false) || yd.r_2.f0(((ContentModel) t1).getName(), "كرتون", false) ? 0 : yd.r_2.f0(((ContentModel) t1).getName(), "رمضان", false) ? 1 : yd.r_2.f0(((ContentModel) t1).getName(), "عربي", false) ? 2 : yd.r_2.f0(((ContentModel) t1).getName(), "أجنبي", false) || yd.r_2.f0(((ContentModel) t1).getName(), "اجنبي", false) ? 3 : yd.r_2.f0(((ContentModel) t1).getName(), "تركي", false) ? 4 : yd.r_2.f0(((ContentModel) t1).getName(), "كوري", false) ? 5 : yd.r_2.f0(((ContentModel) t1).getName(), "هندي", false) ? 6 : 7);
    }
}
