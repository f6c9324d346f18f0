package geometry

/** An offset packed in one Long: x in the high 32 bits, y in the low ones, each as Float bits. */
@JvmInline
value class PackedOffset(val packed: Long)
