package app.context

import android.content.Context

/**
 * Something that works in a [context], such as the application's.
 */
interface ContextProvider {
    val context: Context
}
