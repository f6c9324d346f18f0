// Stands in for the Facebook SDK's feature manager (com.facebook.internal): whether the SDK's
// optional features are on. The stand-in has no server to fetch them from; once read, a feature
// takes its default, on.
package sdkcore

object FeatureFlags {

    /** Whether the SDK may log the app's events by itself. */
    @JvmField
    val autoLogSetting = Setting()

    @Volatile
    private var initialized = false

    /** Reads the features; later calls change nothing. */
    @JvmStatic
    fun initialize() {
        initialized = true
    }

    /** One feature: on once the features are read. */
    class Setting {
        fun isEnabled(): Boolean = initialized
    }
}
