package ad.detail.action

import androidx.compose.ui.platform.compositionContext
import android.view.View

class TagResetCoroutine(
    val owner: androidx.compose.runtime.Recomposer,
    val view: View,
) {
    /**
     * The finally block also runs when the call throws or the coroutine is cancelled, so the tag
     * is still cleared.
     */
    suspend fun run() {
        try {
            owner.join()
        } finally {
            // Clear the tag only while it still points at this owner.
            if (view.compositionContext === owner) {
                view.setTag(2131361967, null)
            }
        }
    }
}
