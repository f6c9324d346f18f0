package app.geometry

/**
 * A width and a height packed into one Long: the width's float bits in the high half, the
 * height's in the low half.
 */
class SizeKt(val packed: Long) {

    companion object {
        /**
         * Whether the packed size has no area: a width or a height of zero or less.
         */
        @JvmStatic
        fun isEmpty(packed: Long): Boolean {
            val width = Float.fromBits((packed ushr 32).toInt())
            val height = Float.fromBits(packed.toInt())
            return width <= 0f || height <= 0f
        }
    }
}
