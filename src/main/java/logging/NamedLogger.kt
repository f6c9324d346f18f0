package logging

/**
 * A logger with a name that records one event each time log is called.
 */
interface NamedLogger {

    fun log()

    fun getName(): String
}
