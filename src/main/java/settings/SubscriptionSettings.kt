package settings

import com.google.gson.annotations.SerializedName

/**
 * The user's Prime subscription as the profile service gives it: its [plan] and the day it runs
 * until ([validUntil], yyyy-MM-dd; null when it has no end).
 */
data class SubscriptionSettings(
    @SerializedName("plan") val plan: String,
    @SerializedName("validUntil") val validUntil: String?,
) {

    companion object {

        @Volatile
        private var latest: SubscriptionSettings? = null

        /** The subscription of the last profile read; null when the user has none. */
        @JvmStatic
        fun current(): SubscriptionSettings? = latest

        /** Keeps [settings], read with the user's profile, as the current subscription. */
        @JvmStatic
        fun update(settings: SubscriptionSettings?) {
            latest = settings
        }
    }
}
