package loading

import android.content.Context

/**
 * A screen that shows a blocking progress dialog in its own context.
 */
interface ProgressDialogOwner {
    val context: Context?
}
