package app.environment

import android.content.Context

/**
 * The environment a screen's view model runs in: the [context] it reads its settings from, set
 * by the screen that builds the view model.
 */
class AppEnvironment {
    lateinit var context: Context
}
