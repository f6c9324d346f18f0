package addetail

import ad.detail.presenter2.AdsListSection
import ad.detail.presenter2.ExtraInfoSection
import ad.detail.presenter2.FeaturesSection
import ad.detail.presenter2.ItemType
import ad.detail.presenter2.TextSectionTitle
import it.mivenia.android.ad.detail.domain.model.Feature

/**
 * The amenities of the ad, under [title], every one of them shown ([maxLines] is their count): a
 * features section of their own kind, one feature an amenity.
 */
fun AmenitiesSection(amenities: List<String>, title: TextSectionTitle, maxLines: Int) =
    FeaturesSection(ItemType.AMENITIES, amenities.map { Feature(key = it, value = it, label = it) }, title, maxLines)

/** The further information of the ad: the extra-info section, which shows it without a title. */
@Suppress("UNUSED_PARAMETER")
fun OtherInfoSection(items: List<Feature>, title: TextSectionTitle) = ExtraInfoSection(items)

/** The closing section of every ad detail: the similar ads at its bottom. */
typealias FooterSection = AdsListSection
