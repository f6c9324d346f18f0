package androidutil

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import app.graphics.drawableToBitmap

/** Turns drawables into bitmaps. */
object DrawableUtils {

    /** [drawable] drawn into a bitmap of its intrinsic size. */
    @JvmStatic
    fun drawableToBitmap(drawable: Drawable): Bitmap = drawable.drawableToBitmap()
}
