// Stands in for the Facebook SDK's FetchedAppSettingsManager (com.facebook.internal): the settings
// that the SDK's server gave for each app id; with no server here, none are fetched.
package settings

import java.util.concurrent.ConcurrentHashMap

object AppSettingsManager {

    /**
     * The settings of one app: the [errorPolicy] of its requests and the JSON of its deprecated
     * events and parameters ([deprecatedEventConfig]), when the server sent one.
     */
    class AppSettings(val errorPolicy: RequestErrorPolicy?, val deprecatedEventConfig: String? = null)

    private val fetched = ConcurrentHashMap<String, AppSettings>()

    /** The settings fetched for [applicationId], or null when none were. */
    @JvmStatic
    fun getAppSettings(applicationId: String?): AppSettings? = applicationId?.let { fetched[it] }
}
