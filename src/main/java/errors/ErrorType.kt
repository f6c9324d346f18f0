package errors

import com.google.gson.annotations.SerializedName

/**
 * A kind of error that the user can report, as the report screens list it: its [id], sent with the
 * report, and its [title], shown to the user (the server's "label").
 */
data class ErrorType(
    @SerializedName("id") val id: String,
    @SerializedName("label") val title: String,
)
