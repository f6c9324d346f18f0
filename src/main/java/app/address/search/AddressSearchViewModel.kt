package app.address.search

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.common.ComponentHolder
import app.location.search.LocalityItem
import app.location.search.NewSearchLocation
import app.location.search.UserLocation
import app.presentation.RouteViewModel
import coroutines.CoroutineLauncher
import flow.CollectHelper
import flow.ReadOnlyFlow
import flow.SharingPolicy
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.mapdraw.domain.model.Address
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import tracking.SearchEvent
import user.tracking.AnalyticsManager

class AddressSearchViewModel(
    val savedStateHandle: SavedStateHandle,
    val repository: ComponentHolder,
    val userLocationText: StringRes,
    val locationType: Location.Type
) : RouteViewModel() {

    val dispatcher = AnalyticsManager

    val selectedAddress: ReadOnlyFlow<LocalityItem?>
    val addressSuggestions: ReadOnlyFlow<ToolbarUiState>
    val nearbySuggestions: ReadOnlyFlow<AddressResult>

    /** The address suggestions of the query, the nearby ones while the query is empty. */
    val addressFlow: Flow<List<LocalityItem>>
    init {
        // Selected item survives process death through the saved state and starts as null.
        selectedAddress = ReadOnlyFlow(savedStateHandle.getStateFlow(KEY_SELECTED_ADDRESS, null as LocalityItem?))

        val addressQuery: ReadOnlyFlow<String?> = ReadOnlyFlow(savedStateHandle.getStateFlow(KEY_ADDRESS_QUERY, null as String?))

        // Suggestions wait for 300 ms without a new query, so fast typing causes one fetch, not
        // one per keystroke.
        val debouncedQuery: Flow<String?> = CollectHelper.debounce(addressQuery, 300L)

        // Flow of address suggestions based on query
        addressFlow = CollectHelper.mapLatest(
            CollectHelper.distinctUntilChanged(
                debouncedQuery
                    .map { query ->
                        fetchSuggestions(query)
                    }
            )
        ) { suggestions ->
            fetchAddressSuggestions(suggestions)
        }

        // Flow of toolbar UI state
        addressSuggestions = CollectHelper.stateIn(
            flow = CollectHelper.mapLatest(
                flow = addressQuery,
                transform = {
                    mapQueryToState(
                        query = it
                    )
                }
            ),
            scope = viewModelScope,
            started = SharingPolicy.whileSubscribed(2, 5000L),
            initialValue = ToolbarUiState(null, false)
        )

        // Flow of the suggestion result state
        nearbySuggestions = CollectHelper.stateIn(
            CollectHelper.mapLatest(
                flow = addressFlow,
                transform = { suggestions ->
                    if (suggestions.isEmpty()) {
                        // An empty result maps to AddressResultEmpty, so WithAddressList is never
                        // given an empty list.
                        AddressResultEmpty
                    } else {
                        WithAddressList(suggestions)
                    }
                }
            ),
            viewModelScope,
            started = SharingPolicy.whileSubscribed(2, 5000L),
            initialValue = AddressResultEmpty
        )
    }

    /**
     * Empty text becomes null so that "" and null count as the same query and trigger a single
     * fetch.
     */
    private fun fetchSuggestions(query: String?): String? {
        return if (query.isNullOrEmpty()) {
            null
        } else {
            query
        }
    }

    /**
     * A null or empty query loads nearby suggestions instead of a text search.
     */
    private suspend fun fetchAddressSuggestions(query: String?): List<LocalityItem> {
        return if (query.isNullOrEmpty()) {
            // No text, show the list of the nearby
            repository.fetchNearbySuggestions(locationType)
        } else {
            repository.fetchSuggestions(query, locationType)
        }
    }

    /**
     * Uses the raw query, not the debounced one, so the toolbar reflects every keystroke at once.
     */
    private suspend fun mapQueryToState(query: String?): ToolbarUiState {
        return ToolbarUiState(
            address = query,
            hasFocus = !query.isNullOrEmpty()
        )
    }

    /** The label of the item that stands for the user's own location. */
    val userLocationLabel: StringRes
        get() = userLocationText

    /** The store of the addresses that the user searched and saved. */
    val addressManager: AddressManager by lazy { AddressManager.create(repository) }

    /** Saves [address] among the user's recent addresses. */
    suspend fun saveAddress(address: Address) = SaveAddressLambda(this, address)()

    /** Hands the chosen [place] on to the address store. */
    suspend fun resolveAddress(place: LocalityItem) = SelectPlaceLambda(this, place)()

    fun clearQuery() {
        savedStateHandle[KEY_ADDRESS_QUERY] = null
    }

    /** The typed [text] becomes the query that the suggestions follow. */
    fun searchAutocomplete(text: String) {
        savedStateHandle[KEY_ADDRESS_QUERY] = text
    }

    /** The search field's clear button: no address stays selected and the query is emptied. */
    fun resetLocality() {
        updateSelection(null)
    }

    /** An address suggestion was picked from the list. */
    fun onTrackAutocompleteClick() {
        dispatcher.track(SearchEvent.AUTOCOMPLETE_CLICKED)
    }

    /** The search field was cleared with its close button. */
    fun onTrackCloseSearchClick() {
        dispatcher.track(SearchEvent.SEARCH_CLOSED)
    }

    /**
     * Only NewSearchLocation items are saved; any other item type is ignored here.
     */
    fun selectAddress(addressUiModel: LocalityItem) {
        if (addressUiModel is NewSearchLocation) {
            val address = Address(addressUiModel.name).apply {
                val position = addressUiModel.position
                latitude = position.latitude
                longitude = position.longitude
            }

            CoroutineLauncher.launch(viewModelScope, null, null, {
                saveAddress(address = address)
            }, 3)
        }
    }

    /**
     * Writing the query key also feeds the suggestion flow again. UserLocation or null clears the
     * text, which brings back the nearby list.
     */
    fun updateSelection(item: LocalityItem?) {
        savedStateHandle[KEY_SELECTED_ADDRESS] = item
        savedStateHandle[KEY_ADDRESS_QUERY] =
            if (item != null && item !is UserLocation) {
                item.name
            } else {
                null
            }
    }

    /** Selects the user's location of [marker], as the around-point screen selects its [UserLocation]. */
    fun showUserLocation(marker: app.address.marker.UserLocationMarker) =
        updateSelection(UserLocation(userLocationText.userLocationText, marker.position, marker.iconRes))

    /** The map's starting camera: the configured centre at the configured zoom. */
    val mapSettings: app.map2.CameraState
        get() = app.map2.CameraUpdates.primary.createInitialCamera()

    /** The address search looks around [target], the centre of the map (see FetchAddressesLambda). */
    fun setLocationTarget(target: it.mivenia.android.mobileservices.maps.model.LatLng) {
        savedStateHandle["key_location_target"] = target
    }

    companion object {
        private const val KEY_SELECTED_ADDRESS = "key_selected_address"
        private const val KEY_ADDRESS_QUERY = "key_address_query"
    }
}
