package selectionlist

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

/**
 * The view model of a selection list screen: its [config], which the screen that opens it passes
 * in its arguments under [ARG_CONFIG].
 */
class SelectionListViewModel(handle: SavedStateHandle) : ViewModel() {

    val config: SelectionListConfig = requireNotNull(handle[ARG_CONFIG])

    companion object {
        const val ARG_CONFIG = "selection_list_config"
    }
}
