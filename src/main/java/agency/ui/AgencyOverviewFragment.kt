/*
 * Fills the agency overview screen from the AdContactInfo stored under "arg_agency_detail". It
 * shows the name, a " | "-joined line made of the subtitle and the room count, and a tag row from
 * the sales and rental counts. It shows the website and location buttons only when their data
 * exists, wiring them to AgencyOverviewClickListener with kind 0 or 1. With no arguments or no
 * stored info, no view is touched.
 */
package agency.ui

import android.os.Bundle
import android.support.v4.media.session.a_2
import android.view.View
import androidx.fragment.app.Fragment
import obnevan.RoomCountFormatter
import app.extensions.AndroidHelpers
import app.locality.mapping.ProviderFunction
import app.rx.SearchUiUtils
import app.utils2.AppUtils
import court.AdContactInfo
import it.mivenia.android.core.R
import it.mivenia.android.core.databinding.FragmentAgencyOverviewBinding
import user.tracking.AnalyticsManager

class AgencyOverviewFragment : Fragment(R.layout.fragment_agency_overview) {
    val binding: FragmentAgencyOverviewBinding by a_2.L(this, BindingFactory(5), BindingFactory.overviewBinder)
    /**
     * Read by AgencyOverviewClickListener to record website and location clicks.
     */
    val trackingSource = AnalyticsManager
    /**
     * Built on first use in onViewCreated and cast there to RoomCountFormatter.
     */
    val formatter = lazy(ProviderFunction(this, 2))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val arguments = arguments
        val adContactInfo = if (arguments != null) {
            AppUtils.getParcelableCompat(arguments, "arg_agency_detail", AdContactInfo::class.java) as AdContactInfo?
        } else {
            null
        }
        if (adContactInfo != null) {
            binding.agencyOverviewName.text = adContactInfo.name
            val parts = ArrayList<String>()
            if (SearchUiUtils.isNotNullOrEmpty(adContactInfo.subtitle)) {
                val string = resources.getString(R.string.agency_overview_subtitle_org, adContactInfo.subtitle)
                parts.add(string)
            }
            val str2 = (formatter.value as RoomCountFormatter).format(adContactInfo.roomsCount)
            // A null result from the formatter leaves the room count out of the line.
            if (str2 != null) {
                parts.add(str2)
            }
            // For example, a subtitle part and a room part give "first | second", one part gives
            // just that part, and no parts give an empty string, which hides the view.
            val joined = parts.joinToString(" | ")
            if (joined.length > 0) {
                binding.agencyOverviewRooms.visibility = View.VISIBLE
                binding.agencyOverviewRooms.text = joined
            } else {
                binding.agencyOverviewRooms.visibility = View.GONE
            }
            val tags = ArrayList<CharSequence>()
            val salesCount = adContactInfo.salesCount
            if (salesCount != null) {
                // Zero or negative counts add no tag; the int picks the plural form, while the
                // original value is passed as the format argument.
                val intValue = salesCount.toInt()
                if (intValue > 0) {
                    tags.add(AndroidHelpers.fromHtml(resources.getQuantityString(R.plurals.agency_overview_sales_count, intValue, adContactInfo.salesCount)))
                }
            }
            val rentalsCount = adContactInfo.rentalsCount
            if (rentalsCount != null) {
                val intValue2 = rentalsCount.toInt()
                if (intValue2 > 0) {
                    tags.add(AndroidHelpers.fromHtml(resources.getQuantityString(R.plurals.agency_overview_rentals_count, intValue2, adContactInfo.rentalsCount)))
                }
            }
            if (!tags.isEmpty()) {
                binding.agencyOverviewTags.visibility = View.VISIBLE
                binding.agencyOverviewTags.showItems(tags, emptyList())
            } else {
                binding.agencyOverviewTags.visibility = View.GONE
            }
            // The website button appears only when this check passes, which the kind 0 listener
            // relies on when it parses the address.
            if (SearchUiUtils.isNotNullOrEmpty(adContactInfo.website)) {
                binding.agencyOverviewWebsiteButton.visibility = View.VISIBLE
                binding.agencyOverviewWebsiteButton.setOnClickListener(AgencyOverviewClickListener(this, adContactInfo, 0))
            } else {
                binding.agencyOverviewWebsiteButton.visibility = View.GONE
            }
            // Kind 1 opens AgencyMapActivity with this info, so the button shows only when a
            // location is set.
            if (adContactInfo.location != null) {
                binding.agencyOverviewTypeButton.visibility = View.VISIBLE
                binding.agencyOverviewTypeButton.setOnClickListener(AgencyOverviewClickListener(this, adContactInfo, 1))
            } else {
                binding.agencyOverviewTypeButton.visibility = View.GONE
            }
        }
    }

    companion object
}
