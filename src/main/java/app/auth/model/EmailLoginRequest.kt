package app.auth.model

import com.google.gson.annotations.SerializedName

/** The body of a login with e-mail and password; [token] identifies the app's installation. */
data class EmailLoginRequest(
    @SerializedName("email") val email: String,
    @SerializedName("password") val password: String,
    @SerializedName("token") val token: String?,
)
