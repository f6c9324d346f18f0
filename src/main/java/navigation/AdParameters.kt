package navigation

import ad.data.model.AdResponse

/**
 * Equality still compares the whole response; only hashing is narrowed.
 */
data class AdParameters(
    val adResponse: AdResponse
) : FilterSource {
    // Only the response's ad takes part in the hash.
    override fun hashCode(): Int = adResponse.ad.hashCode()
}
