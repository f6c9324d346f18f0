package toolkit

import io.sentry.Breadcrumb
import io.sentry.Sentry
import io.sentry.SentryLevel

/** Looks at the failures that guarded calls catch, before they are reported. */
object ThrowableAnalyzer {

    /** Leaves a trail (a breadcrumb) of [exception] for the report that follows it. */
    @JvmStatic
    fun analyze(exception: Throwable?) {
        val error = exception ?: return
        val breadcrumb = Breadcrumb("Caught ${error.javaClass.name}: ${error.message}")
        breadcrumb.category = "crash_shield"
        breadcrumb.level = SentryLevel.ERROR
        Sentry.addBreadcrumb(breadcrumb)
    }
}
