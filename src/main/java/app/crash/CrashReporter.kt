package app.crash

import helpers.CollectionUtils
import reports.ReportType
import sdk.Validator
import toolkit.ThrowableAnalyzer

import java.util.Collections
import java.util.WeakHashMap

object CrashReporter {
    @get:JvmStatic
    var enabled = false

    /**
     * Weak keys let a reported object be garbage-collected; its entry then drops out of the set.
     */
    @get:JvmStatic
    val reportedObjects: MutableSet<Any> =
        Collections.newSetFromMap(WeakHashMap())

    @JvmStatic
    fun reportCrash(o: Any, exception: Throwable?) {
        // While disabled nothing is recorded, so isReported returns false for every object.
        if (!enabled) {
            return
        }
        reportedObjects.add(o)

        if (Validator.isReportingEnabled()) {
            ThrowableAnalyzer.analyze(exception)
            CollectionUtils.buildReport(exception, ReportType.CrashShield)
                .save()
        }
    }

    @JvmStatic
    fun isReported(o: Any): Boolean = reportedObjects.contains(o)

    /** The same as [isReported], as the guarded calls name it. */
    @JvmStatic
    fun isObjectCrashing(o: Any): Boolean = isReported(o)

    /** The same as [isReported]. */
    @JvmStatic
    fun isCrashing(o: Any): Boolean = isReported(o)

    /** The same as [reportCrash], as the guarded calls name it. */
    @JvmStatic
    fun handleThrowable(o: Any, exception: Throwable?) = reportCrash(o, exception)
}
