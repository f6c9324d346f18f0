/*
 * Plays one YouTube video inside a fragment, with custom controls in place of the player's
 * built-in ones. The video id comes in through the arguments written by newInstance. onViewCreated
 * restores the saved position and player state, inflates the custom controls and starts the player
 * with a PlayerInitListener. The object listener copies the current second and state into fields,
 * and onSaveInstanceState writes those fields into the bundle. Orientation changes resize the
 * player view and show or hide the gallery counter.
 */
package app.fragment

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.core.os.bundleOf
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment

import app.logging.AppLogger

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions

import it.mivenia.android.core.databinding.GalleryYoutubeVideoBinding
import it.mivenia.android.core.databinding.YoutubePlayerControlsBinding
import by.kirich1409.viewbindingdelegate.viewBinding

/**
 * In-app video player
 */
class YoutubeVideoFragment : Fragment(R.layout.gallery_youtube_video) {

    companion object {

        /**
         * The id is stored under AppConstants.PARAM_ID and videoId reads it back, so a fragment
         * built without this factory has a null videoId.
         */
        fun newInstance(youtubeId: String): YoutubeVideoFragment {
            return YoutubeVideoFragment().apply {
                arguments = bundleOf(Pair(AppConstants.PARAM_ID, youtubeId))
            }
        }
    }

    /**
     * These stay null until they are assigned, and every call made through them uses ?., so
     * lifecycle callbacks that run before then skip the player.
     */
    var playerController: YouTubePlayer? = null
    var uiController: YouTubeControls? = null
    var visibilityListener: VisibilityListener? = null
    /**
     * Holds the value from onCurrentSecond, which counts seconds, not milliseconds: 12.5 means
     * twelve and a half seconds into the video.
     */
    var currentTimeMillis = 0f
    lateinit var onYouTubePlayerReadyListener: PlayerInitListener
    /**
     * Starts as UNSTARTED, but onViewCreated overwrites it with UNKNOWN unless a saved state is
     * restored.
     */
    var playerStatus: PlayerConstants.PlayerState = PlayerConstants.PlayerState.UNSTARTED
    private val binding by viewBinding(GalleryYoutubeVideoBinding::bind, onViewDestroyed = {})

    // Keeps the saved position and state up to date while the video plays
    val listener = object : AbstractYouTubePlayerListener() {

        override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerConstants.PlayerState) {
            playerStatus = state
        }

        override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {
            currentTimeMillis = second
        }
    }

    val videoId: String? by lazy { arguments?.getString(AppConstants.PARAM_ID) }

    private val galleryCounterText: String by lazy {
        getString(R.string.ad_gallery_view_description, videoId)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The activity is checked first, so when both the activity and the parent fragment
        // implement VisibilityListener, the activity is used.
        this.visibilityListener = when {
            requireActivity() is VisibilityListener -> requireActivity() as VisibilityListener
            parentFragment is VisibilityListener -> parentFragment as VisibilityListener
            else -> null
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateLayoutForOrientation(newConfig)
    }

    override fun onDestroyView() {
        // Releases the controls and detaches listener before super tears down the view, so neither
        // keeps working against a destroyed view.
        visibilityListener = null
        uiController?.cleanup()
        playerController?.removeListener(listener)
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        playerController?.pause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        AppLogger.debug("YoutubeVideoFragment", "$currentTimeMillis")
        // These keys must match the ones read back in onViewCreated.
        outState.putFloat("current_time_millis", currentTimeMillis)
        outState.putSerializable("player_status", playerStatus)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Registering playerView as an observer of the view lifecycle, not the fragment lifecycle,
        // lets the player follow the view's own lifecycle events.
        viewLifecycleOwner.lifecycle.addObserver(binding.playerView)
        currentTimeMillis = savedInstanceState?.getFloat("current_time_millis", 0f) ?: 0f
        // On API 34 and above the typed getSerializable is used, and older levels use the untyped
        // call with a safe cast; a missing key or a value of the wrong type both fall back to
        // UNKNOWN.
        playerStatus = if (savedInstanceState != null) {
            val savedStatus = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                savedInstanceState.getSerializable("player_status", PlayerConstants.PlayerState::class.java)
            } else {
                @Suppress("DEPRECATION")
                savedInstanceState.getSerializable("player_status") as? PlayerConstants.PlayerState
            }
            savedStatus ?: PlayerConstants.PlayerState.UNKNOWN
        } else {
            PlayerConstants.PlayerState.UNKNOWN
        }

        // The custom UI must be inflated before initialize so that PlayerInitListener receives the
        // controls binding.
        val controlsBinding = YoutubePlayerControlsBinding.bind(
            binding.playerView.inflateCustomPlayerUi(R.layout.youtube_player_controls)
        )

        onYouTubePlayerReadyListener = PlayerInitListener(this, controlsBinding)
        // The boolean is the library's flag for handling network events, and controls(0) turns off
        // the iframe's own controls.
        binding.playerView.initialize(
            onYouTubePlayerReadyListener,
            true,
            IFramePlayerOptions.Builder().controls(0).build() // No default controls
        )
        // The same listener object is also registered as a regular player listener, so it gets
        // callbacks beyond the ready event.
        binding.playerView.addYouTubePlayerListener(onYouTubePlayerReadyListener)
    }

    /**
     * Only landscape and portrait are handled; a null or undefined orientation leaves the layout
     * and counter as they are.
     */
    private fun updateLayoutForOrientation(configuration: Configuration?) {
        if (configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding.playerView.updateLayoutParams {
                width = FrameLayout.LayoutParams.MATCH_PARENT
                height = FrameLayout.LayoutParams.MATCH_PARENT
            }
            // Show the gallery counter text
            uiController?.setGalleryCounter(galleryCounterText)
        } else if (configuration?.orientation == Configuration.ORIENTATION_PORTRAIT) {
            binding.playerView.updateLayoutParams {
                width = FrameLayout.LayoutParams.MATCH_PARENT
                height = FrameLayout.LayoutParams.WRAP_CONTENT
            }
            // Hide gallery item counter text view
            uiController?.setGalleryCounter(null)
        }
    }
}
