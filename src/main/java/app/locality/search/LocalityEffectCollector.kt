/*
 * Applies values from the locality flows to SelectLocalityActivity, with mode fixed at
 * construction. For events it reacts only to FiltersLocation, hiding the progress dialog and
 * opening FiltersActivity for the event's location. For states, IdleState shows the progress
 * dialog and any other state hides it. LoadedState also picks a fragment from the new-locality
 * config flag, the activity's automaticSearch and location, and the state's urban-area and zone
 * flags, then swaps it into the fragment container. Values are cast to the type the mode expects,
 * so a value of the other kind throws ClassCastException.
 */
package app.locality.search

import androidx.fragment.app.Fragment
import app.main.events.FiltersLocation
import app.main.events.UiEvent
import app.util3.setDialogVisible
import it.mivenia.android.R
import it.mivenia.android.domain.ServiceLocator
import it.mivenia.android.filters.presentation.FiltersActivity
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.geo.locality.presentation.SelectLocalityActivity
import kotlinx.coroutines.flow.FlowCollector
import metro.LocalityFragment
import zone.SelectLocalityFragment

/**
 * Collector for UI events (mode 0) and UI state (any other mode).
 *
 * @property activity The calling activity.
 * @property mode Selects which kind of value is collected.
 */
class LocalityEffectCollector(
    private val activity: SelectLocalityActivity,
    private val mode: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                // Events of any other UiEvent type are dropped without effect.
                val event = value as UiEvent
                if (event is FiltersLocation) {
                    // The dialog is hidden before FiltersActivity starts, and the intent asks for
                    // no pending transition.
                    setDialogVisible(activity.progressDialog, false)
                    activity.startActivity(
                        FiltersActivity.newIntent(
                            context = activity,
                            location = event.location,
                            pendingTransition = false,
                        )
                    )
                }
            }

            else -> {
                // A null value throws here as well, since the cast is to a non-null type.
                when (val result = value as LocalityState) {
                    IdleState -> {
                        setDialogVisible(activity.progressDialog, true)
                    }

                    is LoadedState -> {
                        setDialogVisible(activity.progressDialog, false)

                        val isUrbanAreaSearch = result.isUrbanAreaSearch
                        // With the config flag on, the location type and the state's flags are not
                        // consulted: automatic search passes no item and auto-loads, otherwise the
                        // activity's location is passed.
                        val fragment: Fragment = if (ServiceLocator.config.isNewLocalityEnabled()) {
                            LocalitySearchFragment.newLocalityFragment(
                                item = if (activity.automaticSearch) null else activity.location,
                                autoLoadLocations = activity.automaticSearch,
                                flag = activity.flag,
                                populateGoogle = false
                            )
                        } else {
                            when {
                                // Without the flag, automatic search takes precedence over the
                                // location type and always shows SearchModeFragment.
                                activity.automaticSearch -> {
                                    SearchModeFragment()
                                }

                                else -> {
                                    // A null location or a type other than CITY, ZONES or METRO
                                    // falls to SearchModeFragment; for example a ZONES location
                                    // opens SelectLocalityFragment even when isZoneSearch is
                                    // false.
                                    when (activity.location?.type) {
                                        Location.Type.CITY -> {
                                            when {
                                                // City locations open the zone selector only
                                                // for urban-area or zone searches.
                                                // Otherwise they open the locality search.
                                                isUrbanAreaSearch || result.isZoneSearch -> SelectLocalityFragment.newInstance(
                                                    location = activity.location,
                                                    forceCluster = false,
                                                    isUrbanAreaSearch = isUrbanAreaSearch,
                                                    flag = activity.flag
                                                )

                                                else -> LocalitySearchFragment.newLocalityFragment(
                                                    item = activity.location,
                                                    autoLoadLocations = false,
                                                    flag = activity.flag,
                                                    populateGoogle = false
                                                )
                                            }
                                        }

                                        Location.Type.ZONES -> {
                                            SelectLocalityFragment.newInstance(
                                                location = activity.location,
                                                forceCluster = false,
                                                isUrbanAreaSearch = isUrbanAreaSearch,
                                                flag = activity.flag
                                            )
                                        }

                                        // Metro opens a new station search for the location,
                                        // whatever the state holds.
                                        Location.Type.METRO -> {
                                            LocalityFragment.newInstance(
                                                location = activity.location,
                                                suggestion = null,
                                                isNewSearch = true,
                                                isOnlyMetroSearch = false,
                                                isFromEditSearch = false,
                                                isFromSearchInput = false,
                                            )
                                        }

                                        else -> SearchModeFragment()
                                    }
                                }
                            }
                        }

                        // SelectLocalityFragment is tagged as SelectZoneFragment and
                        // LocalityFragment as SelectMetroFragment, so code looking these fragments
                        // up by tag must use those strings.
                        val tag = when (fragment) {
                            is LocalitySearchFragment -> "LocalitySearchFragment"
                            is SelectLocalityFragment -> "SelectZoneFragment"
                            is LocalityFragment -> "SelectMetroFragment"
                            is SearchModeFragment -> "SearchModeFragment"
                            else -> null
                        }

                        // replace removes whatever fragment the container holds, so each
                        // LoadedState rebuilds the screen; the transaction is not added to the
                        // back stack, and commit() runs it asynchronously and throws if the
                        // activity's state is already saved.
                        activity.supportFragmentManager.beginTransaction().apply {
                            replace(R.id.fragment_container, fragment, tag)
                            commit()
                        }
                    }

                    else -> {
                        // Other states leave the current fragment in place.
                        setDialogVisible(activity.progressDialog, false)
                    }
                }
            }
        }
    }
}
