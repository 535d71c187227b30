package app.channels

import com.bravovex.hasontv.models.ContentModel

/** Pushes parsed channels onto the adapter. */
internal fun ChannelsListFragment.processChannelsUpdate(list: List<ContentModel>) {
    // Returns without touching the adapter once the fragment is detached.
    if (!isAdded) return
    adapter.updateChannels(list)
}
