/*
 * Expands a bottom sheet dialog to full height once it is shown, by finding the sheet view by id
 * and setting its BottomSheetBehavior state to expanded.
 */
package app.search

import android.content.DialogInterface
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class DialogShowListener(private val kind: Int) : DialogInterface.OnShowListener
{
    override fun onShow(di: DialogInterface)
    {
        // Both branches run the same steps, so the value of kind does not change the result.
        when (kind)
        {
            0 ->
            {
                // The sheet opens fully. If
                // the view is not found, nothing happens.
                val bottomSheet: View? = (di as BottomSheetDialog).findViewById(2131362264)
                bottomSheet?.let { BottomSheetBehavior.from(it) }?.setState(BottomSheetBehavior.STATE_EXPANDED)
            }

            else ->
            {
                // The cast throws if this listener is set on a dialog that is not a
                // BottomSheetDialog, while a missing view is skipped by the null-safe calls.
                val bottomSheet: View? = (di as BottomSheetDialog).findViewById(2131362264)
                bottomSheet?.let { BottomSheetBehavior.from(it) }?.setState(BottomSheetBehavior.STATE_EXPANDED)
            }
        }
    }
}
