package drawables

import android.content.Context
import android.graphics.drawable.Drawable

/** The manager of the app's drawables, which loads vectors on every platform version. */
object DrawableManager {

    /** The shared manager. */
    @JvmStatic
    fun get(): DrawableManager = this

    /** The drawable of [resId], or null when there is none. */
    fun getDrawable(context: Context, resId: Int): Drawable? = DrawableLoader.load(context, resId)
}
