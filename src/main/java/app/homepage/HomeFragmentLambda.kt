/*
 * A one-argument function whose action is picked by kind. Kind 0 edits the given saved search.
 * Kinds 1 and 2 switch to a tab and track a show-all event. Any other kind ignores its argument
 * and builds a new SearchResultsViewModel from repositories and sources made for the fragment's
 * context. The result is Unit after an action, null when kind 0 finds no search listener, and the
 * view model in the factory case.
 */
package app.homepage

import app.account.ActionBarHelper
import app.ad.data.AdRepositories
import app.ad.projection.SavedAdsProjector
import app.ad.source.StatusAdsSource
import app.data.cache.CachePolicy
import app.homepage.tracking.ShowAllRecentAdsClicked
import app.homepage.tracking.ShowAllSavedSearchesClicked
import app.log.AppHelpers
import app.search.storage.SearchStorageSource
import user.tracking.EntryPoint
import app.util5.DispatchHolder
import it.mivenia.android.MainActivity
import it.mivenia.android.R
import it.mivenia.android.domain.ServiceLocator
import it.mivenia.android.search.domain.model.RowSearch

internal class HomeFragmentLambda(
    private val kind: Int,
    private val fragment: HomePageFragment
) : Function1<Any?, Any?> {

    /** The same listener, built with its fragment first, as the home page builds it ([HomePageActions]). */
    constructor(fragment: HomePageFragment, kind: Int) : this(kind, fragment)

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val rowSearch = p1 as RowSearch
                val listener = fragment.searchListener
                if (listener != null) {
                    (listener as MainActivity).presenter.editSearch(rowSearch.search)
                    return Unit
                }
                // Without a search listener nothing is edited, and null is returned instead of
                // Unit.
                return null
            }
            1 -> {
                fragment.openTabs(0)
                fragment.viewModel.analytics.track(ShowAllSavedSearchesClicked)
                return Unit
            }
            2 -> {
                fragment.viewModel.analytics.track(ShowAllRecentAdsClicked)
                val listener = fragment.tabListener
                // The show-all event is tracked even when no tab listener is set; only the tab
                // switch depends on it, and that listener must be a MainActivity.
                if (listener != null) {
                    val presenter = (listener as MainActivity).presenter
                    presenter.entryPoint = EntryPoint.Home
                    presenter.view.selectNavigationItem(R.id.menu_tab_favorites)
                }
                return Unit
            }
            else -> {
                val context = fragment.requireContext()
                // This single CachePolicy is shared by the ad repository and the search repository
                // built from it below.
                val cachePolicy = CachePolicy()
                val adRepository = AdRepositories.create(context, cachePolicy)
                val searchRepository = AppHelpers.searchRepository(context, cachePolicy)
                val searchSource = SearchStorageSource(AppHelpers.searchStorage(context))
                // This one status source is passed both to the status ads source and to the saved
                // ads projector, so both read the same store.
                val source = DispatchHolder(ServiceLocator.adStatusStore(), 8)
                val cfg = ServiceLocator.appConfig()
                ServiceLocator.warmUp()
                val homePreferences = AppHelpers.homePreferences(context)
                val premium = cfg.isPremium
                val userPreferences = ActionBarHelper.userPreferences(context)
                val persistent = cfg.isPersistent()
                // The search repository and the search storage source are combined here and reach
                // the view model only through this object.
                val searchBridge = io.sentry.internal.debugmeta.c_2(searchRepository, searchSource)
                val statusAdsSource = StatusAdsSource(adRepository, source, intArrayOf(4, 8, 1), 2)
                val derived = SavedAdsProjector(adRepository, 15, 8, source)
                return SearchResultsViewModel(homePreferences, premium, adRepository, userPreferences, persistent, searchBridge, statusAdsSource, derived)
            }
        }
    }
}
