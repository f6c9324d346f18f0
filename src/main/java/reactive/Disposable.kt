package reactive

/** A subscription that can be stopped: after [dispose] no more values come. */
fun interface Disposable {
    fun dispose()
}
