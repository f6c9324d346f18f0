package Cj

import okio.Buffer
import okio.ForwardingSource
import okio.Source

/**
 * Stands for Coil's exception-catching source: it reads through [delegate] and keeps the first
 * exception that a read throws in [c], so that the decoder can rethrow it after BitmapFactory
 * has swallowed it.
 */
class w_2(delegate: Source) : ForwardingSource(delegate) {

    @JvmField
    var c: Exception? = null

    override fun read(sink: Buffer, byteCount: Long): Long {
        try {
            return super.read(sink, byteCount)
        } catch (e: Exception) {
            c = e
            throw e
        }
    }
}
