package dialoghost

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The delete dialog of the saved searches as its host sets it: the dialog shows while a search
 * waits for deletion in [selection], so hiding it ([updateState] with a hidden [DialogState])
 * clears that search.
 */
class DeleteDialogState<T>(private val selection: MutableStateFlow<T?>) {

    /** Sets the dialog to [state], whatever it was ([expected], which the host gives as null). */
    fun updateState(expected: DialogState?, state: DialogState) {
        if (!state.isVisible) {
            selection.value = null
        }
    }
}
