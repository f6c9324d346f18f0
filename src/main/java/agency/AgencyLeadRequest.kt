package agency

import com.google.gson.annotations.SerializedName

/**
 * The body of a lead sent to an agency rather than about an ad: who writes, from where, and the
 * ad or project the contact is about, when there is one.
 */
data class AgencyLeadRequest(
    @SerializedName("projectId") val projectId: Any?,
    @SerializedName("messengerId") val messengerId: String?,
    @SerializedName("hashedPublicConversationId") val hashedPublicConversationId: String?,
    @SerializedName("user") val user: Any?,
    @SerializedName("source") val source: Any?,
    @SerializedName("callSource") val callSource: Any?,
    @SerializedName("location") val location: Any?,
)
