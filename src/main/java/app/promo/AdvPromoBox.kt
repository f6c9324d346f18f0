/*
 * Promo box data parsed by Gson from the same-named JSON keys, made Parcelable through @Parcelize
 * for passing between Android components.
 */
package app.promo

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class AdvPromoBox(
    @SerializedName("type")
    val type: PromoType,

    @SerializedName("link")
    val link: String,

    @SerializedName("title")
    val title: String,

    @SerializedName("subtitle")
    val subtitle: String,

    @SerializedName("buttonLabel")
    val buttonLabel: String,
) : Parcelable
