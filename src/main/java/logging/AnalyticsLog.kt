package logging

import com.segment.analytics.kotlin.core.Analytics
import com.segment.analytics.kotlin.core.platform.plugins.logger.log as logToAnalytics

/** Writes [message] to the log of the analytics client. */
fun Analytics.log(message: String) = logToAnalytics(message)
