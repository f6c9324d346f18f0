package app.helpers

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Starts coroutines that live as long as a lifecycle owner. */
object ActionBarHelper {

    /** Runs [block] in the scope of [owner]'s lifecycle; it is cancelled when the owner is destroyed. */
    @JvmStatic
    fun launch(owner: LifecycleOwner, block: suspend CoroutineScope.() -> Unit): Job =
        owner.lifecycleScope.launch(block = block)
}
