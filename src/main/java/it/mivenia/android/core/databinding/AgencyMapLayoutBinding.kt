package it.mivenia.android.core.databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.MaterialToolbar
import contact.ContactActionsView
import it.mivenia.android.core.R

/**
 * Views of the map of an agency (layout agency_map_layout): the toolbar, the agency's address
 * ([agencyTitle]) and its call to action, and the contact actions over the map (whose fragment
 * goes in map_fragment_container).
 */
class AgencyMapLayoutBinding(
    private val rootView: LinearLayout,
    @JvmField val toolbar: MaterialToolbar,
    @JvmField val agencyTitle: TextView,
    @JvmField val agencyCta: View,
    @JvmField val fabActions: ContactActionsView,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {

        /** Every view is required: a missing one throws, naming its resource. */
        @JvmStatic
        fun bind(root: View): AgencyMapLayoutBinding {
            var id = R.id.toolbar
            val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(root, id)
            if (toolbar != null) {
                id = R.id.agency_title
                val agencyTitle = ViewBindings.findChildViewById<TextView>(root, id)
                if (agencyTitle != null) {
                    id = R.id.agency_cta
                    val agencyCta = ViewBindings.findChildViewById<View>(root, id)
                    if (agencyCta != null) {
                        id = R.id.fab_actions
                        val fabActions = ViewBindings.findChildViewById<ContactActionsView>(root, id)
                        if (fabActions != null) {
                            return AgencyMapLayoutBinding(root as LinearLayout, toolbar, agencyTitle, agencyCta, fabActions)
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        }
    }
}
