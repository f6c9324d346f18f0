package app.auth.model

import com.google.gson.annotations.SerializedName

/**
 * The body of a registration: what the user entered in the registration form and, for a sign-up
 * with a social account, that account's kind and token.
 */
data class RegistrationRequest(
    @SerializedName("email") val email: String,
    @SerializedName("password") val password: String?,
    @SerializedName("name") val name: String,
    @SerializedName("surname") val surname: String,
    @SerializedName("phonePrefix") val phonePrefix: String?,
    @SerializedName("phone") val phone: String?,
    @SerializedName("commercialConsent") val commercialConsent: Boolean,
    @SerializedName("accountType") val accountType: String?,
    @SerializedName("token") val token: String?,
)
