package app.common2

import android.util.Log
import app.search.data.RoomSearchDataSource
import app.search.serialization.SearchRepository
import app.search.state.DateFormats
import binder.BinderInterface
import checks.Preconditions
import config.AppConfig
import crash.UncaughtExceptionSource
import filter.FiltersRuntimeEnvironment
import it.mivenia.android.R
import parsing.StringParser
import reports.ReportController
import reports.ReportTask
import reports.TaskAwaiter
import tasks.OnCanceledListener
import tasks.TaskCompletionSource
import app.text.UrlUtils
import java.util.concurrent.TimeoutException
import it.mivenia.android.domain.DomainResult
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import it.mivenia.android.search.data.entity.Search
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Every method casts delegate to a different type, so each one works only on an instance built
 * with the matching constructor. Any other delegate throws ClassCastException.
 */
class CrashReportHandler : OnCanceledListener {
    var delegate: Any? = null

    /** The zones' sync calls, for a handler built as the source of the zones' geo sync. */
    val apiClient: api.geo.ZoneApi
        get() = delegate as api.geo.ZoneApi

    /**
     * A non-null label is returned unchanged. Otherwise the label is the generic search title, a
     * space, and a formatted date.
     */
    fun resolveLabel(label: String?, timestamp: String?): String {
        var displayLabel = label
        if (displayLabel == null) {
            val date = timestamp?.let { StringParser.parseLong(it) }
            // delegate must be a FiltersRuntimeEnvironment, and it is cast only when label is
            // null.
            val searchFiltersRuntimeEnvironment = delegate as FiltersRuntimeEnvironment
            // A missing timestamp, or one that yields no date, falls back to the current time, so
            // a null label always gets a date.
            displayLabel = if (date == null) {
                UrlUtils.join(searchFiltersRuntimeEnvironment.getFormattedString(R.string.search_generic_search_title, null), " ", DateFormats.defaultFormat.format(System.currentTimeMillis()))
            } else {
                UrlUtils.join(searchFiltersRuntimeEnvironment.getFormattedString(R.string.search_generic_search_title, null), " ", DateFormats.defaultFormat.format(date))
            }
        }
        return displayLabel
    }

    fun handleUncaughtException(uncaughtExceptionSource: UncaughtExceptionSource, thread: Thread, throwable: Throwable) {
        // delegate must be a ReportController.
        val reportController = delegate as ReportController
        // Locking on the controller makes crashes that arrive from several threads at once get
        // handled one at a time, in turn.
        synchronized(reportController) {
            val message = "Handling uncaught exception \"$throwable\" from thread ${thread.name}"
            // The debug line is written only when debug logging is enabled for that tag.
            if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                Log.d("FirebaseCrashlytics", message, null)
            }
            val currentTimeMillis = System.currentTimeMillis()
            val controllerTask = reportController.executor.submit(
                ReportTask(
                    reportController,
                    currentTimeMillis,
                    throwable,
                    thread,
                    uncaughtExceptionSource
                )
            )
            // The crashing thread waits here for the report task. Both exceptions are caught and
            // only logged, so no failure escapes from inside this handler.
            try {
                TaskAwaiter.awaitTask(controllerTask)
            } catch (e: TimeoutException) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null)
            } catch (e2: Exception) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e2)
            }
        }
    }

    /**
     * delegate must be a TaskCompletionSource.
     */
    override fun onCanceled() {
        (delegate as TaskCompletionSource<Any?>).cancel()
    }

    constructor() {}

    constructor(delegate: Any?) {
        this.delegate = delegate
    }

    /** The held object as the map code reads it; [kind] names the role that it plays there. */
    constructor(delegate: Any?, kind: Int) : this(delegate)

    /** The held object, as the map code reads it. */
    val value: Any?
        get() = delegate

    /**
     * Saves [search] as a recent search of the user (its status 2 kept: save mode 3 would make it a
     * saved one) in the local searches of the search repository that this holds; the saved search
     * comes back as the result, a failure as an ErrorResult.
     */
    suspend fun saveRecentSearch(search: Search): DomainResult = withContext(Dispatchers.IO) {
        try {
            SuccessResult(((delegate as SearchRepository).dataSource as RoomSearchDataSource).saveSearch(search, true))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ErrorResult(e)
        }
    }

    constructor(iBinderInterface: BinderInterface) {
        // A null binder is rejected before it is stored, so it can never become the delegate.
        Preconditions.checkNotNull(iBinderInterface)
        this.delegate = iBinderInterface
    }

    constructor(environment: FiltersRuntimeEnvironment) {
        this.delegate = environment
    }

    constructor(searchRepository: SearchRepository, appConfig: AppConfig) {
        this.delegate = searchRepository
    }
}
