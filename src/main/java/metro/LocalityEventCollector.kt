/*
 * Applies values from the locality view model's flows to the fragment: UiEvents become activity
 * navigation, fragment results and child fragment transactions, while state values are written
 * into the view binding. Navigation goes through the host activity as SearchModeFragment.Navigator
 * and is skipped when the activity isn't one. Each Collect*Lambda builds one collector with a
 * fixed kind, and emit handles values in the order the flow delivers them.
 */
package metro

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import com.google.android.material.button.MaterialButton
import events.CloseClickListener
import app.map.search2.FilterItemBase
import app.main.events.LocationSelected
import app.main.events.NavigateToSearchOnlyMetroLocality
import events.RecentSearchesShown
import events.ResetToLocalitySearch
import events.ShowTabFragment
import events.SwitchTab
import app.main.events.UiEvent
import it.mivenia.android.R
import app.locality.search.LocalitySearchFragment
import app.locality.search.SearchModeFragment
import kotlinx.coroutines.flow.FlowCollector
import app.metro.ui.MetroListFragment
import app.velvadex.ZonePolygonsFragment
import search.SearchResultsLauncher
import tracking.ListTabSelectedEvent
import tracking.MapTabSelectedEvent
import metadata.AdMapper
import metro.MetroTitleUiState
import metro.ResultPage

/**
 * One collector handles four flows, and kind decides the cast: 0 is UiEvent routing, 1 is
 * MetroSearchBarUiState, 2 is MetroTitleUiState, and anything else is ResultPage. A
 * value of another type, or null, throws ClassCastException.
 */
