package app.ui.theme

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes

/** Reads the values of the attributes of a context's theme. */
object ThemeAttributes {

    /**
     * The value that theme attribute [attr] holds in [context]'s theme: a colour for a colour
     * attribute, the resource id for an attribute that points at a style or a resource; 0 when the
     * theme does not set it.
     */
    @JvmStatic
    fun resolve(context: Context, @AttrRes attr: Int): Int {
        val value = TypedValue()
        return if (context.theme.resolveAttribute(attr, value, true)) value.data else 0
    }
}
