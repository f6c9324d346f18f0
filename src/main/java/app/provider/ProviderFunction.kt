package app.provider

import user.tracking.AnalyticsManager

/**
 * Provides a screen's dependency when first needed; [kind] 9 provides the analytics tracker.
 */
class ProviderFunction(val kind: Int) : () -> AnalyticsManager {

    override fun invoke(): AnalyticsManager = AnalyticsManager
}
