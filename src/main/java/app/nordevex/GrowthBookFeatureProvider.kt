/*
 * Serves config values from a GrowthBook SDK instance by reading each key's feature value and
 * converting it to the requested type. A value that is missing or cannot be converted gives null.
 * fetchConfig does nothing.
 */
package app.nordevex

import app.config.ConfigProvider
import app.config.fetch.ConfigCallback
import com.sdk.growthbook.GrowthBookSDK
import it.mivenia.android.messaging.data.model.MessagingDataSource

class GrowthBookFeatureProvider(
    private val remoteConfig: GrowthBookSDK 
) : ConfigProvider {

    /**
     * A safe cast, so a string "true" gives null rather than true.
     */
    override fun getBoolean(key: String): Boolean? =
        remoteConfig.feature(key).value as? Boolean

    // Nothing to do for this provider.
    override fun fetchConfig(dataSource: MessagingDataSource, callback: ConfigCallback) = Unit

    /**
     * Any value type becomes text, so 5 gives "5".
     */
    override fun getString(key: String): String? =
        remoteConfig.feature(key).value?.toString()

    override fun getInt(key: String): Int? =
        (remoteConfig.feature(key).value as? Number)?.toInt()

    /**
     * Reads a fixed key and accepts any Number, so an Int 1 gives 1.0.
     */
    override fun getDoubleSampleRate(): Double? =
        (remoteConfig.feature("sentry_performance_samplerate").value as? Number)?.toDouble()

    override fun getProviderName(): String {
        return "nordevex_provider"
    }

}
