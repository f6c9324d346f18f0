package Je

/** The UTM values of an install referrer; each is null when the referrer has none. */
data class UtmParameters(
    val id: String?,
    val source: String?,
    val medium: String?,
    val campaign: String?,
    val term: String?,
    val content: String?,
)
