package mapping

import android.content.ContentValues
import android.os.Bundle
import android.os.Parcelable
import adtype.AdKind
import app.ads.analytics.AdInfo
import com.google.gson.Gson
import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.model.entity.User
import java.io.Serializable

/**
 * Maps the ads of [user] between the server's form and the app's, with the status flags of the
 * sync ([adFlags]: the int flag of each ad state) and [gson] for the JSON parts.
 */
class AdMapper(
    val adFlags: Map<String, Any?>,
    val user: User,
    val gson: Gson,
) {
    companion object {

        /**
         * What the analytics events tell of [ad]: the ad's own data, with the [sessionId], the
         * [position] in the list it was seen in and the screen it was opened from ([origin]), when
         * they are known. The price is the number in the ad's price text ("€ 291.000" gives
         * 291000), or null when it has none.
         */
        @JvmStatic
        @JvmOverloads
        fun toAdInfo(ad: Ad, sessionId: String? = null, position: Int? = null, origin: Parcelable? = null): AdInfo =
            AdInfo(
                id = ad.trackingSource,
                sessionId = sessionId,
                position = position,
                origin = origin,
                contract = ad.contract,
                price = ad.priceText?.filter(Char::isDigit)?.toLongOrNull(),
                typology = ad.typologyDescription(),
                category = ad.category(),
                isNew = ad.isNew,
                advertiserId = ad.agency?.idagenzia,
                hasVirtualTour = ad.hasVirtualTour() == true,
                hasPlan = ad.planimetrieList.isNotEmpty(),
                isAuction = ad.isAuction,
                country = ad.country,
                region = ad.region,
                province = ad.province(),
                city = ad.city(),
                zone = ad.microZone(),
                address = ad.address,
                extras = ad.trackingParams as? Serializable,
                kind = when {
                    ad.isProject -> AdKind.PROJECT
                    ad.isSubAd -> AdKind.SUB_AD
                    ad.isRoom -> AdKind.ROOM
                    ad.isAuction -> AdKind.AUCTION
                    else -> AdKind.AD
                },
            )

        /**
         * Puts the searchable numbers of an ad's [properties] (as the detail parser maps them) into
         * its AdDetail row [values]: "price" (the whole part of "prezzo", 0 when it is not a number)
         * and "surface" (0 when missing or not a number).
         */
        @JvmStatic
        fun putMainValues(properties: Map<String, Any?>?, values: ContentValues) {
            val price = properties?.get("prezzo")?.toString()?.substringBefore('.')?.toIntOrNull() ?: 0
            values.put("price", price)
            values.put("surface", properties?.get("surface")?.toString()?.toIntOrNull() ?: 0)
        }

        /** Puts the ad's creation date ("creation_date", in ms) into its AdDetail row, when known. */
        @JvmStatic
        fun putExtraValues(properties: Map<String, Any?>?, values: ContentValues) {
            properties?.get("creation_date")?.toString()?.toLongOrNull()?.let { values.put("creation_date", it) }
        }

        /** A bundle of the [pairs], for fragment arguments and results. */
        @JvmStatic
        fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle = androidx.core.os.bundleOf(*pairs)

        /** The same as [bundleOf]. */
        @JvmStatic
        fun toBundle(vararg pairs: Pair<String, Any?>): Bundle = androidx.core.os.bundleOf(*pairs)

        /** A parcel's byte as a boolean: any value but 0 is true. */
        @JvmStatic
        fun byteToBoolean(value: Byte): Boolean = value.toInt() != 0

        /**
         * The parameters of a query about [ads]: the [defaults] already set, the device's fields
         * ([deviceInfo]) and the ads under "list".
         */
        @JvmStatic
        fun buildQuery(ads: List<*>, deviceInfo: Map<*, *>, defaults: Map<String, Any?>): LinkedHashMap<String, Any?> {
            val query = LinkedHashMap(defaults)
            for ((key, value) in deviceInfo) {
                query[key.toString()] = value
            }
            query["list"] = ads
            return query
        }
    }
}
