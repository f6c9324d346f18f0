package mapdraw

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import app.address.search.SearchLocationHandler
import it.mivenia.android.mapdraw.presentation.SearchLocationOnMapActivity

/**
 * Builds the view model of [activity] from its saved state; SearchLocationHandler's factory kind
 * (any kind but 0 and 1) does the building, with the activity's draw mode.
 */
class SearchLocationOnMapViewModelFactory(private val activity: SearchLocationOnMapActivity) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
        SearchLocationHandler(activity, 2).invoke(extras.createSavedStateHandle()) as T
}
