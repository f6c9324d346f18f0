package ad.data.model

/**
 * Plain holder without serialization support. note may be null.
 */
data class SavedResult(
    val id: Long,
    val changedRows: Int,
    val status: Int,
    val isAdded: Boolean,
    val note: String?
)
