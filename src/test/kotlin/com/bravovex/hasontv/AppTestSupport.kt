package com.bravovex.hasontv

import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.StubServers

/** Starts the stand-in servers on [dataDir], points the app's settings at them and trusts them. */
fun startStubs(dataDir: File = File("stubs/data")) = StubServers(dataDir).apply { useSettings(); trust() }

/** A copy of the sample data with [name] replaced by [content]. */
fun sampleDataWith(name: String, content: String): File {
    val dir = kotlin.io.path.createTempDirectory("stubs").toFile()
    File("stubs/data").copyRecursively(dir)
    File(dir, name).writeText(content)
    return dir
}

/** Launches MainActivity as the device's launcher would, on a device with an ANDROID_ID. */
fun launchMain(): MainActivity {
    val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "test-device")
    return Robolectric.buildActivity(MainActivity::class.java).setup().get()
}

/** Runs the main looper until [condition] holds, while the app's IO work goes on. */
fun waitUntil(seconds: Int = 10, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000L
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        Thread.sleep(10)
    }
}

/** The texts of the visible TextViews (buttons included) under [view], in layout order. */
fun visibleTexts(view: View): List<String> = when {
    view.visibility != View.VISIBLE -> emptyList()
    view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
    view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
    else -> emptyList()
}
