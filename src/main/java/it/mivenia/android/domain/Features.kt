package it.mivenia.android.domain

import app.environment.AppConfig

/**
 * The feature switches of the running app.
 */
object Features {

    /**
     * The app's configuration, which holds the switches.
     */
    @JvmStatic
    fun getInstance(): AppConfig = ServiceLocator.config
}
