package files

import java.io.File

/** Told of each chunk of a transfer once it is written to [file]. */
interface FileListener {
    fun onChunk(file: File)
}
