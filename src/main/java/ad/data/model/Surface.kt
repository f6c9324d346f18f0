/*
 * Serializable surface measure: a whole-number size plus its unit string.
 */
package ad.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("it.mivenia.android.ad.data.model.Topology.Surface")
data class Surface(val size: Int, val unitOfMeasure: String) {

    /**
     * Alias of size.
     */
    val value: Int get() = size

    /**
     * Alias of unitOfMeasure.
     */
    val unit: String get() = unitOfMeasure
}
