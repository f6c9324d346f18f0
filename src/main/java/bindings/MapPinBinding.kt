package bindings

import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBindings
import binding.UiEvent
import it.mivenia.android.R
import it.mivenia.android.widget.MarkerTextView
import it.mivenia.android.widget.bubble.BubbleLayout

/**
 * Views of the pin of the map search (layout view_map_pin): the bubble with its arrow and the
 * label in it.
 */
class MapPinBinding private constructor(
    private val rootView: View,
    @JvmField val imvArrow: BubbleLayout,
    @JvmField val tvTitle: MarkerTextView,
) : UiEvent {

    override fun getRoot(): View = rootView

    companion object {

        /** Inflates the pin on its own, to be drawn into a bitmap. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): MapPinBinding {
            val root = inflater.inflate(R.layout.view_map_pin, null, false)
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            return MapPinBinding(root, required(R.id.imv_arrow), required(R.id.tv_title))
        }
    }
}
