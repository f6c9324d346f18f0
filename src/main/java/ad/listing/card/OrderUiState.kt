/*
 * The sort selection; by default "lastview_timestamp" descending under key "OF0".
 */
package ad.listing.card

data class OrderUiState(
    val key: String = "OF0",
    val field: String = "lastview_timestamp",
    val direction: String = "DESC"
)
