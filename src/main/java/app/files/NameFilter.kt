package app.files

import io.sentry.android.replay.ReplayCache
import T7.c_2
import io.sentry.m
import java.io.File
import java.io.FilenameFilter

/**
 * kind picks both the matching rule and the type that target is cast to.
 */
class NameFilter(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : FilenameFilter {

    override fun accept(file: File, name: String): Boolean {
        when (this.kind) {
            0 -> return name.startsWith(target as String)
            1 -> {
                val owner = this.target as c_2
                // Files sharing the prefix but ending in .tmp are rejected.
                return name.startsWith(owner.b) && !name.endsWith(".tmp")
            }
            2 -> return (this.target as m).a(name)
            else -> {
                val cache = this.target as ReplayCache
                // Only .jpg names with a numeric base are kept. For example, "1500.jpg" adds a
                // frame with timestamp 1500, and "a.jpg" is skipped. The filter always rejects, so
                // the frames added to the cache are the real result.
                if (name.endsWith(".jpg")) {
                    val frameFile = File(file, name)
                    val fileName = frameFile.name
                    // Frame files are named after their timestamp.
                    val timestamp = fileName.substringBeforeLast(".").toLongOrNull()
                    if (timestamp != null) {
                        cache.addFrame(frameFile, timestamp, null)
                    }
                }
                return false
            }
        }
    }
}
