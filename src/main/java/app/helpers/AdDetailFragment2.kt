package app.helpers

/**
 * A background job on [value]; kind 0 writes the hashed user data JSON to the store's file.
 */
class AdDetailFragment2(private val value: String, private val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> LoadingState2.storeFile.writeText(value)
            else -> throw IllegalStateException("Unknown job kind $kind")
        }
    }
}
