package Y2

import java.io.InputStream

/**
 * Stands for coil's stream that ExifInterface reads the EXIF data from, which the library keeps to
 * itself: it hands every read on to the wrapped stream and reports as available all that remains.
 */
class h_2(private val delegate: InputStream) : InputStream() {

    override fun read(): Int = delegate.read()

    override fun read(b: ByteArray): Int = delegate.read(b)

    override fun read(b: ByteArray, off: Int, len: Int): Int = delegate.read(b, off, len)

    override fun skip(n: Long): Long = delegate.skip(n)

    // ExifInterface sizes its reads by available(), which a buffered source under-reports.
    override fun available(): Int = Int.MAX_VALUE

    override fun close() = delegate.close()
}
