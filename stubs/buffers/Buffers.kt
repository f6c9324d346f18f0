// Stands for okio's Okio.buffer under the name that a copy of okio's zip reading code calls.
package buffers

import okio.BufferedSource
import okio.Source
import okio.buffer

object Buffers {

    @JvmStatic
    fun buffer(source: Source): BufferedSource = source.buffer()
}
