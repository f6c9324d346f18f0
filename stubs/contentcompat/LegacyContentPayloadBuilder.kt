// Stands in for androidx.core's pre-API-31 ContentInfoCompat builder (androidx.core.view), whose
// fields the input-connection code fills one by one.
package contentcompat

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import androidx.core.view.ContentInfoCompat

class LegacyContentPayloadBuilder : ContentPayloadBuilder {
    @JvmField var clip: ClipData? = null
    @JvmField var source: Int = 0
    private var linkUri: Uri? = null
    private var extras: Bundle? = null

    override fun setLinkUri(linkUri: Uri?) {
        this.linkUri = linkUri
    }

    override fun setExtras(extras: Bundle?) {
        this.extras = extras
    }

    /** The content; [clip] must have been set. */
    override fun build(): ContentInfoCompat =
        ContentInfoCompat.Builder(checkNotNull(clip), source).setLinkUri(linkUri).setExtras(extras).build()
}
