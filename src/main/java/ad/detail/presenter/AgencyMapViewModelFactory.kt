package ad.detail.presenter

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import app.account.SwitchLambda

/**
 * Builds the view model of [fragment] with the services of the app and the state that the
 * fragment's arguments and its saved state hold; SwitchLambda kind 9 does the building.
 */
class AgencyMapViewModelFactory(private val fragment: AgencyMapFragment) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
        SwitchLambda(fragment, 9).invoke(extras.createSavedStateHandle()) as T
}
