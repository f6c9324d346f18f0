package app.auth.model

import com.google.gson.annotations.SerializedName

/** The body that asks for a password-recovery e-mail for [email]. */
data class RecoverPasswordRequest(
    @SerializedName("email") val email: String,
)
