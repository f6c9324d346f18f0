package loading

import androidx.lifecycle.viewModelScope
import app.logging.AppLogger
import it.mivenia.android.domain.ServiceLocator
import kotlinx.coroutines.launch
import obnevan.PickerType
import obnevan.StandaloneObneVan

/** Loads the data of a screen's view model. */
object ViewModelLoader {

    /**
     * Reads the details of [presenter]'s agency from the server into its `agency` state, as the
     * app's model of an agency, and the page of the agency's ads into its `ads` state; a failed
     * call is logged and leaves its state as it was.
     */
    @JvmStatic
    fun load(presenter: PickerType) {
        presenter.viewModelScope.launch {
            runCatching { presenter.api.getObneVan(presenter.agencyId) }
                .onSuccess { response -> if (response.isSuccessful) presenter.agency.value = response.body()?.let(::readAgency) }
                .onFailure { AppLogger.logThrowable("ViewModelLoader", it) }
        }
        presenter.viewModelScope.launch {
            runCatching { presenter.adsApi.getSearchResultsFromAgency(presenter.agencyId, emptyMap()) }
                .onSuccess { response -> if (response.isSuccessful) presenter.ads.value = response.body() }
                .onFailure { AppLogger.logThrowable("ViewModelLoader", it) }
        }
    }

    /** The agency of the server's answer [body] (the JSON tree that the call reads). */
    private fun readAgency(body: Any): StandaloneObneVan {
        val gson = ServiceLocator.getGson()
        return gson.fromJson(gson.toJsonTree(body), StandaloneObneVan::class.java)
    }
}
