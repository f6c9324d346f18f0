package fontloading

import android.content.Context

/** Loads the fonts of [context]'s application for the Compose texts; [kind] is the loader's kind. */
class FontLoader(context: Context, @JvmField val kind: Int) {

    @JvmField
    val context: Context = context.applicationContext
}
