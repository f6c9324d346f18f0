/*
 * Serializable contract entry whose JSON key "id" is read into contractId.
 */
package ad.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("it.mivenia.android.ad.data.model.Contract")
data class Contract(@SerialName("id") val contractId: Long, val name: String, val isHidden: Boolean) {

    /**
     * Same value as contractId.
     */
    val id: Long get() = contractId
}
