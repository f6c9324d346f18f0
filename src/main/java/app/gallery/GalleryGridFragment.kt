package app.gallery

import android.os.Bundle
import android.support.v4.media.session.a_2
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch

class GalleryGridFragment : Fragment(R.layout.gallery_grid) {

    /* --------------------------------------------------------------------- */
    /*  Dipendenze                                                           */
    /* --------------------------------------------------------------------- */

    private val viewModel: GalleryViewViewModel by viewModels()
    /**
     * Kind 3 falls to the else branch, so gallery_grid needs a ConstraintLayout root holding a
     * gallery_grid RecyclerView.
     */
    internal val binding by a_2.L<homepage.ConstraintListBinding>(this, GalleryViewBinder(3), GalleryViewBinder.gridBinder)

    private var listener: ItemsCallback? = null

    /** The media screen that is told which item the user picks (the grid's [listener]). */
    var mediaFragment: ItemsCallback?
        get() = listener
        set(value) {
            listener = value
        }

    /* --------------------------------------------------------------------- */
    /*  Lifecycle                                                            */
    /* --------------------------------------------------------------------- */

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tied to the view lifecycle: the collector restarts on every start, is cancelled on stop,
        // and never outlives the view, so no state reaches a destroyed view.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.state.collect { onState(it) }
                }
            }
        }

    }

    /* --------------------------------------------------------------------- */
    /*  Stato                                                                 */
    /* --------------------------------------------------------------------- */

    private suspend fun onState(state: ListingEvent) {
        // The images fill the grid (StateCollector kind 20) with the previews and labels of the
        // arguments; other events leave it as it is.
        when(state) {
            is ListingEvent.GalleryEvent.Images -> {
                val args = requireArguments()
                ad.detail.action.StateCollector(this, 20).emit(gallery.GalleryState(state.itemType, state.urls,
                    args.getStringArrayList("thumbs_args").orEmpty(), args.getStringArrayList("image_labels_args").orEmpty(), state.startPosition))
            }
            else -> { /* Nessuna azione per altri stati */ }
        }
    }

    companion object {
        /**
         * A grid of [items] ([thumbs] as their previews) opened on [startPosition], with the
         * arguments that the gallery's view model reads.
         */
        @JvmStatic
        fun newInstance(
            items: ArrayList<String>,
            thumbs: ArrayList<String>,
            startPosition: Int,
            itemType: Int,
        ): GalleryGridFragment = GalleryGridFragment().apply {
            arguments = androidx.core.os.bundleOf(
                "items_args" to items,
                "thumbs_args" to thumbs,
                "start_position_args" to startPosition,
                "item_type_args" to itemType,
            )
        }
    }
}
