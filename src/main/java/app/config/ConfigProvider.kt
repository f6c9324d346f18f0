package app.config

import app.config.fetch.ConfigCallback
import it.mivenia.android.messaging.data.model.MessagingDataSource

/**
 * A source of remote feature flags. Each getter answers null when this provider does not know the
 * key, so that the next provider in the list is asked.
 */
interface ConfigProvider {

    fun getBoolean(key: String): Boolean?

    /**
     * Fetches the provider's values; [callback] is told when they are ready.
     */
    fun fetchConfig(dataSource: MessagingDataSource, callback: ConfigCallback)

    fun getString(key: String): String?

    fun getInt(key: String): Int?

    /**
     * The sample rate of performance traces, or null when this provider does not set it.
     */
    fun getDoubleSampleRate(): Double?

    /**
     * The name shown in the logs when a flag is read from this provider.
     */
    fun getProviderName(): String

    /** The same name as [getProviderName], as the flags readers name it. */
    val name: String
        get() = getProviderName()

    /** The same rate as [getDoubleSampleRate]. */
    fun getSampleRate(): Double? = getDoubleSampleRate()
}
