/*
 * Looks up the fragment's source by serverId and runs the loader matching its runtime type;
 * unknown types and any thrown exception end in a toast instead.
 */
package app.channels

import android.content.Context

suspend fun ChannelsListFragment.loadChannelsCoroutine(context: Context) {
    try {
        // A null serverId is still looked up, as an empty string, rather than skipped.
        val source = SourceRegistry.findById(serverId ?: "")
        when (source) {
            is FetchData -> {
                loadCachedChannels(context)
            }
            is CategoriesResult -> {
                loadServer2Channels(context)
            }
            is Server3Source -> {
                loadServer3Channels(context)
            }
            else -> {
                ChannelsListFragment.showToast(context, "\u0633\u064a\u0631\u0641\u0631 \u063a\u064a\u0631 \u0645\u062f\u0639\u0648\u0645")
            }
        }
    } catch (e: Exception) {
        // The toast includes the exception message, which may be null.
        ChannelsListFragment.showToast(context, "\u062e\u0637\u0623: ${e.message}")
    }
}
