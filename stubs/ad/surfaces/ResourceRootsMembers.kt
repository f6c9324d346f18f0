@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

// Stands for the members of okio's types that a copy of okio's resource file system code reads
// under other names (ad.surfaces.DispatchLambda): the class loader and system file system that the
// resource file system keeps private (through reflection), a read-only open of a file, a string of
// a given length and an entry's canonical path.
package ad.surfaces

import okio.BufferedSource
import okio.FileHandle
import okio.FileSystem
import okio.Path
import okio.internal.ResourceFileSystem
import okio.internal.ZipEntry
import reflectaccess.PrivateCalls

internal val ResourceFileSystem.classLoader: ClassLoader get() = PrivateCalls.field(this, "classLoader")

internal val ResourceFileSystem.systemFileSystem: FileSystem get() = PrivateCalls.field(this, "systemFileSystem")

internal fun FileSystem.open(path: Path): FileHandle = openReadOnly(path)

internal fun BufferedSource.readString(byteCount: Int): String = readUtf8(byteCount.toLong())

internal val ZipEntry.path: Path get() = canonicalPath
