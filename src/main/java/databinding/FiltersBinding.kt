package databinding

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import it.mivenia.android.R

/**
 * Views of the filters screen (FiltersActivity, layout activity_filters): the toolbar, the list of
 * filters and the search button under it.
 */
class FiltersBinding(
    private val rootView: View,
    @JvmField val toolbar: MaterialToolbar,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val searchButton: MaterialButton,
) : ViewBinding {

    /** The list of filters: the same view as [recyclerView]. */
    val filterList: RecyclerView
        get() = recyclerView

    override fun getRoot(): View = rootView

    companion object {

        /** Every view is required: the first one missing throws, naming its resource. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FiltersBinding {
            val root = inflater.inflate(R.layout.activity_filters, null, false)
            var id = R.id.toolbar
            val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(root, id)
            if (toolbar != null) {
                id = R.id.recycler_view
                val list = ViewBindings.findChildViewById<RecyclerView>(root, id)
                if (list != null) {
                    id = R.id.search_button
                    val searchButton = ViewBindings.findChildViewById<MaterialButton>(root, id)
                    if (searchButton != null) {
                        return FiltersBinding(root, toolbar, list, searchButton)
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        }
    }
}
