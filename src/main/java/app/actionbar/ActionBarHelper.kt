package app.actionbar

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Starts the work of a screen once its view can show the result. */
object ActionBarHelper {

    /**
     * Runs [block] once the view of [fragment] is started; it is cancelled when the view goes.
     */
    @JvmStatic
    fun launchWhenReady(fragment: Fragment, block: suspend CoroutineScope.() -> Unit): Job {
        val owner = fragment.viewLifecycleOwner
        return owner.lifecycleScope.launch {
            owner.lifecycle.withStarted { }
            block()
        }
    }
}
