package app.common.util

import android.content.Context
import it.mivenia.android.domain.ServiceLocator

/** The application's context, for the helpers that outlive any screen. */
object AppContext {

    @JvmStatic
    val context: Context
        get() = ServiceLocator.application
}
