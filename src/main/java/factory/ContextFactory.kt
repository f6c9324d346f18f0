package factory

import android.content.Context

/** Hands the services the application context that [context] leads to. */
class ContextFactory(context: Context) {

    @JvmField
    val context: Context = context.applicationContext
}
