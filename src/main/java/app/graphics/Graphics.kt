package app.graphics

import android.graphics.Bitmap
import android.graphics.Canvas

object Graphics {

    /**
     * A [width] x [height] image; [config] is ARGB_8888 (0), ALPHA_8 (1), RGB_565 (2) or
     * RGBA_F16 (3).
     */
    @JvmStatic
    fun createImage(width: Int, height: Int, config: Int): BitmapImage {
        val bitmapConfig = when (config) {
            1 -> Bitmap.Config.ALPHA_8
            2 -> Bitmap.Config.RGB_565
            3 -> Bitmap.Config.RGBA_F16
            else -> Bitmap.Config.ARGB_8888
        }
        return BitmapImage(Bitmap.createBitmap(width, height, bitmapConfig))
    }

    /** A canvas that draws into [image]'s bitmap. */
    @JvmStatic
    fun createCanvas(image: BitmapImage): BitmapCanvas = BitmapCanvas(Canvas(image.bitmap))

    /** The 32-bit ARGB [argb] as a draw scope's packed color: ARGB in the upper 32 bits. */
    @JvmStatic
    fun color(argb: Long): Long = (argb and 0xFFFFFFFFL) shl 32
}
