package homepage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBindings
import binding.UiEvent
import it.mivenia.android.R

/**
 * Views of one card of the media grid of the ad detail (layout section_item_media_grid_view): the
 * frame of the image, the image, the shade over the last card and the count of the media left.
 */
class SectionItemMediaGridViewBinding private constructor(
    private val rootView: CardView,
    @JvmField val layoutImage: View,
    @JvmField val imageView: ImageView,
    @JvmField val alpha: View,
    @JvmField val tvAdditionalCountFiles: TextView,
) : UiEvent {

    override fun getRoot(): CardView = rootView

    companion object {

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SectionItemMediaGridViewBinding {
            val root = inflater.inflate(R.layout.section_item_media_grid_view, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /** Every view is required: the first missing one throws, naming its resource. */
        @JvmStatic
        fun bind(root: View): SectionItemMediaGridViewBinding {
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            return SectionItemMediaGridViewBinding(
                root as CardView,
                required(R.id.layout_image),
                required(R.id.image_view),
                required(R.id.alpha),
                required(R.id.tv_additional_count_files),
            )
        }
    }
}
