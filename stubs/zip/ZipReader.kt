@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

// Stands for okio's zip reading functions (okio.internal.ZipFiles) under the names that a copy of
// its resource file system code calls (ad.surfaces.DispatchLambda): each hands on to the library's
// own function, through reflection where the library keeps it private.
package zip

import okio.BufferedSource
import okio.Path
import okio.internal.readCentralDirectoryZipEntry
import reflectaccess.PrivateCalls

internal object ZipReader {

    private const val ZIP_FILES = "okio.internal.ZipFilesKt"

    /** Reads the central directory entry that [source] is at. */
    @JvmStatic
    fun readEntry(source: BufferedSource): Entry = source.readCentralDirectoryZipEntry()

    /** [value] in hexadecimal, as zip errors show signatures. */
    @JvmStatic
    fun hex(value: Int): String = PrivateCalls.invokeStatic(ZIP_FILES, "getHex", value) as String

    /** The entries keyed by their path, with the directories that hold them. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun buildIndex(entries: List<Entry>): Map<Path, Entry> = PrivateCalls.invokeStatic(ZIP_FILES, "buildIndex", entries) as Map<Path, Entry>
}
