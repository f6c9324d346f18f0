/*
 * Builds view bindings by hand from a fragment's view, and the kind passed in at construction
 * decides what it builds. Kind 2 yields a GalleryBinding with image, counter and gallery. Kinds 0
 * and 1 return Unit. Any other kind yields a ConstraintListBinding around the gallery_grid
 * RecyclerView. The fragments pass a kind-2 or kind-3 binder, together with a kind-0 or kind-1
 * companion binder, to a_2.L.
 */
package app.gallery

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import homepage.ConstraintListBinding
import homepage.GalleryBinding
import it.mivenia.android.media.gallery.GalleryView

internal class GalleryViewBinder(private val kind: Int) : Function1<Any, Any> {

    override fun invoke(p1: Any): Any = when (kind) {
        0, 1 -> Unit
        2 -> {
            // requireView throws when the fragment has no view, so this works only between
            // onCreateView and onDestroyView.
            val view = (p1 as Fragment).requireView()
            val image    = view.findViewById<ImageView>(R.id.image)     ?: missing(view, R.id.image)
            val counter  = view.findViewById<TextView>(R.id.counter)    ?: missing(view, R.id.counter)
            val gallery  = view.findViewById<GalleryView>(R.id.gallery) ?: missing(view, R.id.gallery)
            // The root must be a FrameLayout, or the cast throws ClassCastException.
            GalleryBinding(view as FrameLayout, image, counter, gallery)
        }
        else -> {
            val handle = (p1 as Fragment).requireView()
            val recyclerView     = handle.findViewById<RecyclerView>(R.id.gallery_grid)     ?: missing(handle, R.id.gallery_grid)
            // Here the root must be a ConstraintLayout for the cast to succeed.
            ConstraintListBinding(handle as ConstraintLayout, recyclerView)
        }
    }

    // Fails the same way as generated view binding code when a required view is absent
    private fun missing(view: View, id: Int): Nothing =
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    companion object {
        // Kind 0 and kind 1 ignore their argument and return Unit.
        val galleryBinder = GalleryViewBinder(0)

        val gridBinder = GalleryViewBinder(1)

    }
}
