package provider

import android.content.Context

/** Gives the context that a view model reads its resources from. */
interface ContextProvider {
    val context: Context
}
