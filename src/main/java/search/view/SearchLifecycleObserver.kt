/*
 * Keeps a filter config loaded from a search. On each submit it first reports that config through
 * onResults, then starts a listing request with its filter map, disposing any earlier request. It
 * registers itself on the lifecycle when constructed, and on destroy it disposes the pending
 * request and closes the config.
 */
package search.view

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import contact.ActionFactory
import app.auth.callbacks.SwitchingObserver
import app.startup.EmojiCompatLoader
import ad.AdRepository
import filter.FiltersRuntimeEnvironment
import it.mivenia.android.search.data.entity.Search
import it.mivenia.android.widget.LoadingButton

/**
 * [DefaultLifecycleObserver] which handles requests for listing results.
 */
class SearchLifecycleObserver constructor(
    private val lifecycle: Lifecycle,
    search: Search,
    private val resultsHolder: AdRepository,
    loader: EmojiCompatLoader,
    val button: LoadingButton,
    private val onResults: (FiltersRuntimeEnvironment) -> Unit
) : DefaultLifecycleObserver {
    /**
     * Built once per observer from the loader and filled from the initial search.
     */
    private val filterState = loader.createConfig()
        .apply { loadSearch(search) }
    private var pendingJob: ActionFactory? = null

    init {
        lifecycle.addObserver(this)
    }

    fun submitFilters() {
        // The config is closed on destroy, so submits after that point are ignored.
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) return
        onResults(filterState)
        val filters = filterState.getFilterMap()

        // Any earlier request is disposed before the new one replaces it.
        pendingJob?.disposeSubscription()
        pendingJob = ActionFactory(
            1,
            resultsHolder,
            filters
        ).also { it.execute(SwitchingObserver(this, 7)) }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        pendingJob?.disposeSubscription()
        filterState.close()
    }
}
