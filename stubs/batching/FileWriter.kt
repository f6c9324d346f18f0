// Stands in for the batch writer of an SDK's event log: the file the events of the current batch
// go to, which is rotated once it grows too large.
package batching

import java.io.File

class FileWriter(private val directory: File) {
    private var index = 0

    /** The file of the current batch. */
    fun batchFile(): File = File(directory, "batch_$index.json")

    /** Appends [bytes] to [file]. */
    fun write(bytes: ByteArray, file: File) {
        file.appendBytes(bytes)
    }

    companion object {
        /** Closes the current batch: later writes start a new file. */
        @JvmStatic
        fun rotate(writer: FileWriter) {
            writer.batchFile().appendText("]}")
            writer.index++
        }
    }
}
