package features

import app.config.ConfigProvider

/**
 * The feature switches as the remote configuration ([provider]) sets them. The ad detail's notes
 * and error report, whose screens the app holds, are on until the configuration turns them off;
 * any other switch that the configuration does not hold yet reads as off.
 */
class RemoteFeatureFlags(private val provider: ConfigProvider) : FeatureFlags {

    override fun isNotesEnabled(): Boolean = provider.getBoolean(KEY_NOTES) ?: true

    override fun isReportErrorEnabled(): Boolean = provider.getBoolean(KEY_REPORT_ERROR) ?: true

    override fun isPropertyValuationEnabled(): Boolean = provider.getBoolean(KEY_PROPERTY_VALUATION) == true

    private companion object {
        const val KEY_NOTES = "notes_enabled"
        const val KEY_REPORT_ERROR = "report_error_enabled"
        const val KEY_PROPERTY_VALUATION = "property_valuation_enabled"
    }
}
