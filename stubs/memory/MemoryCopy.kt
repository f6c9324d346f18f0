package memory

import io.ktor.utils.io.bits.Memory
import java.nio.ByteBuffer

/** Stands for ktor-io's copy of a byte buffer into its memory (minified name). */
object MemoryCopy {
    /**
     * Copies [length] bytes of [source] from [offset] into [destination] at [destinationOffset].
     * Neither buffer's position moves.
     */
    @JvmStatic
    fun copyTo(source: ByteBuffer, destination: Memory, offset: Int, length: Int, destinationOffset: Int) {
        val from = source.duplicate()
        from.limit(offset + length)
        from.position(offset)
        val to = destination.buffer.duplicate()
        to.position(destinationOffset)
        to.put(from)
    }
}
