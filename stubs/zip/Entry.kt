@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package zip

/** Stands for okio's ZipEntry (internal to the library), an entry of a zip file's central directory. */
internal typealias Entry = okio.internal.ZipEntry
