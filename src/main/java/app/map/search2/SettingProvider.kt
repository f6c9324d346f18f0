package app.map.search2

/**
 * Reads a setting from the remote config: the value that the provider [providerName] gives, or the
 * first one found when it is null.
 */
fun interface SettingProvider {
    suspend fun read(providerName: String?): String
}
