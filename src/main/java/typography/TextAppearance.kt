package typography

import android.content.Context
import android.util.TypedValue

/** The text appearance that the theme of [context] gives to [style]. */
class TextAppearance(context: Context, style: TextStyle) {

    /** The appearance's size, font, color and the like, read from its style resource. */
    val appearance: com.google.android.material.resources.TextAppearance

    init {
        val value = TypedValue()
        context.theme.resolveAttribute(style.attr, value, true)
        appearance = com.google.android.material.resources.TextAppearance(context, value.resourceId)
    }
}
