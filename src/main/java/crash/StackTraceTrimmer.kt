package crash

/**
 * Shortens a stack trace that is too long to be reported whole.
 */
interface StackTraceTrimmer {
    fun trim(elements: Array<StackTraceElement>): Array<StackTraceElement>
}
