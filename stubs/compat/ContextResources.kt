// Stands in for androidx.core's ContextCompat colour-state-list getter under the name that the
// minified code gave it, and hands on to it.
package compat

import android.content.Context
import android.content.res.ColorStateList
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

object ContextResources {

    /** The colour state list [id]; a resource that holds none fails. */
    @JvmStatic
    fun getColorStateList(context: Context, @ColorRes id: Int): ColorStateList =
        requireNotNull(ContextCompat.getColorStateList(context, id)) { "No colour state list $id" }
}
