package filter2

import android.net.Uri

/**
 * A [UriFilter] that includes every [Uri] and excludes none.
 */
object AcceptAllUriFilter : UriFilter {
    override fun isIncluded(uri: Uri): Boolean = true

    /**
     * Paired with isIncluded returning true, every uri passes both checks.
     */
    override fun isExcluded(uri: Uri): Boolean = false
}
