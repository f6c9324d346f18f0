package remoteconfig

import app.config.ConfigProvider
import app.config.fetch.ConfigCallback
import it.mivenia.android.messaging.data.model.MessagingDataSource

/**
 * The app's remote flag providers read as one: each value comes from the first of [providers] that
 * knows the key, in list order, as RemoteConfigProvider reads its flags; when none knows it, null.
 */
class ProviderChain(private val providers: List<ConfigProvider>) : ConfigProvider {

    override fun getBoolean(key: String): Boolean? = providers.firstNotNullOfOrNull { it.getBoolean(key) }

    /** Fetches every provider's values; each tells [callback] when its own are ready. */
    override fun fetchConfig(dataSource: MessagingDataSource, callback: ConfigCallback) {
        providers.forEach { it.fetchConfig(dataSource, callback) }
    }

    override fun getString(key: String): String? = providers.firstNotNullOfOrNull { it.getString(key) }

    override fun getInt(key: String): Int? = providers.firstNotNullOfOrNull { it.getInt(key) }

    override fun getDoubleSampleRate(): Double? = providers.firstNotNullOfOrNull { it.getDoubleSampleRate() }

    override fun getProviderName(): String = providers.joinToString("+") { it.getProviderName() }
}
