package wrapper

import android.content.Context

/**
 * Holds a context wrapper from which application-wide services are looked up.
 */
interface WrapperHolder {
    val wrapper: Context
}
