/*
 * Handles three kinds of click chosen by mode, casting target and extra to the types each one
 * needs. Mode 0 opens a URL through the activity. Mode 1 turns a content item's streams into an
 * ordered name-to-URL map for DownloadHelper.download. Any other mode shows a single-choice
 * language dialog whose selection is handled by DialogOptionClickListener.
 */
package app.support

import android.app.AlertDialog
import android.content.SharedPreferences
import android.view.View
import android.widget.Toast
import app.adapters.MatchAdapter
import app.channels.DialogOptionClickListener
import app.channels.SettingsFragment
import app.player.DownloadHelper
import com.bravovex.hasontv.MainActivity
import com.bravovex.hasontv.R
import com.bravovex.hasontv.models.ContentModel

class ChoiceClickListener(
    val target: Any,
    val mode: Int,
    val extra: Any?
): View.OnClickListener {

    override fun onClick(v: View?) {
        when(mode) {
            0 -> {
                val activity = target as MainActivity
                val url = extra as String
                activity.openUrl(url)
            }

            1 -> {
                val item = target as ContentModel
                val adapter = extra as MatchAdapter
                // A streamUrl that contains the character "x" counts as having no main stream, the
                // same as an empty one.
                val hasMain = item.streamUrl.isNotEmpty() && !item.streamUrl.contains("x")
                val hasPlayers = item.sourcesMap.isNotEmpty()
                val context = adapter.context

                if (!hasMain && !hasPlayers) {
                    Toast.makeText(context, context.getString(R.string.no_stream_available), Toast.LENGTH_SHORT).show()
                    return
                }

                // mutableMapOf keeps insertion order, so the sources appear with the main source
                // first, then names starting with AR in any case, then the rest. For example, main
                // u0 with sources {"beIN": u1, "ar1": u2} gives [main, ar1, beIN].
                val finalSources = mutableMapOf<String, String>()
                val arabicSources = mutableMapOf<String, String>()
                val foreignSources = mutableMapOf<String, String>()

                item.sourcesMap.forEach { (name, url) ->
                    if (name.startsWith("AR", ignoreCase = true)) {
                        arabicSources[name] = url
                    } else {
                        foreignSources[name] = url
                    }
                }

                if (hasMain) {
                    val mainSourceName = context.getString(R.string.main_source)
                    finalSources[mainSourceName] = item.streamUrl
                }

                // A source whose name equals the main-source label overwrites the main URL here
                // but keeps the first position.
                finalSources.putAll(arabicSources)
                finalSources.putAll(foreignSources)

                if (finalSources.isEmpty()) {
                    Toast.makeText(context, context.getString(R.string.no_stream_available), Toast.LENGTH_SHORT).show()
                    return
                }

                DownloadHelper.download(context, item.name, finalSources, null, null)
            }

            else -> {
                val prefs = target as SharedPreferences
                val fragment = extra as SettingsFragment
                val languages = arrayOf("العربية", "English")
                val currentLang = prefs.getString("app_lang", "ar")
                // Any stored value other than "en", including the "ar" default when nothing is
                // saved, preselects Arabic at index 0.
                val checkedItem = if (currentLang == "en") 1 else 0
                AlertDialog.Builder(fragment.requireContext(), android.R.style.Theme_DeviceDefault_Dialog_Alert)
                    .setTitle(fragment.getString(R.string.choose_language_title))
                    .setSingleChoiceItems(languages, checkedItem, DialogOptionClickListener(prefs, 0))
                    .show()
            }
        }
    }
}
