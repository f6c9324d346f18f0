@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package zip

/** Stands for okio's ResourceFileSystem (internal to the library), the file system of a class loader's resources. */
internal typealias ResourceRoots = okio.internal.ResourceFileSystem
