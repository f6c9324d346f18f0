package app.licenses.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import it.mivenia.android.domain.DomainResult
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import jsonconfig.JsonHolder
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import licenses.LicenseEntry
import licenses.LicensesLoader

/**
 * Holds the open source licenses shown by the licenses screen: empty until the list is read from
 * the app's assets, once, when the view model is made.
 */
class LicensesViewModel(application: Application) : AndroidViewModel(application) {

    private val loader = LicensesLoader(application.assets, JsonHolder.json)

    /** The state of the screen: the licenses read so far and the error of the last read. */
    internal val mutableUiState = MutableStateFlow(LicenseUiState(emptyList(), null))

    internal val uiStateAsStateFlow: StateFlow<LicenseUiState> = mutableUiState.asStateFlow()

    val licenses: StateFlow<List<LicenseEntry>> = mutableUiState.map { it.licenseList }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    init {
        viewModelScope.launch { LicenseLoader(this@LicensesViewModel).load() }
    }

    /** Reads the licenses list: a SuccessResult with the list, or an ErrorResult. */
    suspend fun loadLicenseUseCase(): DomainResult = try {
        SuccessResult(loader.load())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        ErrorResult(e)
    }
}
