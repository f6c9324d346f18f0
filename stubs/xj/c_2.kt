// Stands in for okio's internal path helpers under the name that the minified code gave it: the
// two path separators and the path read from a buffer, handed on to okio's public API.
package xj

import okio.Buffer
import okio.ByteString
import okio.ByteString.Companion.encodeUtf8
import okio.Path
import okio.Path.Companion.toPath

object c_2 {

    /** The separator of the path's segments, "/". */
    @JvmField
    val a: ByteString = "/".encodeUtf8()

    /** The Windows separator, "\". */
    @JvmField
    val b: ByteString = "\\".encodeUtf8()

    /** The path whose text fills [buffer] (which it reads out), cleaned of "." and ".." when [normalize]. */
    @JvmStatic
    fun d(buffer: Buffer, normalize: Boolean): Path = buffer.readUtf8().toPath(normalize)
}
