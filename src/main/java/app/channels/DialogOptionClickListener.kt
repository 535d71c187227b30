/*
 * Reacts to a choice-dialog click by branching on the constructor's integer; for 0 it treats the
 * first argument as SharedPreferences, stores the chosen language under app_lang, dismisses the
 * dialog and switches the app locale.
 */
package app.channels

import android.content.SharedPreferences
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat

class DialogOptionClickListener(
    private val capturedJobs: Any,
    private val capturedLauncher: Int,
) : android.content.DialogInterface.OnClickListener {
    override fun onClick(
        dialogInterface: android.content.DialogInterface,
        position: Int,
    ) {
        // Any value other than 0 does nothing, so the dialog stays open.
        when (capturedLauncher) {
            0 -> {
                // Language picker: first entry is Arabic, any other is English.
                val preferences = capturedJobs as SharedPreferences
                val lang = if (position == 0) "ar" else "en"
                preferences.edit().putString("app_lang", lang).apply()
                dialogInterface.dismiss()
                val locales = LocaleListCompat.forLanguageTags(lang)
                AppCompatDelegate.setApplicationLocales(locales)
            }
        }
    }
}
