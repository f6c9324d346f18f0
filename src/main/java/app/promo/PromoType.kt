package app.promo

import com.google.gson.annotations.SerializedName

/** What an energy supplier's promo box of an ad offers: gas, electricity, or something else. */
enum class PromoType {
    @SerializedName("gas")
    GAS,

    @SerializedName("luce")
    ELECTRICITY,

    UNKNOWN,
}
