package app.common.util

import android.content.Context

class ContextHolder(context: Context?, type: Int) {
    // Type 1 requires a non-null context; other types keep it as given.
    val context: Context? = when (type) {
        // With type 1, a null context throws NullPointerException at construction.
        1 -> context!!
        else -> context
    }
}
