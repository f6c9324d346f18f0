package appcontext

import android.content.Context

/**
 * Something that holds the context its checks of the device run against.
 */
interface ContextOwner {
    val source: Context
}
