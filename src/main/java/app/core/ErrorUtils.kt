package app.core

/** Tells errors that a caller may handle from those it must not swallow. */
object ErrorUtils {

    /** Rethrows [t] when it is fatal: the JVM is out of resources or the code cannot be linked. */
    @JvmStatic
    fun throwIfFatal(t: Throwable) {
        when (t) {
            is VirtualMachineError -> throw t
            is ThreadDeath -> throw t
            is LinkageError -> throw t
        }
    }
}
