// Stands in for the builder behind androidx.core's ContentInfoCompat.Builder (androidx.core.view),
// which the library keeps to itself: the content that an input method commits to a view.
package contentcompat

import android.net.Uri
import android.os.Bundle
import androidx.core.view.ContentInfoCompat

interface ContentPayloadBuilder {

    fun setLinkUri(linkUri: Uri?)

    fun setExtras(extras: Bundle?)

    fun build(): ContentInfoCompat
}
