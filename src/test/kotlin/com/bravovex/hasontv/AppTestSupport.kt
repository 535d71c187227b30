/*
 * Provides shared helpers for the Robolectric tests. They start the servers, launch MainActivity
 * in a known state, and poll the main looper with waitUntil while background loading finishes.
 * They also read the current fragment and its arguments, and lay out and tap RecyclerView rows.
 * waitUntil is what ties the other helpers together: the app loads data off the main thread, so
 * every check of asynchronously filled UI must poll through it.
 */
package com.bravovex.hasontv

import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.server3.ChannelRegistry
import app.source.SourceRegistry
import java.io.File
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.StubServers

/** Starts the stand-in servers on [dataDir], points the app's settings at them and trusts them. */
fun startStubs(dataDir: File = File("stubs/data")) = StubServers(dataDir).apply { useSettings(); trust() }

/** A copy of the sample data with [name] replaced by [content]. */
fun sampleDataWith(name: String, content: String): File {
    // Copies the whole sample data into a fresh temporary directory, so the change never touches
    // stubs/data.
    val dir = kotlin.io.path.createTempDirectory("stubs").toFile()
    File("stubs/data").copyRecursively(dir)
    // Overwrites only the named file in the copy; every other file stays as in the sample data.
    File(dir, name).writeText(content)
    return dir
}

/** Launches MainActivity as the device's launcher would, on a device with an ANDROID_ID. */
fun launchMain(): MainActivity {
    val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    // Gives the app a fixed, non-null ANDROID_ID to read as its device id.
    Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "test-device")
    // A new process starts with the default server and no server 3 addresses.
    SourceRegistry.defaultSource = SourceRegistry.sources[0]
    // Both registries are process-wide objects that outlive a test in the same JVM, so they are
    // reset to keep one test's choices from leaking into the next.
    ChannelRegistry.channels.clear()
    return Robolectric.buildActivity(MainActivity::class.java).setup().get()
}

/** Runs the main looper until [condition] holds, while the app's IO work goes on. */
fun waitUntil(seconds: Int = 10, condition: () -> Boolean) {
    // The deadline is in wall-clock time. When it passes, check throws IllegalStateException with
    // "timed out".
    val end = System.currentTimeMillis() + seconds * 1000L
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        // idleFor advances the looper's clock 10 ms and runs the tasks that fall due. The real
        // sleep gives background threads time to finish their IO.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        Thread.sleep(10)
    }
}

/** The texts of the visible TextViews (buttons included) under [view], in layout order. */
fun visibleTexts(view: View): List<String> = when {
    // A hidden view hides its whole subtree, so nothing under it is collected.
    view.visibility != View.VISIBLE -> emptyList()
    // Buttons are TextViews, so their labels are included; blank or null texts are left out.
    view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
    view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
    else -> emptyList()
}

/** The fragment shown in nav_host_container. */
fun MainActivity.screen() = supportFragmentManager.findFragmentById(R.id.nav_host_container)!!

/** The screen's arguments category, server_id and category_id. */
fun MainActivity.screenArguments() = screen().requireArguments().let {
    // getInt returns 0 when category_id is absent, and the strings are null when missing.
    Triple(it.getString("category"), it.getString("server_id"), it.getInt("category_id"))
}

/** Lays this list out on a tall phone-sized screen, binding every row. */
fun RecyclerView.layOut() {
    // Exact specs of 1080 by 4000 pixels make the list tall enough to bind many rows at once.
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 4000)
}

/** Lays [list] out and taps its row [position]. */
fun tapRow(list: RecyclerView, position: Int) {
    list.layOut()
    // The !! throws if position is not bound after layout, for example when it falls past the rows
    // that fit.
    list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
}
