package metadata

import files.FileStore

/** Stands for the crash reporter's store of user metadata (minified name), kept in [fileStore]. */
class MetadataStore(@JvmField val fileStore: FileStore?)
