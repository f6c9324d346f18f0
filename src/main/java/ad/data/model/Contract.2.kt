package ad.data.model

import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding requires all three.
 */
@Serializable
data class Contract(
    val id: Long,
    val name: String,
    val isHidden: Boolean,
)
