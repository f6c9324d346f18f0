package app.search.tabs

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Where an ad was opened or a contact with its advertiser started: a tab of the search results
 * ([ListTab], [MapTab]), an ad ([AD]) or an agency's page ([AGENCY]). [label] names it.
 */
abstract class ContactOrigin(val label: String) : Parcelable {

    override fun toString(): String = label

    /** A contact started from an ad. */
    @Parcelize
    data object Ad : ContactOrigin("Ad")

    /** A contact started from an agency's page. */
    @Parcelize
    data object Agency : ContactOrigin("Agency")

    companion object {
        @JvmField
        val AD: ContactOrigin = Ad

        @JvmField
        val AGENCY: ContactOrigin = Agency

        /** The origins of a contact, in the order the trackers number them. */
        @JvmStatic
        fun values(): Array<ContactOrigin> = arrayOf(AD, AGENCY)
    }
}
