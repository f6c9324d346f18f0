package leadapi

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * The body of a lead about an ad; with [visit] set it books a visit instead of only asking to be
 * contacted.
 */
@Serializable
data class LeadRequest(
    @SerializedName("agencyId") val agencyId: Long?,
    @SerializedName("projectId") val projectId: Long?,
    @SerializedName("messengerId") val messengerId: String?,
    @SerializedName("hashedPublicConversationId") val hashedPublicConversationId: String?,
    @SerializedName("user") val user: LeadUser?,
    @SerializedName("source") val source: String?,
    @SerializedName("callSource") val callSource: String?,
    @SerializedName("visit") val visit: VisitRequest?,
)
