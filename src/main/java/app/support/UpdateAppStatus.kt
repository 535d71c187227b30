/*
 * Acts on the app-status JSON by showing either a locked maintenance dialog or an update dialog.
 * The checks run in order: success, then maintenance, then update_info. The update dialog appears
 * only when the server's version is newer than the installed one.
 */
package app.support

import com.bravovex.hasontv.MainActivity
import com.bravovex.hasontv.R
import org.json.JSONObject
import kotlin.math.max

/**
 * Does nothing unless "success" is true. Maintenance mode is checked first and skips the update
 * check.
 */
fun updateAppStatus(activity: MainActivity, json: JSONObject) {
    val success = json.optBoolean("success", false)
    if (!success) return
    val isMaintenance = json.optBoolean("maintenance_mode", false)
    if (isMaintenance) {
        // The default message is used only when the key is absent.
        val msg =
            json.optString("maintenance_message", activity.getString(R.string.maintenance_default_msg))
        // An empty apkUrl with both flags true gives a locked dialog with no update button.
        activity.showUpdateDialog(activity.getString(R.string.maintenance_title), msg, "", true, true)
        return
    }
    if (json.has("update_info")) {
        val update = json.getJSONObject("update_info")
        // A missing version name counts as "1.0.0", which is never newer than an installed 1.0.0.
        val latestVersion = update.optString("app_version_name", "1.0.0").trim()
        var currentVersion = "1.0.0"
        try {
            // Falls back to "1.0.0" if versionName is null or the lookup throws.
            currentVersion = activity.packageManager.getPackageInfo(activity.packageName, 0).versionName?.trim() ?: "1.0.0"
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Parts that are not numbers count as 0, so "1.2.beta" gives [1, 2, 0].
        fun versionParts(v: String) = v.split(".").map { it.toIntOrNull() ?: 0 }
        val currentParts = versionParts(currentVersion); val latestParts = versionParts(latestVersion)

        // The loop covers the longer list, so an extra trailing part can still decide.
        val maxLen = max(currentParts.size, latestParts.size)
        // Compare the version parts from left to right; the first differing part decides.
        var isNewer = false
        // Missing parts count as 0, so 1.2 equals 1.2.0, and 1.10.0 beats 1.9.5 because parts
        // compare as numbers.
        for (i in 0 until maxLen) {
            val current = currentParts.getOrElse(i) { 0 }
            val latest = latestParts.getOrElse(i) { 0 }
            // Example: installed 1.2.9 against 1.3.0: the first parts are equal, then 3 > 2 sets
            // isNewer and ends the loop.
            if (latest > current) {
                isNewer = true
                break
            }
            // An older server version ends the loop with isNewer still false; equal versions also
            // leave it false.
            if (latest < current) break
        }

        if (isNewer) {
            // An absent apk URL becomes an empty string and is passed on unchanged.
            val apkUrl = update.optString("app_apk_url", "")
            // A missing force_update flag counts as a forced update.
            val force = update.optBoolean("force_update", true)
            val log = update.optString("changelog", activity.getString(R.string.new_update_available))
            activity.showUpdateDialog(activity.getString(R.string.new_app_update_title), log, apkUrl, force, false)
        }
    }
}
