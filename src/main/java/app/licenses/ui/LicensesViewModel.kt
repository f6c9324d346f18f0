package app.licenses.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import jsonconfig.JsonHolder
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import licenses.LicenseEntry
import licenses.LicensesLoader

/**
 * Holds the open source licenses shown by the licenses screen: empty until the list is read from
 * the app's assets, once.
 */
class LicensesViewModel(application: Application) : AndroidViewModel(application) {

    private val loader = LicensesLoader(application.assets, JsonHolder.json)

    val licenses: StateFlow<List<LicenseEntry>> = flow { emit(loader.load()) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
}
