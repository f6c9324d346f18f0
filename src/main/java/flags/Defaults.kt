package flags

import android.net.Uri
import filter2.UriFilter

/** The flag values that stand while none is configured. */
object Defaults {

    /** The deeplink filter: every link is the app's own. */
    @JvmField
    val VALUE: UriFilter = object : UriFilter {
        override fun isIncluded(uri: Uri): Boolean = true

        override fun isExcluded(uri: Uri): Boolean = false
    }
}
