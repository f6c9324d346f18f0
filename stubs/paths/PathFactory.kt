// Stands for okio's Path factory (Path.Companion.toOkioPath) under the name that a copy of okio's
// resource file system code calls.
package paths

import java.io.File
import okio.Path
import okio.Path.Companion.toOkioPath

object PathFactory {

    @JvmStatic
    fun fromFile(file: File): Path = file.toOkioPath()
}
