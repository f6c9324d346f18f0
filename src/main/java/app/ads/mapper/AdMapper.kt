/*
 * Converts ad domain objects into AdUiModel card models. mapResponse unwraps an AdResponse and
 * passes it to toCardModel with search areas turned off. toCardModel reads each field from the Ad
 * and replaces missing values with empty strings or fallbacks. collectSearchAreas walks multi-unit
 * ads recursively. It turns each located unit into a Circle when the position is approximate, or
 * into a Point when it is exact.
 */
package app.ads.mapper

import ad.data.model.AdResponse
import app.ad.model.AdUiModel
import app.sorting.AnimationUtils2
import it.mivenia.android.R
import it.mivenia.android.search.area.domain.model.Circle
import it.mivenia.android.search.area.domain.model.Point2 as Point
import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.domain.ServiceLocator
import stats.AdPreviewStatsResponse
import app.rx.SearchUiUtils

object AdMapper {

    fun mapResponse(
        adResponse: AdResponse,
        adPreviewStatsResponse: AdPreviewStatsResponse?,
    ): AdUiModel {
        // Favourite and total views keep their defaults of false and 0 here.
        return toCardModel(
            ad = adResponse.ad,
            adStatus = adResponse.adStatus,
            note = adResponse.note,
            searchAreas = false,
            adPreviewStatsResponse = adPreviewStatsResponse,
        )
    }

    fun toCardModel(
        ad: Ad,
        adStatus: Int,
        note: String?,
        searchAreas: Boolean = true,
        /* Whether it should display the searched areas, eventually */
        isFavourite: Boolean = false,
        totalViews: Int = 0,
        adPreviewStatsResponse: AdPreviewStatsResponse?,
    ) = with(ad) {
        // Typology is the localized rooms abbreviation plus the room value, or empty when rooms is
        // null. The locale description joins typology, micro zone (or city when the micro zone is
        // null or empty) and province with " • ", and drops blank parts. Price falls back to
        // priceValue, then to an empty string, when priceLabel is empty.
        AdUiModel(
            id = id,
            agency = agency(),
            typology = rooms()?.let { "${ServiceLocator.getApplication().getString(R.string.abbreviation_rooms)} $it" } ?: "",
            category = category().orEmpty(),
            typologyLocaleDescription = listOf(typologyDescription(), if (SearchUiUtils.isNotNullOrEmpty(microZone())) microZone() else city(), province())
                .filterNot { it.isNullOrBlank() }
                .joinToString(separator = " • "),
            locale = locale().orEmpty(),
            latitude = AnimationUtils2.parseDouble(latitude()),
            longitude = AnimationUtils2.parseDouble(longitude()),
            price = priceLabel().ifEmpty { priceValue() ?: "" },
            size = surface().orEmpty(),
            cameraCount = hasCamera(),
            thumbnailUrl = thumbnailUrl().orEmpty(),
            crossingAds = if (isMultiUnit() && (extDetail()?.subAdCount() ?: 0) > 1) {
                // Filled only for multi-unit ads with more than one sub-ad. A count of 3 gives
                // "3", while a count of 1 or a missing detail gives "".
                extDetail()?.subAdCount()?.toString().orEmpty()
            } else {
                ""
            },
            status = adStatus,
            note = note.orEmpty(),
            features = features(),
            sellerFeatures = sellerFeatures(),
            agencyFeatures = agencyFeatures(),
            searchCount = searchCount(),
            statusModificationMs = statusModificationMs(),
            adHasVirtualTour = hasVirtualTour(),
            adIsFree = isFree(),
            adIsShortLet = isShortLet(),
            searchAreas = if (searchAreas) collectSearchAreas() else emptyList(),
            discountedPriceString = discountedPrice()?.priceString().orEmpty(),
            discountPercentage = discountedPrice()?.percentage().orEmpty(),
            originalPrice = originalPrice().orEmpty(),
            carPark = carPark(),
            isFavourite = isFavourite,
            totalViews = totalViews,
            adPreviewStats = adPreviewStatsResponse?.let { android.support.v4.media.session.a_2.K(it) },
            raw = this,
        )
    }

    private fun Ad.collectSearchAreas(): ArrayList<Any> {
        val out = ArrayList<Any>()
        // A multi-unit ad with sub-ads contributes only its sub-ads' areas, gathered recursively,
        // and its own coordinates are ignored.
        if (isMultiUnit() && (extDetail()?.subAds()?.size ?: 0) > 0) {
            @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
            extDetail()?.subAds()?.forEach { out.addAll(it.collectSearchAreas()) }
            return out
        }

        if (hasLocation()) {
            // These assertions and conversions throw if latitude or longitude is null or not
            // numeric even though hasLocation returned true.
            val lat: Double = latitude()!!.toDouble()
            val lon: Double = longitude()!!.toDouble()
            // An approximate location becomes a circle of radius 500.0 around the coordinates, and
            // an exact one becomes a single point.
            if (isLocationApproximate()) {
                out.add(Circle(lat, lon, 500.0))
            } else {
                out.add(Point(lat, lon))
            }
        }

        // An ad with no location and no sub-ads yields an empty list.
        return out
    }

}
