/*
 * Serializable phone entry: the number is read from JSON key "num", and type may be absent.
 */
package ad.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("it.mivenia.android.ad.data.model.ContactsData.PhoneData")
data class PhoneData(
        @SerialName("num")
        val number: String,
        val type: String? = null)
