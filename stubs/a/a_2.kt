// Stands in for the error reporter's argument checks (io.sentry.util.Objects) under the minified
// name that the code uses, and hands on to them.
package a

object a_2 {

    /** [obj], or a NullPointerException with [message] when it is null. */
    @JvmStatic
    fun <T> s(obj: T?, message: String): T = io.sentry.util.Objects.requireNonNull(obj, message)
}
