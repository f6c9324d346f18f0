package ad.data.model

import kotlinx.serialization.Serializable

/**
 * How many listings match a search: the answer to the count request of the filters and the saved
 * searches. A missing count reads as 0.
 */
@Serializable(with = AdResultsCountResponseSerializer::class)
data class AdResultsCountResponse(
    val count: Int = 0,
)
