/*
 * Collects the seven child views of a search tile and its root into one object, which is built
 * only through bind. bind looks up each view under the root by id in a fixed order and stops at
 * the first one that is absent. After bind returns, callers use the public fields directly, and
 * getRoot gives back the same root view that was passed in.
 */
package databinding

import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.card.MaterialCardView
import it.mivenia.android.R

/**
 * Views of a search tile (RowSearchView, which inflates layout search_row into itself): the map
 * preview's card with its image and stub, and the title, price, detail and type texts.
 */
class RowSearchViewBinding(
    private val rootView: View,
    @JvmField val recentSearchMapImageContainer: MaterialCardView,
    @JvmField val recentSearchImage: ImageView,
    @JvmField val viewStub: ViewStub,
    @JvmField val recentSearchTitle: TextView,
    @JvmField val recentSearchPrice: TextView,
    @JvmField val recentSearchDetail: TextView,
    @JvmField val recentSearchType: TextView,
) : ViewBinding {

    /**
     * Returns the view that bind was given, without checking or casting its type.
     */
    override fun getRoot(): View = rootView

    companion object {

        /** Every view is required: the first one missing throws, naming its resource. */
        @JvmStatic
        fun bind(root: View): RowSearchViewBinding {
            // id is set before each lookup, so if that lookup fails the throw at the end names
            // exactly that view. For example, a missing title leaves id at
            // R.id.recent_search_title.
            var id = R.id.recent_search_map_image_container
            val container = ViewBindings.findChildViewById<MaterialCardView>(root, id)
            if (container != null) {
                id = R.id.recent_search_image
                val image = ViewBindings.findChildViewById<ImageView>(root, id)
                if (image != null) {
                    id = R.id.view_stub
                    // The stub is fetched and typed as a ViewStub, so bind expects it to still be
                    // in the tree and not yet inflated.
                    val stub = ViewBindings.findChildViewById<ViewStub>(root, id)
                    if (stub != null) {
                        id = R.id.recent_search_title
                        val title = ViewBindings.findChildViewById<TextView>(root, id)
                        if (title != null) {
                            id = R.id.recent_search_price
                            val price = ViewBindings.findChildViewById<TextView>(root, id)
                            if (price != null) {
                                id = R.id.recent_search_detail
                                val detail = ViewBindings.findChildViewById<TextView>(root, id)
                                if (detail != null) {
                                    id = R.id.recent_search_type
                                    val type = ViewBindings.findChildViewById<TextView>(root, id)
                                    if (type != null) {
                                        // Reached only when all seven lookups found a view; the
                                        // arguments follow the order of the constructor's fields.
                                        return RowSearchViewBinding(root, container, image, stub, title, price, detail, type)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached after the first failed lookup; getResourceName turns the numeric id into its
            // package:type/name form, so the message says which view the layout lacks.
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        }
    }
}
