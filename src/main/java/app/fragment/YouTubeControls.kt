package app.fragment

import android.view.View
import app.mapsearch.CarouselAnimatorListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import it.mivenia.android.core.databinding.YoutubePlayerControlsBinding

/**
 * The custom controls drawn over a YouTube [player]: they fade out while the video plays and back
 * in when it stops, and show the position in the gallery. The gallery that hosts the video, if
 * any, is the [listener], whose overlay fades with them.
 */
class YouTubeControls(
    @JvmField val binding: YoutubePlayerControlsBinding,
    private val player: YouTubePlayer,
) : AbstractYouTubePlayerListener() {

    var listener: Any? = null

    init {
        player.addListener(this)
    }

    /** Shows [text], the position in the gallery, or hides the counter when there is none. */
    fun setGalleryCounter(text: String?) {
        binding.galleryCounter.text = text
        binding.galleryCounter.visibility = if (text == null) View.GONE else View.VISIBLE
    }

    /** Stops following the player, as the video's screen goes away. */
    fun cleanup() {
        player.removeListener(this)
        binding.controlsRoot.animate().cancel()
    }

    override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerConstants.PlayerState) {
        fadeControls(if (state == PlayerConstants.PlayerState.PLAYING) 0f else 1f)
    }

    /** Fades the controls, and the gallery's overlay with them, to [alpha] over 300 ms. */
    fun fadeControls(alpha: Float) {
        binding.controlsRoot.animate()
            .alpha(alpha)
            .setDuration(300)
            .setListener(CarouselAnimatorListener(alpha, this))
            .start()
    }
}
