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

class AgencyMapViewModel(
    val repository: PhoneActionsImpl,
    val adRepository: AdRepository,
    val sessionStore: SharedHelper,
    private val savedStateHandle: SavedStateHandle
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

}
