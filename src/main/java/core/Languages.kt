package core

import app.common.util.LocaleHelper

/** The languages of the app: [LocaleHelper]. */
object Languages {

    /** The language chosen by the user, or the default one. */
    fun current(): String = LocaleHelper.getLanguage()
}
