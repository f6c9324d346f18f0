package calls

import java.io.IOException

/** Stands for the HTTP client's finder of connections (minified name), told of each failure. */
interface ConnectionFinder {

    fun trackFailure(e: IOException)
}
