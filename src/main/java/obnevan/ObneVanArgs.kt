package obnevan

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The agency page to open from an ad: the agency's id, its type, name and logo, the ad it was
 * opened from ([adInfo]), how many of its ads to show first ([rooms]) and whether visits can be
 * booked with it.
 */
@Parcelize
data class ObneVanArgs(
    val agencyId: String,
    val agencyType: String?,
    val name: String?,
    val logoUrl: String?,
    val adInfo: AgencyAdInfo?,
    val rooms: Int,
    val bookVisitsEnabled: Boolean,
) : Parcelable
