/*
 * Refreshes the adapter with the fragment's current channels, but only while the fragment is
 * attached.
 */
package app.channels

internal fun ChannelsListFragment.updateServer2Channels() {
    if (isAdded) {
        adapter.updateChannels(channels)
    }
}
