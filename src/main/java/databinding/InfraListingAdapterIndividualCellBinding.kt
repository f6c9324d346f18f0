package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import it.mivenia.android.R

/**
 * Views of the area agencies block of an ads list (layout infra_listing_adapter_individual_cell):
 * the list of the agencies' cards.
 */
class InfraListingAdapterIndividualCellBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val agenciesList: RecyclerView,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): InfraListingAdapterIndividualCellBinding {
            val root = inflater.inflate(R.layout.infra_listing_adapter_individual_cell, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /** The agencies list is required: a missing one throws, naming its resource. */
        @JvmStatic
        fun bind(root: View): InfraListingAdapterIndividualCellBinding {
            val list = ViewBindings.findChildViewById<RecyclerView>(root, R.id.infra_listing_agencies)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + root.resources.getResourceName(R.id.infra_listing_agencies)
                )
            return InfraListingAdapterIndividualCellBinding(root as LinearLayout, list)
        }
    }
}
