package app.files

import java.io.File

/** Where the crash reporter keeps its files, such as the markers of a running session. */
class FileStore(val directory: File)
