package ad.data.model

import it.mivenia.android.ad.domain.model.Ad

/**
 * Equality and hashCode depend only on ad. Two responses for the same ad are equal whatever their
 * status or note, and mutating adStatus or note leaves the hash unchanged.
 */
class AdResponse(
    val ad: Ad,
    var adStatus: Int,
    var note: String? = null,
    val remotePublishedStatus: String? = null,
    val pendingTransaction: String? = null,
    val expiredDate: Long = 0
) {

    /** The id of the ad. */
    val id: String get() = ad.id.orEmpty()

    /** Where the ad stands on the map, from its latitude and longitude (a missing one reads 0). */
    val coordinates: it.mivenia.android.mobileservices.maps.model.LatLng
        get() = it.mivenia.android.mobileservices.maps.model.LatLng(ad.latitude?.toDoubleOrNull() ?: 0.0, ad.longitude?.toDoubleOrNull() ?: 0.0)

    /**
     * copy passes the same ad reference and resets adStatus to -1.
     */
    companion object {

        /**
         * Utility function to clone an existing instance; the status is not cloned.
         */
        fun copy(source: AdResponse): AdResponse = AdResponse(
            source.ad,
            -1,
            source.note,
            source.remotePublishedStatus,
            source.pendingTransaction,
            source.expiredDate
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as AdResponse

        if (ad != other.ad) return false

        return true
    }

    override fun hashCode(): Int = ad.hashCode()

    /**
     * Prints every field, including those that equals ignores.
     */
    override fun toString(): String {
        return "AdResponse(ad=$ad, adStatus=$adStatus, note=$note, remotePublishedStatus=$remotePublishedStatus, pendingTransaction=$pendingTransaction, expiredDate=$expiredDate)"
    }

}
