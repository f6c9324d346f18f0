package app.contact

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/** The answer to a lead sent to an advertiser: the id the lead was stored under. */
@Serializable
data class ContactEntry(
    @SerializedName("id") val id: Long?,
)
