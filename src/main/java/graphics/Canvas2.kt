package graphics

import app.map.search.ContinuousSearchStrategy

/**
 * The surface a draw scope draws on. Offsets and sizes come packed into one Long each, x or width
 * in the upper 32 bits; every call draws with the given paint.
 */
interface Canvas2 {

    fun drawImageRect(
        image: ImageBitmap,
        srcOffset: Long,
        srcSize: Long,
        dstOffset: Long,
        dstSize: Long,
        paint: ContinuousSearchStrategy,
    )

    fun drawPath(path: ConsentState, paint: ContinuousSearchStrategy)

    fun drawRoundRect(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        radiusX: Float,
        radiusY: Float,
        paint: ContinuousSearchStrategy,
    )

    fun drawCircle(radius: Float, center: Long, paint: ContinuousSearchStrategy)

    fun drawRect(left: Float, top: Float, right: Float, bottom: Float, paint: ContinuousSearchStrategy)
}
