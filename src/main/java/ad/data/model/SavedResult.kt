package ad.data.model

/**
 * Plain holder without serialization support. note may be null.
 */
data class SavedResult(
    val rowId: Long,
    val resultCount: Int,
    val adStatus: Int,
    val isFavoriteOrSecret: Boolean,
    val note: String?
) {

    /** The status the ad was stored with; -1 when no status was asked for or nothing was written. */
    val status: Int get() = adStatus
}
