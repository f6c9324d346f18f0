package transfer

import java.io.File

/**
 * Follows a transfer: the [source] and the [file] of the chunk last written, and the work to run
 * once a chunk is there.
 */
class TransferWorker(@JvmField var onFinished: Runnable?) {
    @JvmField var source: TransferSource? = null
    @JvmField var file: File? = null
}
