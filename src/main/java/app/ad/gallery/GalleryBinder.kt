/*
 * Builds the view binding for the video gallery layout by looking up its required child views, and
 * also serves as a callback that does nothing. Both variants are passed to the gallery fragment's
 * binding delegate.
 */
package app.ad.gallery

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.fragment.app.Fragment

import com.google.android.material.appbar.MaterialToolbar

import it.mivenia.android.core.R
import it.mivenia.android.core.databinding.FragmentAdVideoGalleryBinding
import it.mivenia.android.media.video.VideoGalleryView

import androidx.viewbinding.ViewBindings

// Variant 0 is a no-op callback; any other variant binds the fragment's view.
class GalleryBinder(val variant: Int) : (Any) -> Any {

    companion object {
        @JvmField
        val instance: GalleryBinder = GalleryBinder(0)
    }

    /**
     * Variant 0 returns Unit without touching its argument; any other variant needs a Fragment
     * whose view already exists, since requireView is called on it.
     */
    override fun invoke(p1: Any): Any {
        return when (variant) {
            0 -> Unit
            else -> {
                val fragment = p1 as Fragment
                val rootView = fragment.requireView()
                // viewId holds the id being looked up next, so a failure names the first missing
                // view: with the close button present but no toolbar, the message names the
                // toolbar id. The close button is only checked, not put into the binding.
                var viewId = R.id.activity_house_horizontal_video_gallery_close_button
                if ((ViewBindings.findChildViewById<View>(rootView, R.id.activity_house_horizontal_video_gallery_close_button) as ImageView?) != null) {
                    viewId = R.id.activity_house_horizontal_video_gallery_toolbar
                    val toolbar = ViewBindings.findChildViewById<View>(rootView, R.id.activity_house_horizontal_video_gallery_toolbar) as MaterialToolbar?
                    if (toolbar != null) {
                        viewId = R.id.activity_house_horizontal_video_gallery_viewpager
                        val videoGalleryView = ViewBindings.findChildViewById<View>(rootView, R.id.activity_house_horizontal_video_gallery_viewpager) as VideoGalleryView?
                        if (videoGalleryView != null) {
                            // The root view must be a FrameLayout, or this cast throws.
                            return FragmentAdVideoGalleryBinding(rootView as FrameLayout, toolbar, videoGalleryView)
                        }
                    }
                }
                val missingId = rootView.resources.getResourceName(viewId)
                throw NullPointerException("Missing required view with ID: " + missingId)
            }
        }
    }
}
