package it.mivenia.android.flags

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepGsonModel
import kotlinx.serialization.Serializable

/**
 * Handles the configuration for the RealTime alerts
 *
 * @property realTime  flag to manage real time alert common settings
 * @property daily  flag to manage daily alert common settings
 */
@Serializable
@KeepGsonModel
data class AlertsRemoteConfig(
    @SerializedName("realTime")
    val realTime: RealTime = RealTime(),
    @SerializedName("daily")
    val daily: Daily = Daily()
) {

    /**
     * Alerts Real Time settings
     *
     * @property maxSearches Number of allowed realtime alerts
     * @property maxResults Max items to display in the RealTime Result screen
     */
    @Serializable()
    @KeepGsonModel
    data class RealTime(
        val maxSearches: Int = 20,
        val maxResults: Int = 2000
    )

    /**
     * Alerts Daily settings
     *
     * @property maxResults Max items to display in the Daily alerts Result screen
     */
    @Serializable()
    @KeepGsonModel
    data class Daily(
        val maxResults: Int = 4000
    )

}
