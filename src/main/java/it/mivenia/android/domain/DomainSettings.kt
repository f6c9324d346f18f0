package it.mivenia.android.domain

import com.google.gson.Gson

/**
 * The settings that domain models are read with: the JSON parser of the app.
 */
class DomainSettings(val gson: Gson) {

    companion object {
        /** The settings of the running app. */
        @JvmStatic
        fun current(): DomainSettings = DomainSettings(ServiceLocator.getGson())
    }
}
