package app.tasks

/** A pending operation that one [ResultCallback] hears, and that [flush] completes. */
interface CallbackHolder {
    fun setCallback(callback: ResultCallback)
    fun getCallback(): ResultCallback?
    fun flush()
}
