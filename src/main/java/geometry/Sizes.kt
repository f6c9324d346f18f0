package geometry

/** Reads the width and the height of a size packed into one Long, as [Size] does. */
object Sizes {

    @JvmStatic
    fun width(packed: Long): Float = Size.getWidth(packed)

    @JvmStatic
    fun height(packed: Long): Float = Size.getHeight(packed)
}
