package app.search.edit

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Builds a dialog's view model through [initializer], which gets the saved state of the dialog,
 * its arguments included.
 */
class ByActionSelectedArgs(private val initializer: (Any?) -> Any) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
        modelClass.cast(initializer(extras.createSavedStateHandle()))!!
}
