package filter2

import android.net.Uri

/** Decides which links are taken in and which are kept out. */
interface UriFilter {

    fun isIncluded(uri: Uri): Boolean

    fun isExcluded(uri: Uri): Boolean
}
