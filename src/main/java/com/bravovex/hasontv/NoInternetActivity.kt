/*
 * A bare screen with one retry button; it holds no state, and ClickHandler does all the retry
 * work.
 */
package com.bravovex.hasontv

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.support.ClickHandler

/** Shown when the app starts with no network; retry reopens MainActivity once one is available. */
class NoInternetActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_no_internet)
        findViewById<View>(R.id.btn_retry).setOnClickListener(ClickHandler(this, 0))
    }
}
