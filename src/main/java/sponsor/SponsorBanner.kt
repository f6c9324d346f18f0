package sponsor

import app.parcel.ParcelableEntry
import kotlinx.parcelize.Parcelize
import links.LinkItem

/** A sponsor's banner shown in the ad's detail: its texts, its picture and its link buttons. */
@Parcelize
data class SponsorBanner(
    val title: String,
    val description: String,
    val image: BannerImage,
    val buttons: List<LinkItem>,
) : ParcelableEntry
