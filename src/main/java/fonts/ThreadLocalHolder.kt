package fonts

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat

/** Loads the app's fonts, which the resources cache once they are read. */
object ThreadLocalHolder {

    /** The font of [fontResId], or null when it cannot be loaded. */
    @JvmStatic
    fun loadFont(context: Context, fontResId: Int): Typeface? = ResourcesCompat.getFont(context, fontResId)
}
