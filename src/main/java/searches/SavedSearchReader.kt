package searches

import app.ad2.SortItem
import app.helpers2.SortOrder
import app.locality.mapping.SingletonProvider
import com.google.android.gms.internal.measurement.I1_2
import java.io.Closeable

/** The sort orders read by a [SavedSearchReader], in the order the sort picker lists them. */
data class SortOrders(val items: List<SortOrder>)

/**
 * Reads the sort orders that the ads lists offer (the sort picker's choices, kind 2), named
 * through [strings] (the formatter of the screen's context): [load] gives them with the one of a
 * key selected. Closing forgets the orders read.
 */
class SavedSearchReader(private val strings: I1_2, val kind: Int) : Closeable {

    private var options: List<SortItem>? = null

    /** The sort orders, the one of [key] selected. */
    @Suppress("UNCHECKED_CAST")
    fun load(key: String): SortOrders {
        val items = options ?: (SingletonProvider(10).invoke() as List<SortItem>).also { options = it }
        return SortOrders(items.map { SortOrder(it.key, strings.m(it.labelRes), it.key == key) })
    }

    override fun close() {
        options = null
    }
}
