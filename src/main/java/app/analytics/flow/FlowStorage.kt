package app.analytics.flow

import app.logging.AppLogger
import com.segment.analytics.kotlin.core.platform.plugins.logger.LogKind
import com.segment.analytics.kotlin.core.platform.plugins.logger.LogMessage
import com.segment.analytics.kotlin.core.platform.plugins.logger.Logger

/** Writes the analytics client's own log to the app's log, at the level of each message. */
class FlowStorage : Logger {

    override fun parseLog(log: LogMessage) {
        when (log.kind) {
            LogKind.ERROR -> AppLogger.error(TAG, log.message)
            LogKind.WARNING -> AppLogger.warn(TAG, log.message)
            LogKind.DEBUG -> AppLogger.debug(TAG, log.message)
        }
    }

    private companion object {
        const val TAG = "Segment"
    }
}
