package it.mivenia.android.core.databinding

import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.card.MaterialCardView
import com.google.android.material.tabs.TabLayout
import it.mivenia.android.R
import it.mivenia.android.widget.HorizontalChipFiltersView

/**
 * Views of an agency's screen (layout fragment_agency_detail): the toolbar over the card of the
 * agency, which holds the filters of its ads, the tabs of its pages and their pager, and the list of
 * the ads.
 */
class FragmentObneVanBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val adListView: RecyclerView,
    @JvmField val cardView: MaterialCardView,
    @JvmField val filtersView: HorizontalChipFiltersView,
    @JvmField val tabLayout: TabLayout,
    @JvmField val toolbar: MaterialToolbar,
    @JvmField val viewPager: ViewPager2,
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {

        /** Every view is required: the first missing one throws, naming its resource. */
        @JvmStatic
        fun bind(root: View): FragmentObneVanBinding {
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            return FragmentObneVanBinding(
                root as FrameLayout,
                required(R.id.ad_list_view),
                required(R.id.card_view),
                required(R.id.filters_view),
                required(R.id.tab_layout),
                required(R.id.toolbar),
                required(R.id.view_pager),
            )
        }
    }
}
