package app.util

/** The app's defaults, one instance shared by everything that asks for them. */
object AppDefaults
