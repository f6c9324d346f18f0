@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

// Stands for okio's ZipFileSystem as a copy of okio's resource file system code builds it: the
// archive at [zipPath] on [fileSystem] whose entries are [entries]; hands on to the library's own
// class, with no archive comment.
package files

import okio.FileSystem
import okio.Path
import okio.ZipFileSystem
import okio.internal.ZipEntry

internal fun ArchiveFileSystem(zipPath: Path, fileSystem: FileSystem, entries: Map<Path, ZipEntry>): ZipFileSystem =
    ZipFileSystem(zipPath, fileSystem, entries, null)
