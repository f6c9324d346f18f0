package obnevan

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The ad that an agency page was opened from: its contract, category and typology. */
@Parcelize
data class AgencyAdInfo(
    val contractType: String?,
    val category: String?,
    val typology: String?,
) : Parcelable
