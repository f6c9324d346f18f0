package app.startup

import app.support.AppUtils

/** Loads the emoji metadata in the background and reports the result to a callback. */
interface MetadataLoader {

    fun load(callback: AppUtils)
}
