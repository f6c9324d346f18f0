package io.sentry.hints

import app.picker.DialogConfig
import app.picker.ResultStatus

/**
 * The results that a filter's sync transform returns when it cannot map the server's values.
 */
object ResultFactory {

    /** A failed sync, with no message and no values to apply. */
    @JvmStatic
    fun failed(): DialogConfig = DialogConfig(ResultStatus.FAILED, null, null, 0)
}
