package buffers

import okio.BufferedSource
import okio.Source
import okio.buffer

/** Stands for okio's buffering of a source (minified name). */
object BufferUtils {

    /** A buffered source that reads from [source]. */
    @JvmStatic
    fun buffer(source: Source): BufferedSource = source.buffer()
}
