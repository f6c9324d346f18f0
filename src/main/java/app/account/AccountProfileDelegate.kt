package app.account

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import choice.ChoiceItem
import flow.CollectHelper
import flow.ProgressController
import flow.ReadOnlyFlow
import picker.PickerDelegate

/**
 * The delegate of the plain picker (SwitchLambda kind 16): a change of the selection starts no
 * request, so nothing loads and no error shows; the selected keys are kept in [savedState] under
 * the keys the picker opens on ("key_selection_1", "key_selection_2"), so a picker made again
 * shows the last selection.
 */
class AccountProfileDelegate(
    val application: Application,
    private val savedState: SavedStateHandle,
) : PickerDelegate {

    private val loadingState = CollectHelper.stateOf(false)
    override val loading: ProgressController = ReadOnlyFlow(loadingState)

    override val error: ProgressController = ReadOnlyFlow(CollectHelper.stateOf<String?>(null))

    override fun onStringChanged(item: ChoiceItem, other: ChoiceItem) {
        savedState["key_selection_1"] = item.key
        savedState["key_selection_2"] = other.key
    }

    /** Nothing runs for a plain picker: the loading state stays off once it is gone. */
    override fun dispose() {
        loadingState.value = false
    }
}
