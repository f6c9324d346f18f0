package agency.ui

import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import android.view.View
import agency.event.AgencyLocationButtonPressedEvent
import agency.event.AgencyWebSiteClickedEvent
import app.extensions.AndroidHelpers
import court.AdContactInfo
import it.mivenia.android.agency.presentation.map.AgencyMapActivity
import user.tracking.EntryPoint

/**
 * Kind 0 opens the agency website. Any other kind opens the agency map.
 */
class AgencyOverviewClickListener(val obj: AgencyOverviewFragment, val obj2: AdContactInfo, val kind: Int) : View.OnClickListener {

    override fun onClick(p1: View) {
        if (kind == 0) {
            obj.trackingSource.track(AgencyWebSiteClickedEvent(obj2.id))
            // The fragment attaches kind 0 only when the website is non-empty. The safe
            // launcher is used in case no app handles the URI.
            AndroidHelpers.startActivitySafely(obj, Intent("android.intent.action.VIEW", Uri.parse(obj2.website)))
        } else {
            obj.trackingSource.track(AgencyLocationButtonPressedEvent(obj2.id))
            val context = obj.requireContext()
            val entryPoint = EntryPoint.ObneVan
            val intent = Intent(context, AgencyMapActivity::class.java)
            intent.putExtra("AgencyMapActivity.ObneVan", obj2)
            // The cast selects the Parcelable overload of putExtra. It fails if
            // EntryPoint.ObneVan is not Parcelable.
            intent.putExtra("AgencyMapActivity.EntryPoint", entryPoint as Parcelable)
            AndroidHelpers.startActivitySafely(obj, intent)
        }
    }
}
