package gallery

import ad.detail.action.StateCollector
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import it.mivenia.android.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The gallery section of an ad: the pages of its images over their previews ([SectionGalleryView]),
 * and, for the ad's photos (type 0), a button to its map. Its [GalleryState] is bound by
 * [StateCollector] kind 19. The host hears of a click on an image ([REQUEST_IMAGE_CLICK], with the
 * position) and on the map button ([REQUEST_MAP_CLICK]) through fragment results, and of the pages'
 * scroll when it is a [GalleryScrollListener].
 */
class GallerySectionFragment : Fragment(), GalleryPageListener {

    /** The views of the section. */
    class Binding(val root: FrameLayout, val galleryView: SectionGalleryView, val mapButton: ImageButton, val mapLabel: TextView)

    lateinit var binding: Binding
        private set

    /** The host's listener of the pages' scroll, when the host is one. */
    var verticalScrollListener: GalleryScrollListener? = null

    /** The gallery as the arguments give it, with the page to open on. */
    private lateinit var state: MutableStateFlow<GalleryState>

    private var selectedPosition = 0

    override fun onAttach(context: Context) {
        super.onAttach(context)
        verticalScrollListener = (parentFragment ?: context) as? GalleryScrollListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = requireArguments()
        selectedPosition = savedInstanceState?.getInt(ARG_POSITION) ?: args.getInt(ARG_POSITION)
        state = MutableStateFlow(
            GalleryState(
                args.getInt(ARG_TYPE),
                args.getStringArrayList(ARG_ITEMS).orEmpty(),
                args.getStringArrayList(ARG_THUMBS).orEmpty(),
                args.getStringArrayList(ARG_LABELS).orEmpty(),
                selectedPosition,
            )
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val root = FrameLayout(context)
        val galleryView = SectionGalleryView(context)
        root.addView(galleryView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        val mapButton = ImageButton(context)
        mapButton.setImageResource(R.drawable.detail_treeview_map)
        mapButton.visibility = View.GONE
        root.addView(mapButton, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
        val mapLabel = TextView(context)
        mapLabel.setText(R.string.ad_detail_summary_map)
        mapLabel.visibility = View.GONE
        root.addView(mapLabel, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.START))
        binding = Binding(root, galleryView, mapButton, mapLabel)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                state.collect(StateCollector(this@GallerySectionFragment, 19))
            }
        }
    }

    override fun onDestroyView() {
        binding.galleryView.listeners.remove(this)
        verticalScrollListener?.let { binding.galleryView.scrollListeners.remove(it) }
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(ARG_POSITION, selectedPosition)
    }

    override fun onPageSelected(position: Int) {
        selectedPosition = position
    }

    override fun onImageClick(position: Int) {
        parentFragmentManager.setFragmentResult(REQUEST_IMAGE_CLICK, bundleOf(ARG_POSITION to position))
    }

    /** The map button is clicked: the host opens the ad's map. */
    fun onMapClick() {
        parentFragmentManager.setFragmentResult(REQUEST_MAP_CLICK, Bundle())
    }

    companion object {
        const val REQUEST_IMAGE_CLICK = "gallery_section_image_click"
        const val REQUEST_MAP_CLICK = "gallery_section_map_click"
        const val ARG_POSITION = "position"
        private const val ARG_TYPE = "type"
        private const val ARG_ITEMS = "items"
        private const val ARG_THUMBS = "thumbs"
        private const val ARG_LABELS = "labels"

        /** The section of [state]'s gallery. */
        fun newInstance(state: GalleryState): GallerySectionFragment = GallerySectionFragment().apply {
            arguments = bundleOf(
                ARG_TYPE to state.type,
                ARG_ITEMS to ArrayList(state.items),
                ARG_THUMBS to ArrayList(state.thumbs),
                ARG_LABELS to ArrayList(state.imageLabels),
                ARG_POSITION to state.position,
            )
        }
    }
}
