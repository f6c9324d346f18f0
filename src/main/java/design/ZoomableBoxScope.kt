package design

/**
 * What the content of a zoomable box is drawn with: the current [scale], and the [offset] of the
 * pan, packed as Compose packs an Offset (x in the high 32 bits, y in the low, as float bits).
 */
interface ZoomableBoxScope {
    val scale: Float
    val offset: Long
}
