package app.auth.model

import com.google.gson.annotations.SerializedName

/** The body that asks for new session tokens in exchange for the current ones. */
data class RefreshTokenRequest(
    @SerializedName("accessToken") val accessToken: String?,
    @SerializedName("refreshToken") val refreshToken: String?,
)
