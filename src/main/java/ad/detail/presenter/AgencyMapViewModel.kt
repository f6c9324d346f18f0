package ad.detail.presenter

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config.Defaults
import app.contact.PagedAd
import app.device.PhoneActionsImpl
import app.flow.FlowFactory
import app.homepage.FlowAdapter
import app.repository.AdRepository
import app.support2.SharedHelper
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.favourites.FavouriteRequest
import it.mivenia.android.ad.detail.advertiser.domain.model.Phone

class AgencyMapViewModel(
    val repository: PhoneActionsImpl,
    val adRepository: AdRepository,
    val sessionStore: SharedHelper,
    val savedStateHandle: SavedStateHandle
) : ViewModel() {

    val defaults = Defaults.instance

    /**
     * Upstream collection stops 5 seconds after the last subscriber leaves, so a short gap such as
     * a configuration change does not restart it. The value is null until the first emission.
     */
    val uiState: StateFlow<Any?> = FlowAdapter(AgencyLocationCollector(this)).stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(
            stopTimeoutMillis = 5000L
        ),
        initialValue = null
    )

    // One-shot events, e.g. the reloaded ad
    val events: MutableSharedFlow<Any> = FlowFactory.createEventFlow()

    /**
     * Reads the "PAGE_AD" entry from saved state and returns null when it is absent.
     */
    internal fun getCurrentPageAd(): PagedAd? {
        return savedStateHandle.get("PAGE_AD")
    }

    /** The one-shot events that the map screen shows: [events]. */
    val mapEvents: MutableSharedFlow<Any> get() = events

    /** Places and dials the calls of the screen. */
    val phoneCallDelegate: PhoneActionsImpl get() = repository

    /** Gives the first camera of the map when the agency's location is unknown. */
    val cameraStateFactory: Defaults get() = defaults

    /** The paged ad of the screen, if any; see [getCurrentPageAd]. */
    val currentPageAd: PagedAd? get() = getCurrentPageAd()

    /** Emits [event] to the screen. */
    fun emitEvent(event: AdDetailContract) {
        viewModelScope.launch { events.emit(event) }
    }

    /** Reports the call to [phone] of the agency [agencyId] before the screen dials it. */
    fun dialNumber(agencyId: String, phone: Phone) {
        viewModelScope.launch {
            AgencyMapActionLambda(this@AgencyMapViewModel, FavouriteRequest(agencyId, null, phone.type, phone.number))()
        }
    }

    /** Loads the ad of the screen again; the screen shows it when it comes. */
    fun updateAdTitle() {
        viewModelScope.launch { AdLoadLambda(this@AgencyMapViewModel)() }
    }
}

