/*
 * Answers one question about how the locality picker was launched, chosen by mode. It returns the
 * Location passed under "location_args", or whether that extra is missing, or whether the picker
 * came from an edit search (false when the extra is absent). For any other mode it returns a new
 * progress dialog for the activity.
 */
package app.locality.search

import compat.ParcelableCompat
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.geo.locality.presentation.SelectLocalityActivity
import app.util3.createProgressDialog

class SelectLocalityInvoker(
    val activity: SelectLocalityActivity,
    val mode: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (mode) {
            0 -> {
                ParcelableCompat.getParcelableExtra(
                    activity.intent,
                    "location_args",
                    Location::class.java
                ) as Location?
            }
            1 -> {
                ParcelableCompat.getParcelableExtra(activity.intent, "location_args", Location::class.java) == null
            }
            2 -> {
                activity.intent.getBooleanExtra("is_from_edit_search", false)
            }
            else -> {
                createProgressDialog(activity)
            }
        }
    }
}
