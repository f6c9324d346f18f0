// Stands for Coil's hardware-bitmap service of API 26 and 27 (LimitedFileDescriptor..., internal
// to Coil): there each hardware bitmap holds a file descriptor, so they are allowed only while the
// process has fewer than 750 open.
package l3

import java.io.File

class j_2 : i_2 {

    override fun b(size: Any?): Boolean = c()

    override fun c(): Boolean = (File("/proc/self/fd").list()?.size ?: 0) < 750
}
