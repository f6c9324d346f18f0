package bundles

import android.os.Bundle

/** Builds the argument bundles of the screens from key and value pairs. */
object AdMapper {

    /** A bundle of [pairs], each value put in with the type it has. */
    @JvmStatic
    fun toBundle(vararg pairs: Pair<String, Any?>): Bundle = androidx.core.os.bundleOf(*pairs)

    /** The same as [toBundle]. */
    @JvmStatic
    fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle = toBundle(*pairs)
}
