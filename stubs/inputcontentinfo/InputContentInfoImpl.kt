// Stands in for androidx.core's platform InputContentInfoCompat implementation
// (androidx.core.view.inputmethod), which the library keeps to itself: the content an input method
// offers, with the read permission it needs.
package inputcontentinfo

import android.content.ClipDescription
import android.net.Uri
import android.view.inputmethod.InputContentInfo

class InputContentInfoImpl(private val info: InputContentInfo) {

    val description: ClipDescription
        get() = info.description

    fun getContentUri(): Uri = info.contentUri

    fun getLinkUri(): Uri? = info.linkUri

    fun requestPermission() = info.requestPermission()

    /** The platform object this stands for. */
    fun unwrap(): Any = info
}
