package app.data.adapter

import app.logging.AppLogger

/** Logs the steps of a session refresh; [kind] tells which part of the app logs through it. */
class ApplicationLogger(@JvmField val kind: Int) {

    fun info(tag: String, message: String) {
        AppLogger.info(tag, message)
    }
}
