/*
 * Picks the dialog by the fragment's type: an alert for a confirmation, a bottom sheet for a
 * sheet. Both use requireContext, so the fragment must be attached.
 */
package dialogs

import android.app.Dialog
import androidx.appcompat.app.AlertDialog
import com.google.android.material.bottomsheet.BottomSheetDialog
import confirm.ConfirmDialogFragment
import sheet.SheetDialogFragment

/**
 * Creates the dialogs that dialog fragments show, in each fragment's theme.
 */
object DialogFactory {

    /**
     * The alert is created but not shown, and has no title, message or buttons set here.
     */
    @JvmStatic
    fun createDialog(fragment: ConfirmDialogFragment): Dialog =
        AlertDialog.Builder(fragment.requireContext(), fragment.theme).create()

    /**
     * The sheet is returned without a content view.
     */
    @JvmStatic
    fun createDialog(fragment: SheetDialogFragment): Dialog =
        BottomSheetDialog(fragment.requireContext(), fragment.theme)
}
