package serialization

import com.google.gson.annotations.SerializedName

/** A search as the search API saved it: the id under which the server keeps it. */
data class RemoteSearch(
    @SerializedName("remoteSearchId") val remoteSearchId: String,
)
