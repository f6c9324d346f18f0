package utils

import app.common.util.LocaleHelper

/** The locale that the app runs in. */
object LocaleUtils {

    /** The code of the language the app shows, such as "el". */
    @JvmStatic
    fun languageCode(): String = LocaleHelper.getSelectedLanguage()
}
