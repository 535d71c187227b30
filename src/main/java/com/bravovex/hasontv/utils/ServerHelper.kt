/*
 * Builds a simple choice dialog over a quality map; the tapped label is looked up again and sent
 * alone to the player.
 */
package com.bravovex.hasontv.utils

import android.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import app.player.DownloadHelper

object ServerHelper {
    /** Lists the quality labels of [qualities]; the chosen one plays through DownloadHelper. */
    fun showQualityDialog(activity: FragmentActivity, name: String, qualities: Map<String, String>, referer: String, userAgent: String) {
        // labels keeps the map's key order, so the index which maps back to the tapped label, and
        // the player gets a one-entry map.
        val labels = qualities.keys.toList()
        AlertDialog.Builder(activity)
            .setTitle(name)
            .setItems(labels.toTypedArray()) { _, which ->
                DownloadHelper.download(activity, name, linkedMapOf(labels[which] to qualities.getValue(labels[which])), userAgent, referer)
            }
            .show()
    }
}
