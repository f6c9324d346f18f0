package flags

import app.config.ConfigProvider

/**
 * The sources of feature flags, in the order they are asked: the first that knows a flag decides
 * its value. The app's remote flags (app.map.search2.RemoteConfigProvider) are one.
 */
interface FlagsRepository {
    val providers: List<ConfigProvider>
}
