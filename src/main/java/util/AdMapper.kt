package util

import android.os.Bundle

/** Builds the arguments of the pages of the agency and media screens. */
object AdMapper {

    /** The arguments made of [pairs], each value stored under its key. */
    @JvmStatic
    fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle = androidx.core.os.bundleOf(*pairs)
}
