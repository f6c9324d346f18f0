package ad.detail.action

import D0.B1_2
import android.view.View

class TagResetCoroutine(
    val owner: S.v0_2,
    val view: View,
) {
    /**
     * The finally block also runs when the call throws or the coroutine is cancelled, so the tag
     * is still cleared.
     */
    suspend fun run() {
        try {
            Ui.q0_2.q(owner.r, S.q0_2(2, null))
        } finally {
            // Clear the tag only while it still points at this owner.
            if (B1_2.b(view) === owner) {
                view.setTag(2131361967, null)
            }
        }
    }
}
