package render

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import display.ScreenDimension
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Draws views that are not on screen into bitmaps, such as the pins of a map.
 */
object ViewRenderer {

    /**
     * [view] measured to its own size, within [screen], and drawn into a bitmap; the drawing runs
     * on [dispatcher].
     */
    suspend fun renderToBitmap(view: View, screen: ScreenDimension, dispatcher: CoroutineDispatcher): Bitmap {
        view.measure(
            View.MeasureSpec.makeMeasureSpec(screen.width, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(screen.height, View.MeasureSpec.AT_MOST)
        )
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        return withContext(dispatcher) {
            val bitmap = Bitmap.createBitmap(
                view.measuredWidth.coerceAtLeast(1),
                view.measuredHeight.coerceAtLeast(1),
                Bitmap.Config.ARGB_8888
            )
            view.draw(Canvas(bitmap))
            bitmap
        }
    }
}
