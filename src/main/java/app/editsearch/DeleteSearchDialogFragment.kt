package app.editsearch

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import it.mivenia.android.R

/**
 * Asks before the edited search is deleted. It is shown by the edit search screen, its parent,
 * whose view model deletes the search on confirm.
 */
class DeleteSearchDialogFragment : DialogFragment() {

    private val viewModel: EditSearchViewModel
        get() = (requireParentFragment() as EditSearchFragment).viewModel

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.delete)
            .setPositiveButton(R.string.delete) { _, _ -> viewModel.deleteSearch() }
            .setNegativeButton(android.R.string.cancel, null)
            .create()

    /**
     * The request to show the dialog is cleared however it closes, so it is not shown again.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (isAdded) {
            viewModel.dialogState.value = DialogUiState(false)
        }
    }
}
