package it.mivenia.android.core.databinding

import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.MaterialToolbar
import it.mivenia.android.ad.collection.presentation.AdListView
import it.mivenia.android.core.R

/**
 * Views of an ads list (layout fragment_ads_list): the list's toolbar over the list of ads.
 */
class FragmentAdsListBinding(
    private val rootView: LinearLayout,
    @JvmField val adListView: AdListView,
    @JvmField val toolbar: MaterialToolbar,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {

        /** Both views are required: a missing one throws, naming its resource. */
        @JvmStatic
        fun bind(root: View): FragmentAdsListBinding {
            var id = R.id.adsList
            val adListView = ViewBindings.findChildViewById<AdListView>(root, id)
            if (adListView != null) {
                id = R.id.toolbarListResults
                val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(root, id)
                if (toolbar != null) {
                    return FragmentAdsListBinding(root as LinearLayout, adListView, toolbar)
                }
            }
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        }
    }
}
