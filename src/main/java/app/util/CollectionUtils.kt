package app.util

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Small helpers over collections, and the keyboard and error-detail helpers that go with them.
 */
object CollectionUtils {

    /** The size of [iterable] when it is a collection, else [default]: a capacity to start from. */
    @JvmStatic
    fun sizeOrDefault(iterable: Iterable<*>, default: Int): Int =
        if (iterable is Collection<*>) iterable.size else default

    /** True when [collection] has at least one element. */
    @JvmStatic
    fun isNotNullOrEmpty(collection: Collection<*>?): Boolean = !collection.isNullOrEmpty()

    /** Hides the soft keyboard that [view] shows, if any. */
    @JvmStatic
    fun hideKeyboard(view: View) {
        val manager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * The details of an error as label and value: "Requested id: 12" gives ("Requested id", "12"),
     * a text without a colon is one detail under the label "details".
     */
    @JvmStatic
    fun formatDetails(text: String): List<Pair<String, Any>> {
        val colon = text.indexOf(':')
        return if (colon < 0) {
            listOf("details" to text)
        } else {
            listOf(text.substring(0, colon).trim() to text.substring(colon + 1).trim())
        }
    }
}
