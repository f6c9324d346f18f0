/*
 * Turns each emitted value into a UI action on the host fragment, and the cast chosen by kind
 * makes a value of the wrong type throw. Route events become navigation, either through
 * host.listener (skipped when it is null) or through host.context when that is a
 * SelectLocalityActivity. State values either replace the adapter items or toggle the recent
 * searches section.
 */
package app.locality.search

import android.content.Intent
import android.os.Parcelable
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.events.DrawAreaOnMap
import app.events.DrawAroundPositionOnMap
import app.events.OpenLocalitySearch
import app.events.OpenMetroSelection
import app.events.RequestLocation
import app.main.events.SearchDetail2
import app.events.ShowAllRecentSearches
import app.main.events.UiEvent
import app.util.AppUtils.Companion.mainActivityIntent
import it.mivenia.android.geo.locality.presentation.SelectLocalityActivity
import it.mivenia.android.presentation.TabsActivity
import it.mivenia.android.widget.RoundedMaterialToolbar
import kotlinx.coroutines.flow.FlowCollector
import metro.LocalityFragment
import user.tracking.EntryPoint

/**
 * Collects the [SearchModeFragment] flows: [kind] 0 handles route events, 1 the suggestion
 * results and any other value the recent searches state.
 */
class SearchEventCollector(
    private val host: SearchModeFragment,
    private val kind: Int,
) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        when (kind) {
            0 -> {
                val event = value as UiEvent
                // The OpenLocalitySearch, RequestLocation and OpenMetroSelection branches cast the
                // listener to SelectLocalityActivity, which throws if it is another type. The two
                // draw branches pass the search toolbar cast to RoundedMaterialToolbar. A UiEvent
                // of any other type matches no branch and does nothing.
                when (event) {
                    is OpenLocalitySearch -> host.listener?.let {
                        (it as SelectLocalityActivity).replaceFragment(
                            LocalityIntents.newLocalityFragment(null, true, false, event.isFromSearchInput),
                            "LocalitySearchFragment",
                            false,
                        )
                    }

                    is DrawAreaOnMap -> host.listener?.onDrawAreaOnMapClick(
                        host.binding.searchToolbar.toolbar as RoundedMaterialToolbar,
                    )

                    is DrawAroundPositionOnMap -> host.listener?.onDrawAroundPositionOnMapClick(
                        host.binding.searchToolbar.toolbar as RoundedMaterialToolbar,
                    )

                    is RequestLocation -> host.listener?.let {
                        (it as SelectLocalityActivity).requestLocation()
                    }

                    is OpenMetroSelection -> host.listener?.let {
                        (it as SelectLocalityActivity).replaceFragment(
                            LocalityFragment.newInstance(null, null, true, true, false, true),
                            "SelectMetroFragment",
                            false,
                        )
                    }

                    is ShowAllRecentSearches -> (host.context as? SelectLocalityActivity)?.let {
                        // This runs only when the host context is a SelectLocalityActivity.
                        val activity = it as SelectLocalityActivity
                        // The TabsActivity intent carries fixed codes: collection type 0, search
                        // status 2, origin 3 and start tab 1. It also carries the title read from
                        // resources and the RecentSearchesUpperfunnel entry point cast to
                        // Parcelable.
                        val title = activity.getString(2131952656)
                        val intent = Intent(activity, TabsActivity::class.java)
                        intent.putExtra("extra_collection_type", 0)
                        intent.putExtra("extra_search_status", 2)
                        intent.putExtra("extra_search_origin", 3)
                        intent.putExtra("extra_toolbar_title", title)
                        intent.putExtra("extra_start_tab_position", 1)
                        intent.putExtra("entry_point", EntryPoint.RecentSearchesUpperfunnel as Parcelable)
                        activity.startActivity(intent)
                    }

                    is SearchDetail2 -> (host.context as? SelectLocalityActivity)?.let {
                        val activity = it as SelectLocalityActivity
                        // The locality activity is finished before the main activity starts.
                        // finish only marks it for closing, so the startActivity call below still
                        // runs from it and passes the chosen search with origin code 3.
                        activity.finish()
                        val intent = activity.mainActivityIntent()
                            .putExtra("search_args", event.search)
                            .putExtra("search_args", event.search)
                            .putExtra("search_origin_args", 3)
                        activity.startActivity(intent)
                    }
                }
            }


            1 -> {
                // ResultsEmpty keeps the previous suggestions on screen.
                val state = value as ResultState
                when (state) {
                    is ResultsLoaded -> {
                        // Each ResultsLoaded replaces the adapter's whole item list with
                        // state.items rather than merging the two.
                        host.recentSearchesAdapter.items = state.items
                    }
                    ResultsEmpty -> Unit
                }
            }

            else -> {
                val state = value as SearchStateMarker
                with(host) {
                    // A LoadType value hides the section with isGone, which removes it from layout
                    // until a later WithSearchesState shows it again.
                    when (state) {
                        is WithSearchesState -> {
                            // The section is made visible before the show-all button and searches
                            // are set, so a section hidden by an earlier LoadType comes back with
                            // fresh content.
                            with(binding.recentSearchesSection) {
                                isVisible = true
                                setVisibilityShowAll(state.isShowAllButtonVisible)
                                setItems(state.searches)
                            }
                        }

                        is LoadType -> binding.recentSearchesSection.isGone = true
                    }
                }
            }
        }
    }
}
