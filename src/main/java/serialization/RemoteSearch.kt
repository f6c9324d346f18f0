package serialization

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/** A search as the search API saved it: the id under which the server keeps it. */
@Serializable
data class RemoteSearch(
    @SerializedName("remoteSearchId") val remoteSearchId: String,
)