class LocalityEventCollector(
    private val fragment: LocalityFragment,
    private val kind: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val g = fragment
        when (kind) {
            0 -> {
                // UiEvent subtypes not listed here reach the empty else branch and are ignored.
                when (val it = value as UiEvent) {
                    is RecentSearchesShown -> {
                        val activity = g.activity
                        val navigator = activity as? SearchModeFragment.Navigator
                        // The safe cast yields null for a non-Navigator activity, so nothing
                        // happens then.
                        navigator?.popAllAndFinish()
                    }
                    is ResetToLocalitySearch -> {
                        val isNewSearch = it.isNewSearch
                        // isNewSearch is true from click action 1 and false from the fallback
                        // click action; location comes from metroArgs.
                        if (g.activity is SearchModeFragment.Navigator) {
                            val activity = g.activity
                            (activity as SearchModeFragment.Navigator).resetToFragment(isNewSearch, it.location)
                        }
                    }
                    is NavigateToSearchOnlyMetroLocality -> {
                        val idCity = it.idCityParent
                        if (g.activity is SearchModeFragment.Navigator) {
                            val activity = g.activity
                            val navigator = activity as SearchModeFragment.Navigator
                            // This opens a fresh LocalitySearchFragment with the city parent id
                            // and administrative level 9 as arguments. It opens without the
                            // slide-up animation.
                            val fragment = LocalitySearchFragment()
                            val bundle = Bundle()
                            // location_args is explicitly null, so no location is carried into the
                            // new search.
                            bundle.putParcelable("location_args", null)
                            bundle.putBoolean("is_new_search_args", true)
                            bundle.putInt("padding_top", 0)
                            bundle.putBoolean("is_metro_map_fragment_added_args", true)
                            bundle.putInt("administrative_level_args", 9)
                            // idCity may be null when the current location had no id; putString
                            // stores the null.
                            bundle.putString("city_parent_id_args", idCity)
                            fragment.arguments = bundle
                            navigator.replaceFragment(
                                fragment,
                                "LocalitySearchFragment",
                                needAnimation = false
                            )
                        }
                    }
                    is CloseClickListener -> {
                        val fm = g.activity?.supportFragmentManager
                        // The POP_SCREEN_ACTION result carries CLEAR_INPUT_ACTION true and is set
                        // before the back press; FilterItemBase below sends the same key with an
                        // empty bundle.
                        fm?.setFragmentResult(
                            "POP_SCREEN_ACTION",
                            bundleOf("CLEAR_INPUT_ACTION" to true)
                        )
                        g.activity?.onBackPressed()
                    }
                    is FilterItemBase -> {
                        val fm = g.activity?.supportFragmentManager
                        // Bundle(0) is an empty bundle with zero initial capacity.
                        val bundle = Bundle(0)
                        fm?.setFragmentResult("POP_SCREEN_ACTION", bundle)
                        g.activity?.onBackPressed()
                    }
                    is ShowTabFragment -> {
                        val kind: TabTag = it.kind
                        val fm = g.childFragmentManager
                        fm.beginTransaction().run {
                            // MAP_TAG gets ZonePolygonsFragment and any other tab
                            // MetroListFragment, tagged with kind.toString() so SwitchTab can find
                            // it later by tag.
                            val fragment = if (kind == TabTag.MAP_TAG) ZonePolygonsFragment() else MetroListFragment()
                            add(R.id.metro_map_fragment_container, fragment, kind.toString())
                            commit()
                        }
                    }
                    is SwitchTab -> {
                        // Hide the current tab, then show the other one or add it the first time
                        val tab = it.tab
                        // tab is the tab shown now, so its fragment is hidden; if no fragment has
                        // that tag, the empty transaction is still committed.
                        val current = g.childFragmentManager.findFragmentByTag(tab.toString())
                        val fm = g.childFragmentManager
                        val transaction = fm.beginTransaction()
                        if (current != null) {
                            transaction.hide(current)
                        }
                        transaction.commit()
                        // The when covers both TabTag values: leaving LIST_TAG tracks
                        // MapTabSelectedEvent and picks the map, leaving MAP_TAG tracks
                        // ListTabSelectedEvent and picks the list.
                        val pair = when (tab) {
                            TabTag.LIST_TAG -> {
                                g.getViewModel().tracker.track(MapTabSelectedEvent)
                                TabTag.MAP_TAG to ZonePolygonsFragment()
                            }
                            TabTag.MAP_TAG -> {
                                g.getViewModel().tracker.track(ListTabSelectedEvent)
                                TabTag.LIST_TAG to MetroListFragment()
                            }
                        }
                        val newTag = pair.first
                        val newFragment = pair.second
                        // Records the new tab in the view model before the fragment is shown.
                        g.getViewModel().updateGeneralState(newTag)
                        val childFragmentManager = g.childFragmentManager
                        val tag = newTag.toString()
                        val existing = childFragmentManager.findFragmentByTag(tag)
                        val newTransaction = childFragmentManager.beginTransaction()
                        // An existing fragment is shown again with its instance kept, and the
                        // newly built newFragment is then dropped unused.
                        if (existing != null) {
                            newTransaction.show(existing)
                        } else {
                            newTransaction.add(R.id.metro_map_fragment_container, newFragment, tag)
                        }
                        newTransaction.commit()
                    }
                    is LocationSelected -> {
                        val context = g.requireContext()
                        // Missing arguments fall back to a new search that comes neither from edit
                        // nor from search input; the launcher's fourth flag is passed as false.
                        val isNewSearch = g.arguments?.getBoolean("is_new_search_args", true) ?: true
                        val isFromEditSearch = g.arguments?.getBoolean("is_from_edit_search", false) ?: false
                        val isFromSearchInput = g.arguments?.getBoolean("is_from_search_input", false) ?: false
                        val launcher = SearchResultsLauncher(context, isNewSearch, isFromEditSearch, false, isFromSearchInput)
                        launcher.launch(it.location)
                    }
                    else -> {}
                }
            }
            1 -> {
                val it = value as MetroSearchBarUiState
                g.getBinding().btnSelectedLocality.isEnabled = it.isEnabled
                g.getBinding().btnSelectedLocality.text = it.localityText
                val searchCancelButton = g.getBinding().searchCancelButton
                // GONE rather than INVISIBLE, so a hidden cancel button takes no layout space.
                searchCancelButton.visibility = if (it.isCancelIconVisible) View.VISIBLE else View.GONE
            }
            2 -> {
                val it = value as MetroTitleUiState
                val isVisible = it.isToggleMenuVisible
                val toggleMenu = g.getBinding().toggleMenu
                toggleMenu.visibility = if (isVisible) View.VISIBLE else View.GONE
                // textRes is a string resource id; getString throws Resources.NotFoundException
                // for an id that doesn't exist.
                g.getBinding().tvHelperTextErrors.text = g.getString(it.textRes)
            }
            else -> {
                val it = value as ResultPage
                val isTrue = it.isAvailable
                (g.getBinding().doneLayout.btnDone as MaterialButton).isClickable = isTrue
                val view = g.getBinding().doneLayout.mapsContainer as FrameLayout
                // Four cases: visible and unavailable becomes GONE on a later post; visible and
                // available stays VISIBLE; not visible and unavailable becomes GONE; not visible
                // and available goes to AdMapper.expand.
                if (view.visibility == View.VISIBLE || !isTrue) {
                    if (view.visibility == View.VISIBLE && !isTrue) {
                        // post queues the change on the view's message queue, so it is applied
                        // later rather than in this emit.
                        view.post { view.visibility = View.GONE }
                    } else {
                        view.visibility = if (isTrue) View.VISIBLE else View.GONE
                    }
                } else {
                    AdMapper.expand(view) {}
                }
            }
        }
    }
}
