package app.auth.model

import com.google.gson.annotations.SerializedName

/**
 * The body of a login with a social account: the account's kind ([accountType], [mode], [type])
 * and [token] as the social sign-in gave them, and the installation it comes from.
 */
data class SocialLoginRequest(
    @SerializedName("accountType") val accountType: String?,
    @SerializedName("mode") val mode: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("userId") val userId: String?,
    @SerializedName("token") val token: String,
    @SerializedName("installationId") val installationId: String,
)
