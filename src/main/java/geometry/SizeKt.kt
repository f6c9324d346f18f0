package geometry

/** Reads a size packed into one Long, as the drawing code of the overscroll and painters does. */
object SizeKt {

    @JvmStatic
    fun width(packed: Long): Float = Size.getWidth(packed)

    @JvmStatic
    fun height(packed: Long): Float = Size.getHeight(packed)

    /** The width of a drawing scope's [size]. */
    @JvmStatic
    fun width(size: androidx.compose.ui.geometry.Size): Float = size.width

    /** The height of a drawing scope's [size]. */
    @JvmStatic
    fun height(size: androidx.compose.ui.geometry.Size): Float = size.height

    @JvmStatic
    fun getWidth(packed: Long): Float = Size.getWidth(packed)

    @JvmStatic
    fun getHeight(packed: Long): Float = Size.getHeight(packed)

    /** Whether the size has no area: its width or its height is not above zero. */
    @JvmStatic
    fun isEmpty(packed: Long): Boolean = getWidth(packed) <= 0f || getHeight(packed) <= 0f
}
