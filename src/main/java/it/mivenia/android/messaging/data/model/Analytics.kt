/*
 * Analytics attributes attached to an ad through AdInfo.analytics. Every field is nullable and
 * defaults to null, so under kotlinx.serialization any subset of keys, even an empty object,
 * decodes. macroZone and microZone map to the lowercase keys macrozone and microzone under both
 * libraries.
 */
package it.mivenia.android.messaging.data.model

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepGsonModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@KeepGsonModel
data class Analytics(
    @SerializedName("price")
    val price: String? = null,
    @SerializedName("country")
    val country: String? = null,
    @SerializedName("region")
    val region: String? = null,
    @SerializedName("province")
    val province: String? = null,
    @SerialName("macrozone")
    @SerializedName("macrozone")
    val macroZone: String? = null,
    @SerialName("microzone")
    @SerializedName("microzone")
    val microZone: String? = null,
    @SerializedName("typology")
    val typology: String? = null,
    @SerializedName("contract")
    val contract: String? = null,
    @SerializedName("advertiser")
    val advertiser: String? = null,
    @SerializedName("agencyId")
    val agencyId: String? = null
)
