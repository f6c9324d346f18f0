package app.helpers2

/** Helpers of the tensors of the on-device text model. */
object FilterSource {

    /** The number of values of a tensor of [shape]: the product of its dimensions. */
    @JvmStatic
    fun sizeOf(shape: IntArray): Int = shape.fold(1) { size, dimension -> size * dimension }

    /**
     * The token ids of [text] for the model: its UTF-8 bytes as unsigned values, cut or padded with
     * 0 to 128 ids.
     */
    @JvmStatic
    fun encode(text: String): IntArray {
        val bytes = text.toByteArray(Charsets.UTF_8)
        return IntArray(128) { index -> if (index < bytes.size) bytes[index].toInt() and 0xFF else 0 }
    }
}
