package app.ad.paging

/**
 * One page of ads: its items, its number and size, the cursor of the next page, the total number
 * of ads and the page's metadata.
 */
data class AdPage(
    val items: List<*>,
    val page: Int,
    val pageSize: Int,
    val cursor: String?,
    val total: Int,
    val metadata: Map<String, Any?>?,
)
