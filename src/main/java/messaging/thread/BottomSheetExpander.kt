/*
 * Registered as a show listener, this opens a BottomSheetDialog's sheet fully expanded and
 * draggable.
 */
package messaging.thread

import android.content.DialogInterface
import android.widget.FrameLayout
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Expands the dialog's bottom sheet once the dialog is shown.
 */
class BottomSheetExpander(private val dialog: BottomSheetDialog) : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface?) {
        // This looks up the Material sheet container; if it is not found, nothing is changed.
        val sheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)

        if (sheet != null) {
            val behavior = BottomSheetBehavior.from(sheet)
            behavior.isDraggable = true
            // STATE_EXPANDED opens the sheet to full height instead of the behaviour's starting
            // state.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
