package buffers

import io.ktor.utils.io.bits.Memory
import io.ktor.utils.io.bits.copyTo

/** Copies bytes between the memory of two buffers. */
object BufferCopier {

    /**
     * Copies [length] bytes of [source] from [offset] into [destination] at [destinationOffset].
     */
    @JvmStatic
    fun copy(source: Memory, destination: Memory, offset: Int, length: Int, destinationOffset: Int) {
        source.copyTo(destination, offset, length, destinationOffset)
    }
}
