package app.ad.model

import it.mivenia.android.ad.detail.advertiser.domain.model.Agency
import it.mivenia.android.ad.detail.domain.model.Feature
import it.mivenia.android.ad.detail.summary.presentation.DetailInfo
import it.mivenia.android.ad.domain.model.Ad

/**
 * What an ad card shows of an ad: its texts, prices, images and flags, the list status bits
 * ([status]: 4 saved, 8 hidden) and the ad itself ([raw]) for the actions on the card.
 */
data class AdUiModel(
    val id: String? = null,
    val agency: Agency? = null,
    val typology: String = "",
    val category: String = "",
    val typologyLocaleDescription: String = "",
    val locale: String = "",
    val latitude: Any? = null,
    val longitude: Any? = null,
    val price: String = "",
    val size: String = "",
    val cameraCount: Any? = null,
    val thumbnailUrl: String = "",
    val crossingAds: String = "",
    val status: Int = 0,
    val note: String? = null,
    val features: Any? = null,
    val sellerFeatures: Any? = null,
    val agencyFeatures: Any? = null,
    val searchCount: Any? = null,
    val statusModificationMs: Any? = null,
    val adHasVirtualTour: Any? = null,
    val adIsFree: Any? = null,
    val adIsShortLet: Any? = null,
    val searchAreas: List<Any> = emptyList(),
    val discountedPriceString: String = "",
    val discountPercentage: String = "",
    val originalPrice: String = "",
    val carPark: Any? = null,
    val isFavourite: Boolean = false,
    val totalViews: Int = 0,
    val adPreviewStats: Any? = null,
    val raw: Ad? = null,
    val address: String = raw?.address.orEmpty(),
    val imageList: List<String> = raw?.images.orEmpty(),
    val planimetrieList: List<String> = raw?.planimetrieList.orEmpty(),
    val detailInfoList: List<DetailInfo> = emptyList(),
    val visibilityFlag: Feature? = null,
    val firstContact: FirstContact? = null,
    val isExpired: Boolean = false,
    val isUnread: Boolean = false,
    val isAdNew: Boolean = raw?.isNew ?: false,
    val isNewConstruction: Boolean = false,
    val shouldHideNcBadge: Boolean = false,
    val highlighted: Boolean = false,
    val startGalleryImagePosition: Int = 0,
    val currentImagePosition: Int = 0,
) {

    /** The ad the card stands for. */
    val ad: Ad?
        get() = raw

    val imagesCount: Int
        get() = imageList.size

    /** The discounted price, shown next to the [startPrice] it replaces. */
    val discount: String
        get() = discountedPriceString

    val startPrice: String
        get() = originalPrice

    /** The gallery image the user last looked at. */
    val adImagePosition: Int
        get() = currentImagePosition

    fun isHighlighted(): Boolean = highlighted

    /** Whether the ad is saved (status bit 4). */
    fun hasStatusBit(): Boolean = (status and 4) != 0

    /**
     * The first contact the user had with the advertiser about this ad.
     */
    data class FirstContact(
        val assetId: String?,
        val intentId: String?,
        val date: String?,
        val formattedDate: String?,
        val name: String?,
    )
}
