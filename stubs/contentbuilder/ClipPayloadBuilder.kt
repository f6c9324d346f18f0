// Stands in for androidx.core's API-31 ContentInfoCompat builder (androidx.core.view), built from
// the committed clip and its source.
package contentbuilder

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import androidx.core.view.ContentInfoCompat
import contentcompat.ContentPayloadBuilder

class ClipPayloadBuilder(clip: ClipData, source: Int) : ContentPayloadBuilder {
    private val builder = ContentInfoCompat.Builder(clip, source)

    override fun setLinkUri(linkUri: Uri?) {
        builder.setLinkUri(linkUri)
    }

    override fun setExtras(extras: Bundle?) {
        builder.setExtras(extras)
    }

    override fun build(): ContentInfoCompat = builder.build()
}
