// Stands in for okio's resource file system's constants under the name that the minified code
// gave them: the root of its paths.
package xj

import okio.Path
import okio.Path.Companion.toPath

object g_2 {

    /** The root path, "/". */
    @JvmField
    val e: Path = "/".toPath()
}
