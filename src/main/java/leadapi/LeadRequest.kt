package leadapi

import com.google.gson.annotations.SerializedName

/**
 * The body of a lead about an ad; with [visit] set it books a visit instead of only asking to be
 * contacted.
 */
data class LeadRequest(
    @SerializedName("agencyId") val agencyId: Any?,
    @SerializedName("projectId") val projectId: Any?,
    @SerializedName("messengerId") val messengerId: String?,
    @SerializedName("hashedPublicConversationId") val hashedPublicConversationId: String?,
    @SerializedName("user") val user: Any?,
    @SerializedName("source") val source: Any?,
    @SerializedName("callSource") val callSource: Any?,
    @SerializedName("visit") val visit: VisitRequest?,
)
