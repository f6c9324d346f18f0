/*
 * Ad summary that both Gson and kotlinx.serialization can read and write. Each property is named
 * after its JSON key except subTitle and url, which map to subtitle and link. SerialName gives
 * them the same keys under both libraries. Under kotlinx.serialization, id, price, title and
 * isActive must be present, and every other field falls back to null.
 */
package it.mivenia.android.messaging.data.model

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepGsonModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@KeepGsonModel
data class AdInfo(
    @SerializedName("id")
    val id: String,
    @SerializedName("rty")
    val rty: String? = null,
    @SerializedName("price")
    val price: String,
    @SerializedName("title")
    val title: String,
    @SerialName("subtitle")
    @SerializedName("subtitle")
    val subTitle: String? = null,
    @SerializedName("city")
    val city: String? = null,
    @SerializedName("address")
    val address: String? = null,
    @SerialName("link")
    @SerializedName("link")
    val url: String? = null,
    @SerializedName("imageUrl")
    val imageUrl: String? = null,
    @SerializedName("isActive")
    val isActive: Boolean,
    @SerializedName("brokerageId")
    val brokerageId: String? = null,
    @SerializedName("analytics")
    val analytics: Analytics? = null,
)
