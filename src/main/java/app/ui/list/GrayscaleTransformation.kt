/*
 * A Coil transformation that draws the input through a zero-saturation colour matrix onto a new
 * ARGB_8888 bitmap of the same size. The constant cacheKey keeps grayscale results apart from
 * untransformed ones in the cache.
 */
package app.ui.list

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import coil.size.Size
import coil.transform.Transformation

class GrayscaleTransformation : Transformation {

    override val cacheKey = "grayscale"

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val w = input.width
        val h = input.height

        val output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val paint = Paint()
        val matrix = ColorMatrix().apply {
            setSaturation(0f)
        }
        paint.colorFilter = ColorMatrixColorFilter(matrix)
        canvas.drawBitmap(input, 0f, 0f, paint)
        // The input is recycled here, so no caller may touch it after transform returns.
        input.recycle()
        return output
    }
}
