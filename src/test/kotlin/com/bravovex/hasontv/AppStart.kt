/*
 * Serves as the start command: it launches the app against the sample data and prints the home
 * screen's visible texts once the category list has rows.
 */
package com.bravovex.hasontv

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start command (README): starts the stand-in servers with the sample data in stubs/, points
 * the settings at them, launches MainActivity under Robolectric as the app's host and prints what
 * the opened screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        startStubs().use {
            val activity = launchMain()
            val list = activity.findViewById<RecyclerView>(R.id.recyclerHomeCategories)
            waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
            // A measure with zero specs (UNSPECIFIED) plus this layout gives the list real bounds,
            // so its rows exist as child views for visibleTexts to walk.
            list.measure(0, 0)
            list.layout(0, 0, 1080, 1920)
            println("HasonTV started; the screen shows:")
            visibleTexts(activity.window.decorView).forEach { println("  $it") }
        }
    }
}
