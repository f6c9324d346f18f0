/*
 * An ad's shown price, with its currency, visibility and optional raw, start and discount values.
 */
package ad.data.model

import kotlinx.serialization.Serializable

@Serializable(with = PriceSerializer::class)
data class Price(
    val value: String,
    val raw: Long? = null,
    val currency: String,
    val isHidden: Boolean,
    val startPrice: String? = null,
    val discount: String? = null
)
