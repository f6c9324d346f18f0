package slicing

import io.ktor.utils.io.bits.Memory
import java.nio.ByteBuffer

/** Stands for ktor-io's view of a part of its memory as a byte buffer (minified name). */
object BufferSlices {
    /** The [length] bytes of [memory] from [offset], sharing its content. */
    @JvmStatic
    fun slice(memory: Memory, offset: Int, length: Int): ByteBuffer {
        val view = memory.buffer.duplicate()
        view.limit(offset + length)
        view.position(offset)
        return view.slice()
    }
}
