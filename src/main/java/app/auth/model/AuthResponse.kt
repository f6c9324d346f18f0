package app.auth.model

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import settings.SubscriptionSettings

/**
 * The auth service's answer to a login, a registration, a token refresh or a profile request: the
 * user's profile with the tokens of the session, whether the login went through, and the agent
 * profile and account settings that some users have, the user's Prime subscription, the label of
 * the user's DOD subscription and the level of the user's badge.
 */
data class AuthResponse(
    @SerializedName("success") val isSuccess: Boolean,
    @SerializedName("error") val error: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("surname") val surname: String?,
    @SerializedName("phone") val phone: String?,
    @SerializedName("email") val email: String?,
    @SerializedName("country") val country: String?,
    @SerializedName("currency") val currency: String?,
    @SerializedName("language") val language: String?,
    @SerializedName("agentId") val agentId: Long?,
    @SerializedName("uuid") val uuid: String?,
    @SerializedName("accessToken") val accessToken: String?,
    @SerializedName("refreshToken") val refreshToken: String?,
    @SerializedName("avatarUrl") val avatarUrl: String?,
    @SerializedName("isComplete") val isComplete: Boolean,
    @SerializedName("agent") val agent: JsonObject?,
    @SerializedName("accountSettings") val accountSettings: JsonObject?,
    @SerializedName("prime") val prime: SubscriptionSettings?,
    @SerializedName("dodSubscription") val dodSubscription: String?,
    @SerializedName("badgeLevel") val badgeLevel: Int?,
) {

    /** Whether the response carries the user's account settings. */
    fun hasAccountSettings(): Boolean = accountSettings != null

    /** Whether the user is an agent, with the agent profile in [agent]. */
    fun isValid(): Boolean = agent != null

    /** Whether the user has filled in every field the profile requires. */
    fun isProfileComplete(): Boolean = isComplete
}
