package theme

import android.content.Context
import android.util.TypedValue

/** Reads attributes of a context's theme. */
object ThemeAttrs {

    /** The value of theme attribute [attrResId], or null when the theme does not set it. */
    @JvmStatic
    fun resolve(context: Context, attrResId: Int): TypedValue? {
        val value = TypedValue()
        return if (context.theme.resolveAttribute(attrResId, value, true)) value else null
    }
}
