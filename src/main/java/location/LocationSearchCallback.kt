package location

import app.logging.AppLogger
import app.presentation.MainPresenter
import it.mivenia.android.search.data.entity.Search
import rx.Subscriber
import search.ui.model.Default
import user.tracking.EntryPoint

/**
 * Hears the update of [search] to a location that the main screen received, then opens the
 * updated search in the results. [entryPoint] is where the location was picked.
 */
class LocationSearchCallback(
    private val presenter: MainPresenter,
    private val search: Search,
    val entryPoint: EntryPoint?,
) : Subscriber<Any?>() {

    /** The search as the update gave it back. */
    private var updated: Search? = null

    override fun onNext(value: Any?) {
        updated = value as Search
    }

    override fun onCompleted() {
        presenter.launchSearch(updated ?: search, presenter.searchResultsMode, Default, null)
    }

    override fun onError(e: Throwable) {
        AppLogger.logError("MainPresenter", "Failed to update the search location", e)
    }
}
