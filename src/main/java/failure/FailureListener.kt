package failure

/** Told of the exception with which a job failed. */
interface FailureListener {
    fun onError(e: Exception)
}
