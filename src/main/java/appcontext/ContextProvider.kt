package appcontext

import android.content.Context

/** Hands the application [context] to the jobs that need it. */
class ContextProvider(override val context: Context) : provider.ContextProvider
