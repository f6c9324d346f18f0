/*
 * A width and height pair with value equality, plus the fixed size tables that pickImageSize sorts
 * and scales.
 */
package app.map

internal class MapSize(val width: Int, val height: Int) : Comparable<MapSize> {

    override fun equals(other: Any?) =
        this === other || (other is MapSize && width == other.width && height == other.height)

    override fun hashCode() = 31 * width.hashCode() + height.hashCode()

    override fun toString() = "MapSize(w=$width, h=$height)"

    /**
     * Orders by width alone, so 960x640 and 960x380 compare as 0 yet are not equal.
     */
    override fun compareTo(other: MapSize) = this.width.compareTo(other.width)

    companion object {
        val sizes = arrayOf(
            MapSize(360, 240),
            MapSize(480, 320),
            MapSize(960, 640),
        )

        val wideSizes = arrayOf(
            MapSize(960, 380),
        )
    }
}
