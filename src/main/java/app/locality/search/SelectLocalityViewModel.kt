package app.locality.search

import androidx.lifecycle.SavedStateHandle
import app.geo.GeographicUtil
import app.metro3.MixedDataHolder
import app.presentation.RouteViewModel
import data.SearchRepository

/**
 * Properties are public so extension functions in other files, such as loadLocalitySelection and
 * buildAreaLocation, can reach them.
 */
class SelectLocalityViewModel(
    val repository: MixedDataHolder,
    val stringProvider: SearchRepository,
    val geoMapper: GeographicUtil,
    val savedStateHandle: SavedStateHandle
) : RouteViewModel()
