package app.search.tabs

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Where a contact with an advertiser started: from an ad or from an agency's page. */
@Parcelize
enum class ContactOrigin : Parcelable {
    AD,
    AGENCY,
}
