package app.session.interceptor

/**
 * Makes what ends the app's current run after a forced logout, so that it starts again clean;
 * null when there is nothing to end.
 */
fun interface TerminatorFactory {

    fun create(): Terminator?

    /** Ends the app's current run. */
    fun interface Terminator {
        fun terminate()
    }
}
