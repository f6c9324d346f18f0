package ad.detail.presenter2

/** The similar ads at the bottom of the ad detail, loaded after the ad. */
object AdsListSection : AdSectionSpec(ItemType.ADS_LIST)
