// Stands for okio's ResourceFileSystem.keepPath (private to the library) under the name that a copy
// of its code calls: whether an entry of a class path jar is kept as a resource (class files are
// not); hands on to the library's own function.
package paths

import okio.Path
import reflectaccess.PrivateCalls

object PathFilter {

    @JvmStatic
    fun keep(path: Path): Boolean {
        val companion = PrivateCalls.staticField<Any>("okio.internal.ResourceFileSystem", "Companion")
        return PrivateCalls.invoke(companion, "keepPath", path) as Boolean
    }
}
