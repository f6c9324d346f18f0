package loading

import androidx.lifecycle.viewModelScope
import app.logging.AppLogger
import kotlinx.coroutines.launch
import obnevan.PickerType

/** Loads the data of a screen's view model. */
object ViewModelLoader {

    /**
     * Reads the details of [presenter]'s agency from the server into its `agency` state; a failed
     * call is logged and leaves the state as it was.
     */
    @JvmStatic
    fun load(presenter: PickerType) {
        presenter.viewModelScope.launch {
            runCatching { presenter.api.getObneVan(presenter.agencyId) }
                .onSuccess { response -> if (response.isSuccessful) presenter.agency.value = response.body() }
                .onFailure { AppLogger.logThrowable("ViewModelLoader", it) }
        }
    }
}
