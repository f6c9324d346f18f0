package features

/** The switches of the app's features that the service can turn on or off. */
interface FeatureFlags {

    /** Whether the user can keep notes on ads. */
    fun isNotesEnabled(): Boolean

    /** Whether the ad detail offers to report an error in the ad. */
    fun isReportErrorEnabled(): Boolean

    /** Whether the property valuation service can be asked. */
    fun isPropertyValuationEnabled(): Boolean
}
