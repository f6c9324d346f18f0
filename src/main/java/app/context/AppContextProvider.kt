package app.context

import android.content.Context
import it.mivenia.android.domain.ServiceLocator

/** Gives the application's context to the code that has no screen of its own. */
object AppContextProvider {

    @JvmStatic
    fun getApplicationContext(): Context = ServiceLocator.application
}
