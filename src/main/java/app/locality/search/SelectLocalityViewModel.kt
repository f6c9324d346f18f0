package app.locality.search

import android.content.Intent
import androidx.lifecycle.SavedStateHandle
import app.geo.GeographicUtil
import app.metro3.MixedDataHolder
import app.presentation.RouteViewModel
import data.SearchRepository
import it.mivenia.android.geo.locality.domain.model.Location
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Properties are public so extension functions in other files, such as loadLocalitySelection and
 * buildAreaLocation, can reach them.
 */
class SelectLocalityViewModel(
    val repository: MixedDataHolder,
    val stringProvider: SearchRepository,
    val geoMapper: GeographicUtil,
    val savedStateHandle: SavedStateHandle
) : RouteViewModel() {

    private val actions = Channel<Intent>(Channel.CONFLATED)

    /**
     * The results the screen closes with, each delivered once.
     */
    val actionEvent = actions.receiveAsFlow()

    /**
     * The user picked [location]: the screen closes with it as its result, under "location_args".
     */
    fun onLocationSelected(location: Location) {
        actions.trySend(Intent().putExtra("location_args", location))
    }
}
