/*
 * Hosts the media screen. setupData wires back handling and starts two coroutines: one shows the
 * view model's tabs, the other watches photoState for the finishing flag. Closing is routed
 * through that state: finish() only sets the flag, and close() or finishViaSuper ends the
 * activity. Gallery page changes store per-gallery positions in photoState. Selecting an item logs
 * its position and opens a full gallery fragment.
 */
package it.mivenia.android.media.presentation

import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.ads.analytics.GalleryPositionEvent
import app.gallery.GalleryFragmentFactory
import app.gallery.GalleryPageChangedListener
import app.gallery.ItemsCallback
import app.gallery2.ImageGalleryState
import app.media.ui.MediaViewModel
import app.presentation.ViewBindingActivity
import homepage.FragmentContainerBinding
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import user.tracking.AnalyticsManager

class MediaActivity : ViewBindingActivity<FragmentContainerBinding>(),
    ItemsCallback,
    GalleryPageChangedListener {

    override fun setupData(savedInstanceState: Bundle?) {
        // Back goes to the overridden finish(), so it also only sets the flag instead of closing
        // at once.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })
        // The tabs of the media are shown as the view model gives them.
        lifecycleScope.launch { app.media.ui.MediaFlowCollector(this@MediaActivity).invoke(this) }
        // Runs for the life of lifecycleScope, and every photoState value with isFinishing set is
        // passed on.
        lifecycleScope.launch {
            viewModel.photoState.collect { state ->
                if (state.isFinishing) {
                    app.media.ui.MediaEventCollector(this@MediaActivity, 1).emit(state)
                }
            }
        }
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        // The tabs of the media go into the container under the id their collector places them in.
        binding.fragmentContainer.id = it.mivenia.android.R.id.container
    }

    override fun inflateBinding(inflater: LayoutInflater): FragmentContainerBinding {
        return FragmentContainerBinding.inflate(inflater)
    }

    override fun onPageChanged(type: Int, index: Int) {
        val photoGridState = viewModel.photoState

        // Only types 0 and 200 are recorded, and any other type is ignored. For example, type 200
        // with index 3 sets floorPlansGalleryItemPosition to 3 and leaves photoGalleryItemPosition
        // unchanged.
        when (type) {
            0 -> {
                // update applies the copy atomically to the current value, so concurrent updates
                // to other fields are not lost.
                photoGridState.update { it.copy(photoGalleryItemPosition = index) }
            }
            200 -> {
                photoGridState.update { it.copy(floorPlansGalleryItemPosition = index) }
            }
        }
    }

    /**
     * Created lazily on first access; the factory gets the intent through a lambda rather than as
     * a value.
     */
    val viewModel by viewModels<MediaViewModel> {
        MediaViewModel.ActivityFactory(this) { intent }
    }

    companion object {
        /** The stability marker that the compiler records for the class. */
        @JvmField
        val NONE: Int = 0

        /** Closes [activity]: its own finish() only marks the state as finishing. */
        @JvmStatic
        fun finishViaSuper(activity: MediaActivity) = activity.close()
    }

    /**
     * Calls the superclass directly, because calling finish() here would only set the flag again.
     */
    private fun close() = super.finish()

    // Only marks the state as finishing; the activity is closed once the state is observed.
    override fun finish() {
        viewModel.photoState.update { it.copy(isFinishing = true) }
    }

    override fun onSelectionChanged(
        items: List<*>,
        thumbs: List<*>,
        labels: List<*>,
        selectedIndex: Int
    ) {
        // The tracked position is 1-based, so selectedIndex 0 is reported as 1.
        AnalyticsManager.track(GalleryPositionEvent(viewModel.adInfo, selectedIndex + 1))
        // The three list casts are unchecked, so the lists must hold strings. Enter fades in, exit
        // and pop-exit fade out, and pop-enter has no animation.
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(it.mivenia.android.R.anim.media_fade_in, it.mivenia.android.R.anim.media_fade_out, 0, it.mivenia.android.R.anim.media_fade_out)
            .add(
                2131362466,
                GalleryFragmentFactory.newInstance(
                    @Suppress("UNCHECKED_CAST")
                    ImageGalleryState(items as List<String>, thumbs as List<String>, labels as List<String>, null, selectedIndex, 0, false, null)
                )
            )
            .addToBackStack(null)
            .commit()
    }
}
