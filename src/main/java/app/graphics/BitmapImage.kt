package app.graphics

import android.graphics.Bitmap

/** An image drawn into an Android [bitmap]. */
class BitmapImage(@JvmField val bitmap: Bitmap)
