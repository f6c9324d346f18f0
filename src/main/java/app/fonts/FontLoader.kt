package app.fonts

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat

/** Loads the fonts of text appearances. */
object FontLoader {

    /** The font resource [resourceId], or null when it is 0 or cannot be loaded. */
    @JvmStatic
    fun load(context: Context, resourceId: Int): Typeface? {
        if (resourceId == 0) return null
        return try {
            ResourcesCompat.getFont(context, resourceId)
        } catch (e: Resources.NotFoundException) {
            null
        }
    }
}
