package lifecycle

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Starts coroutines that live as long as a fragment's view. */
object ActionBarHelper {

    /** Runs [block] in the scope of [fragment]'s view lifecycle; it ends when the view is destroyed. */
    @JvmStatic
    fun launchOnLifecycle(fragment: Fragment, block: suspend CoroutineScope.() -> Unit): Job =
        fragment.viewLifecycleOwner.lifecycleScope.launch(block = block)
}
