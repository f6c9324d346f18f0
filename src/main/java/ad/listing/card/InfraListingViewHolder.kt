package ad.listing.card

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.drawing.MultiLambda
import areaagency.AreaAgencyModel
import databinding.InfraListingAdapterIndividualCellBinding
import obnevan.AreaAgencyAdapter

/**
 * Holds the block of the area's agencies shown among the ads: a horizontal list of agency cards,
 * followed by a "more" card when [showAgencies] is set. A click on an agency goes to
 * [onAgencyClick] with the block's position; the "more" card runs [agencyLoginAction].
 */
class InfraListingViewHolder(
    val binding: InfraListingAdapterIndividualCellBinding,
    val onAgencyClick: (AreaAgencyModel, Int) -> Unit,
    showAgencies: Boolean,
    agencyLoginAction: (() -> Unit)?,
) : RecyclerView.ViewHolder(binding.root) {

    val agenciesAdapter = AreaAgencyAdapter(MultiLambda(this, 31), showAgencies, agencyLoginAction ?: {})

    init {
        binding.agenciesList.layoutManager =
            LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
        binding.agenciesList.adapter = agenciesAdapter
    }
}
