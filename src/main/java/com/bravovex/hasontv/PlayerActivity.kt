/*
 * Shows a full-screen video player for one channel, built from the channel name and the map of
 * sources passed in the launching intent. onCreate builds a single ExoPlayer, binds it to the
 * PlayerView and wires the buttons (exit, mute, fullscreen, resize, play/pause, settings) to it.
 * It then turns the sources into a list that feeds a horizontal source picker and starts playing
 * the first entry. A player listener keeps the loading label and the play/pause icon in step with
 * playback. onDestroy releases the player.
 */
package com.bravovex.hasontv

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import adapter.SourceAdapter

class PlayerActivity : AppCompatActivity() {

    /**
     * Created in onCreate and released and nulled in onDestroy, so every safe call on it after
     * that does nothing.
     */
    private var player: ExoPlayer? = null
    private var wasPlaying: Boolean = false
    /**
     * Starts false because onCreate shows both system bars; each fullscreen tap flips it and hides
     * or shows the bars to match.
     */
    private var isFullscreen: Boolean = false

    companion object {
        private const val DEFAULT_INDEX = 0
    }

    /**
     * Replaces whatever is playing: the new item must be set before prepare, and play starts it
     * once it is ready; used for the first source and for every later pick.
     */
    private fun playUrl(url: String) {
        val mediaItem = MediaItem.fromUri(url.toUri())
        player?.setMediaItem(mediaItem)
        player?.prepare()
        player?.play()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // إظهار شريط الإشعارات وشريط التنقل
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // Content draws behind the system bars, while the bars themselves stay visible until
        // fullscreen is turned on.
        WindowCompat.getInsetsController(window, window.decorView).apply {
            show(WindowInsetsCompat.Type.statusBars())
            show(WindowInsetsCompat.Type.navigationBars())
        }

        setContentView(R.layout.activity_player)

        val channelName = intent.getStringExtra("name") ?: "البث المباشر"
        // Each value is used as a stream URL; a missing extra or one that is not a Map becomes an
        // empty map, and the generic types are not checked at runtime.
        @Suppress("UNCHECKED_CAST")
        val sources = intent.getSerializableExtra("sources") as? Map<String, String> ?: emptyMap()

        val playerView = findViewById<PlayerView>(R.id.playerView)
        val errorTextView = findViewById<TextView>(R.id.tv_error)
        val loadingTextView = findViewById<TextView>(R.id.tv_loading)
        val centerControls = findViewById<LinearLayout>(R.id.center_controls)
        val channelNameTextView = findViewById<TextView>(R.id.tv_channel_name)
        val btnExit = findViewById<ImageButton>(R.id.btn_exit)
        val btnMute = findViewById<ImageButton>(R.id.btn_mute)
        val btnFullscreen = findViewById<ImageButton>(R.id.btn_fullscreen)
        val btnSettings = findViewById<ImageButton>(R.id.btn_settings)
        val btnResize = findViewById<ImageButton>(R.id.btn_resize)
        val btnPlayPause = findViewById<ImageButton>(R.id.btn_play_pause)
        val sourceRecyclerView = findViewById<RecyclerView>(R.id.sourceRecyclerView)

        player = ExoPlayer.Builder(this).build()
        playerView.player = player
        playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT

        channelNameTextView?.text = channelName

        btnExit?.setOnClickListener { finish() }

        btnMute?.setOnClickListener {
            // Only a volume of exactly 0 counts as muted, so a tap toggles between 0 and 1.
            val isMuted = player?.volume == 0f
            player?.volume = if (isMuted) 1f else 0f
            // The icon is picked from the state before the tap: if the player was muted, volume
            // goes to 1 and ic_mute is shown.
            btnMute.setImageResource(
                if (isMuted) R.drawable.ic_mute else R.drawable.ic_volume_up
            )
        }

        btnFullscreen?.setOnClickListener {
            isFullscreen = !isFullscreen
            WindowCompat.getInsetsController(window, window.decorView).let { controller ->
                if (isFullscreen) {
                    controller.hide(WindowInsetsCompat.Type.statusBars())
                    controller.hide(WindowInsetsCompat.Type.navigationBars())
                } else {
                    controller.show(WindowInsetsCompat.Type.statusBars())
                    controller.show(WindowInsetsCompat.Type.navigationBars())
                }
            }
            btnFullscreen.setImageResource(
                if (isFullscreen) R.drawable.ic_fullscreen_exit else R.drawable.ic_fullscreen
            )
        }

        // زر Resize
        btnResize?.setOnClickListener {
            val currentMode = playerView.resizeMode
            // Cycles FIT to FILL to ZOOM and back to FIT; any other mode resets to FIT.
            playerView.resizeMode = when (currentMode) {
                AspectRatioFrameLayout.RESIZE_MODE_FIT -> AspectRatioFrameLayout.RESIZE_MODE_FILL
                AspectRatioFrameLayout.RESIZE_MODE_FILL -> AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                AspectRatioFrameLayout.RESIZE_MODE_ZOOM -> AspectRatioFrameLayout.RESIZE_MODE_FIT
                else -> AspectRatioFrameLayout.RESIZE_MODE_FIT
            }
        }

        // زر run/pause 
        btnPlayPause?.setOnClickListener {
            // Flips playWhenReady rather than calling play or pause; the icon changes only later,
            // through onIsPlayingChanged.
            player?.playWhenReady = !(player?.playWhenReady ?: false)
        }

        // مستمع لحالة التشغيل
        player?.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                loadingTextView?.visibility =
                    if (state == Player.STATE_BUFFERING) View.VISIBLE else View.GONE
                // INVISIBLE rather than GONE, so the controls keep their layout space while
                // buffering.
                centerControls?.visibility =
                    if (state == Player.STATE_BUFFERING) View.INVISIBLE else View.VISIBLE
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                btnPlayPause?.setImageResource(
                    if (isPlaying) R.drawable.ic_pause else R.drawable.ic_play
                )
            }
        })

        // إظهار قائمة الجودة
        sourceRecyclerView?.visibility = View.VISIBLE

        // زر الإعدادات
        btnSettings?.setOnClickListener {
            sourceRecyclerView.visibility =
                if (sourceRecyclerView.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }

        // Keeps the map's iteration order, so the first pair here is the one played automatically.
        val sourceList = sources.toList()

        // With no sources, nothing is ever played, and the error text replaces the player.
        if (sourceList.isEmpty()) {
            playerView.visibility = View.GONE
            errorTextView?.visibility = View.VISIBLE
            centerControls?.visibility = View.GONE
        } else {
            playerView.visibility = View.VISIBLE
            errorTextView?.visibility = View.GONE

            sourceRecyclerView?.layoutManager =
                LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

            // Picking a source switches playback to its URL and hides the picker again.
            sourceRecyclerView?.adapter = SourceAdapter(sourceList) { url ->
                playUrl(url)
                sourceRecyclerView.visibility = View.GONE
            }

            // تشغيل أول رابط تلقائيًا
            playUrl(sourceList[DEFAULT_INDEX].second)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the player's resources; setting the field to null turns any later listener call
        // into a no-op.
        player?.release()
        player = null
    }
}
