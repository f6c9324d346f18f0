package app.contact

import com.google.gson.annotations.SerializedName

/** The answer to a lead sent to an advertiser: the id the lead was stored under. */
data class ContactEntry(
    @SerializedName("id") val id: String?,
)
