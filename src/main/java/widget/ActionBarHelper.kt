package widget

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.IntSize
import app.ui.compose.ZoomableBoxScopeImpl

/** The zoomable box in which an image can be pinched, panned and reset. */
object ActionBarHelper {

    private const val MAX_SCALE = 5f

    /**
     * Draws [content] scaled and panned by the user's gestures: a pinch zooms between 1 and 5
     * times, a drag pans within the zoomed image (as large as [containerSize] gives), and a double
     * tap goes back to 1. Each change of scale is reported to [onScaleChanged].
     */
    @JvmStatic
    fun ActionBar(
        containerSize: Function0<*>,
        modifier: Modifier,
        onScaleChanged: Function1<*, *>,
        content: ComposableLambda,
        composer: Composer,
        changed: Int,
    ) {
        @Suppress("UNCHECKED_CAST")
        val reportScale = onScaleChanged as (Float) -> Any?
        val body: @Composable () -> Unit = {
            var scale by remember { mutableFloatStateOf(1f) }
            var offset by remember { mutableStateOf(Offset.Zero) }
            Box(
                modifier
                    .pointerInput(Unit) {
                        detectTransformGestures { _, pan, zoom, _ ->
                            scale = (scale * zoom).coerceIn(1f, MAX_SCALE)
                            val bounds = containerSize.invoke() as? IntSize ?: size
                            // The content may move only as far as its zoomed edges reach.
                            val maxX = bounds.width * (scale - 1f) / 2f
                            val maxY = bounds.height * (scale - 1f) / 2f
                            offset = Offset(
                                (offset.x + pan.x).coerceIn(-maxX, maxX),
                                (offset.y + pan.y).coerceIn(-maxY, maxY),
                            )
                            reportScale(scale)
                        }
                    }
                    .pointerInput(Unit) {
                        detectTapGestures(onDoubleTap = {
                            scale = 1f
                            offset = Offset.Zero
                            reportScale(scale)
                        })
                    },
            ) {
                val packedOffset = (offset.x.toRawBits().toLong() shl 32) or (offset.y.toRawBits().toLong() and 0xffffffffL)
                content.invoke(ZoomableBoxScopeImpl(scale, packedOffset), currentComposer, 0)
            }
        }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit).invoke(composer, changed)
    }
}
