package app.fragment

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import it.mivenia.android.core.databinding.YoutubePlayerControlsBinding

/**
 * Sets the fragment's player up once it is ready: keeps the player and its custom controls in
 * the fragment, registers the fragment's position listener, and loads the video at the saved
 * position. A video that was playing resumes; any other goes back paused at that position.
 */
class PlayerInitListener(
    private val fragment: YoutubeVideoFragment,
    private val controlsBinding: YoutubePlayerControlsBinding,
) : AbstractYouTubePlayerListener() {

    override fun onReady(youTubePlayer: YouTubePlayer) {
        fragment.playerController = youTubePlayer
        fragment.uiController = YouTubeControls(controlsBinding, youTubePlayer)
        youTubePlayer.addListener(fragment.listener)
        // Without a video id there is nothing to load.
        val videoId = fragment.videoId ?: return
        if (fragment.playerStatus == PlayerConstants.PlayerState.PLAYING) {
            youTubePlayer.loadVideo(videoId, fragment.currentTimeMillis)
        } else {
            youTubePlayer.cueVideo(videoId, fragment.currentTimeMillis)
        }
    }
}
