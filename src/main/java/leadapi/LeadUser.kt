package leadapi

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/** The sender of a lead, as the contact form fills it in: who writes, how to reach them and what they write. */
@Serializable
data class LeadUser(
    @SerializedName("name") val name: String,
    @SerializedName("phone") val phone: String,
    @SerializedName("email") val email: String,
    @SerializedName("message") val message: String,
)
