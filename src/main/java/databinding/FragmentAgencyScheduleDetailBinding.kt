package databinding

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.MaterialToolbar
import it.mivenia.android.R

/**
 * Views of the opening hours of an agency (layout fragment_agency_schedule_detail): the toolbar
 * above the list of the days.
 */
class FragmentAgencyScheduleDetailBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val toolbar: MaterialToolbar,
    @JvmField val recycler: RecyclerView,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {

        /** Every view is required: the first missing one throws, naming its resource. */
        @JvmStatic
        fun bind(root: View): FragmentAgencyScheduleDetailBinding {
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            return FragmentAgencyScheduleDetailBinding(
                root as LinearLayout,
                required(R.id.toolbar),
                required(R.id.recycler),
            )
        }
    }
}
