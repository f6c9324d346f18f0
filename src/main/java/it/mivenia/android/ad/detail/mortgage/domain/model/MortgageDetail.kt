package it.mivenia.android.ad.detail.mortgage.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepGsonModel
import app.parcel2.MultiTypeParcelCreator
import strings.isNotNullOrEmpty

@KeepGsonModel
data class MortgageDetail(
    @SerializedName("durata") val duration: String,
    @SerializedName("rata") val payment: String,
    @SerializedName("tasso") val rate: String,
    @SerializedName("importo") val amount: String,
    @SerializedName("perc_mutuo") val loanPercentage: String,
    @SerializedName("perc_anticipo") val depositPercentage: String,
    @SerializedName("prezzo") val price: String,
    val url: String,
    private val visibility: String,
    @SerializedName("widget_version") val widgetVersion: String?,
    @SerializedName("url_banner") val bannerUrl: String?,
    @SerializedName("secondaryUrl") val secondaryUrl: String?,
) : Parcelable {

    /**
     * Returns `true` if this mortgage detail has any value available, otherwise `false`.
     */
    val hasAnyValue: Boolean
        get() = duration.isNotEmpty() ||
                payment.isNotEmpty() ||
                rate.isNotEmpty() ||
                amount.isNotEmpty() ||
                loanPercentage.isNotEmpty() ||
                depositPercentage.isNotEmpty() ||
                price.isNotEmpty() ||
                url.isNotEmpty()

    /**
     * Returns `true` if the visibility value equals to `"1"`, otherwise `false`.
     */
    val isVisible: Boolean
        get() = VISIBILITY == visibility

    /**
     * Returns `true` if banner URL is not null or empty and secondary URL is not null or empty, otherwise
     * `false`.
     */
    val hasBlankUrls: Boolean
        get() = bannerUrl.isNotNullOrEmpty() && secondaryUrl.isNotNullOrEmpty()

    /** The mortgage has its own section in the detail ([isVisible]), not a media button. */
    val showAsSection: Boolean
        get() = isVisible

    /** The section has values to show ([hasAnyValue]). */
    val isSectionEnabled: Boolean
        get() = hasAnyValue

    /** The mortgage banner shows: both of its links are there ([hasBlankUrls]). */
    val hasBanner: Boolean
        get() = hasBlankUrls

    /** The kind of mortgage widget ([widgetVersion]); [WIDGET_TYPE_BUTTON] is the banner. */
    val bannerType: String?
        get() = widgetVersion

    /** The partner's page of the mortgage: the banner's first link ([bannerUrl]). */
    val partnerUrl: String?
        get() = bannerUrl

    /** The banner's second link ([secondaryUrl]). */
    val bannerTitle: String?
        get() = secondaryUrl

    /**
     * This order is the parcel format: the creator must read the twelve strings back in exactly
     * this order, or values shift between fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(duration)
        writeString(payment)
        writeString(rate)
        writeString(amount)
        writeString(loanPercentage)
        writeString(depositPercentage)
        writeString(price)
        writeString(url)
        // Parceled although private, so isVisible gives the same result after unparceling.
        writeString(visibility)
        writeString(widgetVersion)
        writeString(bannerUrl)
        writeString(secondaryUrl)
    }

    override fun describeContents() = 0

    companion object {
        /**
         * Used to represent a visible mortgage.
         */
        private const val VISIBILITY = "1"

        /**
         * Used to represent wht mortage widget type.
         */
        const val WIDGET_TYPE_BUTTON = "2"

        @JvmField
        val CREATOR: Parcelable.Creator<MortgageDetail> = MultiTypeParcelCreator(28) as Parcelable.Creator<MortgageDetail>
    }
}
