package viewmodels

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * The factory of the view model of [owner], the screen of [kind]: [creator] builds the model from
 * a SavedStateHandle of the screen's saved state and arguments.
 */
class ViewModelStoreProvider(
    val kind: Int,
    val owner: Fragment,
    private val creator: (Any?) -> Any?,
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
            modelClass.cast(creator(extras.createSavedStateHandle()))!!
    }
}
