package app.graphics

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.toBitmap

/** The drawable drawn at its intrinsic size into a new bitmap (a bitmap drawable's own bitmap). */
fun Drawable.drawableToBitmap(): Bitmap = toBitmap()
