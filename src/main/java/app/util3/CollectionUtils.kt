package app.util3

import android.content.Context
import filter.FiltersRuntimeEnvironment

/** Helpers for collections. */
object CollectionUtils {

    /** The size of [iterable] when it is a collection, else [default]: the capacity to start a copy with. */
    @JvmStatic
    fun collectionSizeOrDefault(iterable: Iterable<*>, default: Int): Int =
        if (iterable is Collection<*>) iterable.size else default

    /** The storage of the searches and filters of [context]'s app: see [storage.CollectionUtils.forContext]. */
    @JvmStatic
    fun fromContext(context: Context): FiltersRuntimeEnvironment = storage.CollectionUtils.forContext(context)
}
