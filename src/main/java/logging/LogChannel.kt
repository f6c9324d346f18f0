package logging

/**
 * One level of a logger. The message and up to three arguments go out together.
 */
interface LogChannel {

    fun logMessage(message: String)

    fun logOneArg(arg: Any?, message: String)

    fun logTwoArgs(arg1: Any?, message: String, arg2: Any?)

    fun logThreeArgs(message: String, arg1: Any?, arg2: Any?, arg3: Any?)
}
