/*
 * Serializable contact details: optional phone list, email and agency id, plus a required
 * visit-booking flag.
 */
package ad.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("it.mivenia.android.ad.data.model.ContactsData")
data class ContactsData(val phones: List<PhoneData>? = null, val email: String? = null, val bookVisitsEnabled: Boolean, val agencyId: Long? = null) {

    /**
     * Mirrors bookVisitsEnabled directly.
     */
    val hasVisitButton: Boolean get() = bookVisitsEnabled
}
