package addetail

import ad.detail.presenter2.AdSectionSpec
import ad.detail.presenter2.HasMaxLines
import ad.detail.presenter2.HasTitle
import ad.detail.presenter2.ItemType
import ad.detail.presenter2.TextSectionTitle

/** The amenities of the ad, under [title], every one of them shown ([maxLines] is their count). */
data class AmenitiesSection(
    val amenities: List<String>,
    override val title: TextSectionTitle,
    override val maxLines: Int,
) : AdSectionSpec(ItemType.AMENITIES), HasTitle, HasMaxLines

/** The further information of the ad, under [title]. */
data class OtherInfoSection(
    val items: List<*>,
    override val title: TextSectionTitle,
) : AdSectionSpec(ItemType.OTHER_INFO), HasTitle

/** The closing section of every ad detail. */
object FooterSection : AdSectionSpec(ItemType.FOOTER)
