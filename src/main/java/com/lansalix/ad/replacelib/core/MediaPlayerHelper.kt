/*
 * Keeps one lazily created, process-wide helper that owns a single MediaPlayer and reuses it for
 * every call. Each play call resets the player, sets the new URL and prepares it asynchronously.
 * With play, onPrepared starts playback. The caller's completion listener replaces the helper's
 * own, and playWithPreparedListener also replaces the prepared listener, so starting playback is
 * then up to the caller.
 */
package com.lansalix.ad.replacelib.core

import android.media.MediaPlayer

class MediaPlayerHelper : MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

    companion object {
        /**
         * Kotlin's lazy is synchronized by default, so threads that call getInstance at the same
         * moment get the same instance.
         */
        private val instance: Lazy<MediaPlayerHelper> = lazy { MediaPlayerHelper() }

        fun getInstance() = instance.value
    }

    var player: MediaPlayer? = null
        /**
         * Callers can read the player, but only the helper can replace it.
         */
        private set


    override fun onPrepared(mp: MediaPlayer?) {
        // Starts playback only when the player is not already playing.
        if (player != null && !player!!.isPlaying) {
            player!!.start()
        }
    }

    fun play(url: String, listener: MediaPlayer.OnCompletionListener?) {
        // A blank URL is ignored and leaves any current playback untouched.
        if (url.isBlank()) return
        if (player == null) {
            player = MediaPlayer()
            player?.let {
                it.setOnPreparedListener(this)
                it.setOnCompletionListener(this)
                // Both listeners return false, meaning not handled; after an error, MediaPlayer
                // then calls the completion listener.
                it.setOnInfoListener { _, _, _ -> false }
                it.setOnErrorListener { _, _, _ -> false }
            }
        }
        // Passing null removes any completion callback.
        player?.setOnCompletionListener(listener)
        player?.setOnPreparedListener(this)
        // Reset returns the reused player to idle, the only state in which setDataSource is
        // allowed.
        player?.reset()
        player?.setDataSource(url)
        player?.prepareAsync()
    }

    fun playWithPreparedListener(
        url: String,
        listener: MediaPlayer.OnCompletionListener?,
        preparedListener: MediaPlayer.OnPreparedListener?
    ) {
        if (url.isBlank()) return
        if (player == null) {
            player = MediaPlayer()
            player?.let {
                it.setOnPreparedListener(this)
                it.setOnCompletionListener(this)
            }
        }
        player?.setOnCompletionListener(listener)
        // A null listener here means nothing starts playback after preparation.
        player?.setOnPreparedListener(preparedListener)
        player?.reset()
        player?.setDataSource(url)
        player?.prepareAsync()
    }

    override fun onCompletion(mp: MediaPlayer?) {
    }


}
