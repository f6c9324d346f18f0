package app.savesearch

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Runs once a warning has been laid out: it opens the sheet fully, so the warning is on screen.
 * [kind] tells which warning was shown.
 */
class SaveSearchPostAction(
    private val fragment: SaveSearchFragment,
    private val kind: Int
) : Runnable {

    override fun run() {
        (fragment.dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
