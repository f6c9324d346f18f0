package settings

import app.environment.AppConfig

/** Whether the app asks its users for feedback: only where reports are enabled. */
class FeedbackSettings(private val config: AppConfig) {

    fun isDisabled(): Boolean = !config.isReportEnabled
}
