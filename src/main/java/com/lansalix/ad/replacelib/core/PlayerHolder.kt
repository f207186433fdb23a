/*
 * Prepares a MediaPlayer owned by the caller with a URL and starts it once preparation finishes;
 * the holder does not keep the player.
 */
package com.lansalix.ad.replacelib.core

import android.media.MediaPlayer

internal class PlayerHolder : MediaPlayer.OnPreparedListener {

    companion object {
        @Volatile
        private var instance: PlayerHolder? = null
    }

    override fun onPrepared(player: MediaPlayer?) {
        if (null != player && !player.isPlaying) {
            player.start()
        }
    }

    /**
     * A null player or a blank URL does nothing.
     */
    fun prepare(player: MediaPlayer?, url: String, listener: MediaPlayer.OnCompletionListener?) {
        if (url.isBlank()) {
            return
        }
        player?.let {
            it.setOnPreparedListener(this)
            it.setOnCompletionListener(listener)
            // Reset puts a player that was used before back in the idle state that setDataSource
            // requires.
            it.reset()
            it.setDataSource(url)
            it.prepareAsync()
        }
    }

}
