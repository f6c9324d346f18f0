package app.contact

import agency.ui.ActionClickListener
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import app.advertiser.call.CallAdvertiserPresenter
import app.device.ListingHelper
import app.device.PhoneActionsImpl
import app.common.util.NetworkUtils
import app.events2.TaskListener
import app.tracking.api.TrackCallApi
import app.tracking.repository.TrackCallAdvertiserRepository
import events.AdvertiserInfo
import it.mivenia.android.ad.detail.advertiser.domain.model.Phone

/**
 * The phone numbers of an advertiser in the call sheet of CallAgencyActivity, one row a number.
 * A tap calls the number through [callPresenter], for the ad or the agency that the sheet was
 * opened for; the extras of the activity come as arguments under the same keys.
 */
class PhoneListFragment : Fragment() {

    /** Calls the tapped number; set while the fragment has its view. */
    var callPresenter: CallAdvertiserContract? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val arguments = requireArguments()
        val phones = BundleCompat.getParcelableArrayList(arguments, EXTRA_PHONE_LIST, Phone::class.java).orEmpty()
        val pagedAd = BundleCompat.getParcelable(arguments, EXTRA_AD, PagedAd::class.java)
        val advertiserInfo = BundleCompat.getParcelable(arguments, EXTRA_ADVERTISER_INFO, AdvertiserInfo::class.java)

        // The ad wins over the agency when the sheet was opened for both, as the presenter decides.
        // Each call is reported to the service through the call tracking API.
        val callTracking = TrackCallAdvertiserRepository(NetworkUtils.getApiRetrofit().create(TrackCallApi::class.java))
        val presenter = CallAdvertiserPresenter(
            PhoneActionsImpl(context),
            TaskListener(callTracking),
            ListingHelper.getContactRepository(context)
        )
        presenter.ad = pagedAd?.ad
        presenter.agencyId = arguments.getString(EXTRA_AGENCY_ID)
        callPresenter = presenter

        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics).toInt()
        val list = LinearLayout(context)
        list.orientation = LinearLayout.VERTICAL
        for (phone in phones) {
            val row = TextView(context)
            row.text = phone.number
            row.setPadding(padding, padding, padding, padding)
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            row.setOnClickListener(ActionClickListener(this, phone, advertiserInfo, 8))
            list.addView(row, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        return list
    }

    override fun onDestroyView() {
        callPresenter = null
        super.onDestroyView()
    }

    companion object {
        private const val EXTRA_PHONE_LIST = "CallAgencyActivity.EXTRA_PHONE_LIST"
        private const val EXTRA_AD = "CallAgencyActivity.EXTRA_AD"
        private const val EXTRA_AGENCY_ID = "CallAgencyActivity.EXTRA_AGENCY_ID"
        private const val EXTRA_ADVERTISER_INFO = "CallAgencyActivity.EXTRA_ADVERTISER_INFO"
    }
}
