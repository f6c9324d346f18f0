package analytics

import android.os.Bundle

/** Hears the events that the analytics logged: their name and parameters. */
interface EventReceiver {
    fun onEvent(name: String?, bundle: Bundle?)
}
