// Stands in for androidx.core's dispatch of committed content to a view (androidx.core.view).
package contentcompat

import android.view.View
import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat

object ContentHelper {

    /** Hands [payload] to [view]; returns what the view did not consume, or null. */
    @JvmStatic
    fun receiveContent(view: View, payload: ContentInfoCompat): ContentInfoCompat? =
        ViewCompat.performReceiveContent(view, payload)
}
