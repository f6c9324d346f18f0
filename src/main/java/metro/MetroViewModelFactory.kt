package metro

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.room.RoomDatabase
import app.helpers.AppUtils
import app.metro2.MetroMapper
import app.util5.DispatchHolder
import app.velvadex.CityType
import app.velvadex.LocalitySource
import app.velvadex.MetroType
import events.ShowTabFragment
import io.sentry.b1_2
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import it.mivenia.android.geo.locality.domain.model.Location
import kotlinx.coroutines.launch
import locator.AppLocator
import user.tracking.AnalyticsManager

/**
 * The view model of the metro screen [fragment], on the app's geo database and the screen's
 * arguments (see [LocalityFragment.newInstance]). The screen's location is its own copy, so that
 * its edits leave the picked suggestion's stations as they were. It opens on the list of lines:
 * the cities with a metro are loaded, then the stations of the suggestion's city, with the
 * suggestion's stations selected; without a suggestion the metro of the location's city.
 */
@Suppress("DEPRECATION")
fun metroViewModel(fragment: LocalityFragment, handle: SavedStateHandle): MetroViewModel {
    val context = fragment.requireContext().applicationContext
    val arguments = fragment.arguments ?: Bundle()
    val suggestion = arguments.getParcelable<LocalitySearchSuggestion>("city_suggestion")
    val args = MetroViewModelArgs(
        arguments.getParcelable<Location>("location_args")?.copy(),
        suggestion,
        arguments.getBoolean("is_new_search_args"),
        arguments.getBoolean("is_only_metro_search"),
        arguments.getBoolean("is_from_edit_search"),
        arguments.getBoolean("is_from_search_input"),
    )
    val database = AppUtils.getCitiesDb(context) as RoomDatabase
    val viewModel = MetroViewModel(
        MetroCities(database), DispatchHolder(database), b1_2(), AnalyticsManager,
        AppLocator.provideLocalityRepository(context), MetroMapper(context), handle, args,
        object : Za.CountryHelper {
            // The map opens on the metro's lines, the list on the city.
            override fun getNationType(tab: TabTag): LocalitySource = if (tab == TabTag.MAP_TAG) MetroType else CityType
        },
    )
    viewModel.updateGeneralState(currentTab = TabTag.LIST_TAG)
    viewModel.emit(ShowTabFragment(TabTag.LIST_TAG))
    viewModel.viewModelScope.launch {
        val city = suggestion?.city
        if (suggestion == null || city == null) {
            MetroLocationRefreshLambda(viewModel)()
        } else {
            val cities = viewModel.geoSource.getMetroCities()
            viewModel.updateMetroState { copy(cityList = cities) }
            MetroSuggestionLambda(viewModel, city.idComune.toString(), viewModel, suggestion, false)()
        }
    }
    return viewModel
}
