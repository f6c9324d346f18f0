package errors

import io.sentry.Breadcrumb
import io.sentry.Sentry
import io.sentry.SentryLevel

/**
 * Context lines that go with the error report being built: each one becomes a Sentry breadcrumb
 * under its tag, so it is attached to the next event captured.
 */
object ErrorContext {

    @JvmStatic
    fun add(tag: String, detail: Any?) {
        Sentry.addBreadcrumb(
            Breadcrumb().apply {
                category = tag
                message = detail.toString()
                level = SentryLevel.ERROR
            }
        )
    }
}
